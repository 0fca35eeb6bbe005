/*
 * Shows a dialog with the options for the random-name rename method: the number of characters,
 * whether to use letters and whether to use numbers. onCreateDialog loads the saved options
 * through FrHelper into initialRenameInput and fills the views from them. Ok rebuilds the same
 * three keys from the views, writes them back only when they differ, and sets inputChanged.
 * onDismiss then passes the dismissal on to the host activity only when inputChanged is set and
 * the activity implements DialogInterface.OnDismissListener.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

// Dialog that shows options for the Rename Method: Replace with Random Name
public class RenMethod7RandomDialogFragment extends DialogFragment {
    /**
     * Static, so the title from the latest newInstance call is shared by every instance and is
     * read whenever a dialog is built.
     */
    public static String dialogTitle;
    public SharedPreferences appSharedPref;
    /**
     * Set only by the Ok handler after a write, and it gates the callback in onDismiss.
     */
    public boolean inputChanged = false;
    public HashMap<String, String> initialRenameInput;
    public EditText etInputNumOfChars;
    public CheckBox cbUseLetters;
    public CheckBox cbUseNumbers;

    /**
     * Returns a fragment with no arguments; the title travels through the static field, not a
     * Bundle.
     */
    public static RenMethod7RandomDialogFragment newInstance(String title) {
        dialogTitle = title;
        return new RenMethod7RandomDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View renameMethodInputView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_ren_method_7_random, null);
        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        etInputNumOfChars = renameMethodInputView.findViewById(R.id.et7_num_char);
        cbUseLetters = renameMethodInputView.findViewById(R.id.cb7_use_letters);
        cbUseNumbers = renameMethodInputView.findViewById(R.id.cb7_use_numbers);

        // Get the options stored in shared pref and display in the dialog
        initialRenameInput = new HashMap<>(); // store input in a map for comparison later
        // putAll copies whatever keys the helper returns. If that includes keys beyond the three
        // built in the Ok handler, the equality check there can never match, so Ok always writes.
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM));
        etInputNumOfChars.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_7_OPTION_NUM_OF_CHARS));
        // Boolean.valueOf gives true only for the text "true", ignoring case; a missing key (null)
        // or any other text leaves the box unchecked.
        cbUseLetters.setChecked(Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_LETTERS)));
        cbUseNumbers.setChecked(Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS)));

        AlertDialog.Builder renameMethodAlertDialog = new AlertDialog.Builder(getActivity());
        renameMethodAlertDialog.setTitle(dialogTitle);
        renameMethodAlertDialog.setView(renameMethodInputView);
        renameMethodAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // create map to store input values
                        HashMap<String, String> currentRenameInput = new HashMap<>();
                        // The raw field text is stored, so an empty field is saved as an empty
                        // string; no number check happens here.
                        currentRenameInput.put(FrHelper.KEY_RENAME_METHOD_7_OPTION_NUM_OF_CHARS, etInputNumOfChars.getText().toString());
                        currentRenameInput.put(FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_LETTERS, String.valueOf(cbUseLetters.isChecked()));
                        currentRenameInput.put(FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS, String.valueOf(cbUseNumbers.isChecked()));

                        // Compare current input with initial input, if changed, store the most recent input.
                        if (!initialRenameInput.equals(currentRenameInput)) {
                            // Write the most recent input to shared pref
                            FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM, currentRenameInput);
                            inputChanged = true; // notify the activity when the dialog is dismissed
                        }
                        // dismiss() triggers onDismiss, which by then sees the updated
                        // inputChanged.
                        dismiss();
                    }
                }
        );
        renameMethodAlertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling also dismisses the dialog, so onDismiss runs, but
                        // inputChanged is still false on this path and the activity is not
                        // notified.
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
            // The activity gets the same DialogInterface it would get from a plain dialog; a host
            // that does not implement the listener gets no notice.
            if (activity instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
            }
        }
    }
}
