/*
 * Stand-in for EventBus under its real name: the same bus as c_2 (the obfuscated name), so events
 * posted through either reach subscribers registered through either.
 */
package org.greenrobot.eventbus;

public class EventBus extends c_2 {

    EventBus() {
    }

    /** 唯一的总线，与 c_2.f() 是同一个 */
    public static EventBus getDefault() {
        return (EventBus) f();
    }

    /** 发送事件（post） */
    public void c(Object event) {
        post(event);
    }
}
