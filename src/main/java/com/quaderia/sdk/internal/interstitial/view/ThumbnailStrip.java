package com.quaderia.sdk.internal.interstitial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.quaderia.sdk.internal.utils.NativeUtilities;
import com.quaderia.sdk.internal.utils.TouchUtils;

/** Represents a strip consisting of multiple images. */
public final class ThumbnailStrip {

    /** The context. */
    private final Context     context;

    /** The count. */
    private final int         count;

    /** The width. */
    private final int         width;

    /** The height. */
    private final int         height;

    /** The thumbnails. */
    private final Bitmap[]    thumbnails;

    /** The strip bitmap. */
    private final Bitmap      stripBitmap;

    /** The overlay paint. */
    private final Paint       overlayPaint;

    /** The placeholder paint. */
    private final Paint       placeholderPaint;

    /** Optional delegate. */
    StripListener listener;

    /**
     * Instantiates a new thumbnail strip.
     * 
     * @param context the context
     * @param count the count
     * @param width the width
     * @param height the height
     */
    public ThumbnailStrip(Context context, int count, int width, int height) {

        this.context = context;
        this.count = count;
        this.width = width;
        this.height = height;

        this.overlayPaint = new Paint();
        this.overlayPaint.setColor(Color.argb(170, 255, 255, 255));
        this.overlayPaint.setStyle(Paint.Style.FILL);
        this.placeholderPaint = new Paint();
        this.placeholderPaint.setColor(Color.argb(255, 220, 220, 220));
        this.placeholderPaint.setStyle(Paint.Style.FILL);

        // The strip is drawn at a quarter of full size. Count 3, width 400 and height 800 give a
        // 300 x 200 bitmap. A count or width of 0, or a height under 4, gives a zero dimension,
        // which createBitmap rejects.
        this.stripBitmap = Bitmap.createBitmap(count * width / 4, height / 4,
                Bitmap.Config.ARGB_8888);
        this.thumbnails = new Bitmap[count];

        // This first rebuild draws placeholders only. The listener is still null here, so the
        // result is not delivered to anyone.
        this.rebuild();
    }

    /** Rebuild bitmap. */
    private void rebuild() {

        long start = System.currentTimeMillis();
        Canvas stripCanvas = new Canvas(this.stripBitmap);
        // The source rect assumes each thumbnail is width x height. drawBitmap scales that region
        // into the quarter-size slot.
        Rect full = new Rect(0, 0, this.width, this.height);

        for (int i = 0; i < this.count; ++i) {
            // Slot i spans x from width*i/4 to width*(i+1)/4. With width 400, slot 1 covers 100 to
            // 200, and together the slots cover the whole bitmap.
            Rect target = new Rect(this.width * i / 4, 0,
                    this.width * (i + 1) / 4, this.height / 4);
            if (this.thumbnails[i] != null) {
                stripCanvas.drawBitmap(this.thumbnails[i], full, target, null);
                // Loaded thumbnails are washed with white at alpha 170. Empty slots get an opaque
                // grey fill.
                stripCanvas.drawRect(target, this.overlayPaint);
            } else {
                stripCanvas.drawRect(target, this.placeholderPaint);
            }
        }

        // The strip is blurred twice with an 8dp radius
        NativeUtilities
                .blur(this.context,
                        this.stripBitmap,
                        TouchUtils.dpToPx(8,
                                context.getResources().getDisplayMetrics().density));
        // Every rebuild first repaints all slots, so earlier blur passes never pile up across
        // rebuilds. Only these two passes apply.
        NativeUtilities
                .blur(this.context,
                        this.stripBitmap,
                        TouchUtils.dpToPx(8,
                                context.getResources().getDisplayMetrics().density));

        long end = System.currentTimeMillis();

        new StringBuilder("Done in ").append(end - start).append(" ms.");

        // The listener receives the same bitmap instance on every rebuild.
        if (this.listener != null) {
            this.listener.onStripReady(this.stripBitmap);
        }
    }

    /**
     * Adds the bitmap.
     * 
     * @param index the slot index
     * @param bitmap the bitmap
     */
    public final void addThumbnail(int index, Bitmap bitmap) {
        // Only the first bitmap per slot is kept, and a later load for the same index causes no
        // rebuild. An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
        if (this.thumbnails[index] == null) {
            this.thumbnails[index] = bitmap;
            this.rebuild();
        }
    }
}
