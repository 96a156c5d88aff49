/*
 * Shows the home screen with its toolbar as the action bar, and starts AlertService each time the
 * activity is created, so every creation, such as after a rotation, asks for a fresh alert sync.
 */
package com.mibero.apps.nes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.mibero.apps.nes.R;
import com.mibero.apps.nes.service.AlertService;

/**
 * The home screen after login: syncs the alerts, and its menu leads to change password and log
 * out.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        startService(new Intent(this, AlertService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_logout) {
            startActivity(new Intent(this, LogoutActivity.class));
            // Finishing removes the home screen from the back stack, so back from the logout
            // screen does not return to it.
            finish();
            return true;
        }
        // Items this menu doesn't handle fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
