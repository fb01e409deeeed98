/*
 * Abstract base for rating data: id, time, an optional location, the rating user, likes, a numeric
 * value and earned points, comment, link, a validation flag and extra questions. Subclasses supply
 * the job name and the rated user's full name. Getters that go through the location or the rating
 * user return a fallback when that object is missing, so callers can read them without null
 * checks.
 */
package com.welmelio.guudjob.android.models;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Valoración genérica con los atributos base. Se extiende para las valoraciones de Job y
 * para las valoraciones de invitación.
 */
public abstract class GenericRating {

    private String id = "";
    private Location location;
    private Date time;
    private ExternalRatingProvider externalRatingProvider;
    private User ratingUser;
    private int likeCount;
    private String likeId;
    private double value;
    private double earnedPoints;
    private String comment = "";
    private String link = "";
    private boolean needsValidation;
    /**
     * Final list: setExtraQuestions copies the given elements into it, and getExtraQuestions
     * returns this same list, so callers can change it in place.
     */
    private final List<Question> extraQuestions = new ArrayList<>();

    public String getComment() {

        return comment;
    }

    /**
     * Counts characters after trimming surrounding whitespace; for example "  ok  " gives 2. The
     * comment must not be null here.
     */
    public int getCommentLength() {

        return comment.trim().length();
    }

    public double getEarnedPoints() {

        return earnedPoints;
    }

    public ExternalRatingProvider getExternalRatingProvider() {

        return externalRatingProvider;
    }

    public List<Question> getExtraQuestions() {

        return extraQuestions;
    }

    public String getId() {

        return id;
    }

    /**
     * Returns a boxed Double so a missing location gives null, not 0.0; getLongitude works the
     * same way.
     */
    public Double getLatitude() {

        return location != null ? location.getLatitude() : null;
    }

    public int getLikeCount() {

        return likeCount;
    }

    public String getLikeId() {

        return likeId;
    }

    public String getLink() {

        return link;
    }

    /**
     * OpenRating returns "" here, and Rating reads the name from its profile's job.
     */
    public abstract String getJobName();

    public Double getLongitude() {

        return location != null ? location.getLongitude() : null;
    }

    public User getRatingUser() {

        return ratingUser;
    }

    /**
     * This and the other rating-user getters return "" (or 0 for the rating count) when no user is
     * set.
     */
    public String getRatingUserFullName() {

        return ratingUser != null ? ratingUser.getFullName() : "";
    }

    public String getRatingUserId() {

        return ratingUser != null ? ratingUser.getId() : "";
    }

    public String getRatingUserLevel() {

        return ratingUser != null ? ratingUser.getLevelName() : "";
    }

    public String getRatingUserName() {

        return ratingUser != null ? ratingUser.getName() : "";
    }

    public String getRatingUserThumbnailUrl() {

        return ratingUser != null ? ratingUser.getThumbnailUrl() : "";
    }

    public int getRatingUserTotalRatingCount() {

        return ratingUser != null ? ratingUser.getPerformedRatingTotalCount() : 0;
    }

    /**
     * OpenRating returns its stored name, and Rating takes the full name of the profile's user.
     */
    public abstract String getRatedUserFullName();

    public Date getTime() {

        return time;
    }

    public double getValue() {

        return value;
    }

    public boolean needsValidation() {

        return needsValidation;
    }

    public void setComment(String comment) {

        this.comment = comment;
    }

    public void setEarnedPoints(double earnedPoints) {

        this.earnedPoints = earnedPoints;
    }

    public void setExternalRatingProvider(ExternalRatingProvider provider) {

        this.externalRatingProvider = provider;
    }

    public void setExtraQuestions(List<Question> questions) {

        this.extraQuestions.clear();
        this.extraQuestions.addAll(questions);
    }

    public void setId(String id) {

        this.id = id;
    }

    public void setLikeCount(int likeCount) {

        this.likeCount = likeCount;
    }

    public void setLikeId(String likeId) {

        this.likeId = likeId;
    }

    public void setLink(String link) {

        this.link = link;
    }

    /**
     * Only latitude and longitude are read back from the stored Location.
     */
    public void setLocation(Location location) {

        this.location = location;
    }

    public void setNeedsValidation(boolean needsValidation) {

        this.needsValidation = needsValidation;
    }

    public void setRatingUser(User user) {

        this.ratingUser = user;
    }

    public void setTime(Date time) {

        this.time = time;
    }

    public void setValue(double value) {

        this.value = value;
    }
}
