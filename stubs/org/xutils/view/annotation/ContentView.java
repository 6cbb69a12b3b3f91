// 代替 xUtils 3 的 @ContentView
package org.xutils.view.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks xUtils's type-only target.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
