/*
 * Checks that Layer queues a progress change made before it has an AnimationModel and applies it
 * once setModel runs. It also checks that content providers build nodes that keep the provider,
 * layer and render context they were given.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class LayerTest {

    @Test
    public void progressBeforeModelIsQueuedThenSetsTruncatedFrameRange() {
        Layer layer = new Layer();
        // With no model yet, the call is kept as a pending task and maxFrame stays 0.
        layer.setProgress(0.5f);
        assertEquals(1, layer.pendingTasks.size());
        assertEquals(0f, layer.animator.maxFrame, 0f);

        // setModel drains the queue. With frames 10 to 109, progress 0.5 gives 10 + 0.5 × 99 =
        // 59.5, truncated to 59.
        layer.setModel(new AnimationModel(10, 109));
        assertTrue(layer.pendingTasks.isEmpty());
        assertEquals(59f, layer.animator.maxFrame, 0f);

        // The same rule gives 10 + 0.25 × 99 = 34.75, truncated to 34. minFrame is left at 0.
        layer.setProgress(0.25f);
        assertEquals(34f, layer.animator.maxFrame, 0f);
        assertEquals(0f, layer.animator.minFrame, 0f);
    }

    @Test
    public void providersCreateContentForLayer() {
        Layer layer = new Layer();
        RenderContext ctx = new RenderContext();
        ContentProvider binding = new FactoryBinding("b", new FloatStateHolder(), null, new TransformSpec());
        BindingContent bc = (BindingContent) binding.createContent(layer, ctx);
        assertSame(binding, bc.binding);
        assertSame(layer, bc.layer);
        ContentProvider shape = new ShapeContent("s", 1, null, null, null, null, null, 2, 3, 1f, new ArrayList(), null);
        ShapeContentNode sc = (ShapeContentNode) shape.createContent(layer, ctx);
        assertSame(shape, sc.shape);
        assertSame(ctx, sc.renderContext);
    }
}
