package com.tapsdk.tapad;

import androidx.annotation.Nullable;

/**
 * Holds a name, two factories and a transform spec, all fixed at construction. createContent builds a
 * BindingContent that reads them from this binding.
 */
public final class FactoryBinding implements ContentProvider {

    public final String name;
    public final FloatStateHolder primaryFactory;
    public final FloatStateHolder fallbackFactory;
    public final TransformSpec config;

    @Override
    @Nullable
    public final ContentNode createContent(Layer owner, RenderContext ctx) {
        return new BindingContent(owner, ctx, this);
    }

    public final String getName() {
        return name;
    }

    public final FloatStateHolder getPrimaryFactory() {
        return primaryFactory;
    }

    public final FloatStateHolder getFallbackFactory() {
        return fallbackFactory;
    }

    public final TransformSpec getConfig() {
        return config;
    }

    public FactoryBinding(String name, FloatStateHolder primaryFactory, FloatStateHolder fallbackFactory, TransformSpec config) {
        this.name = name;
        this.primaryFactory = primaryFactory;
        this.fallbackFactory = fallbackFactory;
        this.config = config;
    }
}
