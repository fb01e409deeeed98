/*
 * Sends named app events to Mixpanel, AppsFlyer, the Facebook app-events logger and Firebase
 * Analytics from one place. Most public methods pair a fixed event name with an optional map of
 * string properties and pass both to the private trackEvent, which gives them to one sender per
 * service. Every sender catches and logs its own exceptions, so a failing service does not stop
 * the rest. The class is a singleton created on the first getInstance call, and the Mixpanel and
 * Facebook clients are built on first use from the Guudjob application context. Only Mixpanel
 * receives user identity, profile properties, aliases, flushes and resets.
 */
package app.analytics;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.models.User;

import app.common.Logger;
import app.ext.CommonKt;
import app.ext.StringKt;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.facebook.appevents.AppEventsLogger;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class Analytics {

    private static final String TAG = "a";
    /**
     * Set once by getInstance; nothing in this class clears it.
     */
    private static Analytics instance;
    /**
     * Built by getMixpanel on first use. Every Mixpanel call in this class goes through that
     * getter, so the field is never read while still null.
     */
    private MixpanelAPI mixpanel;
    /**
     * Built by getEngageClient on first use, and logEngageEvent always goes through that getter.
     */
    private AppEventsLogger engageClient;

    /**
     * Writes the People profile of whoever registerUserId last identified, which is why
     * identifyUser calls this second. It sets Mixpanel's reserved $email, $first_name and
     * $last_name from the user, the device's default language and country in lower case, and the
     * android_backend_code integer resource as os.
     */
    private void setUserProperties(User user) {
        MixpanelAPI.People people = getMixpanel().getPeople();

        people.set("$email", user.getEmail());
        people.set("$first_name", user.getName());
        people.set("$last_name", user.getSurname());
        // With a default locale of es_ES this stores locale "es" and country "es".
        people.set("locale", Locale.getDefault().getLanguage().toLowerCase());
        people.set("country", Locale.getDefault().getCountry().toLowerCase());

        people.set("os", Guudjob.getInstance().getResources().getInteger(R.integer.android_backend_code));
    }

    private Map<String, String> locationParams(boolean enabled) {
        final Map<String, String> params = new HashMap<>();
        // Sent as the text "1" or "0", not as a boolean.
        params.put("location_enabled", String.valueOf(enabled ? 1 : 0));
        return params;
    }

    /**
     * error is added only when non-null: (false, "timeout") gives {successful=0, error=timeout},
     * and (true, null) gives {successful=1}.
     */
    private Map<String, String> resultParams(boolean success, String error) {
        final Map<String, String> params = new HashMap<>();
        params.put("successful", String.valueOf(success ? 1 : 0));
        if (error != null) {
            params.put("error", error);
        }
        return params;
    }

    /**
     * AppsFlyer takes a Map of Object values, so the strings are copied through toObjectMap; null
     * params arrive as an empty map rather than null.
     */
    private void logAppsFlyerEvent(String event, Map<String, String> params) {
        try {
            AppsFlyerLib.getInstance().logEvent(Guudjob.getInstance(), event, toObjectMap(params));
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    /**
     * Returns a new mutable HashMap, which actionParams needs so it can add its second key.
     */
    private Map<String, String> typeParams(String type) {
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        return params;
    }

    /**
     * The name goes out unchanged, spaces included, and null params become a null Bundle.
     */
    private void logEngageEvent(String eventName, Map<String, String> params) {
        try {
            getEngageClient().logEvent(eventName, params != null ? CommonKt.toBundle(params) : null);
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    private Map<String, String> actionParams(String type, String action) {
        final Map<String, String> params = typeParams(type);
        params.put("action", action);
        return params;
    }

    /**
     * Only this sender passes the name through StringKt.replaceSpacesWithUnderscores, so Firebase
     * can receive a different name than the other three services.
     */
    private void logFirebaseEvent(String event, Map<String, String> params) {
        try {
            FirebaseAnalytics.getInstance(Guudjob.getInstance()).logEvent(StringKt.replaceSpacesWithUnderscores(event), params == null ? null : CommonKt.toBundle(params));
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    /**
     * Null params send the event with no properties; otherwise the map becomes the JSON properties
     * object.
     */
    private void logMixpanelEvent(String event, Map<String, String> params) {
        try {
            if (params == null) {
                getMixpanel().track(event);
            } else {
                getMixpanel().track(event, new JSONObject(params));
            }
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    private AppEventsLogger getEngageClient() {
        if (engageClient == null) {
            engageClient = AppEventsLogger.newLogger(Guudjob.getInstance());
        }
        return engageClient;
    }

    /**
     * Returns the same instance on every call after the first; instance() forwards here.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Same singleton as getInstance.
     */
    public static Analytics instance() {
        return getInstance();
    }

    /**
     * Created with the project token from the mixpanel_project_token string resource.
     */
    private MixpanelAPI getMixpanel() {
        if (mixpanel == null) {
            mixpanel = MixpanelAPI.getInstance(Guudjob.getInstance(), Guudjob.getInstance().getString(R.string.mixpanel_project_token));
        }
        return mixpanel;
    }

    /**
     * Order matters: the id is registered before setUserProperties so that the properties go to
     * that user's profile.
     */
    private void identifyUser(User user) {
        registerUserId(user.getId());
        setUserProperties(user);
    }

    /**
     * Identifies the People profile by userId and starts Mixpanel push handling with the sender id
     * from the google_api_project_id resource. It then stores the same id again as the id_db
     * property.
     */
    private void registerUserId(String userId) {
        String senderId = Guudjob.getInstance().getString(R.string.google_api_project_id);
        MixpanelAPI.People people = getMixpanel().getPeople();
        people.identify(userId);
        people.initPushHandling(senderId);
        people.set("id_db", userId);
    }

    /**
     * Senders run in the order Mixpanel, AppsFlyer, Facebook, Firebase, each with the same name
     * and map. Null params mean no properties, and each sender maps null in its own way.
     */
    private void trackEvent(final String name, final Map<String, String> params) {
        logMixpanelEvent(name, params);
        logAppsFlyerEvent(name, params);
        logEngageEvent(name, params);
        logFirebaseEvent(name, params);
    }

    /**
     * Shallow copy that only widens the value type; a null map gives an empty map.
     */
    private Map<String, Object> toObjectMap(Map<String, String> map) {
        final Map<String, Object> objects = new HashMap<>();
        if (map != null) {
            for (final String key : map.keySet()) {
                objects.put(key, map.get(key));
            }
        }
        return objects;
    }

    public void trackCompanyVoidRate(final boolean premium) {
        trackEvent("Tap company void rate", typeParams(premium ? "premium" : "not_premium"));
    }

    public void trackCreateProfileParticular() {
        trackEvent("Tap create profile", typeParams("particular"));
    }

    public void trackCreateProfileProfessional() {
        trackEvent("Tap create profile", typeParams("professional"));
    }

    /**
     * The six trackEditUser methods share the event name Tap edit user and differ only in the type
     * value, which tells apart where the edit began.
     */
    public void trackEditUserPostRateComplete() {
        trackEvent("Tap edit user", typeParams("post_rate_complete"));
    }

    public void trackEditUserCompleteUser() {
        trackEvent("Tap edit user", typeParams("complete_user"));
    }

    public void trackEditUserInternalNotification() {
        trackEvent("Tap edit user", typeParams("internal_notification"));
    }

    public void trackEditUserLateralMenu() {
        trackEvent("Tap edit user", typeParams("lateral_menu"));
    }

    public void trackEditUserEditUser() {
        trackEvent("Tap edit user", typeParams("edit_user"));
    }

    public void trackEditUserPartner() {
        trackEvent("Tap edit user", typeParams("acme"));
    }

    public void trackRateInternal() {
        trackEvent("Tap rate", typeParams("internal_rate"));
    }

    /**
     * Events with null params carry no properties of their own on any of the four services.
     */
    public void trackPerformanceEvaluation() {
        trackEvent("Tap performance_evaluation", null);
    }

    public void trackUserInvite() {
        trackEvent("Tap user invite", null);
    }

    /**
     * provider is passed through as the type value without any check.
     */
    public void trackLogin(String provider) {
        trackEvent("Tap login", typeParams(provider));
    }

    public void trackMoreCompanies() {
        trackEvent("Tap more companies", null);
    }

    public void trackPerformanceReview() {
        trackEvent("Tap performance_review", null);
    }

    public void trackPlace() {
        trackEvent("Tap place", null);
    }

    /**
     * Tap rate is also sent by trackRateInternal and trackRateUserInternalRecognition; the type
     * value tells the three apart.
     */
    public void trackRate() {
        trackEvent("Tap rate", typeParams("rate"));
    }

    public void trackTapRatingShare() {
        trackEvent("Tap rating share", null);
    }

    public void trackRateUserInternalRecognition() {
        trackEvent("Tap rate", typeParams("user_internal_recognition"));
    }

    public void trackRecognizeOtherPeer() {
        trackEvent("Tap recognize other peer", null);
    }

    public void trackRegister() {
        trackEvent("Tap register", null);
    }

    public void trackRegisterForm() {
        trackEvent("Tap register form", null);
    }

    public void trackShareSocialNetworks() {
        trackEvent("Tap share in social networks", null);
    }

    /**
     * type is passed through as given, as provider is in trackLogin.
     */
    public void trackShareProfile(final String type) {
        trackEvent("Tap share profile", typeParams(type));
    }

    public void trackProfessionalProfileTap() {
        trackEvent("Tap to professional profile", null);
    }

    public void trackParticularProfileTap() {
        trackEvent("Tap to particular profile", null);
    }

    /**
     * Calls Mixpanel alias with property as the new alias and null as the original id. No event is
     * tracked and the other services are not told.
     */
    public void identify(String property) {
        try {
            getMixpanel().alias(property, null);
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    public void trackUserTypeNone() {
        trackEvent("Tap user type none", null);
    }

    public void trackUserTypeRated() {
        trackEvent("Tap user type rated", null);
    }

    public void trackUserTypeRater() {
        trackEvent("Tap user type rater", null);
    }

    /**
     * Sends queued Mixpanel events now; the other three services are not flushed here.
     */
    public void flushMixpanel() {
        try {
            getMixpanel().flush();
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    public void trackVisitCompany() {
        trackEvent("Visit company", null);
    }

    public void trackVisitOpenRateContent() {
        trackEvent("Visit open rate content", null);
    }

    public void trackVisitOpenRateNameSelection() {
        trackEvent("Visit open rate name selection", null);
    }

    /**
     * Sets the Mixpanel distinct id, then, through identifyUser, the People identity, push
     * handling and profile properties. A null user or a failing call throws inside the try and is
     * only logged, so callers never see the exception.
     */
    public void setUser(User user) {
        try {
            getMixpanel().identify(user.getId());
            identifyUser(user);
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    public void trackVisitLogin() {
        trackEvent("Visit login", null);
    }

    /**
     * Works like setUser but sets no profile properties.
     */
    public void setUserId(String uid) {
        try {
            getMixpanel().identify(uid);
            registerUserId(uid);
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    public void trackVisitPostRatingComplete() {
        trackEvent("Visit post rating complete profile", null);
    }

    /**
     * true sends location_enabled=1 and false sends 0.
     */
    public void trackVisitRateResult(boolean enabled) {
        trackEvent("Visit rate result", locationParams(enabled));
    }

    /**
     * origin is stored under the action key, e.g. ("company", "search") gives {type=company,
     * action=search}.
     */
    public void trackVisitRateUserProfile(String type, String origin) {
        trackEvent("Visit rate user profile", actionParams(type, origin));
    }

    /**
     * Unsets $android_devices first, while the current identity is still set, then resets
     * Mixpanel, which clears the local identity. Only Mixpanel is touched.
     */
    public void trackDevices() {
        try {
            getMixpanel().getPeople().unset("$android_devices");
            getMixpanel().reset();
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    public void trackVisitRatingShare() {
        trackEvent("Visit rating share", null);
    }

    public void trackMain() {
        trackEvent("main", null);
    }

    public void trackVisitRatingsRequest() {
        trackEvent("Visit ratings request", null);
    }

    /**
     * origin is sent under the type key, unlike trackVisitRateUserProfile, which puts its origin
     * under action.
     */
    public void trackContactUser(String origin) {
        trackEvent("Contact user", typeParams(origin));
    }

    public void trackVisitSection() {
        trackEvent("Visit section", null);
    }

    /**
     * Tracks a Mixpanel event named attribute with a count property set to amount. No People
     * property is incremented and the other services receive nothing.
     */
    public void incrementMixpanelCount(String attribute, int amount) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("count", amount);
            getMixpanel().track(attribute, properties);
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
    }

    public void trackVisitShareSocialNetworks() {
        trackEvent("Visit share in social networks", null);
    }

    public void trackVisitUser() {
        trackEvent("Visit user", null);
    }

    /**
     * Properties come from resultParams, e.g. (true, null) gives {successful=1}.
     */
    public void trackSubmitCreateProfile(boolean success, String error) {
        trackEvent("Submit create profile", resultParams(success, error));
    }

    public void trackVisitSelectUserType() {
        trackEvent("Visit select user type", null);
    }

    public void trackSubmitInvitation(String type) {
        trackEvent("Submit invitation", typeParams(type));
    }

    public void trackSubmitLogin() {
        trackEvent("Submit login", null);
    }

    public void trackSubmitRate(String type, String origin) {
        trackEvent("Submit rate", actionParams(type, origin));
    }

    /**
     * Here successful is the text "true" or "false", not the "1" or "0" that resultParams writes
     * for the create-profile event.
     */
    public void trackSubmitRegister(final boolean success) {
        final Map<String, String> params = new HashMap<>();
        params.put("successful", String.valueOf(success));
        trackEvent("Submit register", params);
    }

    public void trackSubmitProfessionalProfile() {
        trackEvent("Submit to professional profile", null);
    }

    public void trackTapAskRatings() {
        trackEvent("Tap ask ratings", null);
    }

    /**
     * A submitted rating: type is what was rated, action is "rate" or "rerate". Sent as
     * trackSubmitRate sends it. The action is an Object, not a String, so the private
     * trackEvent(String, Map) above still takes the calls that pass null params.
     */
    public void trackEvent(String type, Object action) {
        // A null action becomes the text "null" through String.valueOf.
        trackSubmitRate(type, String.valueOf(action));
    }

    /**
     * Mixpanel only, with the count as the "count" property, like incrementMixpanelCount.
     */
    public void trackEvent(String name, int count) {
        incrementMixpanelCount(name, count);
    }

    /**
     * Identifies the user and sets the profile properties, like setUser.
     */
    public void identify(User user) {
        setUser(user);
    }

    /**
     * Sends the events still queued; the home screen calls this when it is destroyed.
     */
    public void reset() {
        flushMixpanel();
    }

    /**
     * Each method from here to the end only forwards to one of the methods above, so its event
     * name and properties are those of the target.
     */
    public void trackLaunch() {
        trackMain();
    }

    public void trackLoginSuccess() {
        trackSubmitLogin();
    }

    public void trackRegisterRequest() {
        trackRegister();
    }

    public void startRegistration() {
        trackRegisterForm();
    }

    /**
     * The registration result: true once the account is created, false on each failure.
     */
    public void setLoading(boolean success) {
        trackSubmitRegister(success);
    }

    public void trackPlaceSelected() {
        trackPlace();
    }

    public void trackCompanySummaryClicked() {
        trackMoreCompanies();
    }

    public void trackCompanyDetailOpened() {
        trackVisitCompany();
    }

    /**
     * Only sends Visit section; no client is set up here, since the clients are built lazily.
     */
    public void initialize() {
        trackVisitSection();
    }

    /**
     * The open rating screen's search bar; premium as in trackCompanyVoidRate.
     */
    public void trackSearchBar(boolean premium) {
        trackCompanyVoidRate(premium);
    }

    public void trackScreenView() {
        trackVisitOpenRateNameSelection();
    }

    /**
     * The open rating draft, once the rated name is chosen.
     */
    public void track() {
        trackVisitOpenRateContent();
    }

    /**
     * A sent invitation of the given type.
     */
    public void track(String type) {
        trackSubmitInvitation(type);
    }

    public void trackEditProfile() {
        // Sends the lateral_menu variant of Tap edit user.
        trackEditUserLateralMenu();
    }

    public void trackEditUserOpened() {
        // Sends the internal_notification variant of Tap edit user.
        trackEditUserInternalNotification();
    }

    public void trackShareProfileOpened() {
        trackVisitShareSocialNetworks();
    }

    public void trackShareProfileClicked() {
        trackShareSocialNetworks();
    }

    public void logRate() {
        trackRate();
    }

    public void logInternalRate() {
        trackRateInternal();
    }

    public void logAcknowledge() {
        trackRateUserInternalRecognition();
    }

    public void logAskForRatings() {
        trackTapAskRatings();
    }

    public void logAskForRatingsOpened() {
        trackVisitRatingsRequest();
    }

    public void logInvite() {
        trackUserInvite();
    }

    public void logSurvey() {
        trackPerformanceReview();
    }

    public void logPerformance() {
        trackPerformanceEvaluation();
    }

    /**
     * Freelance maps to the particular profile event, and employee, below, maps to the
     * professional one.
     */
    public void logAddFreelance() {
        trackParticularProfileTap();
    }

    public void logAddEmployee() {
        trackProfessionalProfileTap();
    }

    public void onSendSuccess() {
        trackSubmitProfessionalProfile();
    }

    public void logUserCreationShown() {
        trackVisitSelectUserType();
    }

    public void logRaterSelected() {
        trackUserTypeRater();
    }

    public void logRatedSelected() {
        trackUserTypeRated();
    }

    /**
     * A dismissed choice is recorded as user type none.
     */
    public void logRatedDismissed() {
        trackUserTypeNone();
    }

    /**
     * Sends only the professional variant of Tap create profile.
     */
    public void logProfileCreationStarted() {
        trackCreateProfileProfessional();
    }

    /**
     * A rating sent from the rating screen: type is what was rated, action "rate" or "rerate".
     */
    public void logRatingSubmitted(String type, String action) {
        trackSubmitRate(type, action);
    }

    /**
     * The rating screen opened for a profile of this type; action is where it was opened from.
     */
    public void logRatingOpened(String type, String action) {
        trackVisitRateUserProfile(type, action);
    }

}
