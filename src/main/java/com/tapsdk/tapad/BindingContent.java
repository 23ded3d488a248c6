/*
 * A content node for a layer that keeps the FactoryBinding it was made from, next to the layer and
 * render context held by ContentNode.
 */
package com.tapsdk.tapad;

/**
 * Content of a FactoryBinding; it reads the binding's factories and spec.
 */
public final class BindingContent extends ContentNode {

    public final FactoryBinding binding;

    public BindingContent(Layer layer, RenderContext renderContext, FactoryBinding binding) {
        super(layer, renderContext);
        this.binding = binding;
    }
}
