/*
 * Static helpers, mostly for building strings: some presize a StringBuilder with a capacity the
 * caller gives, others concatenate or append to a builder the caller passes in. The rest do small
 * int and float arithmetic, read an object wrapper from a Parcel and then recycle it, add a
 * CustomDtHint to a caller's list, and write a verbose log line.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewLabels;

import com.gmail.ttea.studio.fr.CustomDtHint;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzayu;

import java.util.ArrayList;

public class AppUtils {

    /**
     * Subtracts in_min, multiplies by out_min, then adds out_max: for x=5, in_min=2, out_min=3,
     * out_max=1 the result is 3*3+1 = 10; int arithmetic wraps on overflow.
     */
    public static int mapInt(int x, int in_min, int out_min, int out_max) {
        return (x - in_min) * out_min + out_max;
    }

    public static float mapFloat(float x, float in_min, float out_min, float out_max) {
        return (x - in_min) * out_min + out_max;
    }

    /**
     * length only sets the builder's starting capacity and never cuts the result, so header "id",
     * 4, "-", 7 gives "id4-7" whatever length is.
     */
    public static String buildStringWithInts(int length, String header, int id1, String between, int id2) {
        return new StringBuilder(length)
                .append(header)
                .append(id1)
                .append(between)
                .append(id2)
                .toString();
    }

    public static String buildStringWithInt(int length, String header, int id) {
        return new StringBuilder(length)
                .append(header)
                .append(id)
                .toString();
    }

    /**
     * Appends to the caller's builder, so the returned string includes any text already in sb, and
     * sb keeps the label afterwards.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(RecyclerViewLabels.exceptionLabel(recyclerView));
        return sb.toString();
    }

    /**
     * message and cause go only to zzayu.zzc; the returned RemoteException carries neither, and it
     * is up to the caller to throw it.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        zzayu.zzc(message, cause);
        return new RemoteException();
    }

    public static String joinThreeStrings(int length, String first, String second, String third) {
        return new StringBuilder(length)
                .append(first)
                .append(second)
                .append(third)
                .toString();
    }

    /**
     * The binder is read before recycle, and after this call the parcel is back in the pool, so
     * the caller must not use it again.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    public static String joinWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithFour(int length, String a, String b, String c, String d) {
        return new StringBuilder(length).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilderWithString(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderMixed(String a, int number, String b) {
        return new StringBuilder().append(a).append(number).append(b);
    }

    public static void addDtHint(String letter, String dtComponent, String example, ArrayList<CustomDtHint> hints) {
        hints.add(new CustomDtHint(letter, dtComponent, example));
    }

    /**
     * Multiplies before dividing, and int division truncates: 7, 3, 2, 1 gives 21/2 = 10, plus 1 =
     * 11; a divisor of zero throws ArithmeticException.
     */
    public static int scaleDivide(int base, int multiplier, int divisor, int offset) {
        return base * multiplier / divisor + offset;
    }

    /**
     * String.valueOf turns null into "null", so a null str with offset 2 gives 4 + 2 = 6.
     */
    public static int addStringLength(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    public static void logFragment(String message, Fragment fragment, String tag) {
        Log.v(tag, message + fragment);
    }

}
