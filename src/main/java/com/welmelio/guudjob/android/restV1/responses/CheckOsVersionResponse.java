/*
 * Gson-mapped response carrying one integer action code; getAction returns null when the key is
 * absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

public class CheckOsVersionResponse {
    @SerializedName("action")
    private Integer action;

    public Integer getAction() {
        return action;
    }
}
