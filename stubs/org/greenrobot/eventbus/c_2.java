/*
 * Stand-in for EventBus, under the obfuscated name the app calls: delivers posted events to the
 * @Subscribe methods of registered objects, on the main thread where a subscriber asks for it, and
 * keeps the last sticky event of each type for subscribers that register later.
 */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 {

    private static final c_2 DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    /** getDefault */
    public static c_2 f() {
        return DEFAULT;
    }

    /**
     * Registering the same object twice is ignored here, but its sticky events are delivered to it
     * again. EventBus throws an EventBusException instead.
     */
    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
        for (Object event : new ArrayList<>(stickyEvents.values())) {
            deliver(subscriber, event, true);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            deliver(subscriber, event, false);
        }
    }

    /** postSticky */
    public void d(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    private static void deliver(Object subscriber, Object event, boolean stickyOnly) {
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1
                    || !method.getParameterTypes()[0].isInstance(event)
                    || (stickyOnly && !subscribe.sticky())) {
                continue;
            }
            Runnable call = () -> {
                try {
                    method.invoke(subscriber, event);
                } catch (ReflectiveOperationException e) {
                    // When a subscriber throws, this stub stops delivering the event to the
                    // remaining subscribers. EventBus by default logs the failure and posts a
                    // SubscriberExceptionEvent.
                    throw new IllegalStateException(e);
                }
            };
            if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(call);
            } else {
                call.run();
            }
        }
    }
}
