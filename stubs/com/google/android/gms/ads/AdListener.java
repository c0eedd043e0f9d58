// Stand-in for Google Mobile Ads' AdListener.
// Here it is the callback base class the AdView calls once its placeholder ad is loaded.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the real listener also has failure, open and close callbacks.
 */
public class AdListener {
    public void onAdLoaded() {
    }
}
