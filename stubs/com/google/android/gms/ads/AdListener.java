// Stand-in for Google Mobile Ads (not served on Maven Central): since no ad loads, no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
