// AdMob SDK stand-in: it never serves an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The SDK calls this when an ad loads; nothing here calls it.
     */
    public void onAdLoaded() {
    }
}
