package com.jaltevia.android.webApp;

import java.lang.reflect.Field;

/**
 * The app as each test gets it. Robolectric makes a new Application for every test, while
 * ARouter, initialised once per JVM, keeps the first one: pointed at the current one here, the
 * screens ARouter starts reach this test's instrumentation.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
