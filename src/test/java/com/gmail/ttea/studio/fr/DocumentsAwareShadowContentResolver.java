/*
 * Replaces Robolectric's routing of ContentResolver queries in the tests that name this class in
 * @Config. Both query overloads end in the six-argument one, which looks the provider up by URI
 * and chooses the call by the provider's type.
 */
package com.gmail.ttea.studio.fr;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric sends ContentResolver.query to a provider's 5-argument query(), which
 * DocumentsProvider makes final and refuses. A device calls the Bundle form: so does this shadow.
 */
@Implements(ContentResolver.class)
public class DocumentsAwareShadowContentResolver extends ShadowContentResolver {
    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Passing a null signal sends the five-argument form through the same routing.
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
                           CancellationSignal signal) {
        ContentProvider provider = ShadowContentResolver.getProvider(uri);
        if (provider instanceof DocumentsProvider) {
            // The selection, its arguments and the sort order are packed into a query Bundle, the
            // form that DocumentsProvider accepts.
            return provider.query(uri, projection,
                    ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), signal);
        }
        // Providers of any other type keep Robolectric's default handling.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }
}
