/*
 * Holds the app's shared constants: key names for stored values, user-facing messages, and server
 * endpoint URLs. Every endpoint is built by joining a fixed scheme and host prefix, DOMAIN, and a
 * controller and action path. Changing DOMAIN therefore moves every endpoint at once. Each field
 * except loggin is a static final String made only from literals and other such constants. That
 * makes each one a compile-time constant, which Java copies into the classes that use it, so those
 * classes must be recompiled after a change here.
 */
package com.mibero.apps.nes.config;

public class Config {

    /**
     * The constants up to REGISTRATION_ID are mostly plain key names or literal values, not URLs.
     * Two constants with equal values name the same entry wherever they are used as keys.
     */
    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String IMAGE_PATH = "imagePath";
    public static final String Stud = "StudentClassId";
    public static final String USERNAME = "username";
    public static final String USERTYPE = "usertype";
    public static final String USER_ID = "user_id";
    public static final String PAGE_NAME = "pagename";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_EMAIL = "email";
    /**
     * Has the same value as KEY_EMAIL, so either one reads or writes the same key.
     */
    public static final String EMAIL_SHARED_PREF = "email";
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";
    /**
     * Holds the literal text success, not a key name.
     */
    public static final String LOGIN_SUCCESS = "success";
    public static final String CLASSID = "classId";
    public static final String ALERT_FRAGMENT = "alertFragment";
    /**
     * The only field here that is neither final nor a String. It is a process-wide mutable flag
     * that starts false and is not stored anywhere, so it returns to false whenever the process
     * starts again.
     */
    public static Boolean loggin = false;
    /**
     * Ends with a trailing space, so text joined after it stays separated by a space;
     * NEED_GALLERY_PERMISSION does the same.
     */
    public static final String NETWORK_CONNECTION = "Check your internet Connection ";
    public static final String NEED_GALLERY_PERMISSION = "Need data/media permission for adding attachment ";
    public static final String EVENTS_INFO = "events";

    /**
     * The single host setting for every URL below. Each URL is joined as scheme and host prefix,
     * then DOMAIN, then the controller and action path.
     */
    public static final String DOMAIN = "schoolportal.example";

    //Login
    public static final String LOGIN_URL = "https://www.app."+DOMAIN+"/Controllermainpage/authentication";
    /**
     * Uses the same controller as LOGIN_URL; only the action name differs.
     */
    public static final String LOGIN_FAILURE = "https://www.app."+DOMAIN+"/Controllermainpage/updateLoginFailure";
    public static final String ACTIVATE_ACNT_VALIDATE_INPUT = "https://www.app."+DOMAIN+"/Controllermainpage/forgotPassword";
    public static final String REGISTER_ID = "https://www.app." + DOMAIN + "/Controllermainpage/androidRegisterMobile";
    /**
     * A plain key name placed among the URLs, not an endpoint. LATEST_MESSAGE_DETAILS and
     * LATEST_NOTES_DETAILS are plain names of the same kind.
     */
    public static final String REGISTRATION_ID = "registration_id";
    public static final String LOGOUT_URL = "https://www.app."+DOMAIN+"/Controllermainpage/Logoutandroid";
    public static final String GET_CHILD_NAME = "https://www.app."+DOMAIN+"/Controllermainpage/getChildName";
    public static final String SELECT_CHILD = "https://www.app."+DOMAIN+"/Controllermainpage/changeStudent";
    // Notifications
    public static final String NOTIFICATION_COUNT = "https://www.app."+DOMAIN+"/Controllermainpage/androidNotificationCount";
    //Assigned Class List
    public static final String LIST_CLASS = "https://www.app."+DOMAIN+"/Controllerteacherview/GetClassNames";
    // Message FRAGMENT
    public static final String MY_WALL_URL = "https://www.app."+DOMAIN+"/Controllerparentview/GetLatestPostQueyDetailsInfo";
    public static final String LATEST_MESSAGE_DETAILS = "LatestMessageDetails";
    public static final String MY_WALL_MESSAGE_DETAILS_URL = "https://www.app."+DOMAIN+"/Controllerparentview/GetSelectedMessageInfoDetails";
    /**
     * Quick replies use a different controller from the one that loads the wall and its message
     * details.
     */
    public static final String MY_WALL_QUICK_REPLY_URL = "https://www.app."+DOMAIN+"/Controllerparentmywallview/AppendToExistingThread";
    // Alert FRAGMENT
    public static final String ALERTS_URL = "https://www.app."+DOMAIN+"/Controllerparentalertview/GetAlertsForUser";
    // Attendance FRAGMENT
    public static final String ATTENDANCE_FRAGMENT = "https://www.app."+DOMAIN+"/Controllerparentattendanceview/GetStudentAttendanceDetails";
    // FEES FRAGMENT
    public static final String GET_FEES_DETAILS = "https://www.app."+DOMAIN+"/Controllerparentfeeview/GetStudentFeesDetails";
    //FEES PAID FRAGMENT
    public static final String PAID_FEES_PARENT = "https://www.app."+DOMAIN+"/Controllerparentfeeview/func_get_fees_report";
    // RESULT FRAGMENT
    public static final String RESULT_URL = "https://www.app."+DOMAIN+"/Controllerparentresultview/GetStudentResultDetails";
    public static final String EXAM_TIMETABLE_URL = "https://www.app."+DOMAIN+"/Controllerparentresultview/getExamTimetable";
    public static final String GET_EXAM_NAME = "https://www.app."+DOMAIN+"/Controllerparentresultview/getExamName";
    public static final String GET_TIMETABLE_EXAM_NAME = "https://www.app."+DOMAIN+"/Controllerparentresultview/getExamNameForTimetable";
    public static final String OVERALL_RESULT_URL = "https://www.app."+DOMAIN+"/Controllerparentresultview/GetStudentResultOverall";
    // Notice FRAGMENT
    public static final String NOTICE_URL = "https://www.app."+DOMAIN+"/Controllerparentnoticesview/GetNoticesForUsers";
    // MyDiscussion FRAGMENT
    public static final String MY_DISCUSSION_URL = "https://www.app."+DOMAIN+"/Controllerparentdiscussionview/Getdiscussionsdetails";
    public static final String LATEST_NOTES_DETAILS = "DiscussionInfo";
    /**
     * The discussion endpoints come in pairs that share one action name under two controllers:
     * load, reply, create and attachment upload each have a parent-discussion form and a
     * class-notes form. Picking the wrong member of a pair sends the request to the other
     * controller.
     */
    public static final String CLASS_NOTES_DISCUSSION_URL = "https://www.app."+DOMAIN+"/Controllerclassnotesview/GetDiscussionsDetails";
    public static final String LOAD_DISCUSSION = "https://www.app."+DOMAIN+"/Controllerparentdiscussionview/GetSelectedDiscussionsDetails";
    public static final String CLASS_LOAD_DISCUSSION = "https://www.app."+DOMAIN+"/Controllerclassnotesview/GetSelectedDiscussionsDetails";
    public static final String REPLY_DISCUSSION = "https://www.app."+DOMAIN+"/Controllerparentdiscussionview/AddToExistingDiscussion";
    public static final String CLASS_REPLY_DISCUSSION = "https://www.app."+DOMAIN+"/Controllerclassnotesview/AddToExistingDiscussion";
    /**
     * Closing a thread uses the teacher controller, even though the entries around it are
     * discussion endpoints.
     */
    public static final String CLOSE_THREAD = "https://www.app."+DOMAIN+"/Controllerteacherview/closeThread";
    public static final String DELETE_NOTES = "https://www.app."+DOMAIN+"/Controllerparentdiscussionview/func_delete_homework";
    public static final String CREATE_NOTES_P = "https://www.app."+DOMAIN+"/Controllerparentdiscussionview/CreateNewDiscussion";
    public static final String CLASS_CREATE_NOTES = "https://www.app."+DOMAIN+"/Controllerclassnotesview/CreateNewDiscussion";
    public static final String NOTES_ATTACHMENT = "https://www.app."+DOMAIN+"/Controllerparentdiscussionview/multiple_file_upload";
    public static final String CLASS_NOTES_ATTACHMENT = "https://www.app."+DOMAIN+"/Controllerclassnotesview/multiple_file_upload";
    // MESSAGE FRAGMENT
    public static final String CREATE_MESSAGE_P = "https://www.app."+DOMAIN+"/Controllerparentview/CreateNewThread";
    public static final String CREATE_MESSAGE = "https://www.app."+DOMAIN+"/Controllerteacherview/CreateNewThread";
    public static final String LIST_STAFF = "https://www.app."+DOMAIN+"/Controllerparentview/GetListOfTeachers";
    public static final String MESSAGE_ATTACHMENT = "https://www.app."+DOMAIN+"/Controllerparentmywallview/multiple_file_upload";
    public static final String DELETE_MESSAGE = "https://www.app."+DOMAIN+"/Controllerteachermywallview/func_delete_message";
    // Teacher
    //class
    public static final String CLASS_TEACHER_ASSIGN_CLASS = "https://www.app."+DOMAIN+"/Controllersettingsview/func_all_class";
    public static final String CLASS_TEACHER_CLASS = "https://www.app."+DOMAIN+"/Controllersettingsview/func_classteacher_class";
    public static final String STUDENT_LIST = "https://www.app."+DOMAIN+"/Controllerteacherview/GetStudentNames";
    public static final String TEACHER_LIST = "https://www.app."+DOMAIN+"/Controllerteacherview/GetTeachersNames";
    public static final String UPLOAD_FILE = "https://www.app."+DOMAIN+"/Controllerteacherview/upload_file";
    /**
     * GCM_MESSAGE and GCM_CALL share the action name androidGCM but point at different
     * controllers.
     */
    public static final String GCM_MESSAGE = "https://www.app."+DOMAIN+"/Controllerteachermywallview/androidGCM";
    public static final String GCM_CALL = "https://www.app."+DOMAIN+"/Controllerteacherview/androidGCM";
    public static final String SAVE_ABSENTEES = "https://www.app."+DOMAIN+"/Controllerteacherattendanceview/SaveApsenties";
    public static final String GET_STUD_LIST = "https://www.app."+DOMAIN+"/Controllerteacherattendanceview/GetStudentList";
    public static final String GET_CLASS_LIST = "https://www.app."+DOMAIN+"/Controllerteacherattendanceview/getClassListAndroid";
    /**
     * Ends with a slash, so this is a folder base meant to have a file name appended, not a
     * callable action. ALERT_ATTACHMENT, MESSAGE_ATTACHMENT_VIEW and NOTES_ATTACHMENT_VIEW follow
     * the same pattern.
     */
    public static final String NOTICES_ATTACHMENT  ="https://www.app."+DOMAIN+"/attachments/notices/";
    public static final String PENDING_FEES_LIST = "https://www.app."+DOMAIN+"/Controllerteacherprofileview/func_get_outstanding_report";
    public static final String GET_ID_USING_NAME = "https://www.app."+DOMAIN+"/Controllerteacherview/GetStudentId";
    // NOTICE
    public static final String CREATE_ALERT  ="https://www.app."+DOMAIN+"/Controllerteacherview/CreateNewAlert";
    public static final String CREATE_NOTICE  ="https://www.app."+DOMAIN+"/Controllerteacherview/CreateNewNotice";
    public static final String DELETE_NOTICE = "https://www.app."+DOMAIN+"/Controllerteachernoticesview/DeleteNotice";
    public static final String DELETE_ALERT = "https://www.app."+DOMAIN+"/Controllerteacheralertview/DeleteAlert";

    public static final String ALERT_ATTACHMENT = "https://www.app."+DOMAIN+"/attachments/alerts/";
    /**
     * A class-name list for alerts that is separate from LIST_CLASS, though both use the same
     * teacher controller.
     */
    public static final String ALERT_LIST_CLASS = "https://www.app."+DOMAIN+"/Controllerteacherview/GetClassNamesForAlert";
    public static final String MESSAGE_ATTACHMENT_VIEW = "https://www.app."+DOMAIN+"/attachments/messages/";
    public static final String NOTES_ATTACHMENT_VIEW = "https://www.app."+DOMAIN+"/attachments/notes/";
    public static final String GET_STUDENT_SETINGS = "https://www.app."+DOMAIN+"/Controllersettingsview/func_get_settings_android";
    public static final String UPDATE_STUDENT_INFO = "https://www.app."+DOMAIN+"/Controllersettingsview/updateDetails";
    public static final String RESET_PASSWORD = "https://www.app."+DOMAIN+"/Controllersettingsview/resetPassword";
    /**
     * Shares a controller with PENDING_FEES_LIST; one fetches the outstanding report and this one
     * sends it out.
     */
    public static final String NOTIFY_PENDING_FEES_LIST = "https://www.app."+DOMAIN+"/Controllerteacherprofileview/func_send_fees_outstanding_android";

    public static final String DELETE_CLASS_NOTES = "https://www.app."+DOMAIN+"/Controllerclassnotesview/func_delete_classwork";
    /**
     * Shares a controller with BLOG_DISPLAY, so changing that controller's path affects both.
     */
    public static final String NEW_PASSWORD_CONFIRM = "https://www.app."+DOMAIN+"/ControllermobileResetPassword/resetPassword";
    public static final String UPDATE_STUDENT_BIRTHDAY = "https://www.app."+DOMAIN+"/Controllersettingsview/func_save_student_birthday";
    public static final String HOLIDAY_LIST = "https://www.app."+DOMAIN+"/Controllerholidayview/getHolidayList";

    public static final String EVENT_DISPLAY = "https://www.app."+DOMAIN+"/Controllereventview/getEvents";
    public static final String BLOG_DISPLAY = "https://www.app."+DOMAIN+"/ControllermobileResetPassword/getBlogDetails";

    /**
     * GET_USER_ROLES and CHANGE_USER_ROLES go through the main login controller, not the settings
     * controller.
     */
    public static final String GET_USER_ROLES = "https://www.app."+DOMAIN+"/Controllermainpage/func_get_user_roles";
    public static final String CHANGE_USER_ROLES = "https://www.app."+DOMAIN+"/Controllermainpage/func_change_user";
    public static final String PUBLISH_GALLERY = "https://www.app."+DOMAIN+"/Controllergalleryview/add_gallery";
    /**
     * The gallery list and slider images are separate actions under the same controller as
     * PUBLISH_GALLERY.
     */
    public static final String GET_ALL_GALLEY_URL = "https://www.app."+DOMAIN+"/Controllergalleryview/get_all_gallery_details";
    public static final String GET_GALLEY_SLIDER_URL = "https://www.app."+DOMAIN+"/Controllergalleryview/get_all_slider_images";
    public static final String GET_VIDEOS = "https://www.app."+DOMAIN+"/Controllervideosview/getVideosNew";
    public static final String GET_DEVICE_DETAILS = "https://www.app."+DOMAIN+"/Controllermainpage/getAndroidDetails";
}
