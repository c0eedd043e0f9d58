package com.quaderia.sdk.internal.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Small helpers for touches, sizes, views and links.
 */
public final class TouchUtils {

    /**
     * A finger that moved no further than the slop on either axis between down and up tapped.
     */
    public static boolean isTap(float downX, float upX, float downY, float upY, int touchSlop) {
        return Math.abs(upX - downX) <= touchSlop && Math.abs(upY - downY) <= touchSlop;
    }

    public static int dpToPx(int dp, float density) {
        return (int) (dp * density + 0.5f);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Opens the link, or the fallback link when no app answers the first.
     */
    public static void openLink(Activity activity, String url, String fallbackUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            if (fallbackUrl != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            }
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
