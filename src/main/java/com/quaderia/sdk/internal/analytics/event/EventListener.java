/*
 * Declares a single callback that receives one AnalyticsEvent per call.
 */
package com.quaderia.sdk.internal.analytics.event;

public interface EventListener {

    void onEvent(AnalyticsEvent event);
}
