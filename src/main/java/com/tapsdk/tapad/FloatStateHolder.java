/*
 * A Float state holder that starts at 0 by default; its transformer is a FloatTransformer built
 * from its values.
 */
package com.tapsdk.tapad;

import java.util.ArrayList;

/**
 * 浮点数 StateHolder
 */
public final class FloatStateHolder extends StateHolderBase<Float, Float> {

    public FloatStateHolder() {
        super(0f);
    }

    public FloatStateHolder(ArrayList values) {
        super(values);
    }

    @Override
    public final ValueTransformer<Float, Float> createTransformer() {
        return new FloatTransformer(values);
    }
}
