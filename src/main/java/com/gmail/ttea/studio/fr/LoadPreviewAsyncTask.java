/*
 * Builds a sorted list of file previews off the main thread and reports through a listener.
 * onPreExecute signals the start. doInBackground gathers file Uris, either by walking a granted
 * folder tree or from a given list, then reads the rename method and sort key from shared
 * preferences, sorts, and makes one FilePreview per Uri with its position and the total. Progress
 * strings published during the walk and the sort reach the listener on the main thread.
 * onPostExecute hands over the previews, or null when nothing was produced or anything threw.
 */
package com.gmail.ttea.studio.fr;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LoadPreviewAsyncTask extends AsyncTask<Void, String, ArrayList<FilePreview>> {

    // interface reference
    public final LoadPreviewsListener mLoadPreviewsListener;

    /**
     * Used only when mTargetFolderUri is null; otherwise the folder walk supplies the Uris.
     */
    public ArrayList<Uri> mInputUris;
    /**
     * Passed unchanged to every FilePreview built.
     */
    public HashMap<String, String> mInputRename;

    // local reference to the object
    public Context mContext;
    public SharedPreferences mSharedPreferences;
    public Uri mTargetFolderUri;
    public boolean mIncludeSubFolder;
    /**
     * Running count of files found during the folder walk; reset before each walk and read only by
     * customProgressUpdate.
     */
    public int mProgressCounter;

    @Override
    public void onPreExecute() {
        // inform caller of status
        mLoadPreviewsListener.onLoadStart();
    }

    @Override
    public ArrayList<FilePreview> doInBackground(Void... voids) {
        ArrayList<FilePreview> previews = new ArrayList<>();
        try {
            ArrayList<Uri> unsortedFiles = new ArrayList<>();
            if (mTargetFolderUri != null) {
                DocumentFile targetFolder = DocumentFile.fromTreeUri(mContext, mTargetFolderUri);
                ArrayList<DocumentFile> allFiles = new ArrayList<>();

                mProgressCounter = 0;

                // When subfolders are included, files come depth first in listing order. If a walk
                // fails it returns null, addAll then throws, and the catch below makes the whole
                // result null.
                allFiles.addAll(mIncludeSubFolder ? getAllFilesIncludingSubFolders(targetFolder) : getAllFiles(targetFolder));

                // publish progress
                publishProgress(mContext.getString(R.string.tv_load_in_progress_generate_previews_initial));

                for (DocumentFile f : allFiles) {
                    unsortedFiles.add(f.getUri());
                }
            } else {
                unsortedFiles.addAll(mInputUris);
            }

            // get user preferences
            String renMethodName = mSharedPreferences.getString(FrHelper.V6_SHARE_PREF_KEY_GENERAL_RENAME_METHOD, FrHelper.DEFAULT_GENERAL_RENAME_METHOD);
            String chosenSort = mSharedPreferences.getString(FrHelper.V6_SHARE_PREF_KEY_SORT, FrHelper.DEFAULT_SORT);

            // perform file sort
            ArrayList<Uri> sortedFiles = new ArrayList<>();
            // An unrecognised sort key makes sortUris return null, which also ends in a null
            // result through the catch.
            sortedFiles.addAll(sortUris(mContext, chosenSort, unsortedFiles));

            // generate file preview and save it into the array list
            for (int i = 0; i < sortedFiles.size(); i++) {
                DocumentFile docFile = DocumentFile.fromSingleUri(mContext, sortedFiles.get(i));
                // Each preview gets its index in sorted order and the total count, e.g. 0 of 3, 1
                // of 3, 2 of 3.
                FilePreview pre = new FilePreview(mContext, docFile, i, sortedFiles.size(), renMethodName, mInputRename);
                previews.add(pre);
            }
            // An empty folder or empty input list yields null, not an empty list, so the listener
            // sees the same value as for a failure.
            if (!previews.isEmpty()) {
                return previews;
            }
        } catch (Exception e) { // capture any unknown exception
            return null;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        // Only the first string is forwarded; each publishProgress call in this task passes
        // exactly one.
        mLoadPreviewsListener.onLoadProgressUpdate(values[0]);
    }

    @Override
    public void onPostExecute(ArrayList<FilePreview> files) {
        // inform interface that load completes & distribute the loaded data
        mLoadPreviewsListener.onLoadComplete(files);
    }


// custom constructor

    public LoadPreviewAsyncTask(LoadPreviewsListener listener, Context context, SharedPreferences sharedPreferences, Uri targetFolderUri, boolean includeSubFolder, ArrayList<Uri> inputUris, HashMap<String, String> inputRename) {
        mLoadPreviewsListener = listener;
        mContext = context;
        mSharedPreferences = sharedPreferences;
        mTargetFolderUri = targetFolderUri;
        mIncludeSubFolder = includeSubFolder;
        mInputUris = inputUris;
        mInputRename = inputRename;
        mProgressCounter = 0;
    }


// useful custom methods

    // method to display progress while collecting the list of files
    private void customProgressUpdate() {
        // The -1, -1 pair selects counting mode; real sort stages are never negative.
        customProgressUpdate(-1, -1);
    }

    // method to display progress, updated every 10 items
    private void customProgressUpdate(int stage, int totalFile) {
        // Counting mode increments before testing, so with a flag of 10 it reports at the 10th and
        // 20th file; sort mode tests the zero-based index, so it reports at index 0, 10 and 20,
        // and the first file is always shown.
        if (stage == -1 && totalFile == -1) {
            // custom for generate list of uri
            mProgressCounter++;
            if (mProgressCounter % FrHelper.PROGRESS_COUNTER_FLAG == 0)
                publishProgress(String.format(mContext.getString(R.string.tv_load_in_progress_current), mProgressCounter));
        } else {
            // custom for sorting stage
            if (stage % FrHelper.PROGRESS_COUNTER_FLAG == 0)
                publishProgress(String.format(mContext.getString(R.string.tv_load_in_progress_generate_previews_current), stage, totalFile));
        }
    }

    // method to get the files directly within selected folder (subfolders are skipped)
    private ArrayList<DocumentFile> getAllFiles(DocumentFile documentFile) {
        ArrayList<DocumentFile> docFiles = new ArrayList<>();
        try {
            DocumentFile[] documentFileArray = documentFile.listFiles();
            for (DocumentFile child : documentFileArray) {
                // Directories are skipped rather than descended into; every other child is counted
                // for progress.
                if (!child.isDirectory()) {
                    docFiles.add(child);
                    customProgressUpdate();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a folder that can't be listed, returns null rather than a
            // partial list.
            return null;
        }
        return docFiles;
    }

    // recursive method to get all files within selected folder (include files in the subfolder)
    private ArrayList<DocumentFile> getAllFilesIncludingSubFolders(DocumentFile parentFolder) {
        ArrayList<DocumentFile> docFiles = new ArrayList<>();
        try {
            DocumentFile[] documentFileArray = parentFolder.listFiles();
            for (DocumentFile child : documentFileArray) {
                if (child.isDirectory()) {
                    // A subfolder's files are inserted where the subfolder appears in the listing.
                    // A null from a failed subfolder makes addAll throw, so the parent returns
                    // null as well and the failure reaches the top.
                    docFiles.addAll(getAllFilesIncludingSubFolders(child));
                } else {
                    docFiles.add(child);
                    customProgressUpdate();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return docFiles;
    }

    // sort the uris by the chosen sort key, null for an unknown key
    private ArrayList<Uri> sortUris(final Context context, final String sortKey, ArrayList<Uri> unsortedFiles) {
        // validate input
        if (sortKey.equals(FrHelper.VALUE_SORT_NAME_ASC) || sortKey.equals(FrHelper.VALUE_SORT_NAME_DESC) ||
                sortKey.equals(FrHelper.VALUE_SORT_FILE_TYPE_ASC) || sortKey.equals(FrHelper.VALUE_SORT_FILE_TYPE_DESC)) {

            // Keyed by Uri, so duplicate Uris in the input collapse to one entry and the sorted
            // list can be shorter than the input.
            HashMap<Uri, String> initialHashmap = new HashMap<>();
            for (int i = 0; i < unsortedFiles.size(); i++) {
                if (sortKey.equals(FrHelper.VALUE_SORT_NAME_ASC) || sortKey.equals(FrHelper.VALUE_SORT_NAME_DESC)) {
                    // getName can be null; it sorts as "" so that compareTo in the comparator does
                    // not throw and end the whole load, as the type sort's "" does.
                    String fileName = DocumentFile.fromSingleUri(context, unsortedFiles.get(i)).getName();
                    initialHashmap.put(unsortedFiles.get(i), fileName != null ? fileName : "");
                } else {
                    String fileExt = FrHelper.getFileExt(DocumentFile.fromSingleUri(context, unsortedFiles.get(i)).getName());
                    initialHashmap.put(unsortedFiles.get(i), fileExt);
                }
                customProgressUpdate(i, unsortedFiles.size());
            }

            publishProgress(mContext.getString(R.string.tv_load_in_progress_generate_previews_final));

            AbstractSequentialList<Map.Entry<Uri, String>> sortedMap = new LinkedList<>(initialHashmap.entrySet());
            // Collections.sort is stable, but entries with equal keys start in HashMap order, so
            // their relative order is not the input order. String compareTo is case-sensitive:
            // ascending puts "B.txt" before "a.txt" because 'B' is 66 and 'a' is 97.
            Collections.sort(sortedMap, new Comparator<Map.Entry<Uri, String>>() {
                public int compare(Map.Entry<Uri, String> entry1, Map.Entry<Uri, String> entry2) {
                    if (sortKey.equals(FrHelper.VALUE_SORT_NAME_ASC) || sortKey.equals(FrHelper.VALUE_SORT_FILE_TYPE_ASC)) {
                        return entry1.getValue().compareTo(entry2.getValue());
                    } else { // descending
                        return entry2.getValue().compareTo(entry1.getValue());
                    }
                }
            });

            ArrayList<Uri> sortedFiles = new ArrayList<>();
            for (Map.Entry<Uri, String> entry : sortedMap) {
                sortedFiles.add(entry.getKey());
            }
            return sortedFiles;
        }

        if (sortKey.equals(FrHelper.VALUE_SORT_DATE_ASC) || sortKey.equals(FrHelper.VALUE_SORT_DATE_DESC) ||
                sortKey.equals(FrHelper.VALUE_SORT_SIZE_ASC) || sortKey.equals(FrHelper.VALUE_SORT_SIZE_DESC)
        ) {

            HashMap<Uri, Long> initialHashmap = new HashMap<>();
            for (int i = 0; i < unsortedFiles.size(); i++) {
                long value;
                if (sortKey.equals(FrHelper.VALUE_SORT_DATE_ASC) || sortKey.equals(FrHelper.VALUE_SORT_DATE_DESC)) {
                    // DocumentFile reports 0 when the time or size is unknown, so such files sort
                    // as oldest or smallest.
                    value = DocumentFile.fromSingleUri(context, unsortedFiles.get(i)).lastModified();
                } else {
                    value = DocumentFile.fromSingleUri(context, unsortedFiles.get(i)).length();
                }
                initialHashmap.put(unsortedFiles.get(i), value);
                customProgressUpdate(i, unsortedFiles.size());
            }

            publishProgress(mContext.getString(R.string.tv_load_in_progress_generate_previews_final));

            AbstractSequentialList<Map.Entry<Uri, Long>> sortedMap = new LinkedList<>(initialHashmap.entrySet());
            // Ascending puts the oldest or smallest first; descending swaps the operands, e.g.
            // sizes 5 and 9 come out as 9 then 5.
            Collections.sort(sortedMap, new Comparator<Map.Entry<Uri, Long>>() {
                public int compare(Map.Entry<Uri, Long> entry1, Map.Entry<Uri, Long> entry2) {
                    if (sortKey.equals(FrHelper.VALUE_SORT_DATE_ASC) || sortKey.equals(FrHelper.VALUE_SORT_SIZE_ASC)) {
                        return entry1.getValue().compareTo(entry2.getValue());
                    } else { // descending
                        return entry2.getValue().compareTo(entry1.getValue());
                    }
                }
            });

            ArrayList<Uri> sortedFiles = new ArrayList<>();
            for (Map.Entry<Uri, Long> entry : sortedMap) {
                sortedFiles.add(entry.getKey());
            }
            return sortedFiles;
        }
        // Reached only for keys outside the eight handled above.
        return null;
    }

}
