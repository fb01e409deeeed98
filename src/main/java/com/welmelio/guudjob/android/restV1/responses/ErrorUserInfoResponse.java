/*
 * Gson-read holder for the account named in an error body. The fields have only getters, so their
 * values come only from deserialization. The Java field names may change freely, because the JSON
 * keys are fixed by the SerializedName annotations.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The account named in an error body, as sent when the account must confirm its mail; any value
 * may be null when absent.
 */
public class ErrorUserInfoResponse {

    @SerializedName("id")
    private String userId;

    @SerializedName("email")
    private String email;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
