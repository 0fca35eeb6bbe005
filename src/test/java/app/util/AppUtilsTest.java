/*
 * Calls each AppUtils helper once with fixed inputs and checks the outcome. It runs under
 * Robolectric so that the RecyclerView, Parcel and Log calls work on the JVM.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.gmail.ttea.studio.fr.CustomDtHint;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzayu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void helpersAsACallerUsesThem() {
        assertEquals(10f, AppUtils.mapFloat(5, 2, 3, 1), 0f);
        assertEquals(10, AppUtils.mapInt(5, 2, 3, 1));
        assertEquals(11, AppUtils.scaleDivide(7, 3, 2, 1));
        // A zero as the third argument must raise ArithmeticException instead of returning a
        // value.
        assertThrows(ArithmeticException.class, () -> AppUtils.scaleDivide(7, 3, 0, 1));
        // A null string is accepted, and with 2 the expected result is 6.
        assertEquals(6, AppUtils.addStringLength(null, 2));

        assertEquals("id 12 of 3", AppUtils.buildStringWithInts(1, "id ", 12, " of ", 3));
        StringBuilder sb = new StringBuilder("a");
        // appendTwoStrings writes into the given builder, so the returned text and the builder's
        // own contents must both be "abc".
        assertEquals("abc", AppUtils.appendTwoStrings(sb, "b", "c"));
        assertEquals("abc", sb.toString());

        // A RecyclerView built this way has neither adapter nor layout manager, which is why the
        // label must contain "adapter:null, layout:null".
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        StringBuilder label = new StringBuilder("failed:");
        String text = AppUtils.appendExceptionLabel(recyclerView, label);
        // The label is appended after a space to the builder's existing text, and the next check
        // requires the builder itself to hold the full result.
        assertTrue(text, text.startsWith("failed: ") && text.contains(", adapter:null, layout:null"));
        assertEquals(text, label.toString());

        Throwable cause = new IllegalStateException("cause");
        // The returned exception carries no message. The message and cause go to the error log
        // under zzayu.TAG instead, and ShadowLog reads them back.
        RemoteException remote = AppUtils.createRemoteException("no service", cause);
        assertNull(remote.getMessage());
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag(zzayu.TAG).get(0);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("no service", logged.msg);
        assertSame(cause, logged.throwable);

        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap("wrapped").asBinder());
        // Writing advanced the parcel's position, so it is rewound to 0 before readObjectWrapper
        // reads the binder back.
        parcel.setDataPosition(0);
        assertEquals("wrapped", ObjectWrapper.unwrap(AppUtils.readObjectWrapper(parcel)));

        ArrayList<CustomDtHint> hints = new ArrayList<>();
        // addDtHint appends one CustomDtHint to the list, holding the letter, the component name
        // and the example in that order.
        AppUtils.addDtHint("y", "Year", "1996", hints);
        assertEquals("y Year 1996", hints.get(0).getLetter() + " " + hints.get(0).getDtComponent() + " " + hints.get(0).getExample());
    }
}
