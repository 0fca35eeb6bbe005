/*
 * Shows a dialog of radio buttons for choosing how inputs are sorted, with the button for the
 * order saved in default shared preferences under FrHelper.V6_SHARE_PREF_KEY_SORT checked at open.
 * Pressing Ok maps the checked button back to a sort value. It writes that value through
 * FrHelper.updateSharedPrefValues only when it differs from the saved one, and then sets
 * sortChanged. The dismiss that follows reaches onDismiss, which passes the event to the hosting
 * activity only when the sort changed and the activity implements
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
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class SortInputsDialogFragment extends DialogFragment
{
	public RadioGroup rgSortBy;
	public SharedPreferences appSharedPref;
	/**
	 * Static, so it is shared by every instance: the title given to the most recent newInstance
	 * call is the one any dialog built afterwards shows.
	 */
	public static String dialogTitle;
	/**
	 * Set only by the Ok handler after a new value is stored; onDismiss reads it to decide whether
	 * to tell the activity.
	 */
	public boolean sortChanged = false;

	public static SortInputsDialogFragment newInstance(String title)
	{
		SortInputsDialogFragment frag = new SortInputsDialogFragment();
		SortInputsDialogFragment.dialogTitle = title;
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater i = LayoutInflater.from(getContext());
		View v = i.inflate(R.layout.layout_sort_inputs_dialog, null);
		rgSortBy = v.findViewById(R.id.rg_sort_inputs);

		// Get current sorting order value from shared pref
		appSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Captured by the Ok listener below, which compares the new choice against this value read
		// when the dialog opened.
		final String savedSort = appSharedPref.getString(FrHelper.V6_SHARE_PREF_KEY_SORT, FrHelper.DEFAULT_SORT);
		// A saved value that matches none of the cases leaves no button checked, and Ok then falls
		// back to FrHelper.DEFAULT_SORT.
		switch (savedSort) {
			case FrHelper.VALUE_SORT_NAME_ASC:
				rgSortBy.check(R.id.rb_sort_inputs_name_asc);
				break;
			case FrHelper.VALUE_SORT_NAME_DESC:
				rgSortBy.check(R.id.rb_sort_inputs_name_desc);
				break;
			case FrHelper.VALUE_SORT_SIZE_ASC:
				rgSortBy.check(R.id.rb_sort_inputs_size_asc);
				break;
			case FrHelper.VALUE_SORT_SIZE_DESC:
				rgSortBy.check(R.id.rb_sort_inputs_size_desc);
				break;
			case FrHelper.VALUE_SORT_DATE_ASC:
				rgSortBy.check(R.id.rb_sort_inputs_date_asc);
				break;
			case FrHelper.VALUE_SORT_DATE_DESC:
				rgSortBy.check(R.id.rb_sort_inputs_date_desc);
				break;
			case FrHelper.VALUE_SORT_FILE_TYPE_ASC:
				rgSortBy.check(R.id.rb_sort_inputs_file_type_asc);
				break;
			case FrHelper.VALUE_SORT_FILE_TYPE_DESC:
				rgSortBy.check(R.id.rb_sort_inputs_file_type_desc);
				break;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(dialogTitle);
		builder.setView(v);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String selectedSort = FrHelper.DEFAULT_SORT;
				// With no button checked the id is -1, no case matches and selectedSort stays at
				// the default.
				switch (rgSortBy.getCheckedRadioButtonId()) {
					case R.id.rb_sort_inputs_name_asc:
						selectedSort = FrHelper.VALUE_SORT_NAME_ASC;
						break;
					case R.id.rb_sort_inputs_name_desc:
						selectedSort = FrHelper.VALUE_SORT_NAME_DESC;
						break;
					case R.id.rb_sort_inputs_size_asc:
						selectedSort = FrHelper.VALUE_SORT_SIZE_ASC;
						break;
					case R.id.rb_sort_inputs_size_desc:
						selectedSort = FrHelper.VALUE_SORT_SIZE_DESC;
						break;
					case R.id.rb_sort_inputs_date_asc:
						selectedSort = FrHelper.VALUE_SORT_DATE_ASC;
						break;
					case R.id.rb_sort_inputs_date_desc:
						selectedSort = FrHelper.VALUE_SORT_DATE_DESC;
						break;
					case R.id.rb_sort_inputs_file_type_asc:
						selectedSort = FrHelper.VALUE_SORT_FILE_TYPE_ASC;
						break;
					case R.id.rb_sort_inputs_file_type_desc:
						selectedSort = FrHelper.VALUE_SORT_FILE_TYPE_DESC;
						break;
				}
				// Store selected sorting order in shared pref if it is different than existing
				if (!savedSort.equalsIgnoreCase(selectedSort)) {
					// Example: with VALUE_SORT_NAME_ASC saved and the name-desc button checked,
					// VALUE_SORT_NAME_DESC is stored and the change flagged; pressing Ok with
					// name-asc still checked writes nothing, since the comparison ignores case.
					FrHelper.updateSharedPrefValues(PreferenceManager.getDefaultSharedPreferences(getContext()), FrHelper.V6_SHARE_PREF_KEY_SORT, selectedSort);
					sortChanged = true;
				}

				// onDismiss runs after sortChanged has been set above, so it sees the updated
				// flag.
				dismiss();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel leaves sortChanged false, so the dismiss that follows does not notify the
				// activity.
				dialog.cancel();
			}
		});

		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		final FragmentActivity activity = getActivity();
		// Activities that don't implement the listener are never told of the change; those that do
		// receive the dialog being dismissed.
		if (sortChanged && activity instanceof DialogInterface.OnDismissListener) {
			((DialogInterface.OnDismissListener)activity).onDismiss(dialog);
		}
	}
}
