package com.synelio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.backend.BackendServer;
import standin.host.StartApp;

/** The app opened from its launcher against the backend stand-in, and the screens it starts. */
public final class FromStart {
    private FromStart() {
    }

    /** Starts the stand-in, points the app at it and clears the kept login. */
    public static BackendServer backend() throws Exception {
        // ARouter keeps the first test's application; screens it starts are to be seen on this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        BackendServer server = Backend.start();
        Application.setAppComponent();
        Application.setToken("");
        return server;
    }

    /** The main tabs, reached from the launcher through the start screens. */
    public static Activity main() {
        Activity main = StartApp.launch("MainActivity2");
        if (!main.getClass().getSimpleName().equals("MainActivity2")) throw new AssertionError("stopped at " + main);
        return main;
    }

    /** The screen the app started last, opened; fails if it is not of that class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started, wanted " + cls.getSimpleName());
        if (!intent.getComponent().getClassName().equals(cls.getName())) throw new AssertionError("started " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
