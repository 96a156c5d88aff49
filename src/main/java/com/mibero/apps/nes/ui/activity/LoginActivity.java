/*
 * Signs a user in: the button handler checks the two fields and starts LoginUser, whose background
 * step calls login() to post the credentials and, on a successful reply, store the session in the
 * "myloginapp" preferences before sending the push token. The post-execute step then picks the
 * force-update screen or the main screen by comparing the server's appVersion with the installed
 * version read in onCreate. Fields written on the worker thread (appVersion, loginDetails) are
 * read on the UI thread only after doInBackground returns. failureCount is static, so consecutive
 * failures are counted across instances of this screen within one process.
 */
package com.mibero.apps.nes.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.mibero.apps.nes.R;
import com.mibero.apps.nes.config.Config;
import com.mibero.apps.nes.config.UserType;
import com.mibero.apps.nes.gcm.AppInstanceIdService;
import com.mibero.apps.nes.model.LoginDTO;
import com.mibero.apps.nes.network.ServiceHandler;
import com.mibero.apps.nes.util.ConnectionDetector;
import com.mibero.apps.nes.util.GetDeviceModel;
import com.mibero.apps.nes.util.LocaleHelper;
import com.mibero.apps.nes.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This login screen is for app user authentication.
 */
public class LoginActivity extends Activity {

    public static final String TAG = LoginActivity.class.getName();
    /**
     * JSON keys read from the login reply; TAG_USERID maps to the server's userName key and
     * TAG_USERNAME to userFullName.
     */
    private static final String TAG_USERTYPE = "usertype";
    private static final String TAG_USERID = "userName";
    private static final String TAG_USERNAME = "userFullName";
    private static final String APP_VERSION = "appVersion";
    /**
     * Consecutive failed attempts; only a fully successful login resets it, and once it passes
     * three each further failure is reported to the server.
     */
    private static int failureCount = 0;
    /**
     * currentVersionOnDevice is set in onCreate; appVersion comes from the login reply and stays 0
     * until a reply supplies it.
     */
    int currentVersionOnDevice, appVersion;
    private EditText inputEmail, inputPassword;
    private Button btnLogin;
    private TextInputLayout emailTextInputLayout, passwordTextInputLayout;
    private Spinner lang_spinner;
    private ProgressDialog pDialog;
    private SharedPreferences sharedPreferences = null;
    /**
     * Saved position under LANG_PREFERENCE_POS, 0 when nothing is stored.
     */
    private int currPosition;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * closes the screen.
     */
    private boolean flag;
    private LoginDTO loginDetails = null;
    private static final String TAG_STUDENT_ID = "studentId";
    private static final String TAG_SCHOOL_ID = "schoolId";
    private static final String TAG_CLASS_ID = "classId";
    private static final String TAG_STATUS = "status";
    private String regid;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the context through LocaleHelper before the superclass stores it, so later
        // resource lookups use whatever context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        emailTextInputLayout = (TextInputLayout) findViewById(R.id.emailTextInputLayout);
        passwordTextInputLayout = (TextInputLayout) findViewById(R.id.passwordTextInputLayout);
        currentVersionOnDevice = Util.getCurrentAppVersion(getApplicationContext());
        // LoginUser.onPreExecute replaces this dialog with a new one, so the dismiss helpers act
        // on whichever was created last.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        sharedPreferences = this.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        currPosition = sharedPreferences.getInt("LANG_PREFERENCE_POS", 0);
        // Login button Click Event
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(LoginActivity.this);
                // Trimmed values are used only for these checks; login() re-reads the fields
                // untrimmed, so surrounding spaces go to the server as typed.
                String inputUserName = inputEmail.getText().toString().trim();
                String inputUserPassword = inputPassword.getText().toString().trim();
                // Checks stop at the first empty field, so at most one error is set per tap and no
                // request is made.
                if (Util.isValueEmptyOrNull(inputUserName)) {
                    emailTextInputLayout.setError(getString(R.string.validation_mandatory));
                } else if (Util.isValueEmptyOrNull(inputUserPassword)) {
                    passwordTextInputLayout.setError(getString(R.string.validation_mandatory));
                } else if (ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
                    // A fresh task is needed per tap because an AsyncTask instance can execute
                    // only once.
                    new LoginUser().execute();
                } else {
                    Snackbar.make(findViewById(R.id.cordinateLayout), getString(R.string.no_network), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showDialog() {
        // Shows only when not already visible, so repeated calls do not stack.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
    }

    public void activateAccount(View view) {
        Intent actIntent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
        startActivity(actIntent);

    }

    /**
     * Runs on LoginUser's background thread and returns "success", "fail", or null when the reply
     * cannot be parsed or the request throws.
     */
    private String login() {
        String serverResponse;
        String authCode;
        SharedPreferences preferences = this.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        final String url_login = "https://www.school-portal.example/Controllermainpage/authentication";
        final String username = inputEmail.getText().toString();
        final String password = inputPassword.getText().toString();
        try {
            List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
            BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("username", username);
            BasicNameValuePair passwordBasicNameValuePair = new BasicNameValuePair("password", password);
            // Parameters are sent in the order source, username, password, with source fixed to
            // "app".
            loginParams.add(new BasicNameValuePair("source", "app"));
            loginParams.add(usernameBasicNameValuePair);
            loginParams.add(passwordBasicNameValuePair);
            ServiceHandler serviceHandler = new ServiceHandler();
            serverResponse = serviceHandler.makeServiceCall(url_login, ServiceHandler.POST, loginParams);
            Crashlytics.log(" [Login Activity :login ] login response from web for user > " +username+" is : "+serverResponse);
            Log.d("Login Activity : resp ", serverResponse);
            String userID, userFullName, usertype, studentId = "", schoolId, schoolName = "", status;
            // The substring test only screens the raw reply; the real decision is the status field
            // checked below, so a reply mentioning "success" elsewhere still yields "fail" when
            // status differs.
            if (!(serverResponse == null || "".equals(serverResponse)) && serverResponse.contains("success")) {
                // Gson maps the same reply to LoginDTO for the feature list and class-teacher
                // flag, which end up in preferences as a JSON string and a plain string.
                loginDetails = new Gson().fromJson(serverResponse, LoginDTO.class);
                final String jsonFeatureList = new Gson().toJson(loginDetails.getFeatureList());

                try {
                    final JSONObject jsonObject = new JSONObject(serverResponse);
                    // Parsing json object response
                    status = jsonObject.getString(TAG_STATUS);
                    usertype = jsonObject.getString(TAG_USERTYPE);
                    // studentId is read only for parents; for any other type it keeps its empty
                    // default and is stored that way.
                    if (UserType.Parent.getValue().equals(usertype)) {
                        studentId = jsonObject.getString(TAG_STUDENT_ID);
                    }
                    userID = jsonObject.getString(TAG_USERID);
                    userFullName = jsonObject.getString(TAG_USERNAME);
                    schoolId = jsonObject.getString(TAG_SCHOOL_ID);
                    // getInt and getString throw JSONException when a key is absent, which sends
                    // control to the catch below and makes the result null.
                    appVersion=jsonObject.getInt(APP_VERSION);
                    schoolName = jsonObject.getString("schoolName");
                    if (status != null && status.equalsIgnoreCase("success")) {
                        Config.loggin = true;
                        editor.putBoolean("loggedin", true);
                        editor.putString("email", username);
                        editor.putString("user_id", userID);
                        editor.putString("username", userFullName);
                        // Stores the value from Util.hashPassword(username, password) rather than
                        // the entered password.
                        editor.putString("password", Util.hashPassword(username, password));
                        editor.putString("EXTRA_STUDENT_ID", studentId);
                        editor.putString("EXTRA_SCHOOL_ID", schoolId);
                        editor.putString("schoolName", schoolName);
                        editor.putInt(APP_VERSION, appVersion);
                        editor.putString("FeatureList", jsonFeatureList);
                        editor.putString("isClassTeacher", loginDetails.getIsClassTeacher());
                        Log.d("jsonFeatureList ", jsonFeatureList);

                        // The case-insensitive match rewrites the type to the enum's canonical
                        // value; a type matching none of the three is not written at all.
                        if (usertype != null && usertype.equalsIgnoreCase(UserType.Parent.getValue())) {
                            editor.putString("usertype", UserType.Parent.getValue());
                        } else if (usertype != null && usertype.equalsIgnoreCase(UserType.Admin.getValue())) {
                            editor.putString("usertype", UserType.Admin.getValue());
                        } else if (usertype != null && usertype.equalsIgnoreCase(UserType.Teacher.getValue())) {
                            editor.putString("usertype", UserType.Teacher.getValue());
                        }
                        // commit() writes synchronously, so sendRegistrationToServer below can
                        // read loggedin and user_id from the saved file.
                        editor.commit();
                        failureCount = 0;
                        authCode = "success";
                        if (AppInstanceIdService.getToken() != null) {
                            sendRegistrationToServer(AppInstanceIdService.getToken());
                        }
                    } else {
                        authCode = "fail";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    authCode = null;
                }
            } else {
                // Null, empty or non-success replies all count. Example: the fourth consecutive
                // bad reply makes failureCount 4, passing the >3 test, and every later failure
                // until a success is reported too.
                failureCount += 1;
                authCode = "fail";
                // Report repeated failed attempts to the server
                if (failureCount > 3) {
                    List<NameValuePair> failuiredetails = new ArrayList<NameValuePair>();
                    BasicNameValuePair nameValuePair = new BasicNameValuePair("username", username);
                    BasicNameValuePair deviceNameValuePair = new BasicNameValuePair("device", GetDeviceModel.getDeviceName());
                    BasicNameValuePair reasonNameValuePair = new BasicNameValuePair("reason", "Login try fail");
                    failuiredetails.add(nameValuePair);
                    failuiredetails.add(deviceNameValuePair);
                    failuiredetails.add(reasonNameValuePair);
                    // The reply to this report is ignored; an exception here still reaches the
                    // outer catch and turns the result to null.
                    serviceHandler.makeServiceCall("https://www.school-portal.example/Controllermainpage/updateLoginFailure", ServiceHandler.POST, failuiredetails);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the network call, yields null rather than "fail".
            authCode = null;
        }
        return authCode;
    }

    /**
     * Sending the registration token to server
     */
    private void sendRegistrationToServer(final String token) {
        String userName = null;
        String androidRegID = token;
        List<NameValuePair> list = new ArrayList<>();
        final SharedPreferences prefs = this.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // Nothing is sent unless loggedin is already true, which login() guarantees by committing
        // before calling here.
        final boolean loggin = prefs.getBoolean("loggedin", false);
        if (loggin) {
            SharedPreferences.Editor editor = prefs.edit();
            userName = prefs.getString("user_id", "");
            NameValuePair userNameValuePair = new BasicNameValuePair("userName", userName);
            NameValuePair androidRegIdValuePair = new BasicNameValuePair("registerId", androidRegID);
            final String DEVICE_NAME = GetDeviceModel.getDeviceName();
            NameValuePair deviceNameValuePair = new BasicNameValuePair("deviceName", DEVICE_NAME);
            // deviceVersion is the installed version code, not the appVersion from the login
            // reply.
            NameValuePair deviceVersion = new BasicNameValuePair("deviceVersion", String.valueOf(Util.getCurrentAppVersion(getApplicationContext())));
            list.add(deviceNameValuePair);
            list.add(deviceVersion);
            list.add(userNameValuePair);
            list.add(androidRegIdValuePair);
            ServiceHandler serviceHandler = new ServiceHandler();
            // Blocks the calling thread, which here is LoginUser's background thread via login();
            // the reply is only logged.
            String registerData = serviceHandler.makeServiceCall("https://www.school-portal.example/Controllermainpage/androidRegisterMobile", ServiceHandler.POST, list);
            Log.d("TOKEN", "registerData > " + registerData);
            editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super avoids leaving the dialog attached to a destroyed window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Example: press at 0 ms shows the hint; a press before 2000 ms exits, a press after it
        // shows the hint again.
        if (flag) {
            super.onBackPressed();
            return;
        }
        flag = true;
        Snackbar.make(findViewById(R.id.cordinateLayout), getString(R.string.tap_to_close), Snackbar.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = false;
            }
        }, 2000);
    }

    /**
     * AsyncTask to login a user
     **/
    class LoginUser extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog made in onCreate, so the dismiss helpers close this one.
            pDialog = new ProgressDialog(LoginActivity.this);
            pDialog.setMessage(getString(R.string.please_wait));
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // Blocking network work stays off the UI thread; the result string is handed to
            // onPostExecute.
            return login();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (!Util.isResponseValidJSON(response)) {
                Snackbar.make(findViewById(R.id.cordinateLayout), getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
            } else {

                if (response == null || "".equals(response) || response.equalsIgnoreCase("success")) {
                    Crashlytics.log("[LoginActivity ] response : " + response);
                    // Example: if the reply gave appVersion 12 and the installed version code is
                    // 10, ForceUpdateActivity opens with forceUpdate 0; equal or lower goes to
                    // MainActivity. finish() drops this screen from the back stack in both cases.
                    if (appVersion > currentVersionOnDevice) {
                        Intent intent = new Intent(getApplicationContext(), ForceUpdateActivity.class);
                        intent.putExtra("forceUpdate", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    Crashlytics.log("[LoginActivity ] response ( error ): " + response);
                    Snackbar.make(findViewById(R.id.cordinateLayout), getString(R.string.invalid_credentials), Snackbar.LENGTH_SHORT).show();
                }
            }
            // Runs on every outcome so the non-cancelable dialog never stays up after the task
            // ends.
            dismissProgressDialog();
        }
    }

}
