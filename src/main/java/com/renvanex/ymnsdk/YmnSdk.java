package com.renvanex.ymnsdk;

import android.app.Activity;

import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The start that a game calls: it keeps the activity, the channel plug-in and the listener that
 * every result of the plug-in reaches.
 */
public class YmnSdk {

    /** Receives each result that the plug-in sends. */
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private static Activity activity;
    private static YmnChannelInterface plugin;
    private static ResultListener listener;

    public static void init(Activity activity, YmnChannelInterface plugin, ResultListener listener) {
        // The activity is kept first, because onInit already reads it.
        YmnSdk.activity = activity;
        YmnSdk.plugin = plugin;
        YmnSdk.listener = listener;
        plugin.onInit(activity.getApplication());
    }

    public static Activity getActivity() {
        return activity;
    }

    public static ResultListener getListener() {
        return listener;
    }

    /** Invokes the plug-in's method whose @YFunction name is {@code name}. */
    public static Object callFunction(String name, Object... args) {
        for (Method method : plugin.getClass().getMethods()) {
            YFunction function = method.getAnnotation(YFunction.class);
            if (function != null && function.name().equals(name)) {
                try {
                    return method.invoke(plugin, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("no function " + name);
    }

    public static void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
