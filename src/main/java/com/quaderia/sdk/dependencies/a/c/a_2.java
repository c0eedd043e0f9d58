package com.quaderia.sdk.dependencies.a.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Static view property setters; joins nineoldandroids {@link ViewHelper}. */
public final class a_2 {

    /** Sets the alpha of the view. */
    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    /** Sets the pivot Y of the view. */
    public static void b(View view, float pivotY) {
        ViewHelper.setPivotY(view, pivotY);
    }

    /** Sets the scale X of the view. */
    public static void c(View view, float scaleX) {
        ViewHelper.setScaleX(view, scaleX);
    }

    /** Sets the scale Y of the view. */
    public static void d(View view, float scaleY) {
        ViewHelper.setScaleY(view, scaleY);
    }

    /** Sets the translation X of the view. */
    public static void e(View view, float translationX) {
        ViewHelper.setTranslationX(view, translationX);
    }

    /** Sets the translation Y of the view. */
    public static void f(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
