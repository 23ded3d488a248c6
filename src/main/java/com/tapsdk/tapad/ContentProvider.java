/*
 * The factory that a layer's content node is created from, for a given render context.
 */
package com.tapsdk.tapad;

/**
 * Creates the content that draws it for a layer.
 */
public interface ContentProvider {

    ContentNode createContent(Layer layer, RenderContext renderContext);
}
