package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's report detail, and its own builder: a message and the reason.
 */
public final class zzddh {

    public enum zza { BLOCKED_REASON_BACKGROUND }

    public String message;
    public zza reason;

    public static zzddh zzaqk() {
        return new zzddh();
    }

    public zzddh zzgs(String message) {
        this.message = message;
        return this;
    }

    public zzddh zzb(zza reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public String toString() {
        return reason + ": " + message;
    }
}
