/*
 * Holds one alert with fields named as the portal's keys, and turns it into ContentValues keyed by
 * the alerts table's column names, the keys that AppContentProvider's alert bulk insert reads.
 */
package com.mibero.apps.nes.model;

import android.content.ContentValues;

import com.mibero.apps.nes.database.AppDatabaseContract.AlertTable;

/**
 * An alert as the portal's GetAlertsForUser sends it, keyed as the alerts_table columns.
 */
public class ClassAlerts {

    /**
     * All fields are strings and any may be null; a null field is put as a null value, which binds
     * as NULL in the insert.
     */
    private String alert_id;
    private String alert_title;
    private String alert_body;
    private String created_by;
    private String assigned_to;
    private String creation_time;
    private String start_date;
    private String end_date;
    private String first_name;
    private String last_name;
    private String image_path;
    private String publish_status;
    private String last_update_date;
    private String student_id;

    public ContentValues convertAlertToContentValues() {
        ContentValues values = new ContentValues();
        values.put(AlertTable.ALERT_ID, alert_id);
        values.put(AlertTable.ALERT_TITLE, alert_title);
        values.put(AlertTable.ALERT_BODY, alert_body);
        values.put(AlertTable.CREATED_BY, created_by);
        // The assigned_to field lands in ASSIGNED_NO, and last_update_date in LAST_UPDATED_DATE;
        // field and column names differ here.
        values.put(AlertTable.ASSIGNED_NO, assigned_to);
        values.put(AlertTable.CREATION_TIME, creation_time);
        values.put(AlertTable.START_DATE, start_date);
        values.put(AlertTable.END_DATE, end_date);
        values.put(AlertTable.FIRST_NAME, first_name);
        values.put(AlertTable.LAST_NAME, last_name);
        values.put(AlertTable.IMAGE_PATH, image_path);
        values.put(AlertTable.PUBLISH_STATUS, publish_status);
        values.put(AlertTable.LAST_UPDATED_DATE, last_update_date);
        values.put(AlertTable.STUDENT_ID, student_id);
        return values;
    }
}
