/*
 * Copies the account fields out of a server JSON object once, at construction, into final fields
 * read through getters.
 */
package com.gallarel.android.models;

import org.json.JSONObject;

/**
 * The signed-in account's profile as the server sends it.
 */
public class AccountProfile {

    public final boolean admin;
    public final String countryCode;
    public final String tabMode;
    public final String gender;
    public final String birthday;

    /**
     * The opt readers never throw on a missing key: an absent is_admin reads as false and an
     * absent string field reads as an empty string.
     */
    public AccountProfile(JSONObject json) {
        this.admin = json.optBoolean("is_admin");
        this.countryCode = json.optString("country_code");
        this.tabMode = json.optString("tab_mode");
        this.gender = json.optString("gender");
        this.birthday = json.optString("birthday");
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTabMode() {
        return tabMode;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
