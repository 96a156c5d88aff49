/*
 * Defines the names the database helper and its callers share. These are the six table names, one
 * nested class per table with its column names, content URI paths and MIME types, and INSERT OR
 * REPLACE statements with ? placeholders. Callers bind values in the column order each statement
 * lists, which is not the order of the CREATE TABLE. The alert, notice and message statements
 * carry a COALESCE subquery that copies a read flag or last seen id from the row being replaced,
 * so rewriting a row does not reset that local state.
 */
package com.mibero.apps.nes.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class AppDatabaseContract {

    public static final String ALERTS_TABLE = "alerts_table";
    public static final String NOTICE_TABLE = "notice_table";
    public static final String MESSAGE_TABLE = "message_table";
    public static final String GALLERY_TABLE = "gallery_table";
    public static final String NOTES_TABLE = "notes_table";
    public static final String CLASS_NOTES_TABLE = "class_notes_table";


    /**
     * Takes 17 bound values: the 14 listed columns in order, then alert_id, student_id and
     * last_update_date again for the subquery. The subquery reads the stored row before it is
     * replaced, so is_read keeps its old value only when a row with the same alert, student and
     * update date exists; otherwise it becomes N. Example: row A1/S1 with date D1 and is_read Y
     * stays Y when rewritten with D1, but becomes N when rewritten with D2.
     */
    public static final String ALERT_INSERT_OR_REPLACE_QUERY = "INSERT OR REPLACE INTO alerts_table ( alert_id," +
            "alert_title," +
            "alert_body ," +
            "created_by," +
            "start_date," +
            "end_date , " +
            "assigned_to," +
            "creation_time , " +
            "first_name ," +
            "last_name ," +
            "image_path ," +
            "publish_status , " +
            "last_update_date ," +
            "student_id," +
            "is_read) VALUES (?, ?, ?, ?, ?,? ,? ,? ,? ,? ,? ,? ,? ,? ,COALESCE((SELECT is_read FROM alerts_table WHERE alert_id = ?  and student_id = ? and last_update_date = ?),\"N\") )";

    /**
     * Takes seven values in the listed order. No column is carried over, so a rewrite replaces
     * every field of the row with the same gallery_id.
     */
    public static final String GALLERY_INSERT_OR_REPLACE_QUERY = "INSERT OR REPLACE INTO gallery_table ( gallery_id," +
            "gallery_title , " +
            "school_id , " +
            "Creator , " +
            "creation_time , " +
            "thumb_image , " +
            "gallery_state ) VALUES (?, ?, ?, ?, ?, ?, ?)";

    /**
     * Takes 16 bound values: 15 for the listed columns, starting with thread_id, then thread_id
     * again for the subquery. last_seen_msg_id is copied from the stored thread row when one
     * exists and is otherwise set to N; this statement never takes it from the bound values.
     */
    public static final String MESSAGES_INSERT_OR_REPLACE_QUERY = "INSERT OR REPLACE INTO message_table ( thread_id," +
            "school_id," +
            "class_id ," +
            "creation_time," +
            "Latest_Message_ID," +
            "parent_id," +
            "latest_message_from," +
            "Display_Name_OLD," +
            "latest_message_from_OLD," +
            "message_subject," +
            "message_body," +
            "message_id," +
            "subject," +
            "student_id," +
            "message_state," +
            "last_seen_msg_id) VALUES (?, ?, ?, ?, ?,? ,?,? ,? ,? ,?,?,?,?,?,COALESCE((SELECT last_seen_msg_id FROM message_table WHERE thread_id = ? ), \"N\") )";

    /**
     * Takes 13 bound values: the 11 columns in order, then notice_id and last_update_date for the
     * subquery. is_read is kept while a notice's update date is unchanged and reset to N when the
     * date changes.
     */
    public static final String NOTICE_INSERT_OR_REPLACE_QUERY = "INSERT OR REPLACE INTO notice_table ( notice_id," +
            "notice_title," +
            "notice_body ," +
            "Created_By," +
            "created_by_id," +
            "start_date," +
            "end_date , " +
            "creation_time , " +
            "image_path ," +
            "publish_status , " +
            "last_update_date ," +
            "is_read) VALUES (?, ?, ?, ?, ?,? ,?,? ,? ,? ,? ,COALESCE((SELECT is_read FROM notice_table WHERE notice_id = ? and last_update_date = ?),\"N\") )";


    /**
     * Nine placeholders for nine columns. Unlike the alert and notice statements, no column keeps
     * its old value, so each rewrite replaces the whole row for that discussion_id.
     */
    public static final String CLASS_NOTES_INSERT_OR_REPLACE_QUERY = "INSERT OR REPLACE INTO class_notes_table ( discussion_id," +
            "discussion_title , " +
            "school_id , " +
            "Creator , " +
            "created_by , " +
            "creation_time , " +
            "assigned_to , " +
            "class_notes_state , " +
            "student_id ) VALUES (?, ?, ?, ?,?,?,?,?,?)";

    /**
     * Same nine-value layout as the class notes statement, with notes_state in place of
     * class_notes_state. The values go into notes_table, which has its own discussion_id key.
     */
    public static final String NOTES_INSERT_OR_REPLACE_QUERY = "INSERT OR REPLACE INTO notes_table ( discussion_id," +
            "discussion_title , " +
            "school_id , " +
            "Creator , " +
            "created_by , " +
            "creation_time , " +
            "assigned_to , " +
            "notes_state , " +
            "student_id ) VALUES (?, ?, ?, ?,?,?,?,?,?)";

    /**
     * The string values are the SQL column names of alerts_table. Renaming one changes the schema,
     * which on existing devices takes effect only through a DATABASE_VERSION bump and the helper's
     * full rebuild.
     */
    public static class AlertTable implements BaseColumns {
        public static final String PATH = "alerts";
        public static final String ALERT_STUDENT_PATH = "alerts/student";

        public static final String CONTENT_AUTHORITY = "com.mibero.apps.nes";
        public static Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
        public static Uri ALERT_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/" + PATH);
        /**
         * Following the Android cursor MIME convention, the dir type marks a URI that yields many
         * rows and the item type marks one for a single row.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH;
        public static final String CONTENT_ALERT_STUDENT_TYPE = "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + ALERT_STUDENT_PATH;

        /**
         * BaseColumns already defines _ID with the same value "_id". This redeclaration hides the
         * inherited constant, as does each later nested class that repeats it.
         */
        public static final String _ID = "_id";
        public static final String ALERT_TITLE = "alert_title";
        public static final String ALERT_BODY = "alert_body";
        public static final String CREATED_BY = "created_by";
        public static final String ASSIGNED_NO = "assigned_to";
        public static final String CREATION_TIME = "creation_time";
        public static final String IMAGE_PATH = "image_path";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String PUBLISH_STATUS = "publish_status";
        public static final String LAST_UPDATED_DATE = "last_update_date";
        public static final String IS_READ = "is_read";
        public static final String STUDENT_ID = "student_id";
        public static final String ALERT_ID = "alert_id";

        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";

        public static Uri buildAlertURIForAll() {
            return ALERT_CONTENT_URI.buildUpon().appendPath("all").build();
        }


        public static Uri buildAlertURIForStudent() {

            return BASE_CONTENT_URI.buildUpon().appendEncodedPath(ALERT_STUDENT_PATH).build();
        }

        public static Uri buildAlertURI() {
            return ALERT_CONTENT_URI.buildUpon().appendPath("alert").build();
        }

    }

    public static class NoticesTable implements BaseColumns {
        public static final String PATH = "notices";
        public static final String CONTENT_AUTHORITY = "com.mibero.apps.nes";
        public static Uri NOTICES_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/" + PATH);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH;


        //table projection params
        public static final String _ID = "_id";
        public static final String NOTICE_TITLE = "notice_title";
        public static final String NOTICE_BODY = "notice_body";
        public static final String CREATED_BY = "Created_By";
        public static final String CREATED_BY_ID = "created_by_id";
        public static final String CREATION_TIME = "creation_time";
        public static final String IMAGE_PATH = "image_path";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String PUBLISH_STATUS = "publish_status";
        public static final String LAST_UPDATED_DATE = "last_update_date";
        public static final String IS_READ = "is_read";
        public static final String NOTICE_ID = "notice_id";


        public static Uri buildNoticesURIForAll() {
            return NOTICES_CONTENT_URI.buildUpon().appendPath("all").build();
        }


        public static Uri buildNoticesURI() {
            // Returns a new URI equal to NOTICES_CONTENT_URI, with no path added.
            return NOTICES_CONTENT_URI.buildUpon().build();
        }

    }

    public static class MessageTable implements BaseColumns {
        public static final String PATH = "messages";
        public static final String CONTENT_AUTHORITY = "com.mibero.apps.nes";
        public static Uri MESSAGE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/" + PATH);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH;

        //table projection params
        public static final String THREAD_ID = "thread_id";
        public static final String _ID = "_id";
        public static final String SCHOOL_ID = "school_id";
        public static final String CLASS_ID = "class_id";
        public static final String PARENT_ID = "parent_id";
        public static final String LATEST_MSG_FROM = "latest_message_from";
        public static final String LATEST_MSG_ID = "Latest_Message_ID";
        public static final String DISPLAY_NAME_OLD = "Display_Name_OLD";
        public static final String LATEST_MSG_FROM_OLD = "latest_message_from_OLD";
        public static final String MSG_SUBJECT = "message_subject";
        public static final String MSG_BODY = "message_body";
        public static final String CREATION_TIME = "creation_time";
        public static final String MSG_ID = "message_id";
        public static final String SUBJECT = "subject";
        public static final String STUDENT_ID = "student_id";
        public static final String LAST_MSG_ID = "last_seen_msg_id";
        public static final String MSG_STATE = "message_state";


        public static Uri buildMessageURIForAll() {
            return MESSAGE_CONTENT_URI.buildUpon().appendPath("messages").build();
        }

        public static Uri buildMessageURI() {
            return MESSAGE_CONTENT_URI.buildUpon().build();
        }

    }

    public static class GalleryTable implements BaseColumns {
        public static final String PATH = "gallery";
        public static final String CONTENT_AUTHORITY = "com.mibero.apps.nes";
        public static Uri GALLERY_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/" + PATH);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH;

        //table projection params
        public static final String _ID = "_id";
        public static final String GALLERY_ID = "gallery_id";
        public static final String GALLERY_TITLE = "gallery_title";
        public static final String GALLERY_DESC = "gallery_desc";
        public static final String SCHOOL_ID = "school_id";
        public static final String CREATOR = "Creator";
        public static final String CREATION_TIME = "creation_time";
        public static final String THUMB_IMAGE = "thumb_image";
        public static final String GALLERY_STATE = "gallery_state";


        public static Uri buildGalleryURIForAll() {
            return GALLERY_CONTENT_URI.buildUpon().appendPath("gallery").build();
        }

        public static Uri buildGalleryURI() {
            return GALLERY_CONTENT_URI.buildUpon().build();
        }

    }

    public static class NotesTable implements BaseColumns {
        public static final String PATH = "note";
        public static final String CONTENT_AUTHORITY = "com.mibero.apps.nes";
        public static Uri NOTES_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/" + PATH);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH;

        //table projection params
        public static final String _ID = "_id";
        public static final String DISC_ID = "discussion_id";
        public static final String DISC_TITTLE = "discussion_title";
        public static final String DISC_DESC = "discussion_desc";
        public static final String SCHOOL_ID = "school_id";
        public static final String CREATOR = "Creator";
        public static final String CREATED_BY = "created_by";
        public static final String CREATION_TIME = "creation_time";
        public static final String ASSIGN_TO = "assigned_to";
        public static final String STUDENT_ID = "student_id";
        public static final String NOTES_STATE = "notes_state";
        public static final String PARTICIPATION_COUNT = "participation_count";
        public static final String REPLY_COUNT = "reply_count";


        public static Uri buildNotesURIForAll() {
            return NOTES_CONTENT_URI.buildUpon().appendPath("notes").build();
        }

        public static Uri buildNotesURI() {
            return NOTES_CONTENT_URI.buildUpon().build();
        }

    }

    public static class ClassNotesTable implements BaseColumns {
        public static final String PATH = "class_note";
        public static final String CONTENT_AUTHORITY = "com.mibero.apps.nes";
        public static Uri CLASS_NOTES_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/" + PATH);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH;

        //table projection params
        public static final String _ID = "_id";
        public static final String DISC_ID = "discussion_id";
        public static final String DISC_TITTLE = "discussion_title";
        public static final String DISC_DESC = "discussion_desc";
        public static final String SCHOOL_ID = "school_id";
        public static final String CREATOR = "Creator";
        public static final String CREATED_BY = "created_by";
        public static final String CREATION_TIME = "creation_time";
        public static final String ASSIGN_TO = "assigned_to";
        public static final String STUDENT_ID = "student_id";
        public static final String CLASS_NOTES_STATE = "class_notes_state";
        public static final String PARTICIPATION_COUNT = "participation_count";
        public static final String REPLY_COUNT = "reply_count";


        public static Uri buildClassNotesURIForAll() {
            return CLASS_NOTES_CONTENT_URI.buildUpon().appendPath("class_notes").build();
        }

        public static Uri buildClassNotesURI() {
            return CLASS_NOTES_CONTENT_URI.buildUpon().build();
        }

    }
}
