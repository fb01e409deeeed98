/*
 * Models a notification about a company's reply to a rating, holding the company and the rating
 * entity. Setting the company also sets the sender name, and the image falls back to the company
 * avatar.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;

public class CompanyRepliedToRatingNotification extends UserNotification {

    private Company company;
    private RegularRatingEntity rating;

    public String getCompanyName(){
        return (company != null) ? company.getName(): "";
    }

    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        // TextUtils.isEmpty treats both null and "" as missing. If the company or its avatar is
        // null, the parent's value is returned as is.
        if( TextUtils.isEmpty(imageUrl) && company != null && company.getAvatar() != null){
            imageUrl = company.getAvatar().getSmallUrl();
        }
        return  imageUrl;
    }

    public String getRatingId() {
        if (rating != null) {
            String ratingId = rating.getId();
            if	(!TextUtils.isEmpty(ratingId)) {
                return ratingId;
            }
        }
        return "";
    }

    /**
     * The field is assigned before getCompanyName runs, so the sender name reflects the new
     * company; a null company gives an empty name.
     */
    public void setCompany(Company company) {
        this.company = company;
        super.setSenderName(getCompanyName());
    }

    public void setRating(RegularRatingEntity rating) {
        this.rating = rating;
    }
}
