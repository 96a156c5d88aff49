/*
 * Sends one HTTP request to a URL and returns the whole response body as a UTF-8 string. With POST
 * the params are written as a URL-encoded form body; with any other method code no params are sent
 * and the request is a GET. Any IOException, including the one a non-success status raises on
 * reading, is logged and yields null.
 */
package com.mibero.apps.nes.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Calls the portal: the params go as a form, and the answer's body comes back, or null when the
 * call fails.
 */
public class ServiceHandler {

    private static final String TAG = ServiceHandler.class.getSimpleName();
    // The method callers pass for a form post; any other sends a plain GET.
    public static final int POST = 2;

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                StringBuilder form = new StringBuilder();
                // Params must be non-null for a POST, since only IOException is caught; each pair
                // becomes name=value joined by &, for example a=1&b=x%40y.
                for (NameValuePair param : params) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "Call to " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                // Disconnect runs on success and failure alike, after the return value is fixed.
                connection.disconnect();
            }
        }
    }
}
