package com.quaderia.sdk.internal.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The row at the top of a promotion screen: its children side by side, centred vertically.
 */
public final class ToolbarView extends LinearLayout {

    public ToolbarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
