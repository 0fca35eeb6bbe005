/*
 * Info screen that shows an app-version line and a device description built from build constants,
 * with the shared bottom bar attached and the info item checked. A button opens the welcome
 * screen, and a banner ad loads each time the screen is created.
 */
package com.gmail.ttea.studio.fr;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener{

    public Button btnOpenWelcome;
    public AdView mAdView;

    @Override
    public void onClick(View v) {
        // Only the welcome button is handled; clicks from any other view are ignored.
        if (v.getId() == btnOpenWelcome.getId()) {
            Intent i = new Intent(this, WelcomeActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // insert the Bottom Navigation Bar and select Info item as active
        Helper.setupBottomNavigationView(InfoActivity.this, findViewById(R.id.bottomNavViewBar));

        btnOpenWelcome = findViewById(R.id.btn_open_welcome_screen);
        TextView tvInfoAppVersion = findViewById(R.id.tv_info_app_version);
        TextView tvInfoDeviceDesc = findViewById(R.id.tv_info_device_desc);

        btnOpenWelcome.setOnClickListener(this);

        if (savedInstanceState == null) { // only when savedInstanceState is null i.e. when InfoActivity is opened from scratch
            // The string resource is used as a format, with the literal version put into its
            // placeholder.
            tvInfoAppVersion.setText(String.format(getResources().getString(R.string.info_app_version), "6.0"));

            String deviceInfo =
                    "Manufacturer: " + Build.MANUFACTURER + "\n" +
                    "FilesModel: " + Build.MODEL + "\n" +
                    "OS Version: " + Build.VERSION.RELEASE + " (API: " + Build.VERSION.SDK_INT + ")";
            tvInfoDeviceDesc.setText(deviceInfo);
        }

        // insert ad
        mAdView = findViewById(R.id.adview_info_banner);
        // A new default request is built and loaded on every onCreate, including after recreation,
        // unlike the texts above.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
