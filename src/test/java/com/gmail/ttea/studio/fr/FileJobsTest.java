/*
 * Drives the main rename screen end to end over files written into a temporary folder and served
 * by the provider that Harness registers. The tests cover picking files and folders, the sort
 * dialog and its saved preference, the output folder path and warning, the copy-and-rename job
 * with its result dialog and toasts, RenameAsyncTask's byte-exact copies and progress messages,
 * and a row's properties dialog. Each test gets a fresh folder from the rule and a fresh Harness
 * from setUp, so files from one test never reach another.
 */
package com.gmail.ttea.studio.fr;

import static com.gmail.ttea.studio.fr.Harness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentsAwareShadowContentResolver.class)
public class FileJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Harness storage;

    @Before
    public void setUp() {
        // The Harness is built before any activity launches, so its provider is registered when
        // the screen resolves the picked URIs.
        storage = new Harness(tmp.getRoot());
    }

    @Test
    public void addFilesShowsPreviewsAndSizeLine() throws Exception {
        // b.jpg holds 2000 bytes. a.txt is written by the one-argument file(), so it holds its own
        // path, 5 bytes.
        storage.file("b.jpg", new byte[2000], 1_000L);
        storage.file("a.txt");
        RenameMainActivity activity = launch();
        addFiles(activity, "b.jpg", "a.txt");
        // b.jpg is picked first, yet rows come in name order. New names count from 0, and each
        // keeps its original extension.
        assertEquals(Arrays.asList("a.txt -> 0.txt", "b.jpg -> 1.jpg"), rows(activity));
        // 2000 + 5 = 2005 bytes, and 2005 / 1024 = 1.958, shown as "1.96 KB".
        assertEquals("2 files, 1.96 KB", text(activity, R.id.tv_input_files_size));
        assertEquals(View.VISIBLE, activity.fabCopyRename.getVisibility());

        // a single pick comes through getData and replaces the earlier list
        addFiles(activity, "b.jpg");
        assertEquals(Arrays.asList("b.jpg -> 0.jpg"), rows(activity));
        // Only b.jpg remains: 2000 / 1024 = 1.953, shown as "1.95 KB". The count is not made
        // singular.
        assertEquals("1 files, 1.95 KB", text(activity, R.id.tv_input_files_size));
    }

    @Test
    public void addFolderTakesItsFilesAndSubfoldersWhenChecked() throws Exception {
        storage.file("in/x.txt");
        storage.file("in/sub/y.txt");
        RenameMainActivity activity = launch();
        addFolder(activity, "in");
        // Without the subfolder option only direct children are listed, so sub/y.txt is left out.
        assertEquals(Arrays.asList("x.txt -> 0.txt"), rows(activity));

        activity.cbIncludeSubFolder.performClick();
        // Toggling the checkbox rescans the picked folder, and idling lets that finish before the
        // rows are read. y.txt then follows x.txt and takes number 1.
        Harness.idle();
        assertEquals(Arrays.asList("x.txt -> 0.txt", "y.txt -> 1.txt"), rows(activity));
    }

    @Test
    public void emptyOrUnreadableFolderEndsInNoPreviews() throws Exception {
        new File(tmp.getRoot(), "empty/sub").mkdirs();
        RenameMainActivity activity = launch();
        addFolder(activity, "empty");
        assertTrue(rows(activity).isEmpty());
        // With no files the size line shows only the count, with no size part.
        assertEquals("0 files", text(activity, R.id.tv_input_files_size));

        // Subfolders are switched on before a folder that does not exist is picked. The recursive
        // scan therefore also meets the unreadable case, and it must leave the progress title
        // hidden.
        activity.cbIncludeSubFolder.performClick();
        addFolder(activity, "missing");
        assertTrue(rows(activity).isEmpty());
        assertEquals(View.GONE, activity.tvProgressTitle.getVisibility());
    }

    @Test
    public void sortDialogSavesShowsAndAppliesEachOrder() throws Exception {
        // Sizes and modification times make C.jpg the smallest and oldest file and b.txt the
        // largest and newest. Size and date orders therefore give one sequence and its reverse.
        storage.file("b.txt", new byte[30], 3_000_000L);
        storage.file("C.jpg", new byte[10], 1_000_000L);
        storage.file("a.png", new byte[20], 2_000_000L);
        RenameMainActivity activity = launch();
        addFiles(activity, "b.txt", "C.jpg", "a.png");
        // Each row holds a radio button, the value saved under the sort key, the label shown on
        // screen, and the expected order of original names. Name order puts upper-case C.jpg
        // before a.png, so the comparison is case-sensitive. Type order compares the extensions
        // jpg, png and txt.
        Object[][] orders = {
                {R.id.rb_sort_inputs_name_desc, "value_sort_name_desc", "Name (Z to A)", "b.txt a.png C.jpg"},
                {R.id.rb_sort_inputs_name_asc, "value_sort_name_asc", "Name (A to Z)", "C.jpg a.png b.txt"},
                {R.id.rb_sort_inputs_date_asc, "value_sort_date_asc", "Date (oldest first)", "C.jpg a.png b.txt"},
                {R.id.rb_sort_inputs_date_desc, "value_sort_date_desc", "Date (newest first)", "b.txt a.png C.jpg"},
                {R.id.rb_sort_inputs_size_asc, "value_sort_size_asc", "Size (smallest first)", "C.jpg a.png b.txt"},
                {R.id.rb_sort_inputs_size_desc, "value_sort_size_desc", "Size (largest first)", "b.txt a.png C.jpg"},
                {R.id.rb_sort_inputs_file_type_asc, "value_sort_file_type_asc", "Type (A to Z)", "C.jpg a.png b.txt"},
                {R.id.rb_sort_inputs_file_type_desc, "value_sort_file_type_desc", "Type (Z to A)", "b.txt a.png C.jpg"},
        };
        for (Object[] order : orders) {
            // Each pass opens the dialog anew, checks one button and confirms. It then reads back
            // the preference, the label and the rows.
            activity.btnSorting.performClick();
            Harness.idle();
            AlertDialog dialog = dialog(activity);
            ((android.widget.RadioGroup) dialog.findViewById(R.id.rg_sort_inputs)).check((Integer) order[0]);
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(order[1], PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString(FrHelper.V6_SHARE_PREF_KEY_SORT, null));
            assertEquals(order[2], text(activity, R.id.tv_selected_input_sort));
            List<String> names = new ArrayList<>();
            // Only the original name, the part before " -> ", is compared.
            for (String row : rows(activity)) names.add(row.split(" -> ")[0]);
            assertEquals(order[3], String.join(" ", names));
        }
    }

    @Test
    public void outputFolderShowsPathAndWarnsOnlyWhenItHoldsFiles() throws Exception {
        // out holds only an empty subfolder, which must not count as holding files.
        new File(tmp.getRoot(), "out/sub").mkdirs();
        RenameMainActivity activity = launch();
        setOutputFolder(activity, "out");
        // The label shows the path part of the picked tree URI.
        assertEquals(tree("out").getPath(), text(activity, R.id.tv_output_folder_path));
        assertEquals(View.GONE, activity.tvOutFolderWarning.getVisibility());

        storage.file("out/old.txt");
        // Picking the same folder again re-checks it. Now that old.txt is there, the warning
        // shows.
        setOutputFolder(activity, "out");
        assertEquals(View.VISIBLE, activity.tvOutFolderWarning.getVisibility());
        assertEquals("The output folder already holds files.", text(activity, R.id.tv_not_empty_out_dir_warning));
    }

    @Test
    public void copyRenameCopiesEachInputUnderItsNewName() throws Exception {
        // 10,000 seeded random bytes make the byte-for-byte check repeatable.
        byte[] big = new byte[10_000];
        new Random(1).nextBytes(big);
        storage.file("in/a.txt");
        storage.file("in/big.bin", big, 1_000L);
        new File(tmp.getRoot(), "out").mkdirs();
        RenameMainActivity activity = launch();
        addFolder(activity, "in");
        setOutputFolder(activity, "out");
        activity.fabCopyRename.performClick();
        Harness.idle();

        // a.txt sorts before big.bin, so it becomes 0.txt. Its contents are its own path, because
        // the one-argument file() writes that.
        assertArrayEquals("in/a.txt".getBytes(), Files.readAllBytes(new File(tmp.getRoot(), "out/0.txt").toPath()));
        assertArrayEquals(big, Files.readAllBytes(new File(tmp.getRoot(), "out/1.bin").toPath()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("2 files copied under their new names.", message.getText().toString());
        // A finished job clears the preview list and the output folder label.
        assertTrue(activity.mPreviewFiles.isEmpty());
        assertEquals("", text(activity, R.id.tv_output_folder_path));
    }

    @Test
    public void copyRenameWithoutInputsOrOutputFolderShowsToast() throws Exception {
        storage.file("a.txt");
        RenameMainActivity activity = launch();
        activity.fabCopyRename.performClick();
        // Inputs are checked before the output folder, so with neither set the toast asks for
        // files.
        assertEquals("Add the files to rename first.", ShadowToast.getTextOfLatestToast());
        addFiles(activity, "a.txt");
        activity.fabCopyRename.performClick();
        assertEquals("Choose an output folder first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameTaskCopiesIn4KbChunksAndReportsProgress() throws Exception {
        // Sizes sit at and around multiples of 4096 (4095, 4096, 4097, 8192, and 12,289 = 3 × 4096
        // + 1), alongside empty and tiny files. The byte-exact check therefore covers files that
        // end exactly on, just before and just after a 4096-byte boundary.
        int[] sizes = {0, 1, 4095, 4096, 4097, 8192, 10_000, 12_289, 3, 5};
        ArrayList<FilePreview> previews = new ArrayList<>();
        // These are the default numbering options, so files without an extension come out as the
        // plain numbers 0 to 9.
        HashMap<String, String> input = FrHelper.getMapOfDefaultValuesPerRenMethod("Rename and Add Number");
        Random random = new Random(2);
        for (int i = 0; i < sizes.length; i++) {
            byte[] bytes = new byte[sizes[i]];
            random.nextBytes(bytes);
            storage.file("in/f" + i, bytes, 1_000L);
            // The preview for index i finds its source URI in the map under the key "i".
            input.put(String.valueOf(i), doc("in/f" + i).toString());
            previews.add(new FilePreview(RuntimeEnvironment.getApplication(),
                    DocumentFile.fromSingleUri(RuntimeEnvironment.getApplication(), doc("in/f" + i)),
                    i, sizes.length, "Rename and Add Number", input));
        }
        new File(tmp.getRoot(), "out").mkdirs();
        List<String> events = new ArrayList<>();
        RenameListener listener = new RenameListener() {
            public void onRenameStart() { events.add("start"); }
            public void onRenameProgressUpdate(String message) { events.add(message); }
            public void onRenameComplete(String resultNames) { events.add(resultNames); }
        };
        // The task takes the output tree URI as a string. With the inline executor the copy runs
        // at once, and idling delivers the callbacks posted to the main thread.
        new RenameAsyncTask(listener, RuntimeEnvironment.getApplication(), tree("out").toString()).execute(previews);
        Harness.idle();

        for (int i = 0; i < sizes.length; i++) {
            assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "in/f" + i).toPath()),
                    Files.readAllBytes(new File(tmp.getRoot(), "out/" + i).toPath()));
        }
        // Exactly four events are expected: the start, one progress message without a count, one
        // with "10 of 10", and the result text.
        assertEquals(Arrays.asList("start", "Copying and renaming…", "Copying and renaming… 10 of 10",
                "10 files copied under their new names."), events);
    }

    @Test
    public void tappingAnOriginalNameShowsItsProperties() throws Exception {
        storage.file("a.txt");
        RenameMainActivity activity = launch();
        addFiles(activity, "a.txt");
        // Lays out the list so that the view holder for position 0 exists before it is tapped.
        rows(activity);
        ((FilePreviewAdapter.ViewHolder) activity.rvPreviewFiles.findViewHolderForAdapterPosition(0))
                .tvOriginalName.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Size and date follow from file(): the five bytes of "a.txt" and its 2 Jan 2020 time. The
        // path is the document part of the URI.
        assertEquals("Name: a.txt\n\nPath: /document/primary:a.txt\n\nSize: 5 bytes (5 bytes)\n\n"
                + "Modified: Jan 2, 2020\n\n", message.getText().toString());
    }
}
