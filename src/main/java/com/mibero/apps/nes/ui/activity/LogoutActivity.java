/*
 * Signs the user out: 500 ms after the screen opens, SendData posts the stored user id and the
 * current push token to the logout endpoint on a background thread. On a reply containing
 * "success" it deletes the local tables, clears every key in the "myloginapp" preferences, resets
 * Config.loggin and opens LoginActivity; otherwise it returns to MainActivity in a fresh task. The
 * user id is read once in onCreate, before the preferences can be cleared.
 */
package com.mibero.apps.nes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.mibero.apps.nes.R;
import com.mibero.apps.nes.config.Config;
import com.mibero.apps.nes.database.AppDatabaseContract;
import com.mibero.apps.nes.gcm.AppInstanceIdService;
import com.mibero.apps.nes.network.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogoutActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences=null;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // Null when no user id is stored; the value is sent as it is.
        userID=sharedPreferences.getString("user_id",null);
        // The request starts 500 ms after onCreate, posted to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new SendData().execute();
            }
        },500);
    }

    private class SendData extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            List<NameValuePair> logoutDetails = new ArrayList<NameValuePair>();
            BasicNameValuePair nameValuePair = new BasicNameValuePair("username", userID);
            Log.d("LOGOUT", String.valueOf(AppInstanceIdService.getToken()));
            BasicNameValuePair basicNameValuePair = new BasicNameValuePair("androidRegID", AppInstanceIdService.getToken());
            logoutDetails.add(nameValuePair);
            logoutDetails.add(basicNameValuePair);
            ServiceHandler serviceHandler=new ServiceHandler();
            return serviceHandler.makeServiceCall("https://www.school-portal.example/Controllermainpage/Logoutandroid",ServiceHandler.POST,logoutDetails);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if(response!=null && response.contains("success")){
                // Local data is removed only after the server confirms, so a failed logout leaves
                // tables and preferences intact.
                clearDataBase();
                SharedPreferences.Editor editor= sharedPreferences.edit();
                // clear() removes every key in this file, including the language position and the
                // app version saved at login.
                editor.clear();
                editor.commit();
                Config.loggin = false;
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
            }else{
                Intent i = new Intent(LogoutActivity.this,MainActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included,
                // so no explicit finish() is needed.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }

    /**
     * Deletes the locally stored alerts, notices, notes, class notes and messages
     */
    private void clearDataBase(){
        // Null selection and arguments delete every row behind each URI; MessageTable uses
        // buildMessageURI rather than a ForAll builder.
        getContentResolver().delete(AppDatabaseContract.AlertTable.buildAlertURIForAll(),null,null);
        getContentResolver().delete(AppDatabaseContract.NoticesTable.buildNoticesURIForAll(),null,null);
        getContentResolver().delete(AppDatabaseContract.NotesTable.buildNotesURIForAll(),null,null);
        getContentResolver().delete(AppDatabaseContract.ClassNotesTable.buildClassNotesURIForAll(),null,null);
        getContentResolver().delete(AppDatabaseContract.MessageTable.buildMessageURI(),null,null);
    }
}
