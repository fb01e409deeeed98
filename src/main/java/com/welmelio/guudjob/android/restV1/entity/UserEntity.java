package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

import java.util.List;

/**
 * The boxed Boolean and Integer fields stay null when their keys are missing, so unboxing them
 * without a null check throws.
 */
public class UserEntity
{
    @c_2("id")
    private String id;

    /**
     * Deprecated in favour of the avatar object.
     */
    @Deprecated
    @c_2("avatar_url")
    private String pictureUrl;

    @c_2("avatar")
    private AvatarEntity avatar;

    @c_2("cover")
    private AvatarEntity cover;

    @c_2("name")
    private String name;

    @c_2("surname")
    private String surname;

    @c_2("full_name")
    private String fullName;

    @c_2("level")
    private UserLevelEntity level;

    @c_2("profiles")
    private List<ProfileEntity> profiles;

    @c_2("email")
    private String email;

    @c_2("premium")
    private Boolean premium;

    @c_2("has_360_company")
    private Boolean has360Company;

    @c_2("address")
    private AddressEntity addressEntity;

    @c_2("birthdate")
    private String birthdate;

    @c_2("phone")
    private String phone;

    /**
     * Carries the session token, so don't log this field.
     */
    @c_2("token")
    private String token;

    @c_2("main_company_id")
    private String mainCompanyId;

    @c_2("ask_location")
    private Boolean askLocation;

    @c_2("locale")
    private String locale;

    @c_2("total_rates_made")
    private Integer totalRatesMade;

    @c_2("total_void_rates_made")
    private Integer totalVoidRatesMade;

    @c_2("unread_chats")
    private Integer unreadChats;

    @c_2("unread_notifications")
    private Integer unreadNotifications;

    @c_2("url_to_share")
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

    /**
     * This returns a Boolean, so unboxing it when the key was missing throws NullPointerException.
     */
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
