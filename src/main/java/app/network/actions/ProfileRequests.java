/*
 * Wraps profile service calls in callback interfaces declared inside this class. Each public
 * request method gets the instance returned by RestServices.getInstance() and passes its
 * arguments, together with a new adapter that wraps the caller's callback. The adapters share
 * ProfileAdapterBase, which passes each failure notification on to the callback. Each adapter adds
 * an onSuccess that maps network entities to model objects before handing them to the caller. Most
 * adapters catch a mapping exception, log it and report it through onUnknownFailure2.
 */
package app.network.actions;

import com.welmelio.guudjob.android.models.InternalRatingConfiguration;
import com.welmelio.guudjob.android.models.Profile;
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration;
import com.welmelio.guudjob.android.models.ProfileOption;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity;
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface;
import com.welmelio.guudjob.android.restV1.mapper.InternalRatingConfigurationMapper;
import com.welmelio.guudjob.android.restV1.mapper.ProfileDetailConfigurationMapper;
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper;
import com.welmelio.guudjob.android.restV1.mapper.ProfileOptionMapper;
import com.welmelio.guudjob.android.restV1.mapper.RegularRatingConfigurationMapper;

import app.common.Logger;

import java.util.List;

@Deprecated
public class ProfileRequests {

    /**
     * Gets the profile options that ProfileOptionMapper produced from the service's entity list.
     * It also has to implement every failure method it inherits from ProfileCallbackBase.
     */
    public interface CanAskRatingsCallback extends ProfileCallbackBase {
        void onSuccess(final List<ProfileOption> profileOptions);
    }

    public interface DeleteProfileCallback extends ProfileCallbackBase {
        void onSuccess();
    }

    public interface InternalRatingConfigurationCallback2 extends ProfileCallbackBase {
        void onConfigurationLoaded(final InternalRatingConfiguration configuration);
    }

    /**
     * Both getProfileById2 and getShareProfileInfo2 use this callback. The configuration is null
     * when the service sent no configuration entity.
     */
    public interface ProfileDetailCallback extends ProfileCallbackBase {
        void onProfileLoaded(final Profile profile, final ProfileDetailConfiguration configuration);
    }

    public interface RegularRatingConfigurationCallback2 extends ProfileCallbackBase {
        void onRegularConfigurationLoaded(final RegularRatingConfiguration configuration);
    }

    /**
     * Failure methods shared by every profile callback. The interface is private, but outside code
     * still implements these methods through the public callbacks that extend it.
     * ProfileAdapterBase maps the service's onNetworkFailure and onUnknownFailure onto the
     * suffixed names used here.
     */
    private interface ProfileCallbackBase {
        void onAuthenticationFailure();

        void onForbiddenFailure();

        void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl);

        void onNetworkFailure2();

        void onUnknownFailure2(final Exception exception);

        void onUserBanned();

        void onUserBlocked();

        void onUserNoLongerExists();
    }

    /**
     * This is the only request here that takes an auth token instead of a profile id. The token
     * goes to the service unchanged.
     */
    public void canAskForRatingsProfiles(String authToken, final CanAskRatingsCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getCanAskForRatingsProfiles(authToken, new CanAskRatingsAdapter(callback));
    }

    public void deleteProfile3(final String profileId, final DeleteProfileCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.deleteProfile(profileId, new DeleteProfileAdapter(callback));
    }

    public void getInternalRatingConfiguration2(final String profileId, final InternalRatingConfigurationCallback2 callback) {
        final RestServices service = RestServices.getInstance();
        service.getInternalRatingConfiguration(profileId, new InternalRatingConfigurationAdapter(callback));
    }

    public void getProfileById2(final String profileId, final ProfileDetailCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getProfileById(profileId, new ProfileDetailAdapter(callback));
    }

    public void getRegularRatingConfiguration2(final String profileId, final RegularRatingConfigurationCallback2 callback) {
        final RestServices service = RestServices.getInstance();
        service.getRegularRatingConfiguration(profileId, new RegularRatingConfigurationAdapter(callback));
    }

    /**
     * Uses the same adapter as getProfileById2, so the share info arrives through onProfileLoaded
     * as a Profile plus an optional configuration.
     */
    public void getShareProfileInfo2(final String profileId, final ProfileDetailCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getShareProfileInfo(profileId, new ProfileDetailAdapter(callback));
    }

    /**
     * Turns the service's list of option entities into ProfileOption models for a
     * CanAskRatingsCallback.
     */
    private static class CanAskRatingsAdapter extends ProfileAdapterBase implements IProfileOptionsInterface {

        private CanAskRatingsAdapter(final CanAskRatingsCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final List<ProfileOptionEntity> profileOptionsFromNetwork) {
            // Unlike the other mapping adapters in this class, there is no try/catch here. An
            // exception from ProfileOptionMapper, or from the caller's onSuccess, propagates out
            // of this method instead of being reported through onUnknownFailure2.
            List<ProfileOption> profileOptions = new ProfileOptionMapper().transform(profileOptionsFromNetwork);
            ((CanAskRatingsCallback) callback).onSuccess(profileOptions);
        }
    }

    private static class InternalRatingConfigurationAdapter extends ProfileAdapterBase implements IInternalRatingConfigurationInterface {
        /**
         * Tag handed to Logger when mapping the configuration fails.
         */
        private static final String LOG_TAG = "n$f";

        private InternalRatingConfigurationAdapter(final InternalRatingConfigurationCallback2 callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final InternalRatingConfigurationEntity internalRatingConfigurationEntity) {
            // The try also covers onConfigurationLoaded. An exception thrown by the caller's own
            // handler is therefore logged and reported as an unknown failure as well.
            try {
                final InternalRatingConfiguration configuration = new InternalRatingConfigurationMapper().transform(internalRatingConfigurationEntity);
                ((InternalRatingConfigurationCallback2) callback).onConfigurationLoaded(configuration);
            } catch (final Exception e) {
                Logger.instance.logError(LOG_TAG, e);
                onUnknownFailure(e);
            }
        }
    }

    /**
     * Holds the caller's callback and passes each failure on to it. Subclasses cast callback to
     * their specific interface in onSuccess. The cast holds because each subclass constructor
     * accepts only that interface.
     */
    private abstract static class ProfileAdapterBase {
        protected final ProfileCallbackBase callback;

        private ProfileAdapterBase(final ProfileCallbackBase callback) {
            this.callback = callback;
        }

        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        public void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl) {
            callback.onNeedToConfirmMail(message, buttonsTitle, buttonsUrl, resendUrl);
        }

        /**
         * The service-side names onNetworkFailure and onUnknownFailure are relayed to the suffixed
         * callback methods onNetworkFailure2 and onUnknownFailure2.
         */
        public void onNetworkFailure() {
            callback.onNetworkFailure2();
        }

        /**
         * Besides relaying, subclasses call this directly with the exceptions they catch while
         * mapping.
         */
        public void onUnknownFailure(final Exception exception) {
            callback.onUnknownFailure2(exception);
        }

        public void onUserBanned() {
            callback.onUserBanned();
        }

        public void onUserBlocked() {
            callback.onUserBlocked();
        }

        public void onUserNoLongerExists() {
            callback.onUserNoLongerExists();
        }
    }

    private static class ProfileDetailAdapter extends ProfileAdapterBase implements IProfileInterface {
        private static final String LOG_TAG = "n$j";

        private ProfileDetailAdapter(final ProfileDetailCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final ProfileEntity profileEntity, final ProfileDetailConfigurationEntity configurationEntity) {
            try {
                // The profile is mapped first. If that throws, the configuration is never mapped
                // and the callback gets onUnknownFailure2 instead of onProfileLoaded.
                final Profile profile = new ProfileMapper().transformProfile(profileEntity);
                final ProfileDetailConfiguration configuration;
                // A missing configuration is not an error. It reaches the caller as null alongside
                // a mapped profile.
                if (configurationEntity == null) {
                    configuration = null;
                } else {
                    configuration = new ProfileDetailConfigurationMapper().transform(configurationEntity);
                }
                ((ProfileDetailCallback) callback).onProfileLoaded(profile, configuration);
            } catch (final Exception e) {
                Logger.instance.logError(LOG_TAG, e);
                onUnknownFailure(e);
            }
        }
    }

    private static class RegularRatingConfigurationAdapter extends ProfileAdapterBase implements IRegularRatingConfigurationInterface {
        private static final String LOG_TAG = "n$l";

        private RegularRatingConfigurationAdapter(final RegularRatingConfigurationCallback2 callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final RegularRatingConfigurationEntity regularRatingConfigurationEntity) {
            try {
                final RegularRatingConfiguration configuration = new RegularRatingConfigurationMapper().transform(regularRatingConfigurationEntity);
                ((RegularRatingConfigurationCallback2) callback).onRegularConfigurationLoaded(configuration);
            } catch (final Exception e) {
                Logger.instance.logError(LOG_TAG, e);
                onUnknownFailure(e);
            }
        }
    }

    /**
     * Completion carries no data, so success becomes a bare onSuccess with nothing to map and no
     * try/catch.
     */
    private static class DeleteProfileAdapter extends ProfileAdapterBase implements ISuccessInterface {

        private DeleteProfileAdapter(final DeleteProfileCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess() {
            ((DeleteProfileCallback) callback).onSuccess();
        }
    }

}
