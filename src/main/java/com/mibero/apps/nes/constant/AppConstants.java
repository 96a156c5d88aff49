/*
 * Holds the shared keys, action names and numeric codes that the app's components pass to one
 * another: intent extra and preference keys, service action strings, result codes, language codes,
 * notification ids and a default feature list. A sender and a receiver match only when both use
 * the same constant, since the values are compared by content.
 */
package com.mibero.apps.nes.constant;

public class AppConstants {

    public static final int NO_INTERNET = 0;
    /**
     * The input verification, OTP and reset-password result pairs each use 1 for success and -1
     * for failure. No network is 0 and a general error is -2, so a receiver can tell all four
     * outcomes apart on one channel.
     */
    public static final int INPUT_VERIFICATION_SUCCESS = 1;
    public static final int INPUT_VERIFICATION_FAILURE = -1;
    /**
     * Android matches intent actions as exact strings, so the caller and the service that handles
     * the request must both use this same action text.
     */
    public static final String INPUT_VERIFICATION = "com.mibero.apps.mibero.service.action.INPUT_VERIFICATION";
    public static final String EXTRA_RECEIVER = "EXTRA_RECEIVER";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String SPINNER_POS = "SPINNER_POS";
    public static final String ACVT_ACNT_RESULT_RECVR = "ACVT_ACNT_RESULT_RECVR";
    public static final String ACTIVATE_ACCOUNT_SHOWCASE = "ACTIVATE_ACCOUNT_SHOWCASE";
    public static final String ACVT_ACNT_V_INPUT = "ACVT_ACNT_V_INPUT";
    public static final String ACVT_ACNT_V_OTP = "ACVT_ACNT_V_OTP";
    public static final String ACTIVATE_ACCOUNT_INPUT = "ACTIVATE_ACCOUNT_INPUT";
    public static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    public static final String MESSAGE_KEY = "MESSAGE_EXTRA";
    public static final String EXTRA_SCHOOL_ID = "EXTRA_SCHOOL_ID";
    public static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";
    public static final String EXTRA_STUDENT_NAME = "EXTRA_STUDENT_NAME";
    public static final String EXTRA_CLASS_ALERT = "EXTRA_CLASS_ALERT";
    public static final String NEW_PASSWORD = "NEW_PASSWORD";
    public static final String OTP_VERIFICATION = "com.mibero.apps.mibero.service.action.OTP_VERIFICATION";
    public static final int INPUT_OTP_SUCCESS = 1;
    public static final int INPUT_OTP_FAILURE = -1;
    public static final String NEW_PASSWORD_UPDATE = "com.mibero.apps.mibero.service.action.NEW_PASSWORD_SET";
    public static final int RESET_PASSWORD_SUCCESS = 1;
    public static final int RESET_PASSWORD_FAILURE = -1;
    public static final String SCHOOL_NAME = "schoolName";
    /**
     * Result codes are compared by value, so any two constants used for the same channel need
     * different numbers. NO_NETWORK is another name for NO_INTERNET, the code sent for no network.
     */
    public static final int NO_NETWORK = 0;
    public static final int SOMETHING_WENT_WRONG = -2;
    public static final String FORCE_LOGOUT = "FORCE_LOGOUT";
    public static final String LANG_PREFERENCE = "LANG_PREFERENCE";
    public static final String LANG_PREFERENCE_POS = "LANG_PREFERENCE_POS";
    public static final String HINDI_LANG = "hi";
    public static final String ENGLISH_LANG = "en";
    public static final String MARATHI_LANG = "mr";
    /**
     * JSON array text with four objects, each holding a feature name (Alerts, Attendance,
     * Messages, Notices) and the privilege V. It must stay valid JSON for anything that parses it.
     */
    public static final String DEFAULT_LIST = "[{\"feature\":\"Alerts\",\"privilege\":\"V\"},{\"feature\":\"Attendance\",\"privilege\":\"V\"},{\"feature\":\"Messages\",\"privilege\":\"V\"},{\"feature\":\"Notices\",\"privilege\":\"V\"}]";
    public static final String FEATURE_LIST = "FeatureList";
    public static final int NO_ALERTS = -1;
    public static final String ON_FEATURE = "ON_FEATURE";
    public static final String ON_FEATURE_TITLE = "ON_FEATURE_TITLE";
    public static final String IS_CLASS_TEACHER = "isClassTeacher";
    public static final String HOLIDAY_LIST = "HOLIDAY_LIST";
    public static final String STUDENT_MAP = "STUDENT_MAP";
    public static final String IS_REFRESH = "IS_REFRESH";
    public static final String IS_DOWNLOADING = "IS_DOWNLOADING";
    public static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * A document URL is appended after url=, so that URL needs query encoding if it holds its own
     * & or ? characters.
     */
    public static String GOOGLE_EMBEDDED_URL = "http://docs.google.com/gview?embedded=true&url=";
    public static final String LOGIN_SUCCESS_COUNT = "LOGIN_SUCCESS_COUNT";
    public static final String SCROLL_POSITION = "SCROLL_POSITION";
    /**
     * Android replaces a posted notification that has the same id, so these two distinct ids let a
     * plain notification and a big-image notification be shown together.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String EXTRA_CLASS_NOTICE = "EXTRA_CLASS_NOTICE";
    public static final String DB_COUNT = "DB_COUNT";
    public static final String MESSAGE_EVENT = "MESSAGE_EVENT";
}
