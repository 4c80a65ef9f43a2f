/*
 * Holds the two strings the server answers for the privacy policy and the user agreement. Only
 * getters exist, so deserialization fills the fields.
 */
package com.rallalio.mylibrary.bean;

public class AgreeMentResponse {
    private String privacy_policy;
    private String user_agreement;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getUser_agreement() {
        return user_agreement;
    }
}
