// 代替 xUtils 3 的网络请求: 在后台线程 GET, 结果交回主线程
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpManager {

    /**
     * Unlike xUtils, where get is generic and returns a Cancelable, this stub returns nothing and
     * delivers only String bodies.
     */
    public void get(RequestParams params, Callback.CommonCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    String body = scanner.hasNext() ? scanner.next() : "";
                    main.post(() -> callback.onSuccess(body));
                }
            } catch (IOException e) {
                main.post(() -> callback.onError(e, false));
            }
            main.post(callback::onFinished);
        }).start();
    }
}
