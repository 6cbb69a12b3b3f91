/*
 * Returns the status bar height in pixels, read from the platform dimension resource named
 * status_bar_height in the android package.
 */
package com.dravevel.android.education.xizang.common;

import android.content.Context;

/**
 * 说明: 工具方法
 */
public class Utils {

    //状态栏高度(px)
    public static int getStatusHeight(Context context) {
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }
}
