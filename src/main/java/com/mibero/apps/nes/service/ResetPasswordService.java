/*
 * Handles three password-recovery steps on a worker thread, chosen by the intent action: checking
 * that an account exists, checking a one-time code, and setting a new password. Each step reads a
 * ResultReceiver and user id from extras. When there is no connection it returns NO_INTERNET
 * without a request; otherwise it posts form pairs through ServiceHandler and maps the raw
 * response text to a result code. Results carry only a code with a null bundle, so the caller
 * tells the steps apart by code alone. The steps share no state, and any ordering between them is
 * left to the caller.
 */
package com.mibero.apps.nes.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import com.mibero.apps.nes.constant.AppConstants;
import com.mibero.apps.nes.network.ServiceHandler;
import com.mibero.apps.nes.util.ConnectionDetector;
import com.mibero.apps.nes.util.GetDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResetPasswordService extends IntentService {

    public ResetPasswordService() {
        super(ResetPasswordService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            // An action matching none of the three branches is dropped without sending anything to
            // a receiver.
            if ("com.mibero.apps.mibero.service.action.INPUT_VERIFICATION".equals(action)) {
                ResultReceiver receiver = intent.getParcelableExtra("ACVT_ACNT_RESULT_RECVR");
                final String userId = intent.getStringExtra("ACVT_ACNT_V_INPUT");
                verifyAccount(userId, receiver);
            } else if ("com.mibero.apps.mibero.service.action.OTP_VERIFICATION".equals(action)) {
                ResultReceiver receiver = intent.getParcelableExtra("ACVT_ACNT_RESULT_RECVR");
                final String userId = intent.getStringExtra("ACVT_ACNT_V_INPUT");
                final String otp = intent.getStringExtra("ACVT_ACNT_V_OTP");
                verifyOTP(userId, otp, receiver);
            } else if ("com.mibero.apps.mibero.service.action.NEW_PASSWORD_SET".equals(action)) {
                ResultReceiver receiver = intent.getParcelableExtra("ACVT_ACNT_RESULT_RECVR");
                final String newPassword = intent.getStringExtra("NEW_PASSWORD");
                final String userId = intent.getStringExtra("ACVT_ACNT_V_INPUT");
                passwordReset(userId, newPassword, receiver);
            }
        }
    }

    /**
     * Sends the new password under the key newPassword and the user id under username; the outcome
     * reaches the caller only through the receiver codes below.
     */
    private void passwordReset(String input, String password, ResultReceiver receiver) {
        // Reset Password.
        if (!ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
            receiver.send(AppConstants.NO_INTERNET, null);
            return;
        }

        ServiceHandler sh = new ServiceHandler();
        String url = "https://www.portal.example/ControllermobileResetPassword/resetPassword";
        List<NameValuePair> params = new ArrayList<>();

        NameValuePair nam1 = new BasicNameValuePair("newPassword", password);
        NameValuePair nam2 = new BasicNameValuePair("username", input);
        params.add(nam1);
        params.add(nam2);
        String jsonString = sh.makeServiceCall(url, ServiceHandler.POST, params);

        // These are plain substring tests on the raw body, checked in order. A body containing
        // both "success" and "fail" reports success. A null body, or one with neither word,
        // reports SOMETHING_WENT_WRONG.
        if(jsonString != null &&  jsonString.contains("success")){
            receiver.send(AppConstants.RESET_PASSWORD_SUCCESS, null);
        }else if (jsonString != null &&  jsonString.contains("fail")){
            receiver.send(AppConstants.RESET_PASSWORD_FAILURE, null);
        } else {
            receiver.send(AppConstants.SOMETHING_WENT_WRONG, null);
        }
    }

    /**
     * Posts the username and the code, with the code under the key password, to the authentication
     * endpoint. The reply is mapped to the INPUT_OTP codes with the same substring rules as
     * passwordReset.
     */
    private void verifyOTP(String username, String input, ResultReceiver receiver) {
        // Verify Password.
        if (!ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
            receiver.send(AppConstants.NO_INTERNET, null);
            return;
        }

        ServiceHandler sh = new ServiceHandler();
        String url = "https://www.portal.example/Controllermainpage/authentication";
        List<NameValuePair> params = new ArrayList<>();

        NameValuePair nam2 = new BasicNameValuePair("username", username);
        NameValuePair nam1 = new BasicNameValuePair("password", input);

        NameValuePair nam3 = new BasicNameValuePair("source", "app");
        params.add(nam2);
        params.add(nam1);

        String jsonString = sh.makeServiceCall(url, ServiceHandler.POST, params);

        if(jsonString != null &&  jsonString.contains("success")){
            receiver.send(AppConstants.INPUT_OTP_SUCCESS, null);
        }else if (jsonString != null &&  jsonString.contains("fail")){
            receiver.send(AppConstants.INPUT_OTP_FAILURE, null);
        } else {
            receiver.send(AppConstants.SOMETHING_WENT_WRONG, null);
        }
    }

    /**
     * Uses the same connectivity check and substring mapping as the other steps, but sends the
     * user id under the key userId.
     */
    private void verifyAccount(String input, ResultReceiver receiver) {

        // Check for connection Availability.
        if (!ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
            receiver.send(AppConstants.NO_INTERNET, null);
            return;
        }

        List<NameValuePair> params = new ArrayList<>();

        // Making request to verify account
        NameValuePair nam1 = new BasicNameValuePair("userId", input);
        params.add(nam1);

        ServiceHandler serviceHandlerA = new ServiceHandler();
        String url = "https://www.portal.example/Controllermainpage/forgotPassword";
        // Making a request to url and getting response
        String jsonStringA = serviceHandlerA.makeServiceCall(url, ServiceHandler.POST, params);

        if(jsonStringA != null &&  jsonStringA.contains("success")){
            receiver.send(AppConstants.INPUT_VERIFICATION_SUCCESS, null);
        }else if (jsonStringA != null &&  jsonStringA.contains("fail")){

            // Failure > store the number on the server
            receiver.send(AppConstants.INPUT_VERIFICATION_FAILURE, null);

            // params is replaced rather than extended so the userId pair from the first request is
            // not sent again.
            params = new ArrayList<>();
            //1st pair > username
            NameValuePair nam2 = new BasicNameValuePair("username", input);
            //2nd pair > device
            NameValuePair nam3 = new BasicNameValuePair("device", GetDeviceModel.getDeviceName());
            //3rd pair > Failure reason.
            NameValuePair nam4 = new BasicNameValuePair("reason", "OTP fail : generate password");

            // The second request sends the same input as username, the device name from
            // GetDeviceModel and a fixed reason text.
            params.add(nam2);
            params.add(nam3);
            params.add(nam4);

            //Server address
            String directory = "Controllermainpage/updateLoginFailure";

            String url1 = "https://www.portal.example/" + directory;
            String jsonString1 = serviceHandlerA.makeServiceCall(url1, ServiceHandler.POST, params);
            Log.d("Response: ",  " failure number stored > " + jsonString1);
        } else {
            receiver.send(AppConstants.SOMETHING_WENT_WRONG, null);
        }
    }
}
