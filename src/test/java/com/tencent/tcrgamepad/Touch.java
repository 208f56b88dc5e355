package com.tencent.tcrgamepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
