// Stand-in for com.rw.keyboardlistener.KeyboardUtils (rw KeyboardListener): tells a listener when
// the soft keyboard shows or hides, judged from the window's visible frame on every layout pass,
// until the listener is removed.
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public final class KeyboardUtils {
    /** A covered strip taller than this (in dp) is taken as the keyboard, not system bars. */
    private static final float KEYBOARD_MIN_HEIGHT_DP = 200f;
    /** Each added listener with what removes it from its window. */
    private static final Map<SoftKeyboardToggleListener, Runnable> LISTENERS = new HashMap<>();

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private KeyboardUtils() {
    }

    /** The listener is called each time the keyboard goes from hidden to shown or back. */
    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View root = activity.getWindow().getDecorView();
        final float density = activity.getResources().getDisplayMetrics().density;
        removeKeyboardToggleListener(listener);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                if (frame.isEmpty()) {
                    return;
                }
                int covered = root.getRootView().getHeight() - frame.height();
                boolean nowVisible = covered / density > KEYBOARD_MIN_HEIGHT_DP;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onToggleSoftKeyboard(nowVisible);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(listener, () -> root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener));
    }

    /** The listener is no longer called (nor held). */
    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        Runnable remove = LISTENERS.remove(listener);
        if (remove != null) {
            remove.run();
        }
    }
}
