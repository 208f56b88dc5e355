package com.tencent.tcrgamepad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: puts a view in a window, sends it touches, and reads the calls that the
 * stand-in TcrSession logged.
 */
public final class Touch {
    private Touch() {
    }

    /** Puts the view in an Activity's window, as a host app does. */
    public static Activity attach(View view) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(view);
        idle();
        return activity;
    }

    /** Runs what is posted to the main thread, layout passes included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        try {
            return view.dispatchTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    public static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The shown views of the given type under root, root included, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (!root.isShown()) return found;
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** Clicks the shown text view that reads text, as a tap on it would. */
    public static void click(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                assertTrue(text, view.performClick());
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shown reads " + text);
    }

    /** The session calls logged since the last call, in order. */
    public static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TcrSession")) {
            calls.add(item.msg);
        }
        ShadowLog.clear();
        return calls;
    }
}
