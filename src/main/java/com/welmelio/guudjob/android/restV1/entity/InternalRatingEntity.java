/*
 * Internal variant of a rating that adds the rated profile, main company and role to the fields
 * every rating shares.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class InternalRatingEntity extends RatingEntity {

    @SerializedName("internal_rated_profile")
    private ProfileEntity profile;

    @SerializedName("main_company")
    private MainCompanyEntity mainCompany;

    /**
     * Read from the JSON key position, but exposed as role.
     */
    @SerializedName("position")
    private int role;

    public MainCompanyEntity getMainCompany() {
        return mainCompany;
    }

    @Override
    public ProfileEntity getParsedProfile() {
        return profile;
    }

    public int getRole() {
        return role;
    }

    /**
     * Always returns null, so callers must handle a missing response for this rating kind.
     */
    @Override
    public ResponseEntity getResponse() {
        return null;
    }

}
