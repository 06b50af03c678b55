package uk.co.quarator.iplayer.playerview.view;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Wraps an interface so that every call on it runs later on the given executor. The calls return
 * nothing to the caller, so only interfaces of void methods suit it.
 */
public final class ExecutorProxy {

    private ExecutorProxy() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T createProxy(Class<T> type, T target, Executor executor) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(target, args);
                    }
                    executor.execute(() -> {
                        try {
                            method.invoke(target, args);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new IllegalStateException(e.getCause());
                        }
                    });
                    return null;
                });
    }
}
