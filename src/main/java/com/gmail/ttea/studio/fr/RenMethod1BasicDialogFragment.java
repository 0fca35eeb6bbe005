/*
 * Dialog for editing the basic rename options. It loads this method's stored option map from
 * shared preferences into the form; on Ok it builds a new map from the form and writes it back
 * only when it differs. The keep-original-name checkbox hides the new-name field. When the dialog
 * closes after such a write, the host activity is notified through its own OnDismissListener, if
 * it implements one; cancelling or an unchanged Ok notifies nothing.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class RenMethod1BasicDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so every instance shares one title and the latest newInstance call sets it for all
     * of them.
     */
    public static String dialogTitle;

    /**
     * Set only when Ok writes a changed map; read by onDismiss to decide whether to notify the
     * activity.
     */
    public boolean hasChanged = false;

    public TextView tvInputNewNameLabel;
    public EditText etInputNewName;
    /**
     * Snapshot of the stored values, kept to compare with the form on Ok.
     */
    public HashMap<String, String> initialRenameInput;

    public CheckBox cbKeepOriginalName;

    public EditText etInputStartNum;
    public EditText etInputStartNumStep;
    public CheckBox cbEnableZeroPadding;

    public RadioGroup rgAppendPrepend;
    public RadioGroup rgSeparator;

    public SharedPreferences appSharedPref;

    public static RenMethod1BasicDialogFragment newInstance(String title) {
        RenMethod1BasicDialogFragment f = new RenMethod1BasicDialogFragment();
        dialogTitle = title;
        return f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout doesn't
            // shift when the box is toggled.
            tvInputNewNameLabel.setVisibility(View.INVISIBLE);
            etInputNewName.setVisibility(View.INVISIBLE);
        } else {
            tvInputNewNameLabel.setVisibility(View.VISIBLE);
            etInputNewName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, since the view is handed to the dialog builder rather than
        // attached here.
        View dialogView = inflater.inflate(R.layout.layout_dialog_ren_method_1_basic, null);
        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // get views
        tvInputNewNameLabel = dialogView.findViewById(R.id.tv1_new_name_label);
        etInputNewName = dialogView.findViewById(R.id.et1_new_name);
        cbKeepOriginalName = dialogView.findViewById(R.id.cb1_keep_original_name);

        etInputStartNum = dialogView.findViewById(R.id.et_generic_start_number);
        etInputStartNumStep = dialogView.findViewById(R.id.et_generic_start_number_step);
        cbEnableZeroPadding = dialogView.findViewById(R.id.cb_generic_enable_zero_padding);
        rgAppendPrepend = dialogView.findViewById(R.id.rg_generic_append_prepend);
        rgSeparator = dialogView.findViewById(R.id.rg_generic_add_separator);

        // add listener
        cbKeepOriginalName.setOnCheckedChangeListener(this);

        // restore user input
        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_1_BASIC));

        etInputNewName.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_1_OPTION_NEW_NAME));
        // Boolean.valueOf is true only for "true" in any case; a missing key gives null and so
        // false, leaving boxes unchecked and prepend selected.
        cbKeepOriginalName.setChecked(Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME)));
        etInputStartNum.setText(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER));
        etInputStartNumStep.setText(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP));
        cbEnableZeroPadding.setChecked(Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING)));
        if (Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_APPEND))) {
            rgAppendPrepend.check(R.id.rb_generic_append);
        } else {
            rgAppendPrepend.check(R.id.rb_generic_prepend);
        }
        // The stored separator must be present, since switching on a null String throws; an
        // unknown value leaves no separator button checked.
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
            default:
        }

        //Instantiate builder variable
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // set title
        builder.setTitle(dialogTitle);

        // set view
        builder.setView(dialogView);

        //set positive/yes button click listener
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Every value is stored as a string, booleans as "true" or "false", matching how
                // they are parsed back above.
                HashMap<String, String> newInput = new HashMap<>();
                newInput.put(FrHelper.KEY_RENAME_METHOD_1_OPTION_NEW_NAME, etInputNewName.getText().toString());
                newInput.put(FrHelper.KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME, String.valueOf(cbKeepOriginalName.isChecked()));
                newInput.put(FrHelper.KEY_GENERIC_OPTION_START_NUMBER, etInputStartNum.getText().toString());
                newInput.put(FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP, etInputStartNumStep.getText().toString());
                newInput.put(FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING, String.valueOf(cbEnableZeroPadding.isChecked()));
                newInput.put(FrHelper.KEY_GENERIC_OPTION_USE_APPEND, String.valueOf(rgAppendPrepend.getCheckedRadioButtonId() == R.id.rb_generic_append));
                // With no separator button checked, the id matches no case and the separator key
                // is left out of the new map.
                switch (rgSeparator.getCheckedRadioButtonId()) {
                    case R.id.rb_generic_separator_underscore:
                        newInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_UNDERSCORE);
                        break;
                    case R.id.rb_generic_separator_hyphen:
                        newInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_HYPHEN);
                        break;
                    case R.id.rb_generic_separator_dot:
                        newInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_DOT);
                        break;
                    case R.id.rb_generic_separator_none:
                        newInput.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_NONE);
                        break;
                }
                // Map equality compares every entry, so an Ok with nothing changed writes nothing
                // and leaves hasChanged false. Example: ticking only zero padding changes one
                // value from "false" to "true", which triggers the write.
                if (!initialRenameInput.equals(newInput)) {
                    FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_1_BASIC, newInput);
                    hasChanged = true;
                }
                // dismiss leads to onDismiss, which reads the hasChanged flag set just above.
                dismiss();
            }
        });

        //set negative/no button click listener
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel also ends in onDismiss, but hasChanged stays false there.
                dialog.cancel();
            }
        });

        //Create the dialog
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        // Both conditions are needed: hosts without the listener are skipped, and an unchanged Ok
        // or a cancel never reaches the host.
        if (activity instanceof DialogInterface.OnDismissListener && hasChanged) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

}
