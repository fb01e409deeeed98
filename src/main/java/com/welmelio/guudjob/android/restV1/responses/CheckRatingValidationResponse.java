/*
 * Gson-mapped response carrying the integer validation_status; a missing key leaves it null.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

public class CheckRatingValidationResponse {
    @SerializedName("validation_status")
    private Integer validationStatus;

    public Integer getValidationStatus() {
        return validationStatus;
    }
}
