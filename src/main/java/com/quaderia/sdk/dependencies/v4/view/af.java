package com.quaderia.sdk.dependencies.v4.view;

import android.graphics.Paint;
import android.view.View;

import android.support.v4.view.ViewCompat;

/** View helpers; joins support-v4 {@link ViewCompat}. */
public final class af {

    /**
     * Sets the layer type of the view (ViewCompat.setLayerType).
     *
     * @param view the view
     * @param layerType the layer type, e.g. View.LAYER_TYPE_HARDWARE
     * @param paint the layer paint, or null
     */
    public static void a(View view, int layerType, Paint paint) {
        ViewCompat.setLayerType(view, layerType, paint);
    }
}
