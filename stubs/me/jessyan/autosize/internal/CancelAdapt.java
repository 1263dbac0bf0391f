// Stand-in for AndroidAutoSize's CancelAdapt: marker for activities that keep the system density (no screen
// adaptation); this app does no AutoSize adaptation at all, so the marker changes nothing.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
