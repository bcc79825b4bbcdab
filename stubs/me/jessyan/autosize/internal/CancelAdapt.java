// Stand-in for AndroidAutoSize's CancelAdapt: marks a screen that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
