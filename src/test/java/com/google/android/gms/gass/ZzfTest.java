package com.google.android.gms.gass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZzfTest {

    @Test
    public void zzgqHandsOnABlockedImpressionReport() {
        new zzf(RuntimeEnvironment.getApplication(), Looper.getMainLooper()).zzgq("ad hidden");
        assertTrue(ShadowLog.getLogsForTag(zzh.TAG).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BLOCKED_IMPRESSION com.gmail.ttea.studio.fr BLOCKED_REASON_BACKGROUND: ad hidden",
                ShadowLog.getLogsForTag(zzh.TAG).get(0).msg);
    }
}
