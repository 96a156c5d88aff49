/*
 * Lets a signed-in user change their password. The submit handler validates the three fields
 * against the stored login preferences, and a ChangePasswordRequest AsyncTask then posts the new
 * password and handles the JSON reply on the UI thread. The email and new password reach the task
 * through the mEmail and tempPassword fields, which are set before execute. A successful change
 * clears the saved login preferences, marks the app logged out and opens ShowCaseActivity; a fail
 * status, an unparsable reply or an empty reply shows a Snackbar. onDestroy cancels a running
 * request and dismisses its progress dialog.
 */
package com.mibero.apps.nes.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mibero.apps.nes.R;
import com.mibero.apps.nes.config.Config;
import com.mibero.apps.nes.network.ServiceHandler;
import com.mibero.apps.nes.util.ConnectionDetector;
import com.mibero.apps.nes.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    private EditText oldPassword, newPassword;
    EditText confirmPassword;
    private Button publish;
    private CoordinatorLayout mCordinateLayout;
    private ProgressDialog pDialog;

    /**
     * Email read from preferences in onCreate; it is used both to check the old password and as
     * the account identifier sent to the server, and is empty when none is saved.
     */
    private String mEmail;

    /**
     * New password captured at submit time, so doInBackground reads this field instead of reading
     * the view from its worker thread.
     */
    private String tempPassword;
    private ChangePasswordRequest changeRequest;
    /**
     * Holds the same preference file loaded in onCreate; onPostExecute clears it after a
     * successful change.
     */
    private SharedPreferences sharedPreferences = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        Toolbar tb1 = (Toolbar) findViewById(R.id.toolbar);
        tb1.setTitle("Change Password");
        setSupportActionBar(tb1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tb1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // The stored value is compared below with Util.hashPassword(email, old password), so it
        // must be in the form that helper produces.
        String loginUserPassword = sharedPreferences.getString("password", "");
        mEmail = sharedPreferences.getString("email", "");

        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm__password);

        publish = (Button) findViewById(R.id.change_password_submit);
        mCordinateLayout = (CoordinatorLayout)findViewById(R.id.cordinateLayout);

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and only the first failure is shown: connectivity,
                // all three fields filled, old password matches, new length at least 6,
                // confirmation matches, and new differs from old. For example, new "abc12" with a
                // mismatched confirmation reports only the length message.
                if (ConnectionDetector.isConnectingToInternet(ChangePasswordActivity.this)) {
                    if (!Util.isValueEmptyOrNull(oldPassword.getText().toString(), newPassword.getText().toString(), confirmPassword.getText().toString())) {
                        tempPassword = newPassword.getText().toString();
                        String confirmPass = confirmPassword.getText().toString();
                        if(loginUserPassword.equals(Util.hashPassword(mEmail, oldPassword.getText().toString()))) {
                            if (tempPassword.length() >= 6) {
                                if (confirmPass.equals(tempPassword)) {
                                    if (tempPassword.equals(oldPassword.getText().toString())){ //Validate new and old password diff or not
                                        Snackbar.make(mCordinateLayout, " New password and old password should be different ", Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        // A fresh task is created for each submit because an
                                        // AsyncTask can execute only once; the reference is kept
                                        // so onDestroy can cancel it.
                                        changeRequest = new ChangePasswordRequest();
                                        changeRequest.execute();
                                    }
                                } else {
                                    Snackbar.make(mCordinateLayout, getString(R.string.password_mismatch), Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(mCordinateLayout, getString(R.string.password_len_msg), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(mCordinateLayout, getString(R.string.old_password_wrong), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mCordinateLayout, getString(R.string.validation_mandatory), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mCordinateLayout, getString(R.string.no_network), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden, so both onPostExecute
     * and onDestroy can call it.
     */
    private void dismissProgressDialog(){
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop/kill an AsyncTask when an activity is finished
        if(changeRequest != null && changeRequest.getStatus() == AsyncTask.Status.RUNNING) {
            changeRequest.cancel(true);
        }
        dismissProgressDialog();
    }

    private class ChangePasswordRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ChangePasswordActivity.this);
            pDialog.setMessage("Updating password...");
            // The user cannot dismiss the dialog, so it stays until onPostExecute or onDestroy
            // closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String userEmail = mEmail;
            String password = tempPassword;

            // Email and password are trimmed before sending; Contact1 repeats the untrimmed email,
            // and Type carries the fixed value settingsPage.
            NameValuePair nam1 = new BasicNameValuePair("Email1", userEmail.trim());
            NameValuePair nam2 = new BasicNameValuePair("Newpassword", password.trim());
            NameValuePair nam3 = new BasicNameValuePair("Contact1", mEmail);
            NameValuePair nam4 = new BasicNameValuePair("Type", "settingsPage");


            params.add(nam1);
            params.add(nam2);
            params.add(nam3);
            params.add(nam4);

            // Creating service handler class instance
            ServiceHandler serviceHandler = new ServiceHandler();
            // Making a request to url and getting response
            String url = "https://www.portal.example/Controllersettingsview/resetPassword";

            // Runs on the background thread; the returned text is passed unchanged to
            // onPostExecute on the UI thread.
            String jsonString = serviceHandler.makeServiceCall(url, ServiceHandler.POST, params);

            Log.d("Response: ",  "> update password " + jsonString);
            return jsonString;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            dismissProgressDialog();

            // Only a non-empty reply that Util.isResponseValidJSON accepts is parsed; anything
            // else shows the no-network message.
            if (!Util.isValueEmptyOrNull(jsonString) && Util.isResponseValidJSON(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getString throws JSONException when the status key is absent, which lands in
                    // the catch below and shows the generic error.
                    String success = jsonObject.getString("status");
                    if(success.equals("success")) {

                        //Clear local preferences on successful update
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // clear removes every key in the file, including the saved email and
                        // password, and commit writes synchronously, so the logged-out state is
                        // stored before the screen changes.
                        editor.clear();
                        editor.commit();
                        Config.loggin = false;

                        Intent a = new Intent(ChangePasswordActivity.this, ShowCaseActivity.class);
                        // CLEAR_TOP finishes any activities above an existing ShowCaseActivity in
                        // the back stack, and this activity also finishes itself right after
                        // starting it.
                        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        a.putExtra("Title", getString(R.string.showcase_act_account_title));
                        a.putExtra("SubTitle", getString(R.string.showcase_act_account_message));
                        a.putExtra("BtnTitle", getString(R.string.showcase_reset_pwd_success));
                        a.putExtra("Redirection", "2");
                        startActivity(a);

                        finish();
                    } else {
                        if(success.equals("fail")){
                            Snackbar.make(mCordinateLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(mCordinateLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
                }

            } else {
                Snackbar.make(mCordinateLayout, getString(R.string.no_network), Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
