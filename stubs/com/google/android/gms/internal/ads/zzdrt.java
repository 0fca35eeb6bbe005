package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's message type: what a report builder's zzbaf() gives.
 */
public interface zzdrt {
}
