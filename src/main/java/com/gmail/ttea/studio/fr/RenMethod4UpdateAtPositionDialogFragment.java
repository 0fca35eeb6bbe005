/*
 * Shows a dialog for the update-at-position rename method: text to add, a radio group choosing
 * prefix, suffix or insert at a position, and a position field. onCreateDialog reads the stored
 * options through FrHelper, uses the FrHelper default when no choice is stored, and fills the
 * views. The position field is shown only while the position option is checked. The Ok handler
 * collects all three values, writes them only if they differ from the loaded snapshot, and sets
 * inputChanged. onDismiss then notifies the host activity, if it implements
 * DialogInterface.OnDismissListener, only when that flag is set.
 */
package com.gmail.ttea.studio.fr;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class RenMethod4UpdateAtPositionDialogFragment extends DialogFragment
                                                      implements RadioGroup.OnCheckedChangeListener {
    // The dialog title.
    public static String dialogTitle;

    // The application shared preferences.
    public SharedPreferences appSharedPref;

    // The ui variables.
    public EditText etInputUpdate;
    public RadioGroup rgUpdateOption;
    public TextView tvPosLabel;
    public EditText etInputPosition;

    // Indicates that the rename input has changed.
    // The rename input are the text to update file name or extension, prefix, suffix or insert at position options
    // and the position at which to insert the new text.
    public boolean inputChanged = false;

    // The initial rename file input.
    public HashMap<String, String> initialRenameInput;


    public RenMethod4UpdateAtPositionDialogFragment() {}

    public static RenMethod4UpdateAtPositionDialogFragment newInstance(String dialogTitle) {
        RenMethod4UpdateAtPositionDialogFragment fragment = new RenMethod4UpdateAtPositionDialogFragment();
        RenMethod4UpdateAtPositionDialogFragment.dialogTitle = dialogTitle;
        return fragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the position option shows the position label and input. Prefix and suffix hide them
        // with GONE, but the position text is kept and saved on Ok either way. Any other id
        // changes nothing.
        switch (checkedId) {
            case R.id.rb4_prefix:
            case R.id.rb4_suffix:
                tvPosLabel.setVisibility(View.GONE);
                etInputPosition.setVisibility(View.GONE);
                break;
            case R.id.rb4_position:
                tvPosLabel.setVisibility(View.VISIBLE);
                etInputPosition.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout view instance object.
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_ren_method_4_position, null);

        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        etInputUpdate = dialogLayout.findViewById(R.id.et4_update);
        rgUpdateOption = dialogLayout.findViewById(R.id.rg4_prefix_suffix);
        tvPosLabel = dialogLayout.findViewById(R.id.tv4_position_label);
        etInputPosition = dialogLayout.findViewById(R.id.et4_position);

        // Registered before the check calls below, so restoring prefix or suffix hides the
        // position views straight away.
        rgUpdateOption.setOnCheckedChangeListener(this);

        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref,
                FrHelper.VALUE_GENERAL_RENAME_METHOD_4_POSITION));

        // A missing entry gives null, which setText shows as empty text.
        etInputUpdate.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE));

        String selectedUpdateOption = initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION);
        // A switch on a null String throws NullPointerException, hence the default before it.
        if (selectedUpdateOption == null) {
            selectedUpdateOption = FrHelper.DEFAULT_RENAME_METHOD_4_OPTION_UPDATE_OPTION;
        }
        switch (selectedUpdateOption) {
            case FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_PREFIX:
                rgUpdateOption.check(R.id.rb4_prefix);
                break;
            case FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_SUFFIX:
                rgUpdateOption.check(R.id.rb4_suffix);
                break;
            case FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_POSITION:
                rgUpdateOption.check(R.id.rb4_position);
                break;
        }

        // The position is kept as raw text. Nothing here checks that it is a number or within the
        // name's length.
        etInputPosition.setText(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_4_OPTION_POSITION));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dialogTitle);
        builder.setView(dialogLayout);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rename file rename input map.
                HashMap<String, String> renFileUpdateAtPosition = new HashMap<>();

                // The update text and the position are put even when empty or hidden, so both keys
                // are always present in the new map.
                renFileUpdateAtPosition.put(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE,
                                            etInputUpdate.getText().toString());

                // With no button checked, getCheckedRadioButtonId returns -1 and the update-option
                // key is left out of the map.
                switch (rgUpdateOption.getCheckedRadioButtonId()) {
                    case R.id.rb4_prefix:
                        renFileUpdateAtPosition.put(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION,
                                FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_PREFIX);
                        break;
                    case R.id.rb4_suffix:
                        renFileUpdateAtPosition.put(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION,
                                FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_SUFFIX);
                        break;
                    case R.id.rb4_position:
                        renFileUpdateAtPosition.put(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION,
                                FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_POSITION);
                        break;
                }

                renFileUpdateAtPosition.put(FrHelper.KEY_RENAME_METHOD_4_OPTION_POSITION,
                                            etInputPosition.getText().toString());

                // For example, if the stored options are "x", suffix and "3", and Ok is pressed
                // after only switching to prefix, the maps differ, the new values are written, and
                // inputChanged becomes true.
                if (!initialRenameInput.equals(renFileUpdateAtPosition)) {
                    FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref,
                            FrHelper.VALUE_GENERAL_RENAME_METHOD_4_POSITION,
                            renFileUpdateAtPosition);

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
        // Reached on Cancel as well, through dialog.cancel, with the flag still false.
        if (this.inputChanged) {
            // The activity instance object.
            FragmentActivity fmActivity = getActivity();

            // Check if the activity implements the OnDismissListener.
            if (fmActivity instanceof DialogInterface.OnDismissListener) {
                // Notify the activity host for user entered update at position input is finished.
                ((DialogInterface.OnDismissListener) fmActivity).onDismiss(dialog);
            }
        }
    }

}
