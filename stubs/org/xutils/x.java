// 代替 xUtils 3 (org.xutils), 注册中心没有提供: 只含本应用调用的成员
package org.xutils;

import android.app.Application;

public final class x {

    private static Application app;

    public static Application app() {
        // Null before Ext.init here; xUtils throws instead.
        return app;
    }

    public static ViewInjector view() {
        return new ViewInjector();
    }

    public static HttpManager http() {
        return new HttpManager();
    }

    public static class Ext {
        public static void init(Application app) {
            x.app = app;
        }
    }
}
