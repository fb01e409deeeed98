/*
 * Holds a user's profile data, picture variants, level, notification counts and profiles, and
 * carries them between Android components as a Parcelable. The no-argument constructor fills most
 * identity fields with empty strings and fresh helper objects, so the full name and picture
 * getters work without extra setup. The parcel constructor instead restores each field in the
 * order writeToParcel wrote it. Getters that reach into avatar, cover or level return an empty
 * string when that object is null, while the unread counters read straight from notificationCount.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmelio.guudjob.android.models.notification.UserLevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User implements Parcelable {

    private String id;
    private String name;
    private String surname;
    private String fullName;
    private String email;
    private Avatar avatar;
    private Avatar cover;
    private String phone;
    private Date birthdate;
    private UserLevel level;
    private UserNotificationCount notificationCount;
    private List<Profile> profiles;
    private UserAddress address;
    private String link;
    private int performedRatingTotalCount;
    private boolean has360Company;
    private String mainCompanyId;
    private boolean askLocation;
    private String locale;
    private boolean premium;

    /**
     * Fields not set here (fullName, cover, phone, birthdate, address, link, mainCompanyId,
     * locale) start as null, and askLocation starts as false.
     */
    public User() {
        id = "";
        name = "";
        surname = "";
        email = "";
        avatar = new Avatar();
        level = new UserLevel();
        notificationCount = new UserNotificationCount();
        profiles = new ArrayList<>();
        performedRatingTotalCount = 0;
        has360Company = false;
        premium = false;
    }

    public UserAddress getAddress() {
        return address;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Uses the avatar's large variant; the medium and thumbnail getters below follow the same
     * null-to-empty rule with other sizes.
     */
    public String getBigPictureUrl() {
        return (avatar != null) ? avatar.getBigUrl() : "";
    }

    /**
     * Uses the cover's large variant, or an empty string when no cover was set, which is the state
     * right after construction.
     */
    public String getCoverUrl() { return (cover != null) ? cover.getBigUrl() : ""; }

    public String getEmail() {
        return email;
    }

    /**
     * A non-empty stored fullName wins; otherwise the name is built from name and surname.
     * Example: name "Ana" with surname "Ruiz" gives "Ana Ruiz", while an empty surname gives just
     * "Ana" with no trailing space.
     */
    public String getFullName() {
        if (fullName != null && !fullName.isEmpty()) {
            return fullName;
        } else {
            // This local builder shadows the field, so the computed name is never stored back into
            // fullName.
            StringBuilder fullName = new StringBuilder();

            fullName.append(this.getName());

            String userSurname = this.getSurname();

            if (!userSurname.isEmpty()) {
                fullName.append(" ").append(userSurname);
            }
            return fullName.toString();
        }
    }

    public String getId() {
        return id;
    }

    String getLevelName() {
        return (level != null) ? level.getName() : "";
    }

    public String getLink() {
        return link;
    }

    public String getLocale() {
        return locale;
    }

    public String getMainCompanyId() {
        return mainCompanyId;
    }

    public String getMediumPictureUrl() {
        return (avatar != null) ? avatar.getMediumUrl() : "";
    }

    public String getName() {
        return name;
    }

    int getPerformedRatingTotalCount() {
        return performedRatingTotalCount;
    }

    public String getPhone() {
        return phone;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public String getSurname() {
        return surname;
    }

    public String getThumbnailUrl() {
        return (avatar != null) ? avatar.getSmallUrl() : "";
    }

    /**
     * Reads through notificationCount, which the constructor creates and setNotificationCount may
     * replace.
     */
    public int getUnreadChats() {
        return notificationCount.getUnreadChats();
    }

    public int getUnreadNotifications() {
        return notificationCount.getUnreadNotifications();
    }

    public boolean has360Company() {
        return has360Company;
    }


    public boolean isAskLocation() {
        return askLocation;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setAddress(UserAddress address) {
        this.address = address;
    }

    public void setAskLocation(boolean askLocation) {
        this.askLocation = askLocation;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public void setCover(Avatar avatar) {
        this.cover = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHas360Company(boolean has360Company) {
        this.has360Company = has360Company;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLevel(UserLevel level) {
        this.level = level;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMainCompanyId(String mainCompanyId) {
        this.mainCompanyId = mainCompanyId;
    }

    /**
     * A non-empty value takes precedence over name and surname in getFullName; an empty string
     * makes it fall back to them.
     */
    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNotificationCount(UserNotificationCount notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setPerformedRatingTotalCount(int performedRatingTotalCount) {
        this.performedRatingTotalCount = performedRatingTotalCount;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public void setSurname(final String surname) {
        this.surname = surname;
    }

    /**
     * Builds users through the protected parcel constructor and is reached through CREATOR, the
     * field Android looks up to unparcel this class.
     */
    private static class UserCreator implements Creator<User> {
        public User createFromParcel(final Parcel in) {
            return new User(in);
        }

        public User[] newArray(final int size) {
            return new User[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format: the parcel constructor must read the same fields with
     * the same types in the same order, or every later field is read from the wrong bytes.
     * fullName, askLocation, locale and premium are not written.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(email);
        // writeValue records the value's type with it, so a null avatar, cover, level,
        // notification count or address comes back as null.
        dest.writeValue(avatar);
        dest.writeValue(cover);
        dest.writeString(phone);
        dest.writeSerializable(birthdate);
        dest.writeValue(level);
        dest.writeValue(notificationCount);
        dest.writeTypedList(profiles);
        dest.writeValue(address);
        dest.writeString(link);
        dest.writeInt(performedRatingTotalCount);
        // The boolean is stored as 1 or 0, and the constructor treats any non-zero int as true.
        dest.writeInt(has360Company ? 1 : 0);
        dest.writeString(mainCompanyId);
    }

    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    /**
     * Fields the writer skips keep Java defaults here (null or false), not the values the
     * no-argument constructor sets; with fullName null, getFullName rebuilds the name from name
     * and surname.
     */
    @SuppressWarnings("unchecked")
    protected User(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.surname = in.readString();
        this.email = in.readString();
        this.avatar = (Avatar) in.readValue(Avatar.class.getClassLoader());
        this.cover = (Avatar) in.readValue(Avatar.class.getClassLoader());
        this.phone = in.readString();
        this.birthdate = (Date) in.readSerializable();
        this.level = (UserLevel) in.readValue(UserLevel.class.getClassLoader());
        this.notificationCount = (UserNotificationCount) in.readValue(UserNotificationCount.class.getClassLoader());
        // readTypedList fills an existing list, so a fresh one is created first, and
        // Profile.CREATOR builds each element.
        this.profiles = new ArrayList<>();
        in.readTypedList(profiles, Profile.CREATOR);
        this.address = (UserAddress) in.readValue(UserAddress.class.getClassLoader());
        this.link = in.readString();
        this.performedRatingTotalCount = in.readInt();
        this.has360Company = (in.readInt() != 0);
        this.mainCompanyId = in.readString();
    }

}
