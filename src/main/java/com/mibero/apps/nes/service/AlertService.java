/*
 * Runs on the IntentService worker thread and downloads the alert list with one HTTPS GET. It
 * parses the JSON array into ClassAlerts objects with Gson and writes them through the content
 * resolver in a single bulk insert. onHandleIntent records the application context before calling
 * fetchAlerts, and bulkInsert relies on that context, so the two steps must stay in that order.
 * Network, parsing and insert exceptions are all caught in fetchAlerts and only logged.
 */
package com.mibero.apps.nes.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.mibero.apps.nes.database.AppDatabaseContract;
import com.mibero.apps.nes.model.ClassAlerts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class AlertService extends IntentService {

    private static final String LOG_TAG = AlertService.class.getCanonicalName();

    private ResultReceiver mReceiver;
    private Context mContext;

    public AlertService() {
        super(AlertService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent is ignored, so nothing is fetched or inserted.
        if (intent != null) {
            mReceiver = intent.getParcelableExtra("EXTRA_RECEIVER");
            mContext = getApplicationContext();
            fetchAlerts();
        }
    }

    private void fetchAlerts() {

        // These two need to be declared outside the try/catch
        // so that they can be closed in the finally block.
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        String strUrl = "https://www.portal.example/Controllerparentalertview/GetAlertsForUser";

        try {

            URL url = new URL(strUrl);

            // Create the request and open the connection
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // Read the input stream into a String
            InputStream inputStream = urlConnection.getInputStream();
            StringBuilder buffer = new StringBuilder();
            if (inputStream == null) {
                // Nothing to do.
                return;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // readLine strips line terminators, so a newline is appended back after each line; an
            // empty body leaves the buffer at length zero and returns before parsing.
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }

            if (buffer.length() == 0) {
                // Stream was empty.  No point in parsing.
                return;
            }
            // Gson expects a top-level JSON array here: a body like [{...},{...}] becomes a
            // two-element list, while an object or malformed text throws and is logged by the
            // catch below.
            bulkInsert(Arrays.asList(new Gson().fromJson(buffer.toString(), ClassAlerts[].class)));

        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception here" + e.getMessage());
        } finally{
            // Disconnecting in finally releases the connection whether the read succeeded,
            // returned early or threw.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e(LOG_TAG, "Error Closing Stream");
                }
            }
        }
    }

    /**
     * Helper method to insert alerts into the database.
     *
     * @param alertList List of alerts to insert.
     */
    private void bulkInsert(List<ClassAlerts> alertList ) {

        // Insert the new alert information into the database
        Vector<ContentValues> cVVector = new Vector<ContentValues>(alertList.size());

        for( ClassAlerts alert : alertList ) {
            ContentValues value = alert.convertAlertToContentValues();
            cVVector.add(value);
        }

        // The vector is copied into an array because ContentResolver.bulkInsert takes
        // ContentValues[]; an empty alert list still makes one call with a zero-length array.
        ContentValues[] cvArray = new ContentValues[cVVector.size()];
        cVVector.toArray(cvArray);
        mContext.getContentResolver().bulkInsert(
                AppDatabaseContract.AlertTable.buildAlertURIForAll(), cvArray);
    }

}
