/*
 * Holds the constants and static helpers of a file-renaming tool: preference keys, the eight
 * rename-method labels, per-method option keys with string defaults, and picker request codes. A
 * method's options travel as a string-to-string HashMap. readSharedPrefJsonTextGetMapOfRenameInput
 * loads that map from the method's own JSON preference entry, or from
 * getMapOfDefaultValuesPerRenMethod when none is saved. writeSharedPrefJsonStringOfRenameInputs
 * stores it back under the same entry, and the label string picks that entry in both directions.
 * The other helpers format sizes, dates and extensions, show toasts and open the system document
 * pickers.
 */
package com.gmail.ttea.studio.fr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no state of its own, so callers pass in the Context,
 * Activity or SharedPreferences each method needs.
 */
public class FrHelper {
    public static final int PROGRESS_COUNTER_FLAG = 10;
    /**
     * 1024 * 4 = 4096 bytes.
     */
    public static final int BUFFER_SIZE_IN_BYTES_FAST = 1024 * 4;

    public static final String V6_SHARE_PREF_KEY_DISPLAY_WELCOME_SCREEN = "v6_share_pref_key_display_welcome_screen";

    /**
     * Preference key holding one of the VALUE_SORT_* strings; DEFAULT_SORT equals
     * VALUE_SORT_NAME_ASC, which is also what getSortingName falls back to for an unrecognized
     * value.
     */
    public static final String V6_SHARE_PREF_KEY_SORT = "v6_share_pref_key_sort";
    public static final String DEFAULT_SORT = "value_sort_name_asc";
    public static final String VALUE_SORT_NAME_ASC = "value_sort_name_asc";
    public static final String VALUE_SORT_NAME_DESC = "value_sort_name_desc";
    public static final String VALUE_SORT_DATE_ASC = "value_sort_date_asc";
    public static final String VALUE_SORT_DATE_DESC = "value_sort_date_desc";
    public static final String VALUE_SORT_SIZE_ASC = "value_sort_size_asc";
    public static final String VALUE_SORT_SIZE_DESC = "value_sort_size_desc";
    public static final String VALUE_SORT_FILE_TYPE_ASC = "value_sort_file_type_asc";
    public static final String VALUE_SORT_FILE_TYPE_DESC = "value_sort_file_type_desc";

    /**
     * The VALUE_GENERAL_RENAME_METHOD_* strings below are readable labels that also serve as the
     * switch keys in getMapOfDefaultValuesPerRenMethod and in both JSON read and write helpers, so
     * a value saved with an old label's text would no longer match those switches.
     */
    public static final String V6_SHARE_PREF_KEY_GENERAL_RENAME_METHOD = "v6_share_pref_key_general_rename_method";
    public static final String DEFAULT_GENERAL_RENAME_METHOD = "Rename and Add Number";
    public static final String VALUE_GENERAL_RENAME_METHOD_1_BASIC = "Rename and Add Number";
    public static final String VALUE_GENERAL_RENAME_METHOD_2_REN_EXT = "Rename or Remove Extension";
    public static final String VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE = "Change Case";
    public static final String VALUE_GENERAL_RENAME_METHOD_4_POSITION = "Update at Position";
    public static final String VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE = "Find and Replace";
    public static final String VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE = "Add File Modification Date";
    public static final String VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM = "Replace with Random Name";
    public static final String VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME = "Replace with Directory Name and Add Number";

    /**
     * Preference key whose value is the JSON form of method 1's option map. The
     * KEY_GENERIC_OPTION_* numbering options that follow are added by getMapOfDefaultGenericValues
     * for methods 1, 6 and 8; every value is kept as a string, booleans as "true"/"false" and
     * numbers as decimal text, because the maps are String to String.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_1_BASIC = "v6_share_pref_key_rename_input_1_basic";
    public static final String KEY_GENERIC_OPTION_START_NUMBER = "key_generic_option_start_number";
    public static final String DEFAULT_GENERIC_OPTION_START_NUMBER = "0";
    public static final String KEY_GENERIC_OPTION_START_NUMBER_STEP = "key_generic_option_start_number_step";
    public static final String DEFAULT_GENERIC_OPTION_START_NUMBER_STEP = "1";
    public static final String KEY_GENERIC_OPTION_USE_ZERO_PADDING = "key_generic_option_use_zero_padding";
    public static final String DEFAULT_GENERIC_OPTION_USE_ZERO_PADDING = "false";
    public static final String KEY_GENERIC_OPTION_USE_APPEND = "key_generic_option_use_append";
    public static final String DEFAULT_GENERIC_OPTION_USE_APPEND = "true";
    public static final String KEY_GENERIC_OPTION_SEPARATOR = "key_generic_option_separator";
    public static final String VALUE_GENERIC_OPTION_SEPARATOR_DOT = ".";
    public static final String VALUE_GENERIC_OPTION_SEPARATOR_HYPHEN = "-";
    public static final String VALUE_GENERIC_OPTION_SEPARATOR_UNDERSCORE = "_";
    public static final String VALUE_GENERIC_OPTION_SEPARATOR_NONE = "";
    public static final String DEFAULT_GENERIC_OPTION_SEPARATOR = VALUE_GENERIC_OPTION_SEPARATOR_NONE;
    public static final String KEY_RENAME_METHOD_1_OPTION_NEW_NAME = "key_rename_method_1_option_new_name";
    public static final String DEFAULT_RENAME_METHOD_1_OPTION_NEW_NAME = "";
    public static final String KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME = "key_rename_method_1_option_keep_original_name";
    public static final String DEFAULT_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME = "false";

    /**
     * Method 2 has no numbering options; its defaults hold only the new extension and the remove
     * flag, which starts off.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_2_EXT = "v6_share_pref_key_rename_input_2_ext";
    public static final String KEY_RENAME_METHOD_2_OPTION_NEW_EXT = "key_rename_method_2_option_new_ext";
    public static final String DEFAULT_RENAME_METHOD_2_OPTION_NEW_EXT = "";
    public static final String KEY_RENAME_METHOD_2_OPTION_REMOVE_EXT = "key_rename_method_2_option_remove_ext";
    public static final String DEFAULT_RENAME_METHOD_2_OPTION_REMOVE_EXT = "false";

    /**
     * Change-case settings pair a target case with the part it applies to; the defaults are
     * uppercase applied to name and extension together.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_3_CHANGE_CASE = "v6_share_pref_key_rename_input_3_change_case";
    public static final String KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO = "key_rename_method_3_option_change_case_to";
    public static final String VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE = "value_rename_method_3_option_change_case_to_uppercase";
    public static final String VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE_FIRST_LETTER = "value_rename_method_3_option_change_case_to_uppercase_first_letter";
    public static final String VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_LOWERCASE = "value_rename_method_3_option_change_case_to_lowercase";
    public static final String DEFAULT_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO = VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE;
    public static final String KEY_RENAME_METHOD_3_OPTION_APPLY_TO = "key_rename_method_3_option_apply_to";
    public static final String VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME = "value_rename_method_3_option_apply_to_name";
    public static final String VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT = "value_rename_method_3_option_apply_to_ext";
    public static final String VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME_EXT = "value_rename_method_3_option_apply_to_name_ext";
    public static final String DEFAULT_RENAME_METHOD_3_OPTION_APPLY_TO = VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME_EXT;

    /**
     * Position settings: the text to insert, a position kept as decimal text starting at "0", and
     * whether it goes in as prefix, suffix or at that position, with prefix as the default.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_4_POSITION = "v6_share_pref_key_rename_input_4_position";
    public static final String KEY_RENAME_METHOD_4_OPTION_UPDATE = "key_rename_method_4_option_update";
    public static final String DEFAULT_RENAME_METHOD_4_OPTION_UPDATE = "";
    public static final String KEY_RENAME_METHOD_4_OPTION_POSITION = "key_rename_method_4_option_position";
    public static final String DEFAULT_RENAME_METHOD_4_OPTION_POSITION = "0";
    public static final String KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION = "key_rename_method_4_option_update_option";
    public static final String VALUE_RENAME_METHOD_4_OPTION_UPDATE_PREFIX = "value_rename_method_4_option_update_prefix";
    public static final String VALUE_RENAME_METHOD_4_OPTION_UPDATE_SUFFIX = "value_rename_method_4_option_update_suffix";
    public static final String VALUE_RENAME_METHOD_4_OPTION_UPDATE_POSITION = "value_rename_method_4_option_update_position";
    public static final String DEFAULT_RENAME_METHOD_4_OPTION_UPDATE_OPTION = VALUE_RENAME_METHOD_4_OPTION_UPDATE_PREFIX;

    /**
     * Find-and-replace settings; the find option selects plain or regular-expression matching,
     * plain by default, and ignore case starts off.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_5_FIND_REPLACE = "v6_share_pref_key_rename_input_5_find_replace";
    public static final String KEY_RENAME_METHOD_5_OPTION_FIND = "key_rename_method_5_option_find";
    public static final String DEFAULT_RENAME_METHOD_5_OPTION_FIND = "";
    public static final String KEY_RENAME_METHOD_5_OPTION_REPLACE = "key_rename_method_5_option_replace";
    public static final String DEFAULT_RENAME_METHOD_5_OPTION_REPLACE = "";
    public static final String KEY_RENAME_METHOD_5_OPTION_IGNORE_CASE = "key_rename_method_5_option_ignore_case";
    public static final String DEFAULT_RENAME_METHOD_5_OPTION_IGNORE_CASE = "false";
    public static final String KEY_RENAME_METHOD_5_OPTION_FIND_OPTION = "key_rename_method_5_option_find_option";
    public static final String VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_SIMPLE = "value_rename_method_5_option_find_option_simple";
    public static final String VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_REGEX = "value_rename_method_5_option_find_option_regex";
    public static final String DEFAULT_RENAME_METHOD_5_OPTION_FIND_OPTION = VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_SIMPLE;

    /**
     * The predefined formats are SimpleDateFormat patterns for getFormattedDateTimeString; they
     * separate fields only with underscores or nothing, so the formatted text holds no '/' or ':'.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_6_ADD_DATE = "v6_share_pref_key_rename_input_6_add_date";
    public static final String KEY_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE = "key_rename_method_6_option_use_current_date";
    public static final String DEFAULT_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE = "false";
    public static final String KEY_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT = "key_rename_method_6_option_use_custom_date_time_format";
    public static final String DEFAULT_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT = "false";
    public static final String KEY_RENAME_METHOD_6_OPTION_PRE_DEFINED_DATE_TIME_FORMAT = "key_rename_method_6_option_pre_defined_date_time_format";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_1 = "dd_MM_yyyy";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_2 = "dd_MMM_yyyy";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_3 = "ddMMMyyy";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_4 = "MM_dd_yyyy";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_5 = "MMM_dd_yyyy";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_6 = "dd_MMM_yyyy_hh_mmaaa";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_7 = "dd_MMM_yyyy_HH_mm";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_8 = "MMM_d_yyyy_hh_mmaaa";
    public static final String VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_9 = "MMM_d_yyyy_HH_mm";
    public static final String DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT = VALUE_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT_1;
    public static final String KEY_RENAME_METHOD_6_OPTION_CUSTOM_DATE_TIME_FORMAT = "key_rename_method_6_option_custom_date_time_format";

    /**
     * Random-name settings: a length kept as the decimal text "10", with letters and digits both
     * enabled by default.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_7_RANDOM = "v6_share_pref_key_rename_input_7_random";
    public static final String KEY_RENAME_METHOD_7_OPTION_NUM_OF_CHARS = "key_rename_method_7_option_num_of_chars";
    public static final String DEFAULT_RENAME_METHOD_7_OPTION_NUM_OF_CHARS = "10";
    public static final String KEY_RENAME_METHOD_7_OPTION_USE_LETTERS = "key_rename_method_7_option_use_letters";
    public static final String DEFAULT_RENAME_METHOD_7_OPTION_USE_LETTERS = "true";
    public static final String KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS = "key_rename_method_7_option_use_numbers";
    public static final String DEFAULT_RENAME_METHOD_7_OPTION_USE_NUMBERS = "true";

    /**
     * Method 8's defaults consist only of the generic numbering options.
     */
    public static final String V6_SHARE_PREF_KEY_RENAME_INPUT_8_DIRECTORY = "v6_share_pref_key_rename_input_8_directory";
    public static final String DEFAULT_RENAME_METHOD_8_OPTION_DIRECTORY = "Directory";

    /**
     * Distinct request codes for startActivityForResult; the result returns with the same code,
     * which is how a caller tells the files pick, the input-directory pick and the
     * output-directory pick apart, even though the last two launch identical intents.
     */
    public static final int REQUEST_CODE_OPEN_FILE_ALLOW_MULTIPLE = 16738;
    public static final int REQUEST_CODE_OPEN_DIR = 16739;
    public static final int REQUEST_CODE_OPEN_OUTPUT_DIR = 16740;

    /**
     * Shows message as a long-duration toast centered on the screen with no offset.
     */
    public static void displayToastMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds a new list of the eight labels in order 1 to 8 on every call, so a caller may change
     * it without affecting later calls.
     */
    public static ArrayList<String> getAllRenameMethods() {
        ArrayList<String> ret = new ArrayList<>();
        ret.add(VALUE_GENERAL_RENAME_METHOD_1_BASIC);
        ret.add(VALUE_GENERAL_RENAME_METHOD_2_REN_EXT);
        ret.add(VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE);
        ret.add(VALUE_GENERAL_RENAME_METHOD_4_POSITION);
        ret.add(VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE);
        ret.add(VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE);
        ret.add(VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM);
        ret.add(VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME);
        return ret;
    }

    /**
     * Returns the extension with its dot, taken from the last dot: "photo.tar.gz" gives ".gz". A
     * dot at index 0 does not count, so ".hidden" gives "", as does a name without a dot; a null
     * filename throws inside the try and also yields "".
     */
    public static String getFileExt(String filename) {
        try {
            int index = filename.lastIndexOf('.');
            if (index > 0) {
                return filename.substring(index);
            } else {
                return "";
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Formats lastModified, in milliseconds since the epoch, with the pattern dateFormat in the
     * default locale and time zone. Zero or a negative value falls back to the current time. A
     * malformed or null pattern makes SimpleDateFormat throw, which is caught and turned into "".
     */
    public static String getFormattedDateTimeString(long lastModified, String dateFormat) {
        try {
            Date date;
            if (lastModified <= 0) {
                date = new Date();
            } else {
                date = new Date(lastModified);
            }

            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            return sdf.format(date);

        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Builds a new map of the five numbering defaults shared by methods 1, 6 and 8: start "0",
     * step "1", zero padding off, append on and no separator.
     */
    public static HashMap<String, String> getMapOfDefaultGenericValues() {

        HashMap<String, String> ret = new HashMap<>();
        ret.put(KEY_GENERIC_OPTION_START_NUMBER, DEFAULT_GENERIC_OPTION_START_NUMBER);
        ret.put(KEY_GENERIC_OPTION_START_NUMBER_STEP, DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
        ret.put(KEY_GENERIC_OPTION_USE_ZERO_PADDING, DEFAULT_GENERIC_OPTION_USE_ZERO_PADDING);
        ret.put(KEY_GENERIC_OPTION_USE_APPEND, DEFAULT_GENERIC_OPTION_USE_APPEND);
        ret.put(KEY_GENERIC_OPTION_SEPARATOR, DEFAULT_GENERIC_OPTION_SEPARATOR);

        return ret;
    }

    /**
     * Returns a new map of defaults for the given label. Methods 1, 6 and 8 start from the generic
     * numbering defaults and add their own keys; the others carry only their own keys. An
     * unrecognized label gives an empty map, and a null label throws NullPointerException from the
     * string switch.
     */
    public static HashMap<String, String> getMapOfDefaultValuesPerRenMethod(String value) {
        HashMap<String, String> ret = new HashMap<>();
        switch (value) {
            case VALUE_GENERAL_RENAME_METHOD_1_BASIC:
                ret.putAll(getMapOfDefaultGenericValues());
                ret.put(KEY_RENAME_METHOD_1_OPTION_NEW_NAME, DEFAULT_RENAME_METHOD_1_OPTION_NEW_NAME);
                ret.put(KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME, DEFAULT_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_2_REN_EXT:
                ret.put(KEY_RENAME_METHOD_2_OPTION_NEW_EXT, DEFAULT_RENAME_METHOD_2_OPTION_NEW_EXT);
                ret.put(KEY_RENAME_METHOD_2_OPTION_REMOVE_EXT, DEFAULT_RENAME_METHOD_2_OPTION_REMOVE_EXT);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE:
                ret.put(KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO, DEFAULT_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO);
                ret.put(KEY_RENAME_METHOD_3_OPTION_APPLY_TO, DEFAULT_RENAME_METHOD_3_OPTION_APPLY_TO);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_4_POSITION:
                ret.put(KEY_RENAME_METHOD_4_OPTION_UPDATE, DEFAULT_RENAME_METHOD_4_OPTION_UPDATE);
                ret.put(KEY_RENAME_METHOD_4_OPTION_POSITION, DEFAULT_RENAME_METHOD_4_OPTION_POSITION);
                ret.put(KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION, DEFAULT_RENAME_METHOD_4_OPTION_UPDATE_OPTION);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE:
                ret.put(KEY_RENAME_METHOD_5_OPTION_FIND, DEFAULT_RENAME_METHOD_5_OPTION_FIND);
                ret.put(KEY_RENAME_METHOD_5_OPTION_IGNORE_CASE, DEFAULT_RENAME_METHOD_5_OPTION_IGNORE_CASE);
                ret.put(KEY_RENAME_METHOD_5_OPTION_FIND_OPTION, DEFAULT_RENAME_METHOD_5_OPTION_FIND_OPTION);
                ret.put(KEY_RENAME_METHOD_5_OPTION_REPLACE, DEFAULT_RENAME_METHOD_5_OPTION_REPLACE);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE:
                ret.putAll(getMapOfDefaultGenericValues());
                ret.put(KEY_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE, DEFAULT_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE);
                ret.put(KEY_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT, DEFAULT_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT);
                ret.put(KEY_RENAME_METHOD_6_OPTION_PRE_DEFINED_DATE_TIME_FORMAT, DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT);
                // The custom pattern is seeded with the predefined default dd_MM_yyyy rather than
                // left empty, so switching to a custom format starts from a valid pattern.
                ret.put(KEY_RENAME_METHOD_6_OPTION_CUSTOM_DATE_TIME_FORMAT, DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM:
                ret.put(KEY_RENAME_METHOD_7_OPTION_NUM_OF_CHARS, DEFAULT_RENAME_METHOD_7_OPTION_NUM_OF_CHARS);
                ret.put(KEY_RENAME_METHOD_7_OPTION_USE_LETTERS, DEFAULT_RENAME_METHOD_7_OPTION_USE_LETTERS);
                ret.put(KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS, DEFAULT_RENAME_METHOD_7_OPTION_USE_NUMBERS);
                return ret;
            case VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME:
                ret.putAll(getMapOfDefaultGenericValues());
                return ret;
        }

        return ret;
    }

    /**
     * Picks the largest 1024-based unit the size reaches and shows at most two decimals through
     * "#.##", which drops trailing zeros. 1536 / 1024 = 1.5 gives "1.5 KB"; 1500000 / 1048576 ≈
     * 1.4305 gives "1.43 MB"; 1048576 gives "1 MB". Sizes below 1024, negatives included, print as
     * whole bytes.
     */
    public static String getReadableFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");

        // 1024 * 1024 * 1024 = 1073741824 still fits in an int, so the comparison with the long is
        // exact; with no larger unit, anything bigger stays in GB.
        if (size >= (1024 * 1024 * 1024)) {
            // Widening to double before dividing keeps the fraction; long division would cut 1536
            // / 1024 down to 1.
            double dsize = size;
            dsize /= (1024 * 1024 * 1024);
            return df.format(dsize) + " GB";

        } else if (size >= (1024 * 1024)) {
            double dsize = size;
            dsize /= (1024 * 1024);
            return df.format(dsize) + " MB";

        } else if (size >= 1024) {
            double dsize = size;
            dsize /= 1024;
            return df.format(dsize) + " KB";
        } else {
            return String.valueOf(size) + " bytes";
        }
    }

    /**
     * Maps a VALUE_SORT_* string to its display text through context.getString. Any other value
     * falls back to the name-ascending text, matching DEFAULT_SORT; a null sortValue throws from
     * the switch.
     */
    public static String getSortingName(Context context, String sortValue) {
        switch (sortValue) {
            case VALUE_SORT_NAME_ASC:
                return context.getString(R.string.rb_sort_inputs_name_asc);
            case VALUE_SORT_NAME_DESC:
                return context.getString(R.string.rb_sort_inputs_name_desc);
            case VALUE_SORT_DATE_ASC:
                return context.getString(R.string.rb_sort_inputs_date_asc);
            case VALUE_SORT_DATE_DESC:
                return context.getString(R.string.rb_sort_inputs_date_desc);
            case VALUE_SORT_SIZE_ASC:
                return context.getString(R.string.rb_sort_inputs_size_asc);
            case VALUE_SORT_SIZE_DESC:
                return context.getString(R.string.rb_sort_inputs_size_desc);
            case VALUE_SORT_FILE_TYPE_ASC:
                return context.getString(R.string.rb_sort_inputs_file_type_asc);
            case VALUE_SORT_FILE_TYPE_DESC:
                return context.getString(R.string.rb_sort_inputs_file_type_desc);
        }
        return context.getString(R.string.rb_sort_inputs_name_asc);
    }

    /**
     * Launches the system document UI chosen by requestCode: a multi-select picker over all
     * openable files, or a directory-tree picker for either directory code. An unknown code
     * returns without launching anything. The result comes back to the Activity's onActivityResult
     * with the same code, which is why an Activity is required.
     */
    public static void openFileExplorer(Activity context, int requestCode) {

        Intent intent;

        if (requestCode == REQUEST_CODE_OPEN_FILE_ALLOW_MULTIPLE) {
            intent =
                    new Intent(Intent.ACTION_OPEN_DOCUMENT);

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        } else if (requestCode == REQUEST_CODE_OPEN_DIR) {
            intent =
                    new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        } else if (requestCode == REQUEST_CODE_OPEN_OUTPUT_DIR) {
            intent =
                    new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        } else {
            return;
        }

        // Set on every intent that reaches this point, asking the picker to offer only data on the
        // device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Loads one method's option map from its JSON preference entry. With nothing saved it returns
     * that method's defaults; otherwise it returns exactly the saved keys with no defaults merged
     * in, so a default key missing from the saved JSON stays missing. renMethodValue is expected
     * to be one of the eight labels.
     */
    public static HashMap<String, String> readSharedPrefJsonTextGetMapOfRenameInput(SharedPreferences shrPref, String renMethodValue) {

        HashMap<String, String> outputMap = new HashMap<>();

        String jsonText = null;
        switch (renMethodValue) {
            case VALUE_GENERAL_RENAME_METHOD_1_BASIC:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_1_BASIC, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_2_REN_EXT:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_2_EXT, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_3_CHANGE_CASE, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_4_POSITION:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_4_POSITION, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_5_FIND_REPLACE, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_6_ADD_DATE, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_7_RANDOM, "");
                break;
            case VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME:
                jsonText = shrPref.getString(V6_SHARE_PREF_KEY_RENAME_INPUT_8_DIRECTORY, "");
                break;
        }

        // getString returns the "" default when the key was never written, which is what selects
        // the defaults here.
        if (jsonText.isEmpty()) {
            outputMap.putAll(getMapOfDefaultValuesPerRenMethod(renMethodValue));
        } else {

            Gson gson = new Gson();
            // Parsed as a raw LinkedTreeMap; since the writer saves a String-to-String map, each
            // value comes back as a JSON string, so the unchecked String typing holds.
            LinkedTreeMap<String, String> tempMap = gson.fromJson(jsonText, LinkedTreeMap.class);
            // Copied entry by entry because the declared return type is HashMap, not the
            // LinkedTreeMap Gson produced.
            for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                outputMap.put(entry.getKey(), entry.getValue());
            }
        }

        return outputMap;
    }

    /**
     * putBoolean takes a primitive, so value is unboxed and must not be null. apply() updates the
     * in-memory preferences at once and writes to disk in the background without reporting
     * failure.
     */
    public static void updateSharedPrefBooleanValues(SharedPreferences shrPref, String key, Boolean value) {

        SharedPreferences.Editor editor = shrPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * The string counterpart of the method above; reads through the same SharedPreferences see the
     * new value immediately after apply().
     */
    public static void updateSharedPrefValues(SharedPreferences shrPref, String key, String value) {

        SharedPreferences.Editor editor = shrPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Serializes the whole option map to JSON and stores it under the method's preference entry,
     * replacing what was there; this is the form readSharedPrefJsonTextGetMapOfRenameInput parses
     * back. An unrecognized label writes nothing.
     */
    public static void writeSharedPrefJsonStringOfRenameInputs(SharedPreferences shrPref, String renMethodValue, HashMap<String, String> renInputs) {

        Gson gson = new Gson();

        String input = gson.toJson(renInputs);

        switch (renMethodValue) {
            case VALUE_GENERAL_RENAME_METHOD_1_BASIC:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_1_BASIC, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_2_REN_EXT:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_2_EXT, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_3_CHANGE_CASE, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_4_POSITION:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_4_POSITION, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_5_FIND_REPLACE, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_6_ADD_DATE, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_7_RANDOM, input);
                break;
            case VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME:
                updateSharedPrefValues(shrPref, V6_SHARE_PREF_KEY_RENAME_INPUT_8_DIRECTORY, input);
                break;
        }
    }
}
