/*
 * Callbacks reporting a rename's start, progress messages, and completion with result names as one
 * string.
 */
package com.gmail.ttea.studio.fr;

public interface RenameListener {

    void onRenameStart();

    void onRenameProgressUpdate(String message);

    void onRenameComplete(String resultNames);
}
