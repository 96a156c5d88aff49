/*
 * Renders a message screen entirely from the starting intent's extras, so the caller decides its
 * text and where its single button leads.
 */
package com.mibero.apps.nes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibero.apps.nes.R;

/**
 * Shows the Title, SubTitle and BtnTitle it is given; its button leads on as Redirection says
 * ("2": the login screen).
 */
public class ShowCaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_case);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.showcase_title)).setText(intent.getStringExtra("Title"));
        ((TextView) findViewById(R.id.showcase_subtitle)).setText(intent.getStringExtra("SubTitle"));
        Button button = (Button) findViewById(R.id.showcase_button);
        button.setText(intent.getStringExtra("BtnTitle"));
        // Read once here and captured by the listener; a missing extra is null and behaves like
        // any value other than "2".
        final String redirection = intent.getStringExtra("Redirection");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(redirection)) {
                    Intent login = new Intent(ShowCaseActivity.this, LoginActivity.class);
                    // These flags start login in a new task and clear the old one, so back cannot
                    // return to screens behind this one.
                    login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(login);
                }
                finish();
            }
        });
    }
}
