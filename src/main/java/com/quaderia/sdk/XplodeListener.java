/*
 * Callbacks through which the SDK tells the host app about its initialisation and about each
 * promotion's show, cancel, failure and close.
 */
package com.quaderia.sdk;

/**
 * Receives the SDK's status callbacks; each promotion callback names its breakpoint.
 */
public interface XplodeListener {

    void onSDKInitialized(boolean success);

    /**
     * Asked before a loaded promotion is shown; it is shown only when every listener returns true.
     */
    boolean onPromotionPresent(String breakpoint);

    void onPromotionPresentCancelled(String breakpoint);

    void onPromotionPresentFailed(String breakpoint);

    void onPromotionClosed(String breakpoint);
}
