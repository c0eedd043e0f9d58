// Stand-in for Google Mobile Ads' AdSize.
// Here it only names the banner size the game asks for.
package com.google.android.gms.ads;

public final class AdSize {
    // Full-width banner; the stand-in view draws it 50dp high.
    public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
