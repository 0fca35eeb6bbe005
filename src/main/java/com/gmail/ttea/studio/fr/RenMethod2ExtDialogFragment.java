/*
 * Shows a dialog for the extension rename method, with a text field for the new extension and a
 * checkbox to remove it. onCreateDialog loads the stored options through FrHelper into
 * initialRenameInput and fills the views from them. The Ok handler builds a new map from the
 * views, writes it back only if it differs from that snapshot, and sets inputChanged. onDismiss
 * then forwards the dismiss to the host activity only when that flag is set and the activity
 * implements DialogInterface.OnDismissListener.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class RenMethod2ExtDialogFragment extends DialogFragment
                                         implements CompoundButton.OnCheckedChangeListener {
    // The dialog title.
    public static String dialogTitle;

    // The application shared preferences.
    public SharedPreferences appSharedPref;

    // The ui variables.
    public TextView tvNewExtLabel;
    public EditText etInputNewExt;
    public CheckBox cbRemoveExt;

    // Indicates the rename file input has changed.
    // The rename input is the file extension string and remove extension selection indicator.
    public boolean inputChanged = false;

    // The initial rename file input.
    public HashMap<String, String> initialRenameInput;


    public RenMethod2ExtDialogFragment() {}

    public static RenMethod2ExtDialogFragment newInstance(String dialogTitle) {
        RenMethod2ExtDialogFragment fragment = new RenMethod2ExtDialogFragment();
        RenMethod2ExtDialogFragment.dialogTitle = dialogTitle;
        return fragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Hide the new extension input while the extension is to be removed.
        int visibility = isChecked ? View.INVISIBLE : View.VISIBLE;
        tvNewExtLabel.setVisibility(visibility);
        etInputNewExt.setVisibility(visibility);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout view instance object.
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_ren_method_2_ext, null);

        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        tvNewExtLabel = dialogLayout.findViewById(R.id.tv2_new_ext_label);
        etInputNewExt = dialogLayout.findViewById(R.id.et2_new_ext);

        cbRemoveExt = dialogLayout.findViewById(R.id.cb2_remove_ext);
        // The listener is registered before setChecked below, so restoring a checked state also
        // hides the new extension input.
        cbRemoveExt.setOnCheckedChangeListener(this);

        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref,
                FrHelper.VALUE_GENERAL_RENAME_METHOD_2_REN_EXT));

        etInputNewExt.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_2_OPTION_NEW_EXT));
        // Boolean.valueOf turns a missing value or any text other than "true" (case ignored) into
        // false, so an empty store leaves the box unchecked.
        cbRemoveExt.setChecked(Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_2_OPTION_REMOVE_EXT)));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dialogTitle);
        builder.setView(dialogLayout);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rename file extension rename input map.
                HashMap<String, String> renFileExtInput = new HashMap<>();

                renFileExtInput.put(FrHelper.KEY_RENAME_METHOD_2_OPTION_NEW_EXT,
                                    etInputNewExt.getText().toString());

                renFileExtInput.put(FrHelper.KEY_RENAME_METHOD_2_OPTION_REMOVE_EXT,
                                    String.valueOf(cbRemoveExt.isChecked()));

                // Both keys are always put, so a stored map with extra or missing keys counts as
                // changed. For example, with nothing stored yet, any Ok writes the typed text and
                // "false".
                if (!initialRenameInput.equals(renFileExtInput)) {
                    FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref,
                            FrHelper.VALUE_GENERAL_RENAME_METHOD_2_REN_EXT,
                            renFileExtInput);

                    inputChanged = true;
                }

                dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        return builder.create();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancel also reaches here through dialog.cancel, but inputChanged is still false then.
        if (this.inputChanged) {
            // The activity instance object.
            FragmentActivity fmActivity = getActivity();

            // Check if the activity implements the OnDismissListener.
            if (fmActivity instanceof DialogInterface.OnDismissListener) {
                // Notify the activity host for user entered rename extension input is finished.
                ((DialogInterface.OnDismissListener) fmActivity).onDismiss(dialog);
            }
        }
    }

}
