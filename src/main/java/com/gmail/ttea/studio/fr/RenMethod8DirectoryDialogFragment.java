/*
 * Shows a dialog with the options for the rename method that names files after their directory and
 * adds a number: start number, step, zero padding, append or prepend, and a separator.
 * onCreateDialog reads the saved options through FrHelper into initialRenameInput and shows them
 * in two text fields, a checkbox and two radio groups. Ok rebuilds a map with the same five keys
 * from the views, writes it only when it differs, and sets inputChanged. onDismiss passes the
 * dismissal on to the host activity only after such a write, and only when the activity implements
 * DialogInterface.OnDismissListener.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

// Dialog that shows options for the Rename Method: Replace with Directory Name and Add Number
public class RenMethod8DirectoryDialogFragment extends DialogFragment {
    /**
     * Static, so the title from the most recent newInstance call is used by every instance when
     * its dialog is built.
     */
    public static String dialogTitle;
    public SharedPreferences appSharedPref;

    /**
     * Becomes true only after Ok has written changed options, and it decides whether onDismiss
     * notifies the activity.
     */
    public boolean inputChanged = false;

    public HashMap<String, String> initialRenameInput;
    public EditText etInputStartNum;
    public EditText etInputStartNumStep;
    public CheckBox cbEnableZeroPadding;
    public RadioGroup rgAppendPrepend;
    public RadioGroup rgSeparator;

    /**
     * No Bundle arguments are set; the title is passed through the static field.
     */
    public static RenMethod8DirectoryDialogFragment newInstance(String title) {
        dialogTitle = title;
        return new RenMethod8DirectoryDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View renameMethodInputView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_ren_method_8_dir_name, null);
        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        etInputStartNum = renameMethodInputView.findViewById(R.id.et_generic_start_number);
        etInputStartNumStep = renameMethodInputView.findViewById(R.id.et_generic_start_number_step);
        cbEnableZeroPadding = renameMethodInputView.findViewById(R.id.cb_generic_enable_zero_padding);
        rgAppendPrepend = renameMethodInputView.findViewById(R.id.rg_generic_append_prepend);
        rgSeparator =  renameMethodInputView.findViewById(R.id.rg_generic_add_separator);

        // Get the options stored in shared pref and display in the dialog
        initialRenameInput = new HashMap<>(); // store input in a map for comparison later
        // The Ok handler compares against this snapshot, and map equality needs the same key set.
        // Any stored key beyond the five written there makes the maps differ, so Ok writes again.
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME));
        etInputStartNum.setText(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER));
        etInputStartNumStep.setText(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP));
        // Boolean.valueOf is true only for the text "true", ignoring case; a missing key leaves
        // the box unchecked.
        cbEnableZeroPadding.setChecked(Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING)));
        // The stored text "true" checks append, and anything else, including a missing key, checks
        // prepend, so one of the two buttons is always checked.
        if (Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_APPEND))) { // true
            rgAppendPrepend.check(R.id.rb_generic_append);
        } else { // false
            rgAppendPrepend.check(R.id.rb_generic_prepend);
        }
        // Maps the stored separator constant to its button. A value matching none of the four
        // cases leaves the group as the layout set it.
        switch (initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_SEPARATOR)) {
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_UNDERSCORE:
                rgSeparator.check(R.id.rb_generic_separator_underscore);
                break;
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_HYPHEN:
                rgSeparator.check(R.id.rb_generic_separator_hyphen);
                break;
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_DOT:
                rgSeparator.check(R.id.rb_generic_separator_dot);
                break;
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_NONE:
                rgSeparator.check(R.id.rb_generic_separator_none);
                break;
        }

        AlertDialog.Builder renameMethodAlertDialog = new AlertDialog.Builder(getActivity());
        renameMethodAlertDialog.setTitle(dialogTitle);
        renameMethodAlertDialog.setView(renameMethodInputView);
        renameMethodAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // create map to store input values
                        HashMap<String, String> currentRenameInput = new HashMap<>();
                        // Start number and step are saved as raw field text; nothing here checks
                        // that they are numbers or that the step is nonzero.
                        currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_START_NUMBER, etInputStartNum.getText().toString());
                        currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP, etInputStartNumStep.getText().toString());
                        currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING, String.valueOf(cbEnableZeroPadding.isChecked()));
                        // The mirror of the read above. With prepend checked, the checked id
                        // differs from rb_generic_append, the comparison is false, and "false" is
                        // stored.
                        currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_USE_APPEND,
                                String.valueOf(rgAppendPrepend.getCheckedRadioButtonId() == R.id.rb_generic_append));
                        // The inverse of the switch in onCreateDialog: each button id writes its
                        // separator constant. getCheckedRadioButtonId returns -1 when nothing is
                        // checked, and in that case no separator key is put into the map.
                        switch (rgSeparator.getCheckedRadioButtonId()) {
                            case R.id.rb_generic_separator_underscore:
                                currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR,  FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_UNDERSCORE);
                                break;
                            case R.id.rb_generic_separator_hyphen:
                                currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR,  FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_HYPHEN);
                                break;
                            case R.id.rb_generic_separator_dot:
                                currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_DOT);
                                break;
                            case R.id.rb_generic_separator_none:
                                currentRenameInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_NONE);
                                break;
                        }

                        // Compare current input with initial input, if changed, store the most recent input.
                        if (!initialRenameInput.equals(currentRenameInput)) {
                            // Write the most recent input to shared pref
                            FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME, currentRenameInput);
                            inputChanged = true; // notify the activity when the dialog is dismissed
                        }
                        // dismiss() leads to onDismiss, which reads inputChanged as just set.
                        dismiss();
                    }
                }
        );
        renameMethodAlertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel also ends in onDismiss, but inputChanged stays false on this
                        // path, so the activity is not notified.
                        dialog.cancel();
                    }
                }
        );
        return renameMethodAlertDialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (inputChanged) {
            final FragmentActivity activity = getActivity();
            // The activity receives the dialog through the standard listener; hosts without the
            // interface are skipped silently.
            if (activity instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
            }
        }
    }
}
