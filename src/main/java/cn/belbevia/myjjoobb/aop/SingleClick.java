package cn.belbevia.myjjoobb.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防重复点击：value 毫秒内同一控件的第二次点击不处理
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /**
     * Window in milliseconds; a second click on the same view id within it is dropped.
     */
    long value() default 1000;
}
