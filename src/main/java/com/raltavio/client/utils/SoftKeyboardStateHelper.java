/*
 * Registers itself on the root view's tree observer as soon as it is built, so every later layout
 * pass runs onGlobalLayout. That method measures how much of the root view lies outside the
 * visible window frame and keeps a single open flag. Listeners therefore hear only changes of
 * state, not each layout pass. clearListener both empties the list and unregisters, after which no
 * callbacks arrive.
 */
package com.raltavio.client.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes over a view's window: the keyboard counts as open
 * while it hides more than a quarter of the window's root view.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        // Watching starts here, before any listener is added; clearListener is the only way to
        // stop it.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View root = activityRootView.getRootView();
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        // The hidden part is the root height minus the visible frame, for example 2000 - 1200 =
        // 800 px with the keyboard up.
        int hidden = root.getHeight() - visible.height();
        // The quarter uses integer division: with a 2000 px root the limit is 500, so 800 opens
        // and exactly 500 counts as closed.
        if (!isSoftKeyboardOpened && hidden > root.getHeight() / 4) {
            isSoftKeyboardOpened = true;
            // Listeners are walked over a copy, so one that adds or clears listeners during the
            // callback does not break the loop.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(hidden);
            }
        } else if (isSoftKeyboardOpened && hidden <= root.getHeight() / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /** Drops the listeners and stops watching the layout. */
    public void clearListener() {
        listeners.clear();
        activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
