/*
 * Checks off the UI thread whether the folder behind a tree URI directly holds at least one
 * non-directory entry. onPreExecute tells the listener the check started, doInBackground resolves
 * the URI and scans it, and onPostExecute hands the Boolean back to the listener; any exception
 * along the way gives false rather than an error.
 */
package com.gmail.ttea.studio.fr;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

public class CheckOutDirAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public final CheckOutDirListener mCheckOutDirListener;
    public Context mContext;
    public Uri mUserInputOutFolder;

    public CheckOutDirAsyncTask(CheckOutDirListener listener, Context context,
                         Uri userInputOutFolder) {
        mCheckOutDirListener = listener;
        mContext = context;
        mUserInputOutFolder = userInputOutFolder;
    }

    /**
     * Looks at the top level only and stops at the first file: an empty folder, one with only
     * subfolders, or a listing that throws all give false.
     */
    private boolean filesPresentUnderDir(DocumentFile documentFile) {
        try {
            for (DocumentFile doc : documentFile.listFiles()) {
                if (!doc.isDirectory()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onPreExecute() {
        mCheckOutDirListener.onCheckOutDirStart();
    }

    @Override
    public Boolean doInBackground(Void[] parms) {
        try {
            return (filesPresentUnderDir(
                    DocumentFile.fromTreeUri(mContext, mUserInputOutFolder)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        mCheckOutDirListener.onCheckOutDirComplete(result);
    }
}
