// Stand-in for the ads SDK's AdListener, which no registry here serves: told when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
