/*
 * Walks the user through three steps with one text field and one next button. Each click sends the
 * field's text to ResetPasswordService under the action for the current step, and the service's
 * answer comes back through a ResultReceiver. Only a success result moves step forward, clearing
 * the field and showing the next hint. Any other result shows a snackbar and leaves the step as it
 * is, so the user can retry.
 */
package com.mibero.apps.nes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mibero.apps.nes.R;
import com.mibero.apps.nes.constant.AppConstants;
import com.mibero.apps.nes.service.ResetPasswordService;

/**
 * Forgot password: takes the user id, then the one-time password, then the new password, each
 * checked by ResetPasswordService before the next is asked for.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * ACTIONS and HINTS are both indexed by step, which runs from 0 to 2 while the screen is in
     * use.
     */
    private static final String[] ACTIONS = {AppConstants.INPUT_VERIFICATION, AppConstants.OTP_VERIFICATION,
            AppConstants.NEW_PASSWORD_UPDATE};
    private static final int[] HINTS = {R.string.reset_user_id, R.string.reset_otp, R.string.reset_new_password};
    private EditText input;
    private int step;
    private String userId;

    /**
     * The Handler is made while the activity is built on the main thread, so results arrive there
     * and may touch the views.
     */
    private final ResultReceiver receiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == AppConstants.INPUT_VERIFICATION_SUCCESS) {
                // After the third success step becomes 3, equal to ACTIONS.length, and the screen
                // closes before HINTS[3] could be read.
                if (++step == ACTIONS.length) {
                    Toast.makeText(ResetPasswordActivity.this, R.string.reset_done, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                input.setText("");
                input.setHint(HINTS[step]);
            } else if (resultCode == AppConstants.NO_INTERNET) {
                Snackbar.make(input, R.string.no_network, Snackbar.LENGTH_SHORT).show();
            } else if (resultCode == AppConstants.INPUT_VERIFICATION_FAILURE) {
                Snackbar.make(input, R.string.reset_failed, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(input, R.string.something_went_wrong, Snackbar.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        input = (EditText) findViewById(R.id.reset_input);
        findViewById(R.id.reset_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = input.getText().toString().trim();
                if (step == 0) {
                    // The user id is kept from step 0 and sent with every later step, alongside
                    // the OTP at step 1 or the new password at step 2.
                    userId = value;
                }
                Intent intent = new Intent(ResetPasswordActivity.this, ResetPasswordService.class);
                intent.setAction(ACTIONS[step]);
                intent.putExtra(AppConstants.ACVT_ACNT_RESULT_RECVR, receiver);
                intent.putExtra(AppConstants.ACVT_ACNT_V_INPUT, userId);
                if (step == 1) {
                    intent.putExtra(AppConstants.ACVT_ACNT_V_OTP, value);
                } else if (step == 2) {
                    intent.putExtra(AppConstants.NEW_PASSWORD, value);
                }
                startService(intent);
            }
        });
    }
}
