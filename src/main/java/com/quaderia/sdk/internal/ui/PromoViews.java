package com.quaderia.sdk.internal.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The badge bar of a promotion: its content, the count of unread apps on a round background, an
 * arrow, and the toggle that opens or closes the panel.
 */
public final class PromoViews {
    public ViewGroup content;
    public ViewGroup bar;
    public TextView countText;
    public View background;
    public TextView arrow;
    public TextView toggle;
}
