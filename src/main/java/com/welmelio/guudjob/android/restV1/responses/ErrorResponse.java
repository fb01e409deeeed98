/*
 * Gson-mapped error body: a list of integer codes under guudjob_errors plus an optional user_info
 * object. Either getter returns null when its key is missing.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponse {

    @SerializedName("guudjob_errors")
    private List<Integer> errors;

    @SerializedName("user_info")
    private ErrorUserInfoResponse userInfo;

    public List<Integer> getErrors() {
        return errors;
    }

    public ErrorUserInfoResponse getUserInfo() {
        return userInfo;
    }
}
