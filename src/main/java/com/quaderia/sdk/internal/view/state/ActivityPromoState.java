package com.quaderia.sdk.internal.view.state;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.utils.TouchUtils;

/**
 * An activity's promo state: the promotion it docks, and the small view that carries the tap
 * listener, added to the activity once the promotion is there.
 */
public final class ActivityPromoState {

    public final boolean pinned;
    public final String promoId;
    public volatile Promotion promotion;
    public final View view;

    public ActivityPromoState(Context context, boolean pinned, View.OnTouchListener tapListener, String promoId) {
        this.pinned = pinned;
        this.promoId = promoId;
        final TextView word = new TextView(context);
        word.setText("Promo");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        this.view = word;
        this.view.setBackgroundColor(Color.rgb(255, 140, 0));
        this.view.setOnTouchListener(tapListener);
    }

    /**
     * Docks the loaded promotion: the view goes to the activity's top right corner.
     */
    public final void attach(Activity activity, Promotion promotion) {
        this.promotion = promotion;
        if (view.getParent() == null) {
            final int size = TouchUtils.dpToPx(48, activity.getResources().getDisplayMetrics().density);
            activity.addContentView(view, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
    }

    public final void detach() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
