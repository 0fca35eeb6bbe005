/*
 * Copies each previewed file into an output folder under its new name on a background thread, and
 * reports start, progress and result to a RenameListener. doInBackground maps each preview's
 * source DocumentFile to its new name, resolves the output folder from its tree URI, then creates
 * each target file there and streams the source bytes into it in chunks through writeToFile.
 * Progress text goes through publishProgress to onProgressUpdate, and the summary, or null after
 * any exception, reaches the listener in onPostExecute. Source files are only read; nothing here
 * moves or deletes them.
 */
package com.gmail.ttea.studio.fr;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes one list of previews, publishes String progress messages and returns a String result.
 */
public class RenameAsyncTask extends AsyncTask<ArrayList<FilePreview>, String, String> {
    public Context mContext;

    /**
     * A tree URI string for the destination folder, parsed in doInBackground.
     */
    public String mOutputFolder;

    public final RenameListener renameListener;
    public RenameAsyncTask(RenameListener renameListener, Context context, String outputFolder) {
        this.renameListener = renameListener;
        this.mContext = context;
        this.mOutputFolder = outputFolder;
    }

    @Override
    public void onPreExecute() {
        renameListener.onRenameStart();
    }

    @Override
    public String doInBackground(ArrayList<FilePreview>... previews) {
        // any exception results in a null message
        String msg;
        try {
            // Copy the files under their new names into the output folder
            publishProgress(mContext.getString(R.string.tv_rename_in_progress_initial));
            // Only the first argument is used; any further lists passed to execute are ignored.
            ArrayList<FilePreview> filePreviews = previews[0];

            // LinkedHashMap keeps the copy order the same as the preview list.
            LinkedHashMap<DocumentFile, String> mapFilesToBeRenamed = new LinkedHashMap<>();
            for (FilePreview filePreview : filePreviews) {
                mapFilesToBeRenamed.put(filePreview.getDocFile(), filePreview.getNewName());
            }

            Uri folderUri = Uri.parse(mOutputFolder);
            DocumentFile outputDirectory = DocumentFile.fromTreeUri(mContext, folderUri);

            int counter = 0;
            for (Map.Entry<DocumentFile, String> entry : mapFilesToBeRenamed.entrySet()) {
                DocumentFile inputFile = entry.getKey();
                String fileNewName = entry.getValue();
                long bufferLength = inputFile.length(); // get input file size

                // The new name is given as the display name, with a wildcard MIME type.
                DocumentFile outputFile = outputDirectory.createFile("*/*", fileNewName);

                OutputStream fileOutputStream =
                        mContext.getContentResolver().openOutputStream(outputFile.getUri());
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                InputStream inputStream =
                        mContext.getContentResolver().openInputStream(inputFile.getUri());

                long fileBufferLength = FrHelper.BUFFER_SIZE_IN_BYTES_FAST; // 4 KB
                // if input file size is larger than the fileBufferLength, then write with multiple writes
                if (bufferLength > fileBufferLength) {
                    // For example, a 10000-byte file with a 4096-byte buffer gives 2 full writes
                    // of 4096 bytes and a remainder write of 1808 bytes.
                    long numBufferWrites = bufferLength / fileBufferLength;
                    long remainder = bufferLength % fileBufferLength;

                    for (int i = 0; i < numBufferWrites; i++) {
                        writeToFile(inputStream, bufferedOutputStream, fileBufferLength);
                    }
                    if (remainder > 0) {
                        writeToFile(inputStream, bufferedOutputStream, remainder);
                    }
                } else { // can safely write input file entirely
                    writeToFile(inputStream, bufferedOutputStream, bufferLength);
                }
                // Closing flushes the bytes still held in the buffered stream; without this step
                // the tail of the copy could be lost.
                bufferedOutputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }

                counter++;
                // Only exact multiples of the flag publish, so a final partial batch gets no
                // progress line; the completion message covers it.
                if (counter % FrHelper.PROGRESS_COUNTER_FLAG == 0) { // update progress ui every 10 files
                    publishProgress(String.format(mContext.getString(R.string.tv_rename_in_progress), counter, mapFilesToBeRenamed.size()));
                }
            }
            msg = String.format(mContext.getString(R.string.msg_rename_completed), mapFilesToBeRenamed.size());
        } catch (Exception e) {
            msg = null;
        }
        return msg;
    }

    @Override
    public void onProgressUpdate(String... progressMessage) {
        renameListener.onRenameProgressUpdate(progressMessage[0]);
    }

    @Override
    public void onPostExecute(String msg) {
        renameListener.onRenameComplete(msg);
    }

    /**
     * Reads up to bufferLength bytes into a new array, cast to int, so callers pass at most one
     * buffer's worth. It stops early at end of stream (-1) and writes only the bytes actually
     * read, so a shorter source gives a shorter copy, not zero padding. A zero length writes
     * nothing, which leaves an empty output for an empty source.
     */
    public static void writeToFile(InputStream inputStream, BufferedOutputStream bufferedOutputStream,
                                    long bufferLength) throws IOException {
        byte[] buffer = new byte[(int) bufferLength];
        // fill the buffer, a single read may return fewer bytes than requested
        int totalRead = 0;
        while (totalRead < buffer.length) {
            int bytesRead = inputStream.read(buffer, totalRead, buffer.length - totalRead);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        if (totalRead > 0) {
            bufferedOutputStream.write(buffer, 0, totalRead);
        }
    }
}
