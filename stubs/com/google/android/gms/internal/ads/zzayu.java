package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger: zzc logs an error message with its cause.
 */
public final class zzayu {
    public static final String TAG = "Ads";

    public static void zzc(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
