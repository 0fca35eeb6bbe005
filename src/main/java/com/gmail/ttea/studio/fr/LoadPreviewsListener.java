/*
 * Callbacks for a preview load: start, progress text, then previews or null.
 */
package com.gmail.ttea.studio.fr;

import java.util.ArrayList;

public interface LoadPreviewsListener {
    void onLoadStart();
    void onLoadProgressUpdate(String progress);
    void onLoadComplete(ArrayList<FilePreview> previews);
}
