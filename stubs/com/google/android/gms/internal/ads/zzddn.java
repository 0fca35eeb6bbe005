package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's impression report, and its own builder: the app's package name, the
 * event type and the zzddh detail.
 */
public final class zzddn implements zzdrt {

    public enum zza { BLOCKED_IMPRESSION }

    public String packageName;
    public zza type;
    public zzddh detail;

    public static zzddn zzaqn() {
        return new zzddn();
    }

    public zzddn zzgt(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public zzddn zzb(zza type) {
        this.type = type;
        return this;
    }

    public zzddn zza(zzddh detail) {
        this.detail = detail;
        return this;
    }

    public zzdrt zzbaf() {
        return this;
    }

    @Override
    public String toString() {
        return type + " " + packageName + " " + detail;
    }
}
