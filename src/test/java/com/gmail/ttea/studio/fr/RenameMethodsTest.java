/*
 * Drives each of the eight rename methods through the main screen. choose() picks a method in the
 * spinner, options() opens its dialog, type() and tap() fill the dialog in, press() confirms or
 * cancels, and assertNewNames() reads the resulting rows. setUp writes two files in DCIM/photos
 * and adds both, so every test starts from the same pair.
 */
package com.gmail.ttea.studio.fr;

import static com.gmail.ttea.studio.fr.Harness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Each rename method from the main screen: spinner, options dialog, previews. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentsAwareShadowContentResolver.class)
public class RenameMethodsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    RenameMainActivity activity;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Harness storage = new Harness(tmp.getRoot());
        // Both files get the 2 Jan 2020 time from file(), which the date method's expected names
        // rely on.
        storage.file("DCIM/photos/IMG_a.jpg");
        storage.file("DCIM/photos/Doc B.TXT");
        activity = launch();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        addFiles(activity, "DCIM/photos/IMG_a.jpg", "DCIM/photos/Doc B.TXT");
    }

    void choose(String method) {
        // The spinner position is the method's index in getAllRenameMethods(), so the spinner must
        // list the methods in that order.
        activity.spRenameMethods.setSelection(FrHelper.getAllRenameMethods().indexOf(method));
        // Laying out and idling let the new selection be handled before the saved method is
        // checked.
        layOut(activity.getWindow().getDecorView());
        Harness.idle();
        assertEquals(method, prefs.getString(FrHelper.V6_SHARE_PREF_KEY_GENERAL_RENAME_METHOD, null));
    }

    AlertDialog options() {
        activity.btnSetRenameOptions.performClick();
        Harness.idle();
        return dialog(activity);
    }

    static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void tap(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    void assertNewNames(String... names) {
        List<String> rows = rows(activity);
        // Rows come in name order, so names[0] belongs to "Doc B.TXT" and names[1] to "IMG_a.jpg".
        assertEquals(Arrays.asList("Doc B.TXT -> " + names[0], "IMG_a.jpg -> " + names[1]), rows);
    }

    @Test
    public void method1RenameAndAddNumber() {
        AlertDialog dialog = options();
        assertEquals("Rename and Add Number", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        // The defaults are start number 0, numbers appended, and no separator.
        assertEquals("0", ((EditText) dialog.findViewById(R.id.et_generic_start_number)).getText().toString());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_generic_append)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_generic_separator_none)).isChecked());
        type(dialog, R.id.et1_new_name, "Trip");
        type(dialog, R.id.et_generic_start_number, "1");
        type(dialog, R.id.et_generic_start_number_step, "2");
        tap(dialog, R.id.rb_generic_prepend);
        tap(dialog, R.id.rb_generic_separator_underscore);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Numbers are prepended with an underscore: index 0 gets 1 and index 1 gets 1 + 2 = 3, and
        // each file keeps its extension.
        assertNewNames("1_Trip.TXT", "3_Trip.jpg");
        assertEquals("Trip", FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(prefs, "Rename and Add Number")
                .get(FrHelper.KEY_RENAME_METHOD_1_OPTION_NEW_NAME));

        // the saved options come back; Cancel saves nothing
        dialog = options();
        // The saved name is loaded back into the reopened dialog.
        assertEquals("Trip", ((EditText) dialog.findViewById(R.id.et1_new_name)).getText().toString());
        tap(dialog, R.id.cb1_keep_original_name);
        // Cancel discards the ticked checkbox, so the names stay as they were and the stored flag
        // is still "false".
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNewNames("1_Trip.TXT", "3_Trip.jpg");
        assertEquals("false", FrHelper.readSharedPrefJsonTextGetMapOfRenameInput(prefs, "Rename and Add Number")
                .get(FrHelper.KEY_RENAME_METHOD_1_OPTION_KEEP_ORIGINAL_NAME));
    }

    @Test
    public void method2RenameOrRemoveExtension() {
        choose("Rename or Remove Extension");
        AlertDialog dialog = options();
        type(dialog, R.id.et2_new_ext, "png");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The new extension replaces each old one whatever its case, and the dot is added.
        assertNewNames("Doc B.png", "IMG_a.png");
    }

    @Test
    public void method3ChangeCase() {
        choose("Change Case");
        // With default options the whole name, extension included, is upper-cased as soon as the
        // method is chosen.
        assertNewNames("DOC B.TXT", "IMG_A.JPG");
        AlertDialog dialog = options();
        tap(dialog, R.id.rb3_lowercase);
        tap(dialog, R.id.rb3_name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Lower case applied to the name part only leaves .TXT as it was.
        assertNewNames("doc b.TXT", "img_a.jpg");
    }

    @Test
    public void method4UpdateAtPosition() {
        choose("Update at Position");
        AlertDialog dialog = options();
        type(dialog, R.id.et4_update, "X");
        tap(dialog, R.id.rb4_position);
        type(dialog, R.id.et4_position, "2");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Position 2 inserts after the first two characters: "Do" + X + "c B", and "IM" + X +
        // "G_a".
        assertNewNames("DoXc B.TXT", "IMXG_a.jpg");
    }

    @Test
    public void method5FindAndReplace() {
        choose("Find and Replace");
        AlertDialog dialog = options();
        // In regex mode "IMG_a" becomes "a-IMG" by swapping the groups. "Doc B" has no underscore
        // and stays unchanged.
        type(dialog, R.id.et5_find, "(\\w+)_(\\w)");
        type(dialog, R.id.et5_replace, "$2-$1");
        tap(dialog, R.id.rb5_regex);
        // The extra info text is shown once regex mode is selected.
        assertTrue(((TextView) dialog.findViewById(R.id.tv5_extra_info)).isShown());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNewNames("Doc B.TXT", "a-IMG.jpg");
    }

    @Test
    public void method6AddFileModificationDate() {
        choose("Add File Modification Date");
        AlertDialog dialog = options();
        tap(dialog, R.id.rb6_custom_dt_format);
        RecyclerView hints = dialog.findViewById(R.id.rv6_dt_hints);
        // Choosing the custom format shows a list of 22 pattern hints.
        assertEquals(22, hints.getAdapter().getItemCount());
        assertTrue(((TextView) dialog.findViewById(R.id.tv6_custom_dt_format_hint)).getText().toString()
                .startsWith("Build a pattern"));
        type(dialog, R.id.et6_enter_custom_dt_format, "yyyy");
        tap(dialog, R.id.rb_generic_separator_underscore);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The year (yyyy) of the 2 Jan 2020 file time is appended after an underscore, before the
        // extension.
        assertNewNames("Doc B_2020.TXT", "IMG_a_2020.jpg");
    }

    @Test
    public void method7ReplaceWithRandomName() {
        choose("Replace with Random Name");
        AlertDialog dialog = options();
        // Six characters. Unticking letters next leaves digits only.
        type(dialog, R.id.et7_num_char, "6");
        ((CheckBox) dialog.findViewById(R.id.cb7_use_letters)).setChecked(false);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        List<String> rows = rows(activity);
        // The names are random, so only their shape is checked: six digits, with the original
        // extension kept.
        assertTrue(rows.get(0), rows.get(0).matches("Doc B.TXT -> [0-9]{6}\\.TXT"));
        assertTrue(rows.get(1), rows.get(1).matches("IMG_a.jpg -> [0-9]{6}\\.jpg"));
    }

    @Test
    public void method8ReplaceWithDirectoryNameAndAddNumber() {
        choose("Replace with Directory Name and Add Number");
        AlertDialog dialog = options();
        tap(dialog, R.id.rb_generic_separator_hyphen);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The parent folder's name replaces each name, followed by the hyphen and the file's
        // index.
        assertNewNames("photos-0.TXT", "photos-1.jpg");
    }
}
