/*
 * Shows a dialog for the change-case rename method. One radio group picks the case conversion, and
 * a second picks whether it applies to name and extension, name only, or extension only.
 * onCreateDialog reads the stored options through FrHelper, falls back to FrHelper defaults for
 * missing ones, and checks the matching buttons. The Ok handler maps the checked button ids back
 * to option values, writes them only if they differ from the loaded snapshot, and sets
 * inputChanged. onDismiss notifies the host activity only when that flag is set and the activity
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class RenMethod3ChangeCaseDialogFragment extends DialogFragment
                                                implements RadioGroup.OnCheckedChangeListener {
    // The dialog title.
    public static String dialogTitle;

    // The application shared preferences.
    public SharedPreferences appSharedPref;

    // The ui variables.
    public RadioGroup rgChangeCaseTo;
    public LinearLayout llApplyToContainer;
    public RadioGroup rgApplyTo;

    // Indicates the rename file input has changed.
    // The rename input is the change case to and apply to options.
    public boolean inputChanged = false;

    // The initial rename file input.
    public HashMap<String, String> initialRenameInput;


    public RenMethod3ChangeCaseDialogFragment() {}

    public static RenMethod3ChangeCaseDialogFragment newInstance(String dialogTitle) {
        RenMethod3ChangeCaseDialogFragment fragment = new RenMethod3ChangeCaseDialogFragment();
        RenMethod3ChangeCaseDialogFragment.dialogTitle = dialogTitle;
        return fragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first-letter option hides the apply-to choices. rgApplyTo keeps its checked
        // button while hidden, so that value is still saved on Ok.
        if (checkedId == R.id.rb3_uppercase_first) {
            llApplyToContainer.setVisibility(View.GONE);
        }
        else {
            llApplyToContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout view instance object.
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_ren_method_3_change_case, null);

        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        rgChangeCaseTo = dialogLayout.findViewById(R.id.rg3_change_case_to);
        llApplyToContainer = dialogLayout.findViewById(R.id.ll3_apply_to_container);
        rgApplyTo = dialogLayout.findViewById(R.id.rg3_apply_to);

        // Registered before the check calls below, so restoring the first-letter option also hides
        // the apply-to container.
        rgChangeCaseTo.setOnCheckedChangeListener(this);

        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref,
                FrHelper.VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE));

        String selectedChangeCase = initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO);
        // A switch on a null String throws NullPointerException, so a missing stored value is
        // replaced by the default before the switch.
        if (selectedChangeCase == null) {
            selectedChangeCase = FrHelper.DEFAULT_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO;
        }
        // A stored value that matches none of the cases checks no button here, and the group keeps
        // whatever state the layout gives it.
        switch (selectedChangeCase) {
            case FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE:
                rgChangeCaseTo.check(R.id.rb3_uppercase);
                break;
            case FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_LOWERCASE:
                rgChangeCaseTo.check(R.id.rb3_lowercase);
                break;
            case FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE_FIRST_LETTER:
                rgChangeCaseTo.check(R.id.rb3_uppercase_first);
                break;
        }

        String selectedApplyTo = initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_3_OPTION_APPLY_TO);
        // The same null guard as above, here for the apply-to option.
        if (selectedApplyTo == null) {
            selectedApplyTo = FrHelper.DEFAULT_RENAME_METHOD_3_OPTION_APPLY_TO;
        }
        switch (selectedApplyTo) {
            case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME_EXT:
                rgApplyTo.check(R.id.rb3_name_ext);
                break;
            case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME:
                rgApplyTo.check(R.id.rb3_name);
                break;
            case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT:
                rgApplyTo.check(R.id.rb3_ext);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dialogTitle);
        builder.setView(dialogLayout);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rename file change case input map.
                HashMap<String, String> renFileChangeCase = new HashMap<>();

                // getCheckedRadioButtonId returns -1 when nothing is checked. No change-case entry
                // is put then, so the map differs from any stored map that has one.
                switch (rgChangeCaseTo.getCheckedRadioButtonId()) {
                    case R.id.rb3_lowercase:
                        renFileChangeCase.put(FrHelper.KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO,
                                FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_LOWERCASE);
                        break;
                    case R.id.rb3_uppercase:
                        renFileChangeCase.put(FrHelper.KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO,
                                FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE);
                        break;
                    case R.id.rb3_uppercase_first:
                        renFileChangeCase.put(FrHelper.KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO,
                                FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE_FIRST_LETTER);
                        break;
                }

                // Each checked id maps to exactly one option value, the reverse of the loading
                // switch above.
                switch (rgApplyTo.getCheckedRadioButtonId()) {
                    case R.id.rb3_name_ext:
                        renFileChangeCase.put(FrHelper.KEY_RENAME_METHOD_3_OPTION_APPLY_TO,
                                FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME_EXT);
                        break;
                    case R.id.rb3_name:
                        renFileChangeCase.put(FrHelper.KEY_RENAME_METHOD_3_OPTION_APPLY_TO,
                                FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME);
                        break;
                    case R.id.rb3_ext:
                        renFileChangeCase.put(FrHelper.KEY_RENAME_METHOD_3_OPTION_APPLY_TO,
                                FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT);
                        break;
                }

                // Maps compare by entries. For example, if the stored options are lowercase and
                // name, and those same buttons are checked, nothing is written and inputChanged
                // stays false.
                if (!initialRenameInput.equals(renFileChangeCase)) {
                    FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref,
                            FrHelper.VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE,
                            renFileChangeCase);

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
        // Cancel also ends here through dialog.cancel, but inputChanged is still false then.
        if (this.inputChanged) {
            // The activity instance object.
            FragmentActivity fmActivity = getActivity();

            // Check if the activity implements the OnDismissListener.
            if (fmActivity instanceof DialogInterface.OnDismissListener) {
                // Notify the activity host for user entered change case input is finished.
                ((DialogInterface.OnDismissListener) fmActivity).onDismiss(dialog);
            }
        }
    }

}
