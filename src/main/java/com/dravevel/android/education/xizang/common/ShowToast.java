/*
 * Shows a short toast with the application context that x.Ext.init stored, so no activity is
 * needed.
 */
package com.dravevel.android.education.xizang.common;

import android.widget.Toast;

import org.xutils.x;

/**
 * 说明: 短时提示
 */
public class ShowToast {

    public static void showText(String text) {
        Toast.makeText(x.app(), text, Toast.LENGTH_SHORT).show();
    }
}
