// Stand-in for Google Mobile Ads' AdView (banner).
// Here a load shows a drawn placeholder banner (a blue bar with "Ad") and calls onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * A plain View here; the real AdView is a ViewGroup.
 */
public class AdView extends View {
    private static final String TAG = "AdViewStandIn";
    private static final int BANNER_HEIGHT_DP = 50;
    // Blue bar with white text: about 5.7:1 contrast.
    private static final int BAR_COLOR = 0xFF1565C0;

    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private volatile boolean loaded;
    private volatile boolean paused;
    private volatile boolean destroyed;

    public AdView(Context context) {
        super(context);
        barPaint.setColor(BAR_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(BANNER_HEIGHT_DP * 0.5f * density());
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Shows the placeholder on the main looper, then tells the listener.
    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId + " " + adSize + " " + request);
        // Always succeeds and fetches nothing, so no failure callback is ever made; the real view
        // requests an ad and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                invalidate();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        // Only a flag here; the real view also stops its ad refresh.
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    // Releases the ad: the banner is no longer drawn, the view stays where it is in the layout.
    public void destroy() {
        destroyed = true;
        loaded = false;
        invalidate();
    }

    // For tests.
    public boolean isLoaded() {
        return loaded;
    }

    // For tests.
    public boolean isPaused() {
        return paused;
    }

    // Full width given, 50dp high.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Fixed 50dp on every screen; a real smart banner is 32, 50 or 90dp high depending on
        // screen height.
        int height = Math.round(BANNER_HEIGHT_DP * density());
        setMeasuredDimension(width, height);
    }

    // Drawn here, not as background, so a later transparent background keeps it visible.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, baseline, textPaint);
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }
}
