/*
 * Shows a dialog for editing the find-and-replace renaming options: the text to find, whether case
 * is ignored, whether matching is simple or regex, and the replacement text. onCreateDialog reads
 * the saved option map from the default SharedPreferences through FrHelper, fills the views from
 * it, and keeps that map in initialRenameInput. On Ok the views are read back into a new map,
 * which is written only if it differs from the loaded one, and settingsChanged is then set.
 * onDismiss passes the dismissal on to the host activity only after such a write, and only if the
 * activity implements DialogInterface.OnDismissListener.
 */
package com.gmail.ttea.studio.fr;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

//
//    Find text and Replace with another text
//

public class RenMethod5FindReplaceDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so it is shared by every instance: a dialog shows the title passed to the most
     * recent newInstance call, not a title kept per fragment.
     */
    public static String dialogTitle;

    /**
     * Creates the fragment and stores the title in the static field; no arguments Bundle is set on
     * the fragment.
     */
    public static RenMethod5FindReplaceDialogFragment newInstance(String dialogTitle) {
        RenMethod5FindReplaceDialogFragment frag = new RenMethod5FindReplaceDialogFragment();
        RenMethod5FindReplaceDialogFragment.dialogTitle = dialogTitle;
        return frag;
    }

    public TextView tvExtraInfo;
    public EditText etFind, etReplace;
    public CheckBox cbIgnoreCase;
    public RadioGroup rgFindOption;
    public SharedPreferences appSharedPref;
    /**
     * Becomes true only when Ok writes a changed map, and nothing resets it; onDismiss reads it to
     * decide whether the host activity is told.
     */
    public boolean settingsChanged = false;
    /**
     * Options as loaded from SharedPreferences, compared with the map built on Ok so that
     * unchanged settings are not written again.
     */
    public HashMap<String, String> initialRenameInput;

    /**
     * Simple mode hides the help text and regex mode shows it with the regex explanation; an id
     * matching neither button leaves the view as it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb5_simple:
                tvExtraInfo.setVisibility(View.GONE);
                break;
            case R.id.rb5_regex:
                tvExtraInfo.setVisibility(View.VISIBLE);
                tvExtraInfo.setText(
                        getString(R.string.tv5_extra_regex)
                );
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.layout_dialog_ren_method_5_find_replace, null);

        // Setting SharedPreferences
        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Fetching View references
        etFind = dialogView.findViewById(R.id.et5_find);
        cbIgnoreCase = dialogView.findViewById(R.id.cb5_ignore_case);
        rgFindOption = dialogView.findViewById(R.id.rg5_find_option);
        tvExtraInfo = dialogView.findViewById(R.id.tv5_extra_info);
        etReplace = dialogView.findViewById(R.id.et5_replace);

        // Adding listener to RadioGroup
        rgFindOption.setOnCheckedChangeListener(this);

        // Retrieving previous Renaming Options
        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(
                FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE));

        // Displaying previous Renaming Options
        etFind.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND));
        // Boolean.valueOf gives true only for the text "true" in any letter case, so a missing or
        // different value leaves the box unchecked.
        cbIgnoreCase.setChecked(
                Boolean.valueOf(
                        initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_IGNORE_CASE)
                )
        );
        String existingFindOption = initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND_OPTION);
        if (existingFindOption == null) existingFindOption = FrHelper.DEFAULT_RENAME_METHOD_5_OPTION_FIND_OPTION;
        // A stored value equal to neither constant leaves no button checked, and the Ok handler
        // then leaves the find-option key out of its map.
        switch (existingFindOption) {
            case FrHelper.VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_SIMPLE:
                rgFindOption.check(R.id.rb5_simple);
                break;
            case FrHelper.VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_REGEX:
                rgFindOption.check(R.id.rb5_regex);
        }
        etReplace.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_REPLACE));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Adding content to the dialog
        builder.setTitle(dialogTitle);
        builder.setView(dialogView);

        // Add action buttons
        builder
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        HashMap<String, String> userRenamingInput = new HashMap<>();

                        // Fetching inputs from the Views
                        userRenamingInput.put(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND, etFind.getText().toString());
                        userRenamingInput.put(FrHelper.KEY_RENAME_METHOD_5_OPTION_IGNORE_CASE, String.valueOf(cbIgnoreCase.isChecked()));
                        // With no button checked, neither case matches and the find-option key is
                        // absent from the new map.
                        switch (rgFindOption.getCheckedRadioButtonId()) {
                            case R.id.rb5_simple:
                                userRenamingInput.put(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND_OPTION, FrHelper.VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_SIMPLE);
                                break;
                            case R.id.rb5_regex:
                                userRenamingInput.put(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND_OPTION, FrHelper.VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_REGEX);
                                break;
                        }
                        userRenamingInput.put(FrHelper.KEY_RENAME_METHOD_5_OPTION_REPLACE, etReplace.getText().toString());

                        // Saving inputs to SharedPreferences
                        if (!initialRenameInput.equals(userRenamingInput)) {
                            FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE, userRenamingInput);
                            settingsChanged = true;
                        }
                        dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel writes nothing and leaves settingsChanged false, so onDismiss
                        // does not notify the activity.
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity hears about the dismissal only after Ok saved a change, and only when it
        // implements the listener interface.
        if (settingsChanged) {
            FragmentActivity activity = getActivity();
            if (activity instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
            }
        }
    }
}
