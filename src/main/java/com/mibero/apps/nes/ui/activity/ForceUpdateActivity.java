package com.mibero.apps.nes.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mibero.apps.nes.R;

/**
 * Opened instead of the home screen when the portal asks for a newer app version: the app can't
 * be used until it is updated.
 */
public class ForceUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
    }
}
