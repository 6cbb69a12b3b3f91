// 代替 xUtils 3 的 @Event: 点击这些 id 的控件时调用所注的方法
package org.xutils.view.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();
}
