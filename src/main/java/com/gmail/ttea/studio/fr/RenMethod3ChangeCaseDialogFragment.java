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

/**
 * Dialog for the change case inputs. Ok saves them under the "Change Case" preference entry, and
 * the host activity is notified only when they changed.
 */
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
        RenMethod3ChangeCaseDialogFragment selectRenMethodDialogFragment = new RenMethod3ChangeCaseDialogFragment();
        // The title is stored in a static field rather than the fragment arguments, so every
        // instance shows the title from the latest newInstance call.
        RenMethod3ChangeCaseDialogFragment.dialogTitle = dialogTitle;
        return selectRenMethodDialogFragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The apply-to choice is hidden for first-letter uppercase. GONE also removes its space
        // from the layout.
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

        // Registered before the check calls below so that the restored case choice sets the
        // apply-to visibility as the dialog opens.
        rgChangeCaseTo.setOnCheckedChangeListener(this);

        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref,
                "Change Case"));

        String selectedChangeCase = initialRenameInput.get("key_rename_method_3_option_change_case_to");
        // A missing entry defaults to uppercase.
        if (selectedChangeCase == null) {
            selectedChangeCase = "value_rename_method_3_option_change_case_to_uppercase";
        }
        // A stored value that matches no case leaves every button unchecked.
        switch (selectedChangeCase) {
            case "value_rename_method_3_option_change_case_to_uppercase":
                rgChangeCaseTo.check(R.id.rb3_uppercase);
                break;
            case "value_rename_method_3_option_change_case_to_lowercase":
                rgChangeCaseTo.check(R.id.rb3_lowercase);
                break;
            case "value_rename_method_3_option_change_case_to_uppercase_first_letter":
                rgChangeCaseTo.check(R.id.rb3_uppercase_first);
                break;
        }

        String selectedApplyTo = initialRenameInput.get("key_rename_method_3_option_apply_to");
        // A missing entry defaults to both name and extension.
        if (selectedApplyTo == null) {
            selectedApplyTo = "value_rename_method_3_option_apply_to_name_ext";
        }
        // A stored value that matches no case leaves every button unchecked.
        switch (selectedApplyTo) {
            case "value_rename_method_3_option_apply_to_name_ext":
                rgApplyTo.check(R.id.rb3_name_ext);
                break;
            case "value_rename_method_3_option_apply_to_name":
                rgApplyTo.check(R.id.rb3_name);
                break;
            case "value_rename_method_3_option_apply_to_ext":
                rgApplyTo.check(R.id.rb3_ext);
                break;
        }

        AlertDialog.Builder selectRenameMethodDialogBuilder = new AlertDialog.Builder(getActivity());
        selectRenameMethodDialogBuilder.setTitle(dialogTitle);
        selectRenameMethodDialogBuilder.setView(dialogLayout);

        selectRenameMethodDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rename file change case input map.
                HashMap<String, String> renFileChangeCase = new HashMap<>();

                // With no button checked the id is -1, no key is put, and the saved map then lacks
                // this entry.
                switch (rgChangeCaseTo.getCheckedRadioButtonId()) {
                    // These case labels need the R.id values to be compile-time constants.
                    case R.id.rb3_lowercase:
                        renFileChangeCase.put("key_rename_method_3_option_change_case_to",
                                "value_rename_method_3_option_change_case_to_lowercase");
                        break;
                    case R.id.rb3_uppercase:
                        renFileChangeCase.put("key_rename_method_3_option_change_case_to",
                                "value_rename_method_3_option_change_case_to_uppercase");
                        break;
                    case R.id.rb3_uppercase_first:
                        renFileChangeCase.put("key_rename_method_3_option_change_case_to",
                                "value_rename_method_3_option_change_case_to_uppercase_first_letter");
                        break;
                }

                // The apply-to choice is saved even while it is hidden for first-letter uppercase.
                switch (rgApplyTo.getCheckedRadioButtonId()) {
                    case R.id.rb3_name_ext:
                        renFileChangeCase.put("key_rename_method_3_option_apply_to",
                                "value_rename_method_3_option_apply_to_name_ext");
                        break;
                    case R.id.rb3_name:
                        renFileChangeCase.put("key_rename_method_3_option_apply_to",
                                "value_rename_method_3_option_apply_to_name");
                        break;
                    case R.id.rb3_ext:
                        renFileChangeCase.put("key_rename_method_3_option_apply_to",
                                "value_rename_method_3_option_apply_to_ext");
                        break;
                }

                // With nothing stored, the defaults selected above differ from the empty initial
                // map, so the first Ok always writes.
                if (!initialRenameInput.equals(renFileChangeCase)) {
                    FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref,
                            "Change Case",
                            renFileChangeCase);

                    // Must be set before dismiss(), because dismiss leads to onDismiss reading
                    // this flag.
                    inputChanged = true;
                }

                dismiss();
            }
        });

        selectRenameMethodDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves inputChanged false, so onDismiss does not notify the host.
                dialog.cancel();
            }
        });

        return selectRenameMethodDialogBuilder.create();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host hears only of a dismiss that followed a saving Ok. instanceof is false when
        // getActivity() returns null.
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
