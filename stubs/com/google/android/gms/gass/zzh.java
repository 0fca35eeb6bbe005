package com.google.android.gms.gass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.zzddn;

/**
 * Stand-in for the ads service client that zzf hands its report to: a() posts the report to the
 * given looper, where it is logged instead of being sent.
 */
public final class zzh {
    public static final String TAG = "zzh";

    private final Looper looper;
    private final zzddn report;

    public zzh(Context context, Looper looper, zzddn report) {
        this.looper = looper;
        this.report = report;
    }

    public final void a() {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, report.toString());
            }
        });
    }
}
