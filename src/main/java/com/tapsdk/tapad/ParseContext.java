/*
 * Collects warning strings in call order in an unsynchronised list, so each context suits one
 * parse on one thread.
 */
package com.tapsdk.tapad;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one parse: the warnings it gave.
 */
public final class ParseContext {

    public final List<String> warnings = new ArrayList<>();

    public void addWarning(String warning) {
        warnings.add(warning);
    }
}
