/*
 * Shows a dialog for the add-date renaming options: append or prepend, separator, whether to use
 * the current date, and a date-time pattern that is either one of nine preset buttons or a typed
 * custom pattern. onCreateDialog loads the saved option map from the default SharedPreferences
 * through FrHelper, fills the views from it, and keeps the loaded map in initialRenameInput. The
 * pre-defined/custom radio group drives onCheckedChanged, which shows either the preset list or
 * the custom-pattern area and fills the hint list shown in the RecyclerView. On Ok the views are
 * read back into a map, the custom pattern is tried with SimpleDateFormat, and the map is written
 * only when it differs from the loaded one. onDismiss then forwards the dismissal to the host
 * activity if a change was saved and the activity implements DialogInterface.OnDismissListener.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

//
//    Add Date
//

public class RenMethod6AddDateDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so it is shared by every instance: a dialog shows the title passed to the most
     * recent newInstance call, not a title kept per fragment.
     */
    public static String dialogTitle;

    /**
     * Creates the fragment and stores the title in the static field; no arguments Bundle is set on
     * the fragment.
     */
    public static RenMethod6AddDateDialogFragment newInstance(String dialogTitle) {
        RenMethod6AddDateDialogFragment frag = new RenMethod6AddDateDialogFragment();
        RenMethod6AddDateDialogFragment.dialogTitle = dialogTitle;
        return frag;
    }

    /**
     * Becomes true only when Ok writes a changed map, and nothing resets it; onDismiss reads it to
     * decide whether the host activity is told.
     */
    public boolean settingsChanged = false;
    public RadioGroup rgAppendPrepend, rgSeparator, rgPreDefFormats, rgPreDefCustomDt;
    public RadioButton rbFormat1, rbFormat2, rbFormat3, rbFormat4, rbFormat5, rbFormat6, rbFormat7, rbFormat8, rbFormat9, rbChoosePreDefDt, rbCustomDt;
    public CheckBox cbUseCurrentDate;
    public SharedPreferences appSharedPref;
    public TextView tvApLabel, tvCustomDtMainHint;
    public LinearLayout llCustomDt;
    public EditText etCustomDt;
    public RecyclerView rvDtHints;
    /**
     * Created in onCreateDialog over mDtHints; onCheckedChanged calls notifyDataSetChanged on it
     * after refilling that list, which is what makes the RecyclerView show the new entries.
     */
    public RecyclerView.Adapter rvDtHintsAdapter;
    public RecyclerView.LayoutManager rvDtHintsLayoutManager;
    /**
     * The list handed to the adapter when it is created; it stays empty until the custom-pattern
     * button is checked.
     */
    public ArrayList<CustomDtHint> mDtHints;
    /**
     * Options as loaded from SharedPreferences, compared with the map built on Ok so that
     * unchanged settings are not written again.
     */
    public HashMap<String, String> initialRenameInput;

    /**
     * Listens only to rgPreDefCustomDt and swaps which area is visible: preset button checked
     * shows the preset group and hides the custom layout, custom button checked does the reverse.
     * An id matching neither button changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Compared through getId of the stored buttons rather than a switch on resource ids.
        if (rbChoosePreDefDt.getId() == checkedId) {
            rgPreDefFormats.setVisibility(View.VISIBLE);
            llCustomDt.setVisibility(View.GONE);

        } else if (rbCustomDt.getId() == checkedId) {
            llCustomDt.setVisibility(View.VISIBLE);
            rgPreDefFormats.setVisibility(View.GONE);
            // Add hints in RecyclerView
            mDtHints.clear();
            // The main hint fills the string resource's format placeholder with FrHelper's output
            // for the default pattern, so the user sees a formatted example.
            String tvApExample = String.format(
                    getString(R.string.tv_custom_dt_format_hint), FrHelper.getFormattedDateTimeString(0L, FrHelper.DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT));
            tvCustomDtMainHint.setText(tvApExample);
            // Each entry holds a SimpleDateFormat pattern letter, its meaning and sample output;
            // letters combine into a pattern, for example yyyy-MM-dd uses y, M and d.
            mDtHints.add(new CustomDtHint("G", "Era designator", "AD"));
            mDtHints.add(new CustomDtHint("y", "Year", "1996; 96"));
            mDtHints.add(new CustomDtHint("Y", "Week year", "2009; 09"));
            mDtHints.add(new CustomDtHint("M", "Month in year", "July; Jul; 07"));
            mDtHints.add(new CustomDtHint("w", "Week in year", "27"));
            mDtHints.add(new CustomDtHint("W", "Week in month", "2"));
            mDtHints.add(new CustomDtHint("D", "Day in year", "189"));
            mDtHints.add(new CustomDtHint("d", "Day in month", "10"));
            mDtHints.add(new CustomDtHint("F", "Day of week in month", "2"));
            mDtHints.add(new CustomDtHint("E", "Day name in week", "Tuesday; Tue"));
            mDtHints.add(new CustomDtHint("u", "Day number of week (1 = Monday, ..., 7 = Sunday)", "1"));
            mDtHints.add(new CustomDtHint("a", "Am/pm marker", "PM"));
            mDtHints.add(new CustomDtHint("H", "Hour in day (0-23)", "0"));
            mDtHints.add(new CustomDtHint("k", "Hour in day (1-24)", "24"));
            mDtHints.add(new CustomDtHint("K", "Hour in am/pm (0-11)", "0"));
            mDtHints.add(new CustomDtHint("h", "Hour in am/pm (1-12)", "12"));
            mDtHints.add(new CustomDtHint("m", "Minute in hour", "30"));
            mDtHints.add(new CustomDtHint("s", "Second in minute", "55"));
            mDtHints.add(new CustomDtHint("S", "Millisecond", "978"));
            mDtHints.add(new CustomDtHint("z", "Time zone", "Pacific Standard Time; PST; GMT-08:00"));
            mDtHints.add(new CustomDtHint("Z", "Time zone", "-800"));
            mDtHints.add(new CustomDtHint("X", "Time zone", "-08; -0800; -08:00"));
            // Without this call the RecyclerView would keep showing the list as it was before it
            // was cleared and refilled.
            rvDtHintsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.layout_dialog_ren_method_6_add_date, null);

        // Setting SharedPreferences
        appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Fetching View references
        tvApLabel = dialogView.findViewById(R.id.tv_generic_ap_label);
        // Only the label is hidden in this dialog; the append/prepend radio group itself stays in
        // use and is read on Ok.
        tvApLabel.setVisibility(View.GONE);
        rgAppendPrepend = dialogView.findViewById(R.id.rg_generic_append_prepend);
        rgSeparator = dialogView.findViewById(R.id.rg_generic_add_separator);
        cbUseCurrentDate = dialogView.findViewById(R.id.cb6_use_current_date);
        rgPreDefCustomDt = dialogView.findViewById(R.id.rg6_pre_def_custom_dt_format);
        rbChoosePreDefDt = dialogView.findViewById(R.id.rb6_pre_defined_dt_format);
        rbCustomDt = dialogView.findViewById(R.id.rb6_custom_dt_format);
        rgPreDefFormats = dialogView.findViewById(R.id.rg6_date_time_formats);
        rbFormat1 = dialogView.findViewById(R.id.rb6_datetime_format_1);
        rbFormat2 = dialogView.findViewById(R.id.rb6_datetime_format_2);
        rbFormat3 = dialogView.findViewById(R.id.rb6_datetime_format_3);
        rbFormat4 = dialogView.findViewById(R.id.rb6_datetime_format_4);
        rbFormat5 = dialogView.findViewById(R.id.rb6_datetime_format_5);
        rbFormat6 = dialogView.findViewById(R.id.rb6_datetime_format_6);
        rbFormat7 = dialogView.findViewById(R.id.rb6_datetime_format_7);
        rbFormat8 = dialogView.findViewById(R.id.rb6_datetime_format_8);
        rbFormat9 = dialogView.findViewById(R.id.rb6_datetime_format_9);
        llCustomDt = dialogView.findViewById(R.id.ll6_custom_dt_format);
        tvCustomDtMainHint = dialogView.findViewById(R.id.tv6_custom_dt_format_hint);
        etCustomDt = dialogView.findViewById(R.id.et6_enter_custom_dt_format);

        // Adding current date to radio button text
        rbFormat1.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_1));
        rbFormat2.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_2));
        rbFormat3.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_3));
        rbFormat4.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_4));
        rbFormat5.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_5));
        rbFormat6.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_6));
        rbFormat7.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_7));
        rbFormat8.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_8));
        rbFormat9.setText(FrHelper.getFormattedDateTimeString(0L, FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_9));

        // Registering listener to Radio Group
        rgPreDefCustomDt.setOnCheckedChangeListener(this);

        // Setting up custom date time format list
        rvDtHints = dialogView.findViewById(R.id.rv6_dt_hints);
        mDtHints = new ArrayList<>();
        rvDtHintsAdapter = new CustomDtAdapter(mDtHints);
        rvDtHints.setAdapter(rvDtHintsAdapter);
        rvDtHintsLayoutManager = new LinearLayoutManager(getContext());
        rvDtHints.setLayoutManager(rvDtHintsLayoutManager);
        rvDtHints.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // Retrieving previous Renaming Options
        initialRenameInput = new HashMap<>();
        initialRenameInput.putAll(
                FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE));

        // Displaying previous Renaming Options
        Boolean boolUseAppend = Boolean.valueOf(
                initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_APPEND));
        // Boolean.valueOf returns false for a missing key or any text other than "true", so
        // prepend is the fallback.
        if (boolUseAppend) {
            rgAppendPrepend.check(R.id.rb_generic_append);
        } else rgAppendPrepend.check(R.id.rb_generic_prepend);
        // Checks the separator button whose constant equals the saved value; a value matching no
        // case leaves the group as the layout set it.
        switch (  initialRenameInput.get(FrHelper.KEY_GENERIC_OPTION_SEPARATOR)  ) {
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_DOT:
                rgSeparator.check(R.id.rb_generic_separator_dot);
                break;
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_HYPHEN:
                rgSeparator.check(R.id.rb_generic_separator_hyphen);
                break;
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_UNDERSCORE:
                rgSeparator.check(R.id.rb_generic_separator_underscore);
                break;
            case FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_NONE:
                rgSeparator.check(R.id.rb_generic_separator_none);
        }
        cbUseCurrentDate.setChecked(
                Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE))
        );
        String existingAddDateTimeFormat = initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_PRE_DEFINED_DATE_TIME_FORMAT);
        String existingCustomDateTimeFormat = initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_CUSTOM_DATE_TIME_FORMAT);
        // With nothing saved, both the pre-defined and the custom pattern start as "dd_MM_yyyy".
        if (existingAddDateTimeFormat == null) existingAddDateTimeFormat = FrHelper.DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT;
        if (existingCustomDateTimeFormat == null) existingCustomDateTimeFormat = FrHelper.DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT;
        // The saved preset is checked even when custom mode is active, so switching back to
        // presets shows the last choice. A value matching no preset constant leaves the group
        // unchanged.
        switch (existingAddDateTimeFormat) {
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_1:
                rgPreDefFormats.check(R.id.rb6_datetime_format_1);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_2:
                rgPreDefFormats.check(R.id.rb6_datetime_format_2);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_3:
                rgPreDefFormats.check(R.id.rb6_datetime_format_3);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_4:
                rgPreDefFormats.check(R.id.rb6_datetime_format_4);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_5:
                rgPreDefFormats.check(R.id.rb6_datetime_format_5);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_6:
                rgPreDefFormats.check(R.id.rb6_datetime_format_6);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_7:
                rgPreDefFormats.check(R.id.rb6_datetime_format_7);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_8:
                rgPreDefFormats.check(R.id.rb6_datetime_format_8);
                break;
            case FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_9:
                rgPreDefFormats.check(R.id.rb6_datetime_format_9);
        }
        // The custom field is filled whether or not custom mode is active, so both patterns are
        // kept across a switch.
        etCustomDt.setText(existingCustomDateTimeFormat);
        boolean useCustomDt = Boolean.valueOf(initialRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT));
        // Done last so the listener, hint list and adapter are ready; this choice decides which of
        // the two areas is visible when the dialog opens.
        if (useCustomDt) {
            rbCustomDt.setChecked(true);
        } else rbChoosePreDefDt.setChecked(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Adding content to the dialog
        builder.setTitle(dialogTitle);
        builder.setView(dialogView);

        // Add action buttons
        builder
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        HashMap<String, String> userRenamingOptions = new HashMap<>();

                        // Fetching user inputs from the Views
                        userRenamingOptions.put(FrHelper.KEY_GENERIC_OPTION_USE_APPEND, String.valueOf(
                                rgAppendPrepend.getCheckedRadioButtonId() ==
                                        R.id.rb_generic_append));
                        // With no separator checked, the key is left out of the map, which then
                        // differs from a saved map that has it.
                        switch (rgSeparator.getCheckedRadioButtonId()) {
                            case R.id.rb_generic_separator_none:
                                userRenamingOptions.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_NONE);
                                break;
                            case R.id.rb_generic_separator_hyphen:
                                userRenamingOptions.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_HYPHEN);
                                break;
                            case R.id.rb_generic_separator_dot:
                                userRenamingOptions.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_DOT);
                                break;
                            case R.id.rb_generic_separator_underscore:
                                userRenamingOptions.put(FrHelper.KEY_GENERIC_OPTION_SEPARATOR, FrHelper.VALUE_GENERIC_OPTION_SEPARATOR_UNDERSCORE);
                                break;
                        }
                        userRenamingOptions.put(
                                FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE, String.valueOf(cbUseCurrentDate.isChecked())
                        );

                        // Falls back to "dd_MM_yyyy" when no pre-defined button is checked,
                        // matching the default used on load.
                        String userAddDtFormat;
                        switch (rgPreDefFormats.getCheckedRadioButtonId()) {
                            case R.id.rb6_datetime_format_1:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_1;
                                break;
                            case R.id.rb6_datetime_format_2:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_2;
                                break;
                            case R.id.rb6_datetime_format_3:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_3;
                                break;
                            case R.id.rb6_datetime_format_4:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_4;
                                break;
                            case R.id.rb6_datetime_format_5:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_5;
                                break;
                            case R.id.rb6_datetime_format_6:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_6;
                                break;
                            case R.id.rb6_datetime_format_7:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_7;
                                break;
                            case R.id.rb6_datetime_format_8:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_8;
                                break;
                            case R.id.rb6_datetime_format_9:
                                userAddDtFormat = FrHelper.VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_9;
                                break;
                            default:
                                userAddDtFormat = FrHelper.DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT;
                        }
                        // Both the preset and the custom pattern are saved; the use-custom flag
                        // below decides which of them applies.
                        userRenamingOptions.put(FrHelper.KEY_RENAME_METHOD_6_OPTION_PRE_DEFINED_DATE_TIME_FORMAT, userAddDtFormat);

                        // Validating entered Custom Date Time format
                        String userCustomDtFormat = etCustomDt.getText().toString();
                        // The pattern is tried on the current date, and only an
                        // IllegalArgumentException triggers the fallback. An empty field passes,
                        // since an empty pattern formats to an empty string, so it is saved as
                        // empty; a pattern with an unclosed quote such as 'yyyy is rejected and
                        // replaced.
                        try {
                            new SimpleDateFormat(userCustomDtFormat).format(new Date());
                        } catch (IllegalArgumentException e) {
                            // Invalid pattern: falling back to the default format.
                            userCustomDtFormat = FrHelper.DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT;
                        }
                        // Holds the typed pattern if it passed the check above, otherwise the
                        // default.
                        userRenamingOptions.put(FrHelper.KEY_RENAME_METHOD_6_OPTION_CUSTOM_DATE_TIME_FORMAT, userCustomDtFormat);
                        // Taken from the custom button's state, so Ok with custom selected saves
                        // true even when the typed pattern was replaced by the default.
                        userRenamingOptions.put(FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT, String.valueOf(rbCustomDt.isChecked()));

                        // Saving inputs to SharedPreferences
                        if (!initialRenameInput.equals(userRenamingOptions)) {
                            FrHelper.writeSharedPrefJsonStringOfRenameInputs(appSharedPref, FrHelper.VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE, userRenamingOptions);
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
