package com.mibero.apps.nes.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONTokener;

public class Util {

    /**
     * The installed versionCode, or 0 when the package can't be read.
     */
    public static int getCurrentAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when any of the values is null or blank.
     */
    public static boolean isValueEmptyOrNull(String... values) {
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the response reads as one JSON value: an object, an array, or a bare word such as
     * the "success" and "fail" codes. Null, blank or broken JSON is not valid.
     */
    public static boolean isResponseValidJSON(String response) {
        if (isValueEmptyOrNull(response)) {
            return false;
        }
        try {
            new JSONTokener(response).nextValue();
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The form in which a password is kept on the device: its PBKDF2 hash, salted with the user's
     * login name, so that the password itself is never stored.
     */
    public static String hashPassword(String user, String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), user.getBytes("UTF-8"), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
