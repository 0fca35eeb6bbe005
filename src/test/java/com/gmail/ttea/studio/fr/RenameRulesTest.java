/*
 * Checks the new names that FilePreview and RenameHelper compute, without any screen. name()
 * writes the file if needed, lays the given options over the method's defaults, records the file's
 * document URI under its index, and builds a FilePreview with no DocumentFile in order to read
 * getNewName(). The tests step through each method's edge values, the saved-options round trip
 * through SharedPreferences, and FrHelper's extension, size and sort-label helpers.
 */
package com.gmail.ttea.studio.fr;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/** The naming rules of RenameHelper and the options and helpers of FrHelper that they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentsAwareShadowContentResolver.class)
public class RenameRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Harness storage;

    @Before
    public void setUp() {
        storage = new Harness(tmp.getRoot());
    }

    /** The new name of the file at path, as index of group, under the method's defaults and the given options. */
    String name(String method, String path, int index, int group, String... options) throws Exception {
        // A file written earlier in the same test, with its own time or size, is kept as it is.
        if (!new java.io.File(tmp.getRoot(), path).exists()) storage.file(path);
        HashMap<String, String> input = FrHelper.getMapOfDefaultValuesPerRenMethod(method);
        // Options come as key and value pairs, and an odd count fails on the missing value.
        for (int i = 0; i < options.length; i += 2) input.put(options[i], options[i + 1]);
        input.put(String.valueOf(index), Harness.doc(path).toString());
        // index is the file's place and group the number of files. The group sets the zero-padding
        // width: 3 digits for 120 and 2 for 12.
        return new FilePreview(RuntimeEnvironment.getApplication(), null, index, group, method, input).getNewName();
    }

    String basic(int index, int group, String... options) throws Exception {
        return name("Rename and Add Number", "pic.jpg", index, group, options);
    }

    @Test
    public void numbering() throws Exception {
        String start = FrHelper.KEY_GENERIC_OPTION_START_NUMBER, step = FrHelper.KEY_GENERIC_OPTION_START_NUMBER_STEP;
        // With start 5 and step 3, index 0 gets 5 and index 2 gets 5 + 2 × 3 = 11. A step of 0
        // gives 5 + 2 = 7, as a step of 1 would.
        assertEquals("5.jpg", basic(0, 3, start, "5", step, "3"));
        assertEquals("11.jpg", basic(2, 3, start, "5", step, "3"));
        assertEquals("7.jpg", basic(2, 3, start, "5", step, "0"));
        // A negative start with an unparsable step gives 2, which is index 2 under start 0 and
        // step 1. A start beyond int range gives the same 2, and there even the valid step 3 is
        // not applied.
        assertEquals("2.jpg", basic(2, 3, start, "-5", step, "x"));
        assertEquals("2.jpg", basic(2, 3, start, "99999999999", step, "3"));
        // Group 120 pads to three digits, so 7 becomes 007, appended after the name with the
        // separator.
        assertEquals("trip_007.jpg", basic(7, 120, FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING, "true",
                FrHelper.KEY_RENAME_METHOD_1_OPTION_NEW_NAME, "trip", FrHelper.KEY_GENERIC_OPTION_SEPARATOR, "_"));
        // Group 12 pads to two digits, which 1234 already exceeds, so the number stays whole. It
        // is prepended, with the original name kept and "." as separator.
        assertEquals("1234.pic.jpg", basic(1234, 12, FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING, "true",
                FrHelper.KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME, "true",
                FrHelper.KEY_GENERIC_OPTION_USE_APPEND, "false", FrHelper.KEY_GENERIC_OPTION_SEPARATOR, "."));
    }

    @Test
    public void extensionChangeRemovalAndTheDot() throws Exception {
        String method = "Rename or Remove Extension", ext = FrHelper.KEY_RENAME_METHOD_2_OPTION_NEW_EXT;
        // Only the last extension is replaced, and a leading dot in the new one is not doubled.
        assertEquals("a.tar.zip", name(method, "a.tar.gz", 0, 1, ext, "zip"));
        assertEquals("a.tar.zip", name(method, "a.tar.gz", 0, 1, ext, ".zip"));
        // A name with no extension gains one. ".nomedia" counts as having no extension, so ".txt"
        // is added after it.
        assertEquals("README.md", name(method, "README", 0, 1, ext, "md"));
        assertEquals(".nomedia.txt", name(method, ".nomedia", 0, 1, ext, "txt"));
        // Removal drops only the last extension, while an empty new extension keeps the dot.
        assertEquals("a.tar", name(method, "a.tar.gz", 0, 1, FrHelper.KEY_RENAME_METHOD_2_OPTION_REMOVE_EXT, "true"));
        assertEquals("a.tar.", name(method, "a.tar.gz", 0, 1, ext, ""));
    }

    @Test
    public void caseModesAndTheirTargets() throws Exception {
        String method = "Change Case", to = FrHelper.KEY_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO,
                apply = FrHelper.KEY_RENAME_METHOD_3_OPTION_APPLY_TO, file = "my FILE.Txt";
        // The defaults upper-case the whole name, extension included.
        assertEquals("MY FILE.TXT", name(method, file, 0, 1));
        assertEquals("MY FILE.Txt", name(method, file, 0, 1, apply, FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_NAME));
        assertEquals("my FILE.TXT", name(method, file, 0, 1, apply, FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT));
        assertEquals("my file.txt", name(method, file, 0, 1, to, FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_LOWERCASE));
        assertEquals("my FILE.txt", name(method, file, 0, 1, to, FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_LOWERCASE,
                apply, FrHelper.VALUE_RENAME_METHOD_3_OPTION_APPLY_TO_EXT));
        // First-letter mode lower-cases the rest and ignores an unknown apply-to value here. The
        // default mode with an unknown apply-to value gives an empty name.
        assertEquals("My file.txt", name(method, file, 0, 1, to,
                FrHelper.VALUE_RENAME_METHOD_3_OPTION_CHANGE_CASE_TO_UPPERCASE_FIRST_LETTER, apply, "anything"));
        assertEquals("", name(method, file, 0, 1, apply, "unknown"));
    }

    @Test
    public void positionBounds() throws Exception {
        String method = "Update at Position", text = FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE,
                option = FrHelper.KEY_RENAME_METHOD_4_OPTION_UPDATE_OPTION, pos = FrHelper.KEY_RENAME_METHOD_4_OPTION_POSITION;
        // The defaults insert the text as a prefix, and the suffix option puts it just before the
        // extension.
        assertEquals("Xphoto.png", name(method, "photo.png", 0, 1, text, "X"));
        assertEquals("photoX.png", name(method, "photo.png", 0, 1, text, "X", option, FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_SUFFIX));
        String at = FrHelper.VALUE_RENAME_METHOD_4_OPTION_UPDATE_POSITION;
        // Position 3 inserts after "pho". Position 5, the length of "photo", is refused just like
        // -1, an empty position or an unknown option, and each leaves the name unchanged.
        assertEquals("phoXto.png", name(method, "photo.png", 0, 1, text, "X", option, at, pos, "3"));
        assertEquals("photo.png", name(method, "photo.png", 0, 1, text, "X", option, at, pos, "5"));
        assertEquals("photo.png", name(method, "photo.png", 0, 1, text, "X", option, at, pos, "-1"));
        assertEquals("photo.png", name(method, "photo.png", 0, 1, text, "X", option, at, pos, ""));
        assertEquals("photo.png", name(method, "photo.png", 0, 1, text, "X", option, "unknown"));
    }

    @Test
    public void plainRegexAndIgnoreCaseReplacing() throws Exception {
        String method = "Find and Replace", find = FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND,
                replace = FrHelper.KEY_RENAME_METHOD_5_OPTION_REPLACE, ignore = FrHelper.KEY_RENAME_METHOD_5_OPTION_IGNORE_CASE,
                regex = FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND_OPTION;
        String re = FrHelper.VALUE_RENAME_METHOD_5_OPTION_FIND_OPTION_REGEX;
        // Plain find is case-sensitive and replaces every match, which here is only the middle A.
        assertEquals("aXa.a", name(method, "aAa.a", 0, 1, find, "A", replace, "X"));
        // Ignoring case replaces all three a's of the name, but not the one in the extension.
        assertEquals("XXX.a", name(method, "aAa.a", 0, 1, find, "a", replace, "X", ignore, "true"));
        // Plain mode takes find and replace literally: ".b." is not a pattern, and "$1" is copied
        // as it stands.
        assertEquals("x$1x.a", name(method, "x.b.x.a", 0, 1, find, ".b.", replace, "$1"));
        // Regex mode swaps the captured groups, so a_b becomes b-a.
        assertEquals("b-a.a", name(method, "a_b.a", 0, 1, find, "(\\w)_(\\w)", replace, "$2-$1", regex, re));
        // Regex matching is case-sensitive unless ignore case is set, which lets A remove the a.
        assertEquals("a_b.a", name(method, "a_b.a", 0, 1, find, "A", replace, "", regex, re));
        assertEquals("_b.a", name(method, "a_b.a", 0, 1, find, "A", replace, "", regex, re, ignore, "true"));
        // An invalid pattern leaves the name unchanged instead of failing.
        assertEquals("a_b.a", name(method, "a_b.a", 0, 1, find, "(", replace, "", regex, re));
    }

    @Test
    public void dateFormatsAndTheirFallbacks() throws Exception {
        String method = "Add File Modification Date", format = FrHelper.KEY_RENAME_METHOD_6_OPTION_PRE_DEFINED_DATE_TIME_FORMAT,
                custom = FrHelper.KEY_RENAME_METHOD_6_OPTION_CUSTOM_DATE_TIME_FORMAT,
                useCustom = FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CUSTOM_DATE_TIME_FORMAT;
        // Computed in the test itself, for the cases that must fall back to the current date.
        String today = new SimpleDateFormat("dd_MM_yyyy").format(new Date());
        // The default format dd_MM_yyyy is appended without a separator, using the 2 Jan 2020 time
        // that file() sets.
        assertEquals("a02_01_2020.txt", name(method, "a.txt", 0, 1));
        storage.file("eve.txt", new byte[1], 1_577_707_200_000L); // 30 Dec 2019, 12:00 UTC
        // 30 Dec 2019 must keep the year 2019, which a week-based year pattern would print as
        // 2020.
        assertEquals("eve30_12_2019.txt", name(method, "eve.txt", 0, 1));
        // "yyy" still prints the full year. The date is prepended, with "-" as separator.
        assertEquals("02Jan2020-a.txt", name(method, "a.txt", 0, 1, format, "ddMMMyyy",
                FrHelper.KEY_GENERIC_OPTION_USE_APPEND, "false", FrHelper.KEY_GENERIC_OPTION_SEPARATOR, "-"));
        assertEquals("a2020.txt", name(method, "a.txt", 0, 1, useCustom, "true", custom, "yyyy"));
        // An invalid custom pattern, here with an unterminated quote, leaves the name unchanged.
        assertEquals("a.txt", name(method, "a.txt", 0, 1, useCustom, "true", custom, "dd'x"));
        // The current-date option uses today's date in place of the file's time.
        assertEquals("a" + today + ".txt", name(method, "a.txt", 0, 1, FrHelper.KEY_RENAME_METHOD_6_OPTION_USE_CURRENT_DATE, "true"));
        // A null custom pattern falls back to the predefined default format.
        assertEquals("a02_01_2020.txt", name(method, "a.txt", 0, 1, useCustom, "true", custom, null));
        storage.file("zero.txt", new byte[1], 0L);
        // A modification time of 0 falls back to today's date.
        assertEquals("zero" + today + ".txt", name(method, "zero.txt", 0, 1));
    }

    @Test
    public void randomLengthAndCharacterSets() throws Exception {
        String method = "Replace with Random Name", count = FrHelper.KEY_RENAME_METHOD_7_OPTION_NUM_OF_CHARS;
        // The defaults give ten characters drawn from letters and digits.
        assertTrue(name(method, "a.txt", 0, 1).matches("[A-Za-z0-9]{10}\\.txt"));
        assertTrue(name(method, "a.txt", 0, 1, count, "4", FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS, "false")
                .matches("[A-Za-z]{4}\\.txt"));
        // An unparsable count falls back to 10.
        assertTrue(name(method, "a.txt", 0, 1, count, "x4", FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_LETTERS, "false")
                .matches("[0-9]{10}\\.txt"));
        // A count of 0 leaves only the extension.
        assertEquals(".txt", name(method, "a.txt", 0, 1, count, "0"));
        // neither set: letters and numbers, not any code point
        assertTrue(name(method, "a.txt", 0, 1, count, "8", FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_LETTERS, "false",
                FrHelper.KEY_RENAME_METHOD_7_OPTION_USE_NUMBERS, "false").matches("[A-Za-z0-9]{8}\\.txt"));
    }

    @Test
    public void directoryNameAndItsFallback() throws Exception {
        String method = "Replace with Directory Name and Add Number";
        // The parent folder name is Camera, and a group of 12 pads to two digits, so 3 becomes 03.
        assertEquals("Camera_03.jpg", name(method, "DCIM/Camera/x.jpg", 3, 12, FrHelper.KEY_GENERIC_OPTION_SEPARATOR, "_",
                FrHelper.KEY_GENERIC_OPTION_USE_ZERO_PADDING, "true"));
        // a top-level folder is named without its volume, a file at the storage root has none
        assertEquals("photos1.jpg", name(method, "photos/y.jpg", 1, 2));
        // A file with no parent folder gets the fallback name "Directory".
        assertEquals("Directory0.jpg", name(method, "z.jpg", 0, 1));
        HashMap<String, String> input = FrHelper.getMapOfDefaultValuesPerRenMethod(method);
        // A URI with only the authority and no document path, given straight to RenameHelper, also
        // gets the fallback, with no extension.
        input.put("0", "content://" + Harness.AUTHORITY);
        assertEquals("Directory0", new RenameHelper(RuntimeEnvironment.getApplication(), method, input).getNewName(0, 1));
    }

    @Test
    public void savedOptionsRoundTripAndDefaults() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        for (String method : FrHelper.getAllRenameMethods()) {
            // Nothing has been saved yet, so reading returns each method's defaults.
            assertEquals(method, FrHelper.getMapOfDefaultValuesPerRenMethod(method),
                    FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(prefs, method));
            assertFalse(method, FrHelper.getMapOfDefaultValuesPerRenMethod(method).isEmpty());
        }
        // The directory method's defaults are exactly the generic defaults.
        assertEquals(FrHelper.getMapOfDefaultGenericValues(),
                FrHelper.getMapOfDefaultValuesPerRenMethod("Replace with Directory Name and Add Number"));
        assertEquals("0", FrHelper.getMapOfDefaultValuesPerRenMethod("Rename and Add Number").get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER));
        // Change Case has no start number among its defaults.
        assertNull(FrHelper.getMapOfDefaultValuesPerRenMethod("Change Case").get(FrHelper.KEY_GENERIC_OPTION_START_NUMBER));

        HashMap<String, String> saved = new HashMap<>();
        // A quote in a value checks that it survives the JSON round trip.
        saved.put(FrHelper.KEY_RENAME_METHOD_5_OPTION_FIND, "a\"b");
        for (String method : FrHelper.getAllRenameMethods()) {
            // The map changes before each write, so every method's saved entry differs. Reading
            // back must return that method's own map, which shows that one write does not
            // overwrite another.
            saved.put("method", method);
            FrHelper.writeSharedPrefJsonStringOfRenameInputs(prefs, method, saved);
        }
        for (String method : FrHelper.getAllRenameMethods()) {
            saved.put("method", method);
            assertEquals(saved, FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(prefs, method));
        }
    }

    @Test
    public void fileHelpers() {
        // The extension includes its dot. A trailing dot on its own counts as an extension, a
        // leading dot does not, and null gives "".
        assertEquals(".gz", FrHelper.getFileExt("a.tar.gz"));
        assertEquals(".", FrHelper.getFileExt("a."));
        assertEquals("", FrHelper.getFileExt(".nomedia"));
        assertEquals("", FrHelper.getFileExt(null));
        // Sizes below 1024 print in bytes. 1536 / 1024 = 1.5 KB, and 1,572,864 / 1024² = 1.5 MB. A
        // whole 2 GB prints without decimals.
        assertEquals("1023 bytes", FrHelper.getReadableFileSize(1023));
        assertEquals("1.5 KB", FrHelper.getReadableFileSize(1536));
        assertEquals("1.5 MB", FrHelper.getReadableFileSize(1572864));
        assertEquals("2 GB", FrHelper.getReadableFileSize(2L * 1024 * 1024 * 1024));
        // An unknown sort value gets the name-ascending label.
        assertEquals("Name (A to Z)", FrHelper.getSortingName(RuntimeEnvironment.getApplication(), "unknown"));
    }
}
