package com.gmail.ttea.studio.fr;

import static com.gmail.ttea.studio.fr.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName();
    }

    @Test
    public void startShowsMainScreenAndWelcomeOnFirstLaunchOnly() {
        RenameMainActivity activity = launch();
        Spinner methods = activity.findViewById(R.id.sp_ren_methods);
        assertEquals(8, methods.getCount());
        assertEquals("Rename and Add Number", methods.getSelectedItem());
        assertEquals("Name (A to Z)", text(activity, R.id.tv_selected_input_sort));
        assertEquals("Ad", text(activity, R.id.adview_rename_banner));
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavViewBar);
        assertTrue(bar.getMenu().findItem(R.id.mi_rename).isChecked());
        assertEquals(".WelcomeActivity", started(activity));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(FrHelper.V6_SHARE_PREF_KEY_DISPLAY_WELCOME_SCREEN, true));

        assertNull(started(launch()));
    }

    @Test
    public void welcomeNextMovesPagesAndFinishCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertIndicator(welcome, 0);
        assertEquals("Pick your files", pageTitle(welcome));
        welcome.btnNext.performClick();
        idle();
        assertIndicator(welcome, 1);
        assertEquals("Choose a rename method", pageTitle(welcome));
        welcome.btnNext.performClick();
        idle();
        assertIndicator(welcome, 2);
        assertEquals("Copy and rename", pageTitle(welcome));
        assertEquals(View.GONE, welcome.btnNext.getVisibility());
        assertEquals(View.VISIBLE, welcome.btnFinish.getVisibility());
        welcome.btnFinish.performClick();
        assertTrue(welcome.isFinishing());

        WelcomeActivity skipped = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        skipped.btnSkip.performClick();
        assertTrue(skipped.isFinishing());
    }

    static String pageTitle(WelcomeActivity welcome) {
        View page = ((WelcomeActivity.WelcomeFragment) welcome.pagerAdapter
                .instantiateItem(welcome.mViewPager, welcome.mViewPager.getCurrentItem())).getView();
        return ((android.widget.TextView) page.findViewById(R.id.tv_welcome_fragment_title)).getText().toString();
    }

    static void assertIndicator(WelcomeActivity welcome, int page) {
        assertEquals(page, welcome.mViewPager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            assertEquals(i == page ? R.drawable.indicator_selected : R.drawable.indicator_unselected,
                    shadowOf(welcome.indicators[i].getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void infoShowsVersionDeviceAndOpensWelcome() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Version 6.0", text(info, R.id.tv_info_app_version));
        assertTrue(text(info, R.id.tv_info_device_desc).startsWith("Manufacturer: "));
        assertEquals("Ad", text(info, R.id.adview_info_banner));
        BottomNavigationView bar = info.findViewById(R.id.bottomNavViewBar);
        assertTrue(bar.getMenu().findItem(R.id.mi_info).isChecked());
        info.btnOpenWelcome.performClick();
        assertEquals(".WelcomeActivity", started(info));
    }

    @Test
    public void bottomBarStartsScreensAndStoreLink() {
        RenameMainActivity main = launch();
        shadowOf(main).getNextStartedActivity(); // the first-launch welcome
        main.findViewById(R.id.mi_info).performClick();
        assertEquals(".InfoActivity", started(main));
        main.findViewById(R.id.mi_more).performClick();
        assertEquals(Helper.GOOGLE_PLAY_STORE_APP_URL, started(main));

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.findViewById(R.id.mi_rename).performClick();
        assertEquals(".RenameMainActivity", started(info));

        // no app takes the store link: the web link opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.GOOGLE_PLAY_STORE_WEB_URL)), browser);
        info.findViewById(R.id.mi_more).performClick();
        assertEquals(Helper.GOOGLE_PLAY_STORE_WEB_URL, started(info));
    }
}
