/*
 * Base for drawable content; it fixes the layer and render context the content was created for,
 * and subclasses add their own data.
 */
package com.tapsdk.tapad;

/**
 * Content created for a layer in a render context.
 */
public abstract class ContentNode {

    public final Layer layer;
    public final RenderContext renderContext;

    public ContentNode(Layer layer, RenderContext renderContext) {
        this.layer = layer;
        this.renderContext = renderContext;
    }
}
