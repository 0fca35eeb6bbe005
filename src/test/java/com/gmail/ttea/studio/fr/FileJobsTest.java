package com.gmail.ttea.studio.fr;

import static com.gmail.ttea.studio.fr.Harness.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentsAwareShadowContentResolver.class)
public class FileJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Harness storage;

    @Before
    public void setUp() {
        storage = new Harness(tmp.getRoot());
    }

    @Test
    public void addFilesShowsPreviewsAndSizeLine() throws Exception {
        storage.file("b.jpg", new byte[2000], 1_000L);
        storage.file("a.txt");
        RenameMainActivity activity = launch();
        addFiles(activity, "b.jpg", "a.txt");
        assertEquals(Arrays.asList("a.txt -> 0.txt", "b.jpg -> 1.jpg"), rows(activity));
        assertEquals("2 files, 1.96 KB", text(activity, R.id.tv_input_files_size));
        assertEquals(View.VISIBLE, activity.fabCopyRename.getVisibility());
    }
}
