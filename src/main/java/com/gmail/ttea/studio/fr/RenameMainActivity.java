/*
 * Collects a rename job on one screen: input files picked one by one or a picked folder
 * (optionally with subfolders), a rename method with its saved options, a sort order and an output
 * folder. Every change to these inputs goes through collectUserInputLoadFilePreviews. It merges
 * the method's saved rules with indexed input URIs into one string map and hands that map to
 * LoadPreviewAsyncTask, whose onLoad callbacks replace the preview list and the count-and-size
 * summary. Picking an output folder runs CheckOutDirAsyncTask, which shows or hides a not-empty
 * warning. The floating button passes the preview list to RenameAsyncTask, and its completion
 * clears every input and shows the result text.
 */
package com.gmail.ttea.studio.fr;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own listener for clicks, spinner selection, checkbox changes, dialog dismissal, list
 * item clicks and the start, progress and completion callbacks of the three background tasks, so
 * all screen state lives in this instance's fields.
 */
public class RenameMainActivity extends AppCompatActivity
        implements View.OnClickListener,
        LoadPreviewsListener, DialogInterface.OnDismissListener,
        CheckOutDirListener, AdapterView.OnItemSelectedListener,
        CheckBox.OnCheckedChangeListener, RenameListener,
        OnRecyclerViewItemClickListener {

    /**
     * Set to this instance in onCreate and read through getContext(), so it refers to whichever
     * instance ran onCreate most recently.
     */
    public static Context context;

    /*
        ###
        views
        ###
     */
    public Spinner spRenameMethods;
    public Button btnSetRenameOptions;
    public Button btnAddFiles;
    public Button btnAddFolder;
    public CheckBox cbIncludeSubFolder;
    public TextView tvInputFilesSize;
    public Button btnSetOutputFolder;
    public TextView tvOutFolderPath;
    public TextView tvOutFolderWarning;
    public FloatingActionButton fabCopyRename;
    public Button btnSorting;
    public TextView tvSelectedSortInfo;
    public TextView tvProgressTitle;
    public RecyclerView rvPreviewFiles;
    public FilePreviewAdapter adapterPreviewFiles;
    /**
     * Created once in onCreate and then only cleared and refilled in place; each change is
     * followed by notifyDataSetChanged on the adapter that was built from it.
     */
    public ArrayList<FilePreview> mPreviewFiles;
    public RecyclerView.LayoutManager rvPreviewFilesLayoutManager;
    // ad
    public AdView mAdView;

    public SharedPreferences appSharedPref;

    /**
     * Input folder from the directory picker; it is set to null when individual files are picked,
     * so a load uses the folder only until files are chosen again.
     */
    public Uri mUriTargetDir;
    /**
     * Individually picked files; after a load completes it is rebuilt from the URIs of the
     * previewed files, in preview order.
     */
    public ArrayList<Uri> mInputUris;
    /**
     * Destination for the copy-and-rename; null means none chosen yet, and the floating button
     * refuses to start while it is null.
     */
    public Uri mUriOutputFolder;

    // prepare input to pass into AsyncTask
    public HashMap<String, String> mInputRename;

    /**
     * Creates the input collections first, then inflates the layout, binds views, restores the
     * saved rename method and sort label from shared preferences, wires the listeners, loads the
     * banner and, on first launch only, opens the welcome screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // done to initialize
        mInputRename = new HashMap<>();
        mInputUris = new ArrayList<>();
        this.mUriTargetDir = null;
        this.mUriOutputFolder = null;

        // activity layout related
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        RenameMainActivity.context = this;
        setContentView(R.layout.activity_main_rename);

        /*
            ###
            ###
            #	changing the activity layout could cause NullPointerException => don't do the
            #	following before setContentView(...) please
            ###
            ###
         */

        // init global variables
        appSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // init views
        this.spRenameMethods = findViewById(R.id.sp_ren_methods);
        // fill the spinner with the rename methods and select the saved one
        ArrayList<String> listRenMethods = FrHelper.getAllRenameMethods();
        ArrayAdapter<String> spRenMethodsAdapter = new ArrayAdapter<>(this,
                R.layout.layout_spinner_rename_methods_row, R.id.tv_spinner_ren_method_name, listRenMethods);
        spRenMethodsAdapter.setDropDownViewResource(R.layout.layout_spinner_rename_methods_row);
        spRenameMethods.setAdapter(spRenMethodsAdapter);
        // Looks up the stored method name, or the default when nothing is stored, in the same list
        // that fills the spinner, so the index matches the spinner's rows.
        int position = FrHelper.getAllRenameMethods().indexOf
                (appSharedPref.getString(FrHelper.V6_SHARE_PREF_KEY_GENERAL_RENAME_METHOD, FrHelper.DEFAULT_GENERAL_RENAME_METHOD));
        spRenameMethods.setSelection(position);

        this.btnSetRenameOptions = findViewById(R.id.btn_set_ren_options);

        this.btnAddFiles = findViewById(R.id.btn_add_files);

        this.btnAddFolder = findViewById(R.id.btn_add_target_folder);

        this.cbIncludeSubFolder = findViewById(R.id.cb_include_sub_folder);

        this.tvInputFilesSize = findViewById(R.id.tv_input_files_size);

        this.btnSetOutputFolder = findViewById(R.id.btn_set_output_folder);

        this.tvOutFolderPath = findViewById(R.id.tv_output_folder_path);

        this.tvOutFolderWarning = findViewById(R.id.tv_not_empty_out_dir_warning);

        this.btnSorting = findViewById(R.id.btn_sort_inputs);

        this.tvSelectedSortInfo = findViewById(R.id.tv_selected_input_sort);
        String sortBy = appSharedPref.getString(FrHelper.V6_SHARE_PREF_KEY_SORT, FrHelper.DEFAULT_SORT);
        // The label shows the readable name of the stored sort key; onDismiss refreshes it the
        // same way after the sort dialog may have changed it.
        this.tvSelectedSortInfo.setText(FrHelper.getSortingName(RenameMainActivity.getContext(), sortBy));

        this.fabCopyRename = findViewById(R.id.fab_copy_rename);

        this.tvProgressTitle = findViewById(R.id.tv_load_progress);

        this.rvPreviewFiles = findViewById(R.id.rv_input_files);
        // adapter
        this.mPreviewFiles = new ArrayList<>();
        this.adapterPreviewFiles = new FilePreviewAdapter(mPreviewFiles);
        this.adapterPreviewFiles.setOnRecyclerViewItemClickListener(this);
        this.rvPreviewFiles.setAdapter(adapterPreviewFiles);
        // layout manager
        this.rvPreviewFilesLayoutManager = new LinearLayoutManager(this);
        this.rvPreviewFiles.setLayoutManager(rvPreviewFilesLayoutManager);
        // divider between recycler view items
        this.rvPreviewFiles.addItemDecoration(new
                DividerItemDecoration(RenameMainActivity.context, DividerItemDecoration.VERTICAL));
        // hide and display floating action button
        rvPreviewFiles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list scrolled toward its end, which hides the button; a
                // negative dy shows it again. The visibility checks skip hide or show calls when
                // the button is already in that state.
                if (dy > 0 && fabCopyRename.getVisibility() == View.VISIBLE)
                    fabCopyRename.hide();
                else if (dy < 0 && fabCopyRename.getVisibility() != View.VISIBLE)
                    fabCopyRename.show();
            }
        });

        // listener
        this.spRenameMethods.setOnItemSelectedListener(this);
        this.btnSetRenameOptions.setOnClickListener(this);
        // input
        this.btnAddFiles.setOnClickListener(this);
        this.btnAddFolder.setOnClickListener(this);
        this.cbIncludeSubFolder.setOnCheckedChangeListener(this);
        // output
        this.btnSetOutputFolder.setOnClickListener(this);
        // sorting
        this.btnSorting.setOnClickListener(this);
        // copy & rename button
        this.fabCopyRename.setOnClickListener(this);

        // [BEGIN-BANNER-ADVIEW]
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is filled from a default ad request once per onCreate.
        this.mAdView = findViewById(R.id.adview_rename_banner);
        this.mAdView.loadAd(adRequest);
        // [END-BANNER-ADVIEW]

        // setup bottom navigation view
        Helper.setupBottomNavigationView(this, findViewById(R.id.bottomNavViewBar));

        // finally, activate Welcome Activity
        if (appSharedPref.getBoolean(FrHelper.V6_SHARE_PREF_KEY_DISPLAY_WELCOME_SCREEN, true)) {

            // The flag is written false before the welcome screen starts, so the screen opens only
            // while the key is absent or still true.
            FrHelper.updateSharedPrefBooleanValues(appSharedPref,
                    FrHelper.V6_SHARE_PREF_KEY_DISPLAY_WELCOME_SCREEN, false);
            Intent welcomeScreenIntent = new Intent(RenameMainActivity.this, WelcomeActivity.class);
            startActivity(welcomeScreenIntent);

        }

    }

    // [BEGIN:LIFE-CYCLE]

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Redraws the preview list each time the activity comes back to the foreground, for
        // example after a picker or the welcome screen closes.
        this.adapterPreviewFiles.notifyDataSetChanged();
    }
    // [END:LIFE-CYCLE]

    // [BEGIN-STATIC-FUNCTION]
    public static Context getContext() {
        return RenameMainActivity.context;
    }
    // [END-STATIC-FUNCTION]

    // [BEGIN-MY-OWN-FUNCTION]

    private void clearAllInputs() {
        // clear all
        mInputUris.clear();
        // Resets the file list, folders, labels, warning and rename map to the empty state; called
        // after a rename finishes and when handling a picker result throws.
        mPreviewFiles.clear();
        this.adapterPreviewFiles.notifyDataSetChanged();

        // for un-done input files
        this.tvInputFilesSize.setText(null);

        // for un-done target folder
        this.mUriTargetDir = null;

        // for main output folder
        this.mUriOutputFolder = null;
        this.tvOutFolderPath.setText(null);

        // for not-empty output folder warning
        this.mUriOutputFolder = null;
        this.tvOutFolderWarning.setText(null);
        this.tvOutFolderWarning.setVisibility(View.GONE);

        // for renaming input
        this.mInputRename.clear();
    }

    /**
     * Returns at once when there are neither picked files nor a picked folder, so changing the
     * method, the checkbox or the sort order before any input is chosen starts no load.
     */
    private void collectUserInputLoadFilePreviews() {
        boolean isInputUrisAvailable = mInputUris != null && !mInputUris.isEmpty();
        // A folder URI whose string form is empty counts as no folder.
        boolean isTargetDirAvailable = (mUriTargetDir != null) && !mUriTargetDir.toString().isEmpty();

        if (!isInputUrisAvailable && !isTargetDirAvailable) {
            return;
        }

        // Cleared first so rules saved for a previously selected method do not remain in the map.
        this.mInputRename.clear();

        // get the renaming rule of the selected method from SharedPref
        this.mInputRename.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput
                (appSharedPref, spRenameMethods.getSelectedItem().toString()));

        // reload input and reload ui
        if (isInputUrisAvailable) {
            // File URIs are stored under their list index as a string key. For example, two picked
            // files give keys "0" and "1" next to the method's rule keys.
            for (int i = 0; i < this.mInputUris.size(); i++) {
                this.mInputRename.put(String.valueOf(i), mInputUris.get(i).toString());
            }
        }

        // Hands over the folder, the subfolder flag, the file list and the merged map; progress
        // and results come back through onLoadStart, onLoadProgressUpdate and onLoadComplete.
        new LoadPreviewAsyncTask
                (this, RenameMainActivity.getContext(), this.appSharedPref, this.mUriTargetDir,
                        this.cbIncludeSubFolder.isChecked(), this.mInputUris, this.mInputRename)
                .execute();
    }

    // [END-MY-OWN-FUNCTION]

    // [BEGIN-ANDROID-FUNCTION]
    /*
        ###
        android
        function
        ###
     */

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The rename-options branch maps the spinner's current text to
        // the matching options dialog.
        if (btnSetRenameOptions.getId() == v.getId()) {
            String renameMethodSelected = spRenameMethods.getSelectedItem().toString();
            DialogFragment renameDialogFragment = null;

            switch (renameMethodSelected) {

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_1_BASIC:
                    renameDialogFragment = RenMethod1BasicDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_2_REN_EXT:
                    renameDialogFragment = RenMethod2ExtDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE:
                    renameDialogFragment = RenMethod3ChangeCaseDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_4_POSITION:
                    renameDialogFragment = RenMethod4UpdateAtPositionDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE:
                    renameDialogFragment = RenMethod5FindReplaceDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE:
                    renameDialogFragment = RenMethod6AddDateDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM:
                    renameDialogFragment = RenMethod7RandomDialogFragment.newInstance(renameMethodSelected);
                    break;

                case FrHelper.VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME:
                    renameDialogFragment = RenMethod8DirectoryDialogFragment.newInstance(renameMethodSelected);
                    break;

            }

            // A spinner text that matches none of the cases leaves the fragment null, and no
            // dialog opens.
            if (renameDialogFragment != null) {
                renameDialogFragment.show(getSupportFragmentManager(), "dialog");
            }

        } else if (v.getId() == R.id.btn_add_files) {
            // Each picker uses its own request code, and onActivityResult branches on that code.
            FrHelper.openFileExplorer(this, FrHelper.REQUEST_CODE_OPEN_FILE_ALLOW_MULTIPLE);
        } else if (v.getId() == R.id.btn_add_target_folder) {
            FrHelper.openFileExplorer(this, FrHelper.REQUEST_CODE_OPEN_DIR);
        } else if (v.getId() == R.id.btn_set_output_folder) {
            FrHelper.openFileExplorer(this, FrHelper.REQUEST_CODE_OPEN_OUTPUT_DIR);
        } else if (v.getId() == this.btnSorting.getId()) {
            String dialog_title = getString(R.string.sort_inputs_dialog_title);
            DialogFragment sortingFragment = SortInputsDialogFragment.newInstance(dialog_title);
            sortingFragment.show(getSupportFragmentManager(), "dialog");
        } else if (v.getId() == this.fabCopyRename.getId()) {
            // The preview list is what RenameAsyncTask receives, so its emptiness is what decides
            // whether there is anything to rename.
            if (this.mPreviewFiles.isEmpty()) { // do NOT use => (this.mInputUris) here
                FrHelper.displayToastMessage(RenameMainActivity.getContext(), getString(R.string.err_msg_empty_input_files));
            } else if (this.mUriOutputFolder == null) {
                FrHelper.displayToastMessage(RenameMainActivity.getContext(), getString(R.string.err_msg_empty_output_folder));
            } else {
                // The output folder goes in as a URI string, and the previewed files as the
                // execute argument; progress returns through the onRename callbacks.
                new RenameAsyncTask
                        (RenameMainActivity.this, RenameMainActivity.getContext(),
                                mUriOutputFolder.toString())
                        .execute(mPreviewFiles);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any code other than RESULT_OK, such as a cancelled picker, fall through
        // every branch and change nothing.
        if (requestCode == FrHelper.REQUEST_CODE_OPEN_FILE_ALLOW_MULTIPLE && resultCode == RESULT_OK) {

            try {

                mInputUris.clear();
                // A multi-select pick returns its URIs in ClipData; a single pick may return no
                // ClipData and carry its URI in getData instead.
                ClipData clipData = data.getClipData();

                if (clipData != null && clipData.getItemCount() > 0) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        mInputUris.add(uri);
                    }
                } else {
                    Uri uri = data.getData();
                    mInputUris.add(uri);
                }

                // Picking files drops any chosen input folder, so the next load uses only these
                // files.
                mUriTargetDir = null; // invalid directory

                // If anything in this block throws, the catch below clears every input and shows a
                // generic error toast.
                collectUserInputLoadFilePreviews();

            } catch (Exception e) {

                // clear all
                clearAllInputs();

                // notify the user about the error
                FrHelper.displayToastMessage(RenameMainActivity.getContext(), getString(R.string.err_msg_generic));

            }

        } else if (requestCode == FrHelper.REQUEST_CODE_OPEN_DIR && resultCode == RESULT_OK) {

            try {

                if (data != null) {
                    // Only the folder is replaced here; files already in mInputUris stay and are
                    // passed to the load together with the folder.
                    mUriTargetDir = data.getData();
                    collectUserInputLoadFilePreviews();
                }

            } catch (Exception e) {

                // clear all
                clearAllInputs();

                // notify the user about the error
                FrHelper.displayToastMessage(RenameMainActivity.getContext(), getString(R.string.err_msg_generic));

            }

        } else if (requestCode == FrHelper.REQUEST_CODE_OPEN_OUTPUT_DIR && resultCode == RESULT_OK) {

            try {

                if (data != null) {
                    // The path label updates immediately, before the background check decides
                    // whether to show the not-empty warning.
                    this.mUriOutputFolder = data.getData();
                    this.tvOutFolderPath.setText(mUriOutputFolder.getPath());
                    new CheckOutDirAsyncTask
                            (this, RenameMainActivity.getContext(), this.mUriOutputFolder)
                            .execute();
                }

            } catch (Exception e) {

                // clear all
                clearAllInputs();

                // notify the user about the error
                FrHelper.displayToastMessage(RenameMainActivity.getContext(), getString(R.string.err_msg_generic));

            }

        }

    }

    /**
     * Runs when a dialog reports its dismissal to this activity. It re-reads the sort key, because
     * the sort dialog may have changed it, and reloads previews so new options or sorting take
     * effect.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        // user may have selected the new sorting => update the sorting label
        String sortBy = appSharedPref.getString(FrHelper.V6_SHARE_PREF_KEY_SORT, FrHelper.DEFAULT_SORT);
        this.tvSelectedSortInfo.setText(FrHelper.getSortingName(RenameMainActivity.getContext(), sortBy));

        // done with the input updates => load file previews
        collectUserInputLoadFilePreviews();

    }

    /**
     * This and the other start callbacks hide the list and the button and show the shared progress
     * label; the matching complete callbacks reverse this.
     */
    @Override
    public void onLoadStart() {
        // update UI
        this.fabCopyRename.hide();
        this.rvPreviewFiles.setVisibility(View.GONE);
        this.tvProgressTitle.setVisibility(View.VISIBLE);
        this.tvProgressTitle.setText(getString(R.string.tv_load_in_progress_start));
    }

    @Override
    public void onLoadProgressUpdate(String progressText) {
        this.tvProgressTitle.setText(progressText);
    }

    /**
     * Replaces the current inputs with the loaded previews. A null or empty result leaves the list
     * empty and the summary at its initial text.
     */
    @Override
    public void onLoadComplete(ArrayList<FilePreview> previewFiles) {

        // update UI
        this.fabCopyRename.show();
        this.rvPreviewFiles.setVisibility(View.VISIBLE);
        this.tvProgressTitle.setVisibility(View.GONE);
        this.tvProgressTitle.setText(null);

        // clear all input
        this.mInputUris.clear();
        this.mPreviewFiles.clear();
        // The summary is reset before the result is checked, so an empty result still clears the
        // previous count and size.
        this.tvInputFilesSize.setText(getString(R.string.tv_files_size_initial));

        // get details of input files (total number of files and their size)
        if (previewFiles != null && !previewFiles.isEmpty()) {

            // initialize adapter
            this.mPreviewFiles.addAll(previewFiles);

            // get the total size
            long inputFilesSize = 0;
            // Sums the file lengths for the summary. For example, files of 1,000 and 2,500 bytes
            // give 3,500 bytes, formatted with a file count of 2.
            for (int i = 0; i < previewFiles.size(); i++) {
                inputFilesSize += previewFiles.get(i).getDocFile().length();
                // Rewrites the index keys so "0", "1" and so on name the previewed files in the
                // same order as mPreviewFiles.
                mInputRename.put(String.valueOf(i), previewFiles.get(i).getDocFile().getUri().toString());
                mInputUris.add(previewFiles.get(i).getDocFile().getUri());
            }

            String msg = String.format(getString(R.string.tv_files_size),
                    FrHelper.getReadableFileSize(inputFilesSize), this.mInputUris.size());
            this.tvInputFilesSize.setText(msg);

        }

        /*
            ###
            ###
                    end point, update UI
            ###
            ###
         */
        this.adapterPreviewFiles.notifyDataSetChanged();

    }

    /**
     * Shares the progress label with loading and renaming, with its own message text.
     */
    @Override
    public void onCheckOutDirStart() {
        // update UI
        this.fabCopyRename.hide();
        this.rvPreviewFiles.setVisibility(View.GONE);
        this.tvProgressTitle.setVisibility(View.VISIBLE);
        this.tvProgressTitle.setText(getString(R.string.tv_check_out_dir_in_progress));
    }

    /**
     * A true result shows the warning below the output path; false hides it and clears its text.
     */
    @Override
    public void onCheckOutDirComplete(Boolean isOutputDirNotEmpty) {

        // update UI
        this.fabCopyRename.show();
        this.rvPreviewFiles.setVisibility(View.VISIBLE);
        this.tvProgressTitle.setVisibility(View.GONE);
        this.tvProgressTitle.setText(null);

        // display warning message
        if (isOutputDirNotEmpty) {
            this.tvOutFolderWarning.setText(getString(R.string.war_msg_output_dir_not_empty));
            this.tvOutFolderWarning.setVisibility(View.VISIBLE);
        } else {
            this.tvOutFolderWarning.setText(null);
            this.tvOutFolderWarning.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the method name from the spinner rather than from pos, saves it as the remembered
     * method, then reloads previews with that method's rules.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        String renameMethodSelected = spRenameMethods.getSelectedItem().toString();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(RenameMainActivity.getContext());
        FrHelper.updateSharedPrefValues(sharedPreferences,
                FrHelper.V6_SHARE_PREF_KEY_GENERAL_RENAME_METHOD, renameMethodSelected);

        collectUserInputLoadFilePreviews();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Reloads previews so the new subfolder setting is passed to the load task.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        collectUserInputLoadFilePreviews();
    }

    @Override
    public void onRenameStart() {
        // update UI
        this.fabCopyRename.hide();
        this.rvPreviewFiles.setVisibility(View.GONE);
        this.tvProgressTitle.setVisibility(View.VISIBLE);
        this.tvProgressTitle.setText(getString(R.string.tv_rename_in_progress_initial));
    }

    @Override
    public void onRenameProgressUpdate(String progressText) {
        this.tvProgressTitle.setText(progressText);
    }

    /**
     * Clears all inputs, so a new job starts from scratch, then shows the task's result text in a
     * dialog. A null or empty result shows the generic error message instead.
     */
    @Override
    public void onRenameComplete(String renameResult) {

        // update UI
        this.fabCopyRename.show();
        this.rvPreviewFiles.setVisibility(View.VISIBLE);
        this.tvProgressTitle.setVisibility(View.GONE);

        // clear all input
        clearAllInputs();

        // display the result alert
        String msg = (renameResult == null || renameResult.isEmpty())
                ? getString(R.string.err_msg_generic) : renameResult;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rename Result").setMessage(msg).setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    /**
     * The item position indexes mPreviewFiles, the same list the adapter displays.
     */
    @Override
    public void onItemClick(int itemPosition, View itemView) {

        DocumentFile previewFile = this.mPreviewFiles.get(itemPosition).getDocFile();

        StringBuilder msg = new StringBuilder();
        msg.append("Name: " + previewFile.getName() + "\n\n");
        msg.append("Path: " + previewFile.getUri().getPath() + "\n\n");
        // The byte count uses US digit grouping, so 1536 bytes shows as "1,536 bytes" next to the
        // readable size.
        msg.append("Size: " + FrHelper.getReadableFileSize(previewFile.length()) + " ("
                + NumberFormat.getNumberInstance(Locale.US).format(previewFile.length()) + " bytes)" + "\n\n");
        // The date pattern gives an abbreviated month name, the day without padding and a
        // four-digit year, in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
        msg.append("Modified: " + sdf.format(new Date(previewFile.lastModified())) + "\n\n");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("File Properties").setMessage(msg.toString()).setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    // [END-ANDROID-FUNCTION]

}
