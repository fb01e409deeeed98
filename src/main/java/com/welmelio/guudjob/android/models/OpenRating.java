/*
 * Rating that keeps the rated person's name as a plain string and an optional Company, with no
 * profile or job, so getJobName returns "". The company getters return "" when the company or its
 * address is missing.
 */
package com.welmelio.guudjob.android.models;

public class OpenRating extends GenericRating {

    private String ratedUserName = "";
    private Company company;
    private boolean canShowCreateProfile = false;

    @Override
    public String getJobName() {

        return "";
    }

    @Override
    public String getRatedUserFullName() {

        return ratedUserName;
    }

    public boolean canShowCreateProfile() {

        return canShowCreateProfile;
    }

    public String getCompanyAddress() {

        // Both checks are needed, because the company may be unset and a company may have no
        // address.
        return company != null && company.getAddress() != null
                ? company.getAddress().getRawAddress()
                : "";
    }

    public String getCompanyName() {

        return company != null ? company.getName() : "";
    }

    public void setCanShowCreateProfile(boolean canShowCreateProfile) {

        this.canShowCreateProfile = canShowCreateProfile;
    }

    public void setCompany(Company company) {

        this.company = company;
    }

    public void setRatedUserName(String ratedUserName) {

        this.ratedUserName = ratedUserName;
    }
}
