/*
 * Abstract base for a reply to a rating, holding the owner's id, name and picture URL, the comment
 * and its time. Subclasses decide what navigateToOwnerDetail does with an Activity and an owner
 * id: CompanyResponse opens the company screen, and MainCompanyResponse does nothing.
 */
package com.welmelio.guudjob.android.models;

import android.app.Activity;

import java.util.Date;

/**
 * Clase base de las respuestas. La puede hacer un {@link com.welmelio.guudjob.android.models.User}
 * o una {@link Company}. Se extiende, por ejemplo, en {@link CompanyResponse}.
 */
public abstract class Response {

    private String ownerId = "";
    private Date time;
    private String ownerPictureUrl = "";
    private String ownerName = "";
    private String comment = "";

    public String getComment() {

        return comment;
    }

    /**
     * The owner id comes in as an argument, and the subclasses shown use it directly, so passing
     * getOwnerId() keeps it in line with the stored owner.
     */
    public abstract void navigateToOwnerDetail(Activity activity, final String ownerId);

    public String getOwnerId() {

        return ownerId;
    }

    /**
     * Package-private: only classes in this package, such as Rating's getResponseOwnerName, read
     * the name and picture URL.
     */
    String getOwnerName() {

        return ownerName;
    }

    String getOwnerPictureUrl() {

        return ownerPictureUrl;
    }

    public Date getTime() {

        return time;
    }

    public void setComment(String comment) {

        this.comment = comment;
    }

    public void setOwnerId(String ownerId) {

        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {

        this.ownerName = ownerName;
    }

    public void setOwnerPictureUrl(String ownerPictureUrl) {

        this.ownerPictureUrl = ownerPictureUrl;
    }

    public void setTime(Date time) {

        this.time = time;
    }
}
