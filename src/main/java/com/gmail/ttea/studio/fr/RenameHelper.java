package com.gmail.ttea.studio.fr;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This class gives names that will be used to replace original names of files
 */
public class RenameHelper {

    /**
     * Holds both the option values under their key names and each file's Uri string under its
     * index written as text, e.g. "0", "1", so a file index and an option key share one map.
     */
    public String mRenameMethod;
    public HashMap<String, String> mRenameInput;
    public Context mContext;

    /**
     * Constructor
     * @param renameMethod : String specifying the rename method
     * @param renameOptions : HashMap object containing the options (data) required to process the rename
     */
    public RenameHelper(Context context, String renameMethod, HashMap<String, String> renameOptions) {
        mContext = context;
        mRenameMethod = renameMethod;
        mRenameInput = renameOptions;
    }

    /**
     * Gets the last modification date of the file referenced by its uri string
     * @param uriString String representing the Uri of the file
     * @return Last modification time in milliseconds, or 0 if it cannot be read
     */
    public long getFileModifiedDate(String uriString) {
        // Returns 0 both when the file cannot be read and when no date is reported, so callers
        // treat 0 as "unknown".
        long lastModified;
        try {
            Uri singleFileUri = Uri.parse(uriString);
            DocumentFile documentFile = DocumentFile.fromSingleUri(mContext, singleFileUri);
            lastModified = documentFile.lastModified();
        } catch (Exception e) {
            lastModified = 0;
        }
        return lastModified;
    }

    /**
     * Returns the new name of the file referenced by the index.
     * @param index Finds the values in the list (mRenameInput) of String, with using index as reference
     * @param groupSize Number of files in the group
     * @return A String of the new name, based on the rename method
     */
    public String getNewName(int index, int groupSize) {
        String newName;
        // A null method makes the switch throw NullPointerException; any other text that matches
        // no case falls through to the numbering rename.
        switch (mRenameMethod) {
            case FrHelper.VALUE_GENERAL_RENAME_METHOD_1_BASIC:
                newName = getOpt1RenameAppendNumber(index, groupSize);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_2_REN_EXT:
                newName = getOpt2RenExt(index);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_3_CHANGE_CASE:
                newName = getOpt3ChangeCase(index);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_4_POSITION:
                newName = getOpt4UpdateAtPosition(index);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_5_FIND_REPLACE:
                newName = getOpt5FindAndReplace(index);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_6_ADD_DATE:
                newName = getOpt6AppendModificationDate(index);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_7_REPLACE_WITH_RANDOM:
                newName = getOpt7RenameWithRandom(index);
                break;

            case FrHelper.VALUE_GENERAL_RENAME_METHOD_8_REN_BY_DIR_NAME:
                newName = getOpt8RenameByDirectory(index, groupSize);
                break;


            default: // Opt1
                newName = getOpt1RenameAppendNumber(index, groupSize);
                break;
        }
        return newName;
    }

    /**
     * Rename and Add Number
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @param groupSize Number of files in the group
     * @return String
     */
    public String getOpt1RenameAppendNumber(int index, int groupSize) {
        String oName = "";
        try {
            // Any failure below lands in the outer catch and returns this original name, so the
            // file keeps its name; if the lookup itself failed, this is "".
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);
            // Cuts at the last occurrence of the extension; an empty extension gives lastIndexOf
            // equal to the length, so the whole name becomes the base.
            String baseName = oName.substring(0, oName.lastIndexOf(fileType));

            /* Get the input chosen by user */
            boolean keepBaseName = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME));
            String found_start_number = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER);
            String found_step = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP);

            int start_number, step;
            // isNumeric accepts digits only, so signs, spaces, null and empty text take the
            // defaults 0 and 1; a digit string too large for int throws here and resets both
            // values.
            try {
                start_number = (StringUtils.isNumeric(found_start_number)) ?
                        Integer.parseInt(found_start_number) :
                        Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER);
                step = (StringUtils.isNumeric(found_step)) ?
                        Integer.parseInt(found_step) :
                        Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
            } catch (Exception e) {
                start_number = Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER);
                step = Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
            }

            // A step of 0 would give every file the same number, so it is raised to 1; negatives
            // never reach here because isNumeric rejects the sign.
            if (step == 0) {
                step = Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
            }

            // Both branches give start_number when index is 0; e.g. start 5, step 3, index 2 gives
            // 11.
            String startNumber = (index > 0) ?
                    String.valueOf(start_number + (index * step)) :
                    String.valueOf(start_number + index);

            boolean zeroPad = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING));
            if (zeroPad) {
                try {
                    // Width is the digit count of groupSize, e.g. 120 files give width 3 and 7
                    // becomes 007; leftPad never shortens, so longer numbers stay whole.
                    startNumber = StringUtils.leftPad(startNumber, String.valueOf(groupSize).length(), "0");
                } catch (Exception e) {
                    // Nothing to pad
                }
            }
            String separator = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_SEPARATOR);
            boolean append = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_APPEND));
            String newName;
            // append puts the number after the name, otherwise before it.
            if (keepBaseName) {
                newName = (append) ?
                        baseName + separator + startNumber :
                        startNumber + separator + baseName;
            } else {
                String baseNameNew = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_1_OPTION_NEW_NAME);
                newName = (append) ?
                        baseNameNew + separator + startNumber :
                        startNumber + separator + baseNameNew;
            }
            // The extension is added last, so it is kept unchanged whatever the base becomes.
            newName += fileType;
            return newName;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Rename or Remove Extension
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @return String
     */
    public String getOpt2RenExt(int index) {
        String oName = "";
        try {
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);
            String baseName = oName.substring(0, oName.lastIndexOf(fileType));

            /* Get the input chosen by user */
            String newFileType = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_2_OPTION_NEW_EXT);
            // When removal is chosen, the base is returned with no extension at all.
            if (!Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_2_OPTION_REMOVE_EXT))) {
                // Adds a dot only when the new extension lacks one, so "txt" and ".txt" both give
                // name.txt; a missing value throws and returns the original name.
                baseName = (newFileType.length() > 0 && newFileType.substring(0, 1).equalsIgnoreCase(".")) ?
                        baseName + newFileType : // The dot is included
                        baseName + ".".concat(newFileType); // Add the dot
            }
            return baseName;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Change Case
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @return String
     * Uppercase, Lowercase, Uppercase First Letter
     */
    public String getOpt3ChangeCase(int index) {
        String oName = "";
        try {
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);
            String baseName = oName.substring(0, oName.lastIndexOf(fileType));

            /* Get the input chosen by user */
            String changeTo = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO);
            String applyTo = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_3_OPTION_APPLY_TO);

            // Missing choices default to uppercase applied to name and extension.
            if (changeTo == null) {
                changeTo = FrHelper.DEFAULT_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO;
            }

            if (applyTo == null) {
                applyTo = FrHelper.DEFAULT_RENAME_METHOD_3_OPTION_APPLY_TO;
            }

            String newName;
            if (changeTo.equalsIgnoreCase(FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE)) {
                switch (applyTo) {
                    case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME:
                        newName = baseName.toUpperCase() + fileType;
                        break;

                    case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT:
                        newName = baseName + fileType.toUpperCase();
                        break;

                    case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME_EXT:
                        newName = oName.toUpperCase();
                        break;

                    default:
                        // Unknown apply-to values give an empty name.
                        newName = "";
                }

            } else if (changeTo.equalsIgnoreCase(FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_LOWERCASE)) {
                switch (applyTo) {
                    case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME:
                        newName = baseName.toLowerCase() + fileType;
                        break;

                    case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT:
                        newName = baseName + fileType.toLowerCase();
                        break;

                    case FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME_EXT:
                        newName = oName.toLowerCase();
                        break;

                    default:
                        newName = "";
                }

            } else if(changeTo.equalsIgnoreCase(FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE_FIRST_LETTER)) {
                // Ignores applyTo and treats the whole name, extension included, e.g. "my
                // FILE.TXT" becomes "My file.txt".
                newName = StringUtils.capitalize(oName.toLowerCase());
            } else {
                newName = "";
            }
            return newName;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Update at Position
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @return String
     */
    public String getOpt4UpdateAtPosition(int index) {
        String oName = "";
        try {
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);
            String baseName = oName.substring(0, oName.lastIndexOf(fileType));

            /* Get the input chosen by user */
            String updateString = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE);
            String updateOption = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION);

            boolean prefix = false, suffix = false, position = false;
            // A null option throws here and returns the original name; an unmatched option sets no
            // flag and leaves the name unchanged.
            switch (updateOption) {
                case FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_PREFIX:
                    prefix = true;
                    break;

                case FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_SUFFIX:
                    suffix = true;
                    break;

                case FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_POSITION:
                    position = true;
                    break;
            }

            if (prefix) {
                baseName = updateString + baseName;
            } else if (suffix) {
                baseName = baseName + updateString;
            } else if (position) {
                // Non-numeric text throws and returns the original name; a negative position
                // throws in substring with the same result.
                Integer updatePosition = Integer.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_4_OPTION_POSITION));
                String leftString, rightString;
                // Insertion happens only strictly inside the base; a position equal to or past its
                // length leaves it unchanged. E.g. "photo", position 2, "X" gives "phXoto".
                if (updatePosition < baseName.length()) { // Can be modified
                    leftString = baseName.substring(0, updatePosition);
                    rightString = baseName.substring(updatePosition);
                    baseName = leftString + updateString + rightString;
                }
            }
            return baseName + fileType;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Find and Replace
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @return String
     */
    public String getOpt5FindAndReplace(int index) {
        String oName = "";
        try {
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);
            String baseName = oName.substring(0, oName.lastIndexOf(fileType));

            /* Get the input chosen by user */
            String findWhat = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND);
            boolean ignoreCase = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_IGNORE_CASE));
            String findOption = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND_OPTION);
            boolean useRegex = (findOption != null && findOption.equalsIgnoreCase(FrHelper.VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_REGEX));
            String replaceWith = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_5_OPTION_REPLACE);

            String newName;
            if (useRegex) {
                // The inline (?i) flag makes the whole pattern case-insensitive; an invalid
                // pattern throws and returns the original name.
                String patternString = (ignoreCase) ? "(?i)" : "";
                // replaceAll reads $ and \ in the replacement as group references, unlike the
                // plain-text branch below.
                newName = baseName.replaceAll(patternString + findWhat, replaceWith);
            } else { // Use plain text
                newName = (ignoreCase) ?
                        StringUtils.replaceIgnoreCase(baseName, findWhat, replaceWith) :
                        baseName.replace(findWhat, replaceWith);
            }
            newName += fileType;
            return newName;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Add File Modification Date
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @return String
     */
    public String getOpt6AppendModificationDate(int index) {
        String oName = "";
        try {
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);
            String baseName = oName.substring(0, oName.lastIndexOf(fileType));

            boolean currentDate = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE));
            long timeInMillis;

            // When the current date is chosen, the short circuit skips reading the file date;
            // otherwise a date of 0 also falls back to now.
            if (currentDate ||
                    (timeInMillis = getFileModifiedDate(mRenameInput.get(String.valueOf(index)))) == 0) {
                timeInMillis = System.currentTimeMillis();
            }

            boolean useCustomFormat = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT));
            String dateTimeFormat;
            if (useCustomFormat) {
                dateTimeFormat = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_CUSTOM_DATE_TIME_FORMAT);
            } else {
                dateTimeFormat = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_6_OPTION_PRE_DEFINED_DATE_TIME_FORMAT);
            }
            String dateTime;
            // A null format from either key uses the default pattern.
            dateTime = (dateTimeFormat != null) ? FrHelper.getFormattedDateTimeString(timeInMillis, dateTimeFormat) :
                    FrHelper.getFormattedDateTimeString(timeInMillis, FrHelper.DEFAULT_RENAME_METHOD_6_OPTION_DATE_TIME_FORMAT);

            boolean append = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_APPEND));
            String separator = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_SEPARATOR);
            // Without this, concatenating null would insert the text "null".
            if (separator == null) {
                separator = "";
            }

            String newName;
            newName = (append) ?
                    baseName + separator + dateTime :
                    dateTime + separator + baseName;
            return newName + fileType;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Rename with Random
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @return String
     */
    public String getOpt7RenameWithRandom(int index) {
        String oName = "";
        try { // Rebuild by adding extension
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String fileType = FrHelper.getFileExt(oName);

            /* Get the input chosen by user */
            String found_numberOfCharacters = mRenameInput.get(FrHelper.KEY_RENAME_METHOD_7_OPTION_NUM_OF_CHARS);
            boolean useLetters = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_LETTERS));
            boolean useNumbers = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS));
            // With neither set, random() would draw any code point (slashes, controls, lone
            // surrogates), so both letters and numbers are used.
            if (!useLetters && !useNumbers) {
                useLetters = useNumbers = true;
            }

            // Defaults to 10 characters when the count is not plain digits; a count too large for
            // int throws and returns the original name.
            int numberOfCharacters = (StringUtils.isNumeric(found_numberOfCharacters)) ?
                    Integer.parseInt(found_numberOfCharacters) :
                    Integer.valueOf(FrHelper.DEFAULT_RENAME_METHOD_7_OPTION_NUM_OF_CHARS);

            // The original base is discarded and only the extension is kept; a count of 0 leaves
            // just the extension.
            return RandomStringUtils.random(numberOfCharacters, useLetters, useNumbers) + fileType;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Rename with Directory and Append Number
     * @param index Find the values in the list (mRenameInput), with using index as reference
     * @param groupSize Number of files in the group
     * @return String
     */
    public String getOpt8RenameByDirectory(int index, int groupSize) {
        String oName = "";
        try {
            oName = getOriginalName(mRenameInput.get(String.valueOf(index)));
            String parentName = getParentName(mRenameInput.get(String.valueOf(index)));
            // An unreadable parent gives "", replaced here so the name is never just number and
            // separator.
            if (parentName.isEmpty()) {
                parentName = FrHelper.DEFAULT_RENAME_METHOD_8_OPTION_DIRECTORY;
            }

            String fileType = FrHelper.getFileExt(oName);

            /* Get the input chosen by user */
            String found_start_number = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER);
            String found_step = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP);

            // Same numbering rules as the numbering rename: digits only, defaults 0 and 1, step 0
            // raised to 1.
            int start_number, step;
            try {
                start_number = (StringUtils.isNumeric(found_start_number)) ?
                        Integer.parseInt(found_start_number) :
                        Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER);
                step = (StringUtils.isNumeric(found_step)) ?
                        Integer.parseInt(found_step) :
                        Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
            } catch (Exception e) {
                start_number = Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER);
                step = Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
            }

            if (step == 0) {
                step = Integer.parseInt(FrHelper.DEFAULT_GENERIC_OPTION_START_NUMBER_STEP);
            }

            String startNumber = (index > 0) ?
                    String.valueOf(start_number + (index * step)) :
                    String.valueOf(start_number + index);

            // Padding width comes from the digit count of groupSize, e.g. 25 files give width 2
            // and 3 becomes 03.
            boolean zeroPad = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING));
            if (zeroPad) {
                try {
                    startNumber = StringUtils.leftPad(startNumber, String.valueOf(groupSize).length(), "0");
                } catch (Exception e) {
                    // Nothing to pad
                }
            }

            String separator = mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_SEPARATOR);
            boolean append = Boolean.valueOf(mRenameInput.get(FrHelper.KEY_GENERIC_OPTION_USE_APPEND));
            String newName;
            newName = (append) ?
                    parentName + separator + startNumber :
                    startNumber + separator + parentName;
            newName += fileType;
            return newName;

        } catch (Exception e) {
            return oName;
        }
    }

    /**
     * Get the file name from its Uri string
     * @param uriString String representing the Uri of the file
     * @return The name of the file
     */
    public String getOriginalName(String uriString) {
        // Returns "" when the Uri cannot be parsed or resolved.
        String filename;
        try {
            Uri singleFileUri = Uri.parse(uriString);
            DocumentFile documentFile = DocumentFile.fromSingleUri(mContext, singleFileUri);
            filename = documentFile.getName();
        } catch (Exception e) {
            filename = "";
        }
        return filename;
    }

    /**
     * Get the parent directory of the file, from the Uri string of the file it self
     * @param uriString String representing the Uri of the file
     * @return The name of the parent directory
     */
    public String getParentName(String uriString) {
        String filename;
        try {
            Uri singleFileUri = Uri.parse(uriString);
            DocumentFile documentFile = DocumentFile.fromSingleUri(mContext, singleFileUri);
            // The document id is "volume:path/in/volume"; only the path after the volume is used,
            // so a file in a top-level folder gives that folder, not "volume:folder".
            String docId = DocumentsContract.getDocumentId(documentFile.getUri());
            String filePath = docId.substring(docId.indexOf(':') + 1);
            // Drops the last segment; with no "/" in the path (a file at the storage root),
            // lastIndexOf gives -1, substring throws and the result is "".
            String parentFilePath = filePath.substring(0, filePath.lastIndexOf("/"));

            // The name is taken from the last segment of this path, e.g. path a/b/c.jpg gives
            // "b".
            DocumentFile parentFile = DocumentFile.fromFile(new File(parentFilePath));
            filename = parentFile.getName();
        } catch (Exception e) {
            filename = "";
        }
        return filename;
    }
}
