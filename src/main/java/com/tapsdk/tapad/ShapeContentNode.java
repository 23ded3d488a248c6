/*
 * Binds a ShapeContent to its layer and render context, passing the first two to ContentNode and
 * keeping the shape.
 */
package com.tapsdk.tapad;

/**
 * Content of a ShapeContent; it reads the shape's values.
 */
public final class ShapeContentNode extends ContentNode {

    public final ShapeContent shape;

    public ShapeContentNode(Layer layer, RenderContext renderContext, ShapeContent shape) {
        super(layer, renderContext);
        this.shape = shape;
    }
}
