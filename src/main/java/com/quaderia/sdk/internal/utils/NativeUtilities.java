package com.quaderia.sdk.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Image work done in Java: a box blur of a mutable bitmap, in place.
 */
public final class NativeUtilities {

    /**
     * Blurs each pixel with the mean of its neighbours within the radius, first across, then down.
     */
    public static void blur(Context context, Bitmap bitmap, int radius) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return;
        }
        final int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        final int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius, line);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius, line);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Blurs count pixels starting at start, step apart, with a running sum per channel. */
    private static void blurLine(int[] pixels, int start, int step, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * step];
        }
        long a = 0, r = 0, g = 0, b = 0;
        int n = 0;
        for (int i = 0; i < Math.min(radius, count); i++) {
            final int c = line[i];
            a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            n++;
        }
        for (int i = 0; i < count; i++) {
            final int in = i + radius;
            if (in < count) {
                final int c = line[in];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                n++;
            }
            final int out = i - radius - 1;
            if (out >= 0) {
                final int c = line[out];
                a -= c >>> 24; r -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF;
                n--;
            }
            pixels[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        }
    }
}
