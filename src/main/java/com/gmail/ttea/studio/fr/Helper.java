/*
 * Wires a bottom navigation bar for the activity that calls it. Item taps start the rename or info
 * screen, or open a store listing in an app, falling back to the web page when no app can handle
 * it. After the listener is set, the item matching the calling activity is marked checked.
 */
package com.gmail.ttea.studio.fr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Helper {

    /**
     * Store search address, tried first; if nothing on the device handles it, startActivity throws
     * and the web address below is used instead.
     */
    public static final String GOOGLE_PLAY_STORE_APP_URL = "market://search?q=pub: Example%20Apps";
    public static final String GOOGLE_PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/developer?id=Example%20Apps";

    public static void setupBottomNavigationView( final Context context, BottomNavigationView bottomNavigationView) {

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                Intent i;

                switch (item.getItemId()) {
                    case R.id.mi_rename:
                        i = new Intent(context, RenameMainActivity.class);
                        // NEW_TASK lets the start succeed even when the given context is not an
                        // Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        // Returning false keeps the bar from moving its selection to the tapped
                        // item, so the checked state comes only from the class-name match below.
                        return false;
                    case R.id.mi_info:
                        i = new Intent(context, InfoActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        return false;
                    case R.id.mi_more:
                        try {
                            i = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_APP_URL));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } catch (ActivityNotFoundException e) { // if app target isn't installed, open website URL instead
                            i = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_WEB_URL));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                }
                return false;
            }
        });

        // Matched against literal class names, so the context must be the activity itself; any
        // other class leaves the menu's default selection.
        String activityName = context.getClass().getSimpleName();
        Menu menu = bottomNavigationView.getMenu();
        switch (activityName) {
            case "InfoActivity":
                menu.findItem(R.id.mi_info).setChecked(true);
                break;
            case "RenameMainActivity":
                menu.findItem(R.id.mi_rename).setChecked(true);
                break;
            default:
        }
    }
}
