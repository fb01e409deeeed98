package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * The owner is either a user or a company, so check each getter for null.
 */
public class ResponseOwnerEntity {

    @c_2("company")
    private CompanyEntity company;

    @c_2("user")
    private UserEntity user;

    @c_2("main_company")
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
