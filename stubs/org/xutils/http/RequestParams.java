// 代替 xUtils 3 的请求参数: 地址加查询参数
package org.xutils.http;

import android.net.Uri;

public class RequestParams {

    private final StringBuilder uri;

    public RequestParams(String uri) {
        this.uri = new StringBuilder(uri);
    }

    public void addQueryStringParameter(String name, String value) {
        uri.append(uri.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(name)).append('=').append(Uri.encode(value));
    }

    public String getUri() {
        return uri.toString();
    }
}
