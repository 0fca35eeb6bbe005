package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: it carries nothing, as the stand-in AdView fetches
 * nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
