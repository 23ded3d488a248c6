/*
 * Subclasses decide through createTransformer how the held keyframe list becomes output values.
 */
package com.tapsdk.tapad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the keyframes of a value and builds transformers over them.
 */
public abstract class StateHolderBase<V, O> implements AnimatableValue<V, O> {

    public final List<Keyframe> values;

    // One keyframe holding the value.
    public StateHolderBase(V value) {
        // Wrapped in an ArrayList because singletonList cannot be changed, so the list stays
        // modifiable.
        this(new ArrayList<>(Collections.singletonList(new Keyframe(value))));
    }

    public StateHolderBase(List<Keyframe> values) {
        // The list is kept, not copied; the caller's later changes show here.
        this.values = values;
    }

    public abstract ValueTransformer<V, O> createTransformer();
}
