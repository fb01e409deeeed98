/*
 * Gson model of a user account as the server returns it, covering identity, images, level,
 * profiles, contact details, session token, settings and counters. Boxed types and object
 * references stay null when their key is missing, so callers must null-check before unboxing.
 * Images arrive as AvatarEntity objects with several sizes, while the older single avatar_url
 * string is kept behind a deprecated getter.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserEntity
{
    @SerializedName("id")
    private String id;

    /**
     * Deprecated single-URL picture; avatar holds the sized URLs.
     */
    @Deprecated
    @SerializedName("avatar_url")
    private String pictureUrl;

    @SerializedName("avatar")
    private AvatarEntity avatar;

    /**
     * The cover image reuses AvatarEntity, so it carries the same size variants.
     */
    @SerializedName("cover")
    private AvatarEntity cover;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    /**
     * Read as sent by the server; it is not built from name and surname here.
     */
    @SerializedName("full_name")
    private String fullName;

    @SerializedName("level")
    private UserLevelEntity level;

    @SerializedName("profiles")
    private List<ProfileEntity> profiles;

    @SerializedName("email")
    private String email;

    /**
     * The getter is named isPremium, but it returns a Boolean that may be null.
     */
    @SerializedName("premium")
    private Boolean premium;

    @SerializedName("has_360_company")
    private Boolean has360Company;

    @SerializedName("address")
    private AddressEntity addressEntity;

    /**
     * The birthdate is kept as a raw string and not parsed.
     */
    @SerializedName("birthdate")
    private String birthdate;

    @SerializedName("phone")
    private String phone;

    /**
     * The token arrives with the user payload; this class only stores it.
     */
    @SerializedName("token")
    private String token;

    /**
     * The main company is referenced only by its string id.
     */
    @SerializedName("main_company_id")
    private String mainCompanyId;

    @SerializedName("ask_location")
    private Boolean askLocation;

    @SerializedName("locale")
    private String locale;

    /**
     * Rating counters are boxed Integers and are null when the server omits them.
     */
    @SerializedName("total_rates_made")
    private Integer totalRatesMade;

    @SerializedName("total_void_rates_made")
    private Integer totalVoidRatesMade;

    @SerializedName("unread_chats")
    private Integer unreadChats;

    @SerializedName("unread_notifications")
    private Integer unreadNotifications;

    @SerializedName("url_to_share")
    private String urlToShare;

    public String getId() {
        return id;
    }

    @Deprecated
    public String getPictureUrl() {
        return pictureUrl;
    }

    public AvatarEntity getAvatar() {
        return avatar;
    }

    public AvatarEntity getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getFullName() {
        return fullName;
    }

    public UserLevelEntity getLevel() {
        return level;
    }

    public List<ProfileEntity> getProfiles() {
        return profiles;
    }

    public String getEmail() {
        return email;
    }

    public Boolean isPremium() {
        return premium;
    }

    public Boolean getHas360Company() {
        return has360Company;
    }

    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getMainCompanyId() {
        return mainCompanyId;
    }

    public Boolean getAskLocation() {
        return askLocation;
    }

    public String getLocale() {
        return locale;
    }

    public Integer getTotalRatesMade() {
        return totalRatesMade;
    }

    public Integer getTotalVoidRatesMade() {
        return totalVoidRatesMade;
    }

    public Integer getUnreadChats() {
        return unreadChats;
    }

    public Integer getUnreadNotifications() {
        return unreadNotifications;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

}
