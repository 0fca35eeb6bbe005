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

/**
 * Edits the options of "Rename and Add Number", stored as JSON under that method name in the
 * default shared preferences. The host activity is told about the dismiss only when something was
 * saved.
 */
public class RenMethod1BasicDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the last newInstance call sets the title for every instance.
     */
    public static String dialogTitle;

    /**
     * Set only when OK saves input that differs from what was loaded; it gates the callback in
     * onDismiss.
     */
    public boolean hasChanged = false;

    public TextView tvInputNewNameLabel;
    public EditText etInputNewName;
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
        // INVISIBLE rather than GONE keeps the space, so the dialog layout does not shift.
        if (isChecked) {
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
        // This method name must match the one used when saving on OK and the default in
        // LoadPreviewAsyncTask.
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref, "Rename and Add Number"));

        etInputNewName.setText(initialRenameInput.get("key_rename_method_1_option_new_name"));
        // Boolean.valueOf is true only for "true" in any case; a missing key gives false.
        cbKeepOriginalName.setChecked(Boolean.valueOf(initialRenameInput.get("key_rename_method_1_option_keep_original_name")));
        etInputStartNum.setText(initialRenameInput.get("key_generic_option_start_number"));
        etInputStartNumStep.setText(initialRenameInput.get("key_generic_option_start_number_step"));
        cbEnableZeroPadding.setChecked(Boolean.valueOf(initialRenameInput.get("key_generic_option_use_zero_padding")));
        if (Boolean.valueOf(initialRenameInput.get("key_generic_option_use_append"))) {
            rgAppendPrepend.check(R.id.rb_generic_append);
        } else {
            rgAppendPrepend.check(R.id.rb_generic_prepend);
        }
        // A missing separator key gives null, and a switch on a null String throws. An unknown
        // value leaves no separator button checked.
        switch (initialRenameInput.get("key_generic_option_separator")) {
            case "_":
                rgSeparator.check(R.id.rb_generic_separator_underscore);
                break;
            case "-":
                rgSeparator.check(R.id.rb_generic_separator_hyphen);
                break;
            case ".":
                rgSeparator.check(R.id.rb_generic_separator_dot);
                break;
            case "":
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
                HashMap<String, String> newInput = new HashMap<>();
                newInput.put("key_rename_method_1_option_new_name", etInputNewName.getText().toString());
                newInput.put("key_rename_method_1_option_keep_original_name", String.valueOf(cbKeepOriginalName.isChecked()));
                newInput.put("key_generic_option_start_number", etInputStartNum.getText().toString());
                newInput.put("key_generic_option_start_number_step", etInputStartNumStep.getText().toString());
                newInput.put("key_generic_option_use_zero_padding", String.valueOf(cbEnableZeroPadding.isChecked()));
                // Stores true only when the append button is checked; otherwise prepend is meant.
                newInput.put("key_generic_option_use_append", String.valueOf(rgAppendPrepend.getCheckedRadioButtonId() == R.id.rb_generic_append));
                // With no separator button checked, the separator key is left out of newInput.
                switch (rgSeparator.getCheckedRadioButtonId()) {
                    case R.id.rb_generic_separator_underscore:
                        newInput.put("key_generic_option_separator", "_");
                        break;
                    case R.id.rb_generic_separator_hyphen:
                        newInput.put("key_generic_option_separator", "-");
                        break;
                    case R.id.rb_generic_separator_dot:
                        newInput.put("key_generic_option_separator", ".");
                        break;
                    case R.id.rb_generic_separator_none:
                        newInput.put("key_generic_option_separator", "");
                        break;
                }
                // Nothing is rewritten and the activity is not notified when the map is unchanged.
                // Values are compared as strings, so "True" against "true" counts as a change.
                if (!initialRenameInput.equals(newInput)) {
                    FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref, "Rename and Add Number", newInput);
                    hasChanged = true;
                }
                // dismiss leads to onDismiss, which reads hasChanged, so hasChanged must be set
                // before this call.
                dismiss();
            }
        });

        //set negative/no button click listener
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel leaves hasChanged false, so the activity is not notified.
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
        // The activity hears about the dismiss only if it implements OnDismissListener and new
        // input was saved.
        if (activity instanceof DialogInterface.OnDismissListener && hasChanged) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

}
