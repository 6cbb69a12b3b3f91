/*
 * Sends the version check: the local version is added to UPDATE_URL as a version query parameter,
 * and xUtils performs the GET asynchronously and reports to the caller's callback. UPDATE_URL is a
 * non-final static read on each call, so reassigning it sends later checks elsewhere.
 */
package com.dravevel.android.education.xizang.http;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 说明: 培训网站的接口请求
 */
public class RequestData {

    //版本更新接口地址
    public static String UPDATE_URL = "https://training.example/exam/app_update.app";

    //检查更新: 上传本地版本号
    public static void getUpdate(String version, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(UPDATE_URL);
        params.addQueryStringParameter("version", version);
        x.http().get(params, callback);
    }
}
