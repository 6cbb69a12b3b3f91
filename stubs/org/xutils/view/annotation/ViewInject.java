// 代替 xUtils 3 的 @ViewInject
package org.xutils.view.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks xUtils's field-only target.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
