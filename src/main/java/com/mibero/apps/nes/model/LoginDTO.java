package com.mibero.apps.nes.model;

import java.util.List;
import java.util.Map;

/**
 * The parts of the portal's login answer that are read through Gson: the features the user may
 * use (each with "feature" and "privilege" keys) and whether a teacher is a class teacher.
 */
public class LoginDTO {

    private List<Map<String, String>> featureList;
    private String isClassTeacher;

    public List<Map<String, String>> getFeatureList() {
        return featureList;
    }

    public String getIsClassTeacher() {
        return isClassTeacher;
    }
}
