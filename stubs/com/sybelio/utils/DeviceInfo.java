package com.sybelio.utils;

/**
 * Stand-in for the maker's device information helper: the screen size in pixels.
 */
public class DeviceInfo {
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
