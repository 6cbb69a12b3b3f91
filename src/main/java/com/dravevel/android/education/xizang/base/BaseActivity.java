/*
 * Base screen that runs xUtils view injection on the concrete subclass right after super.onCreate,
 * so a subclass's annotated fields are set once its own super.onCreate returns; it then registers
 * the activity with IApplication so that exit can finish it.
 */
package com.dravevel.android.education.xizang.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * 说明: 界面基类, 注入控件并登记到 IApplication
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        IApplication.addActivity(this);
    }

    public void goToOtherClass(Intent intent) {
        startActivity(intent);
    }
}
