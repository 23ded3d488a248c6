package com.tapsdk.tapad;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fixed description of one shape item as values set once in the constructor and read
 * through getters. As a ContentProvider, its createContent builds a ShapeContentNode for a layer
 * and hands this object to it.
 */
public final class ShapeContent implements ContentProvider {
    public final String slotId;

    public final int type;

    public final PointValue startPoint;

    public final ShapeValue shape;

    public final PathValue startPath;

    public final PathValue endPath;

    public final FloatStateHolder dashPattern;
    public final int width;
    public final int height;
    public final float scale;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so later changes to that
     * list show through getKeyframes.
     */
    public final List<FloatStateHolder> keyframes;
    /**
     * May be null, so callers of getTrimOffset must handle its absence.
     */
    @Nullable
    public final FloatStateHolder trimOffset;

    public int getWidth() {
        return width;
    }

    @Nullable
    public final FloatStateHolder getTrimOffset() {
        return trimOffset;
    }

    public final PathValue getEndPath() {
        return endPath;
    }

    public final PointValue getStartPoint() {
        return startPoint;
    }

    public final int getType() {
        return type;
    }

    public final int getHeight() {
        return height;
    }

    public final List<FloatStateHolder> getKeyframes() {
        return keyframes;
    }

    public final float getScale() {
        return scale;
    }

    public final String getSlotId() {
        return slotId;
    }

    public final ShapeValue getShape() {
        return shape;
    }

    public final PathValue getStartPath() {
        return startPath;
    }

    public final FloatStateHolder getDashPattern() {
        return dashPattern;
    }

    /**
     * keyframes arrives as a raw ArrayList, so its element type is not checked here; getKeyframes
     * exposes it as FloatStateHolder items.
     */
    public ShapeContent(String slotId, int type, PointValue startPoint, ShapeValue shape, PathValue startPath, PathValue endPath, FloatStateHolder dashPattern, int width, int height, float scale, ArrayList keyframes, @Nullable FloatStateHolder trimOffset) {
        this.slotId = slotId;
        this.type = type;
        this.startPoint = startPoint;
        this.shape = shape;
        this.startPath = startPath;
        this.endPath = endPath;
        this.dashPattern = dashPattern;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.keyframes = keyframes;
        this.trimOffset = trimOffset;
    }

    @Override
    public ContentNode createContent(Layer layer, RenderContext renderContext) {
        return new ShapeContentNode(layer, renderContext, this);
    }
}
