/*
 * Screen that shows one web page with JavaScript on; the injection in BaseActivity.onCreate sets
 * the layout and the webview field, so these can be used only after super.onCreate, and the
 * address comes from the starting intent's htmlUrl extra.
 */
package com.dravevel.android.education.xizang.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevel.android.education.xizang.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明: 网页界面, 加载 htmlUrl 指定的培训网站页面
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview.getSettings().setJavaScriptEnabled(true);
        //页面内的链接仍在本界面打开
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("htmlUrl"));
    }
}
