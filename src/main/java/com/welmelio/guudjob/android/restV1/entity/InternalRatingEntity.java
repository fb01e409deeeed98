package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

public class InternalRatingEntity extends RatingEntity {

    @c_2("internal_rated_profile")
    private ProfileEntity profile;

    @c_2("main_company")
    private MainCompanyEntity mainCompany;

    /**
     * The JSON key "position" maps to role; it defaults to 0 when absent.
     */
    @c_2("position")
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
     * Internal ratings never carry a response, so this always returns null.
     */
    @Override
    public ResponseEntity getResponse() {
        return null;
    }

}
