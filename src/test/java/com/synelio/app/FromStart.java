package com.synelio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    /** The next screen the app starts (routes are found on other threads), opened; fails if it is not of that class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent[] started = new Intent[1];
        // pickers opened for a result have no component of the app: passed over
        Backend.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        if (!started[0].getComponent().getClassName().equals(cls.getName())) throw new AssertionError("started " + started[0].getComponent().getClassName());
        // the stand-in answers once the screen has drawn its first frame, as a network does
        synchronized (Backend.start().store) {
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        }
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the main screen's tab fragment of that class. */
    public static View tab(Activity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + fragment.getSimpleName());
    }

    /** The texts of a list's row at that position: the row shown, or one bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static List<String> row(RecyclerView list, int position) {
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) return texts(shown.itemView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** Taps the row at that position as a person would: the row, or its first part that answers taps. */
    public static void tap(RecyclerView list, int position) {
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = tappable(row);
        if (target == null) throw new AssertionError("row " + position + " answers no tap");
        target.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static View tappable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pulls the view down by dy pixels with a finger and lets go (pull to refresh). */
    public static void pull(View view, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 10 + dy / 2, 10 + dy};
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, ys[1], 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, ys[2], 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 10, ys[2], 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view and its visible children hold, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
