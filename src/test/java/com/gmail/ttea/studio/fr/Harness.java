/*
 * Shared storage setup and user actions for the screen tests. The constructor serves a local
 * folder through LocalDocumentsProvider under a fixed authority and makes AsyncTasks run on the
 * calling thread. file() writes test files with known times, and doc() and tree() build the URIs
 * the provider answers for. The static helpers click buttons, answer picker requests, lay out
 * views and read texts. Build the Harness before launching the activity, and idle the main looper
 * after each action so that posted results land.
 */
package com.gmail.ttea.studio.fr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import devicestorage.LocalDocumentsProvider;

/**
 * Test harness: the storage stand-in over a local folder, and the main screen driven as a user
 * and the system picker would drive it. AsyncTasks run on the calling thread, their results come
 * through the main looper.
 */
class Harness {
    /**
     * Must match the authority the provider is registered under, since doc() and tree() build
     * their URIs with it.
     */
    static final String AUTHORITY = "devicestorage.local";
    /**
     * Prefixes every document id, so a relative path such as "in/x.txt" becomes
     * "primary:in/x.txt".
     */
    static final String ROOT_ID = "primary:";

    final File root;

    Harness(File root) {
        this.root = root;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        // create(info) registers the provider with Robolectric, so resolver calls for AUTHORITY
        // reach it.
        ContentProviderController.of(new LocalDocumentsProvider(root, ROOT_ID)).create(info);
        // Background work then runs synchronously inside execute(). Results posted to the main
        // thread still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    File file(String path, byte[] bytes, long modified) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        // Sets the modification time that date renaming, date sorting and the properties dialog
        // read back.
        f.setLastModified(modified);
        return f;
    }

    File file(String path) throws IOException {
        // The contents are the path itself, so the size equals the path's length, for example 5
        // bytes for "a.txt".
        return file(path, path.getBytes(), 1_577_966_400_000L); // 2 Jan 2020, 12:00 UTC
    }

    static Uri doc(String path) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, ROOT_ID + path);
    }

    /**
     * Tree URIs stand for picked folders, and document URIs for single files.
     */
    static Uri tree(String path) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT_ID + path);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RenameMainActivity launch() {
        // setup() creates, starts and resumes the activity. Idling then runs whatever it posted
        // while starting.
        RenameMainActivity activity = Robolectric.buildActivity(RenameMainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the button, then answers its picker request with the given result. */
    static void pick(Activity activity, int buttonId, Intent result) {
        activity.findViewById(buttonId).performClick();
        // Takes the request the click just started. If the button started none, this is null and
        // the call fails.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers with RESULT_OK, as a user's pick would, and this reaches the activity's result
        // handling for that request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** Several files come in ClipData, a single one in getData, as from ACTION_OPEN_DOCUMENT. */
    static void addFiles(Activity activity, String... paths) {
        Intent result = new Intent();
        // At least one path is needed, because paths[0] is read in both branches.
        if (paths.length == 1) {
            result.setData(doc(paths[0]));
        } else {
            // The first URI seeds the ClipData with an empty label, and the remaining URIs are
            // added as further items.
            ClipData clip = ClipData.newRawUri("", doc(paths[0]));
            for (int i = 1; i < paths.length; i++) clip.addItem(new ClipData.Item(doc(paths[i])));
            result.setClipData(clip);
        }
        pick(activity, R.id.btn_add_files, result);
    }

    static void addFolder(Activity activity, String path) {
        pick(activity, R.id.btn_add_target_folder, new Intent().setData(tree(path)));
    }

    static void setOutputFolder(Activity activity, String path) {
        pick(activity, R.id.btn_set_output_folder, new Intent().setData(tree(path)));
    }

    /** Lays the preview list out and reads each row as "original -> new". */
    static List<String> rows(RenameMainActivity activity) {
        // View holders exist only after layout, so the list is laid out before they are read.
        layOut(activity.rvPreviewFiles);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.adapterPreviewFiles.getItemCount(); i++) {
            FilePreviewAdapter.ViewHolder holder =
                    (FilePreviewAdapter.ViewHolder) activity.rvPreviewFiles.findViewHolderForAdapterPosition(i);
            rows.add(holder.tvOriginalName.getText() + " -> " + holder.tvNewName.getText());
        }
        return rows;
    }

    static void layOut(View view) {
        // The fixed size of 480 by 4000 pixels is tall enough that the few rows these tests add
        // are all bound at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** The dialog that the activity shows under its "dialog" tag. */
    static AlertDialog dialog(RenameMainActivity activity) {
        // Throws if no fragment is shown under that tag or if its dialog is not an AlertDialog.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog")).getDialog();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling lets the effects of the button click finish before the caller's checks.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
