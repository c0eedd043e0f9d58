package com.quaderia.sdk.internal.interstitial.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.quaderia.sdk.internal.interstitial.ButtonStyler;
import com.quaderia.sdk.internal.promo.model.InterstitialPromotion;

/**
 * A small factory for the action button.
 */
public final class ActionButtonFactory {

    /** The context. */
    public final Context                     context;

    /** The density. */
    public final float                       density;

    /** The promotion. */
    public InterstitialPromotion            promotion;

    /** The style. */
    public int                               style = 1;

    /**
     * Instantiates a new action button factory.
     * 
     * @param activity the activity
     */
    public ActionButtonFactory(Context activity) {
        this.context = activity;
        // Density is read once here and reused for every button background.
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Creates the button.
     * 
     * @return the button
     */
    public final Button createButton() {

        // promotion must be set before this call, because its content is dereferenced for every
        // property.
        Button button = new Button(this.context);

        // Every button gets the fixed id 800, so two buttons from this factory in one layout share
        // an id.
        button.setId(800);
        button.setTextColor(this.promotion.getContent().buttonTextColor);
        button.setTypeface(null, Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        // Text size is in sp, so it follows the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setText(this.promotion.getContent().buttonText);

        ButtonStyler.applyBackground(button,
                this.promotion.getContent().buttonColor,
                this.density);

        return button;
    }
}
