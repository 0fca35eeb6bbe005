package androidx.recyclerview.widget;

/**
 * Lets app.util.AppUtils reach RecyclerView's own exception label, which is package-private.
 */
public final class RecyclerViewLabels {

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
