package com.telmeno.core.adcore.global;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names (the part after ':') of the app's side processes in which the SDK does not start.
 */
public interface IProcess {
    /**
     * Fixed when the class loads; calling add or remove on it throws
     * UnsupportedOperationException.
     */
    List<String> EXCLUDED_PROCESSES = Collections.unmodifiableList(Arrays.asList(
            "pushservice", "push", "channel", "remote", "wallpaper", "miniapp"));
}
