/*
 * Gson model of who wrote a response: a company, a main company or a user, each read from its own
 * key and null when absent.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class ResponseOwnerEntity {

    @SerializedName("company")
    private CompanyEntity company;

    @SerializedName("user")
    private UserEntity user;

    @SerializedName("main_company")
    private CompanyEntity mainCompany;

    public CompanyEntity getCompany() {
        return company;
    }

    public CompanyEntity getMainCompany() {
        return mainCompany;
    }

    public UserEntity getUser() {
        return user;
    }

}
