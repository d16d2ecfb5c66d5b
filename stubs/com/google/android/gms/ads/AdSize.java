// Stand-in for the ads SDK's AdSize, which no registry here serves: names a banner size and holds nothing.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
