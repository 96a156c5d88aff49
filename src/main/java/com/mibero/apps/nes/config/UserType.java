package com.mibero.apps.nes.config;

/**
 * The kinds of user that the portal names in its login answer ("usertype").
 */
public enum UserType {
    Parent("parent"),
    Teacher("teacher"),
    Admin("admin");

    private final String value;

    UserType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
