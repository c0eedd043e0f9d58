/*
 * Builds a two-state background. The pressed state uses the colour with its HSV value cut to 70
 * percent and the same alpha, for example a value of 1.0 becoming 0.7. Every other state uses the
 * colour itself, and both have corners of 4 dp scaled by density.
 */
package com.quaderia.sdk.internal.interstitial;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * Gives a button a rounded background of its colour, darker while pressed.
 */
public final class ButtonStyler {

    public static void applyBackground(Button button, int color, float density) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.7f;
        final StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.HSVToColor(Color.alpha(color), hsv), density));
        // The empty state set matches any state, so it has to come after the pressed one, because
        // StateListDrawable uses the first match.
        states.addState(new int[0], rounded(color, density));
        button.setBackground(states);
    }

    private static GradientDrawable rounded(int color, float density) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(4 * density);
        return drawable;
    }
}
