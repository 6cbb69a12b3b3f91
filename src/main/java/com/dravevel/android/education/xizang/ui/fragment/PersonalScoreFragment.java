/*
 * Score page whose whole view is a WebView built in code. The page loads the score address with
 * the int type argument appended as the query value. A missing type key gives 0 from getInt, and a
 * fragment with no arguments at all gets null from getArguments and throws here.
 */
package com.dravevel.android.education.xizang.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 说明: 个人成绩页面, 按参数 type (-1 练习, 0 考试) 显示培训网站的成绩
 */
public class PersonalScoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://training.example/exam/person_score.app?type=" + getArguments().getInt("type"));
        return webView;
    }
}
