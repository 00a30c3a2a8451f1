/*
 * Stand-in for RongCloud IMLib's MessageTag: names a message content type ("app:RedpacketMsg")
 * and how it is kept (flag). The in-memory IM stand-in reads only the value.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    /** Not kept. */
    int NONE = 0;
    /** Kept in the conversation. */
    int ISPERSISTED = 1;
    /** Kept and counted as unread. */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
