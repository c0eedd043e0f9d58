package com.quaderia.sdk.internal.ui;

import android.os.Bundle;

/**
 * The lifecycle of a promotion screen, forwarded by the promotion activity. Each presenter
 * overrides what it needs.
 */
public abstract class BasePresenter {

    /**
     * @param savedInstanceState the state saved before recreation, or null on a fresh start
     * @param startTime when the screen opened
     */
    public void onCreate(Bundle savedInstanceState, long startTime) {
    }

    public void onStart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * True lets the activity finish at once; false leaves closing to the presenter.
     */
    public boolean onBackPressed() {
        return close();
    }

    /**
     * Starts closing the screen; true when the activity may finish at once.
     */
    public boolean close() {
        return true;
    }
}
