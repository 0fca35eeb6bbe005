/*
 * Ties one DocumentFile to its position and the batch size, so a proposed new name can be shown
 * next to the file's current name.
 */
package com.gmail.ttea.studio.fr;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.util.HashMap;

/**
 * Each preview owns its own RenameHelper built from renameMethod and renameInput.
 */
public class FilePreview {

    public DocumentFile mDocFile;
    public RenameHelper mRenameHelper;
    public int mFilePosition;
    public int mFilesCount;

    public FilePreview(Context context, final DocumentFile docFile, int filePosition,
                int filesCount, String renameMethod, final HashMap<String, String> renameInput) {
        this.mDocFile = docFile;
        this.mFilePosition = filePosition;
        this.mFilesCount = filesCount;
        mRenameHelper = new RenameHelper(context, renameMethod, renameInput);
    }

    public DocumentFile getDocFile() {
        return mDocFile;
    }

    /**
     * Nothing is cached: each call asks the RenameHelper again with this file's position and the
     * total count.
     */
    public String getNewName() {
        return mRenameHelper.getNewName(mFilePosition, mFilesCount);
    }

    public String getOriginalName() {
        return mDocFile.getName();
    }

}
