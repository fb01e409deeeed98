/*
 * Adds to GenericRating a Profile that links the rated user to a company and a job, an optional
 * Response, and flags for privacy and for having a response. Each profile getter goes from profile
 * to the company, job or user inside it and returns "" if any link is null. The response getters
 * fall back to "" or null in the same way. hasResponse combines the Response object with a
 * separate flag, so a rating can report a response before the Response itself is set.
 */
package com.welmelio.guudjob.android.models;

import java.util.Date;

/**
 * Clase base de cualquier tipo de valoración, ya sea del usuario a una empresa la cual tiene un
 * trabajo o de una empresa a un usuario cuando le ha realizado una invitación. La clase hereda de
 * {@link GenericRating} que define los campos básicos de toda valoración y extiende la misma
 * creando las bases de una valoración cualquiera que contiene un perfil determinado junto con sus
 * distintos datos ({@link User} - {@link Company} - {@link Job}).
 */
public abstract class Rating extends GenericRating {

    private Response response;
    private Profile profile;
    private boolean isPrivate;
    /**
     * Separate from the response field; either one set makes hasResponse true.
     */
    private boolean hasRatingResponse;

    public String getCommentResponse() {

        return response != null ? response.getComment() : "";
    }

    public String getCompanyName() {

        String companyName = "";

        if (profile != null) {

            Company company = profile.getCompany();

            if (company != null) {

                // Only a non-null company replaces the "" default.
                companyName = company.getName();
            }
        }

        return companyName;
    }

    @Override
    public String getJobName() {

        String jobName = "";

        if (profile != null) {

            Job job = profile.getJob();

            if (job != null) {

                jobName = job.getName();
            }
        }

        return jobName;
    }

    public Profile getProfile() {

        return profile;
    }

    /**
     * Uses the user's getName, while getRatedUserFullName below uses getFullName.
     */
    public String getRatedUserFirstName() {

        String ratedUserName = "";

        if (profile != null) {

            User ratedUser = profile.getUser();

            if (ratedUser != null) {

                ratedUserName = ratedUser.getName();
            }
        }

        return ratedUserName;
    }

    @Override
    public String getRatedUserFullName() {

        String ratedUserFullName = "";

        if (profile != null) {

            User ratedUser = profile.getUser();

            if (ratedUser != null) {

                ratedUserFullName = ratedUser.getFullName();
            }
        }

        return ratedUserFullName;
    }

    public String getRatedUserId() {

        String ratedUserId = "";

        if (profile != null) {

            User ratedUser = profile.getUser();

            if (ratedUser != null) {

                ratedUserId = ratedUser.getId();
            }
        }

        return ratedUserId;
    }

    /**
     * This and the thumbnail getter differ only in which User URL they read.
     */
    public String getRatedUserMediumPictureUrl() {

        String ratedUserMediumPictureUrl = "";

        if (profile != null) {

            User ratedUser = profile.getUser();

            if (ratedUser != null) {

                ratedUserMediumPictureUrl = ratedUser.getMediumPictureUrl();
            }
        }

        return ratedUserMediumPictureUrl;
    }

    public String getRatedUserThumbnailUrl() {

        String ratedUserPictureUrl = "";

        if (profile != null) {

            User ratedUser = profile.getUser();

            if (ratedUser != null) {

                ratedUserPictureUrl = ratedUser.getThumbnailUrl();
            }
        }

        return ratedUserPictureUrl;
    }

    public Response getResponse() {

        return response;
    }

    public String getResponseOwnerName() {

        return response != null ? response.getOwnerName() : "";
    }

    public String getResponseOwnerPictureUrl() {

        return response != null ? response.getOwnerPictureUrl() : "";
    }

    /**
     * Returns null, not a default, when there is no response, since Date has no empty value.
     */
    public Date getResponseTime() {

        return response != null ? response.getTime() : null;
    }

    public boolean hasResponse() {

        // For example, a null response with hasRatingResponse true gives true, while
        // getCommentResponse still returns "" in that case.
        return (response != null || hasRatingResponse);
    }

    public boolean isPrivate() {

        return isPrivate;
    }

    public void setHasRatingResponse(boolean hasRatingResponse) {

        this.hasRatingResponse = hasRatingResponse;
    }

    public void setPrivate(boolean isPrivate) {

        this.isPrivate = isPrivate;
    }

    public void setProfile(Profile profile) {

        this.profile = profile;
    }

    /**
     * A non-null response makes hasResponse true whatever the flag is; setting null leaves the
     * flag to decide.
     */
    public void setResponse(Response response) {

        this.response = response;
    }
}
