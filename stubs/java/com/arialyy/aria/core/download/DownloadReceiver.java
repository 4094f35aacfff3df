// Replacement for Aria (com.arialyy.aria), written for the download screens: registers objects and calls their @Download methods by reflection.
package com.arialyy.aria.core.download;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class DownloadReceiver {
    private static final Set<Object> REGISTERED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));
    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    public void register() {
        REGISTERED.add(obj);
    }

    public void unRegister() {
        REGISTERED.remove(obj);
    }

    /**
     * Annotated methods are found by reflection at each event, where Aria itself uses
     * compiler-generated proxies; every registered object receives every task's events.
     */
    static void dispatch(Class<? extends Annotation> event, DownloadTask task) {
        Object[] receivers;
        synchronized (REGISTERED) {
            receivers = new ArrayList<>(REGISTERED).toArray();
        }
        for (Object receiver : receivers) {
            for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(event) || m.getParameterTypes().length != 1) continue;
                    try {
                        m.setAccessible(true);
                        m.invoke(receiver, task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
