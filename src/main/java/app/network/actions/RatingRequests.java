/*
 * Wraps the rating service calls in callback interfaces declared in this class: creating and
 * updating ratings, loading single ratings or pages of ratings, and submitting validation codes.
 * Each public method gets the RestServices instance and passes its arguments, together with a new
 * adapter that wraps the caller's callback. RatingAdapterBase passes failure notifications on and
 * provides getNextPage, which turns a response's pagination into a page number or -1. Each
 * adapter's success method maps network entities to models, and most report any exception through
 * onUnknownFailure2. The internal-rating write methods check the role before anything is sent.
 */
package app.network.actions;

import app.mapping.SurveyMapper;

import com.welmelio.guudjob.android.models.GenericRating;
import com.welmelio.guudjob.android.models.InternalRating;
import com.welmelio.guudjob.android.models.OpenRating;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.Role;
import com.welmelio.guudjob.android.models.Survey;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity;
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity;
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.SimpleRatingEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICheckRatingValidationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IEditRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingsInterface;
import com.welmelio.guudjob.android.restV1.mapper.RatingDetailConfigurationMapper;
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper;
import com.welmelio.guudjob.android.restV1.mapper.RatingVisibilityMapper;
import com.welmelio.guudjob.android.restV1.mapper.RoleEntityMapper;
import com.welmelio.guudjob.android.restV1.responses.InternalRatingsResponse;
import com.welmelio.guudjob.android.restV1.responses.PaginationResponse;
import com.welmelio.guudjob.android.restV1.responses.RatingsResponse;
import com.welmelio.guudjob.android.restV1.responses.RecognitionObjectsResponse;
import com.welmelio.guudjob.android.restV1.responses.RegularRatingsResponse;
import com.welmelio.guudjob.data.network.response.RecognitionEntity;

import app.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class RatingRequests {
    /**
     * Throws a checked Exception before any service call when the rating has no role, so nothing
     * is sent in that case.
     */
    public void createInternalRating2(final String profileId, final InternalRating rating, final InternalRatingCreatedCallback callback) throws Exception {
        final Role role = rating.getRole();
        if (role == null) {
            throw new Exception("role cannot be null");
        } else {
            final RestServices service = RestServices.getInstance();
            // The (int) cast narrows the rating value; a fractional value such as 4.7 would be
            // truncated toward zero to 4. Privacy goes through RatingVisibilityMapper and the role
            // through RoleEntityMapper, whereas the regular-rating calls pass isPrivate() as a
            // plain boolean.
            service.createInternalRating(profileId,
                    rating.getComment(),
                    (int) rating.getValue(),
                    RatingVisibilityMapper.transform(rating.isPrivate()),
                    new RoleEntityMapper().transformToData(role),
                    new CreateInternalRatingAdapter(callback));
        }
    }

    public void createRegularRating(final String profileId, final RegularRating rating, final RegularRatingDetailCallback callback) {
        final RestServices client = RestServices.getInstance();
        // Needs no role. The rating's latitude and longitude are sent along with its comment, its
        // int-narrowed value and the profile id.
        client.createRating(rating.getComment(), (int) rating.getValue(), profileId,
                rating.getLatitude(), rating.getLongitude(), rating.isPrivate(), new RegularRatingAdapter(callback));
    }

    /**
     * page and perPage are passed through unchanged. The next page number that reaches the caller
     * comes from getNextPage on the response.
     */
    public void getProfileAcknowledgements2(final String profileId, final int page, final int perPage, final RatingsPageCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getProfileAcknowledgements(profileId, page, perPage, new AcknowledgementsAdapter(callback));
    }

    /**
     * Uses the same adapter as getProfileAcknowledgements2, so user and profile acknowledgements
     * reach the caller the same way through onRatingsPage.
     */
    public void getUserAcknowledgements2(final String userId, final int page, final int perPage, final RatingsPageCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getUserAcknowledgements(userId, page, perPage, new AcknowledgementsAdapter(callback));
    }

    /**
     * The callback receives the raw SimpleRatingEntity. No mapping to a model takes place.
     */
    public void getEditRating2(final String ratingId, final SimpleRatingCallback callback) {
        final RestServices client = RestServices.getInstance();
        client.getEditRating(ratingId, new EditRatingAdapter(callback));
    }

    public void getInternalRating2(final String ratingId, final InternalRatingDetailCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getInternalRating(ratingId, new InternalRatingAdapter(callback));
    }

    /**
     * Unlike the other page requests, this one takes a page size but no page number. The adapter
     * still reports a next page through getNextPage.
     */
    public void getProfileInternalRatings2(final String profileId, final int ratingsPerPage, final boolean includeRatingByUserThatVerifyingRole, final RatingsPageCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getProfileInternalRatings(profileId, ratingsPerPage, includeRatingByUserThatVerifyingRole, new InternalRatingsAdapter(callback));
    }

    /**
     * OpenRatingAdapter maps the configuration even when it is absent; see its onSuccess.
     */
    public void getOpenRating(final String ratingId, final OpenRatingDetailCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getOpenRatingById(ratingId, new OpenRatingAdapter(callback));
    }

    /**
     * Loading, creating and updating a regular rating all use RegularRatingAdapter, so all three
     * answer through onRegularRatingLoaded.
     */
    public void getRating2(final String ratingId, final RegularRatingDetailCallback callback) {
        final RestServices client = RestServices.getInstance();
        client.getRating(ratingId, new RegularRatingAdapter(callback));
    }

    /**
     * The only page request whose adapter catches no exceptions; see RatingsAdapter.
     */
    public void getUserRatings2(final String userId, final int page, final boolean includeAcknowledgements, final RatingsPageCallback callback) {
        final RestServices client = RestServices.getInstance();
        client.getUserRatings(userId, page, includeAcknowledgements, new RatingsAdapter(callback));
    }

    /**
     * A response without a regular-ratings list is reported as an unknown failure, not as an empty
     * page.
     */
    public void getProfileRegularRatings2(final String profileId, final int page, final boolean includeAcceptance, final RatingsPageCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.getProfileRegularRatings(profileId, page, includeAcceptance, new RegularRatingsAdapter(callback));
    }

    /**
     * The service answers with an integer status, which ValidationCodeAdapter turns into one of
     * five callback methods.
     */
    public void setRatingValidationCode2(final String code, final String ratingId, final RatingValidationCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.setRatingValidationCode(code, ratingId, new ValidationCodeAdapter(callback));
    }

    /**
     * Same role check and argument conversion as createInternalRating2, but the request is keyed
     * by the rating's own id instead of a profile id. The result still arrives through
     * onInternalRatingCreated.
     */
    public void updateInternalRating(final InternalRating rating, final InternalRatingCreatedCallback callback) throws Exception {
        final Role role = rating.getRole();
        if (role == null) {
            throw new Exception("role cannot be null");
        } else {
            final RestServices service = RestServices.getInstance();
            service.putInternalRating(rating.getId(),
                    rating.getComment(),
                    (int) rating.getValue(),
                    RatingVisibilityMapper.transform(rating.isPrivate()),
                    new RoleEntityMapper().transformToData(role),
                    new CreateInternalRatingAdapter(callback));
        }
    }

    /**
     * Sends the rating's id together with its current comment, value, location and privacy. The
     * outcome comes back through onRegularRatingLoaded, as for createRegularRating.
     */
    public void updateRegularRating(final RegularRating rating, final RegularRatingDetailCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.reRate(rating.getId(), rating.getComment(), (int) rating.getValue(), rating.getLatitude(),
                rating.getLongitude(), rating.isPrivate(), new RegularRatingAdapter(callback));
    }

    /**
     * profileId is the main company id read from the service response, not the profile id the
     * caller passed to createInternalRating2.
     */
    public interface InternalRatingCreatedCallback extends RatingCallbackBase {
        void onInternalRatingCreated(InternalRating internalRating, String profileId);
    }

    public interface InternalRatingDetailCallback extends RatingCallbackBase {
        void onInternalRatingLoaded(InternalRating internalRating, final RatingDetailConfiguration configuration);
    }

    public interface OpenRatingDetailCallback extends RatingCallbackBase {
        void onOpenRatingLoaded(OpenRating openRating, final RatingDetailConfiguration configuration);
    }

    /**
     * nextPage is a positive page number, or -1 when getNextPage found no further page.
     */
    public interface RatingsPageCallback extends RatingCallbackBase {
        void onRatingsPage(final List<GenericRating> ratings, final int nextPage);
    }

    /**
     * ValidationCodeAdapter calls exactly one of these five methods for each status it receives.
     */
    public interface RatingValidationCallback extends RatingCallbackBase {
        void onCodeAccepted();

        void onCodeAlreadyUsed();

        void onCodeExpired();

        void onCodeRejected();

        void onUnrecognizedCode();
    }

    /**
     * configuration is null when the service sent no configuration entity. The survey is always
     * the result of SurveyMapper.
     */
    public interface RegularRatingDetailCallback extends RatingCallbackBase {
        void onRegularRatingLoaded(final RegularRating rating, final Survey survey, final RatingDetailConfiguration configuration);
    }

    public interface SimpleRatingCallback extends RatingCallbackBase {
        void onSuccess(SimpleRatingEntity ratingEntity);
    }

    /**
     * Failure methods shared by every rating callback. onMaxNumberOfRatingsExceeded2 appears only
     * here and not in the profile callbacks.
     */
    private interface RatingCallbackBase {
        void onAuthenticationFailure();

        void onForbiddenFailure();

        void onMaxNumberOfRatingsExceeded2();

        void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl);

        void onNetworkFailure2();

        void onUnknownFailure2(final Exception exception);

        void onUserBanned();

        void onUserBlocked();

        void onUserNoLongerExists();
    }

    private static class AcknowledgementsAdapter extends RatingAdapterBase implements IAcknowledgementsInterface {
        private AcknowledgementsAdapter(final RatingsPageCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final RecognitionObjectsResponse recognitionObjectsEntity) {
            try {
                // A null item list becomes an empty one, so a response without items produces an
                // empty page rather than a failure.
                final List<RecognitionEntity> recognitions = recognitionItemsOrEmpty(recognitionObjectsEntity);
                // Mapping, getNextPage and the caller's onRatingsPage all run inside the try. An
                // exception from any of them ends up in reportError.
                final List<GenericRating> ratings = RatingMapper.transformRecognitionEntities(recognitions);

                ((RatingsPageCallback) callback).onRatingsPage(ratings, getNextPage(recognitionObjectsEntity));
            } catch (final Exception e) {
                reportError(e);
            }
        }

        /**
         * The received list is returned as is; the empty fallback is created on every call but
         * returned only when the service list is null.
         */
        private List<RecognitionEntity> recognitionItemsOrEmpty(final RecognitionObjectsResponse recognitionObjectsEntity) {
            final List<RecognitionEntity> recognitions = new ArrayList<>();
            final List<RecognitionEntity> receivedRecognitions = recognitionObjectsEntity.getRecognitionItems();
            return receivedRecognitions != null ? receivedRecognitions : recognitions;
        }

        /**
         * Reports without logging, unlike the adapters that have a LOG_TAG.
         */
        private void reportError(final Exception exception) {
            callback.onUnknownFailure2(exception);
        }
    }

    private static class CreateInternalRatingAdapter extends RatingAdapterBase implements ICreateInternalRatingInterface {
        private static final String LOG_TAG = "p$f";

        private CreateInternalRatingAdapter(final InternalRatingCreatedCallback callback) {
            super(callback);
        }

        /**
         * Checks the response in a fixed order: the main company must be present, then its id, and
         * only then is the rating mapped. Each missing piece is logged and reported through
         * onUnknownFailure2 with its own message.
         */
        @Override
        public void onSuccess(final InternalRatingEntity internalRatingEntity) {
            // These checks sit outside the try, so a null internalRatingEntity would throw from
            // getMainCompany instead of being reported to the callback.
            final MainCompanyEntity mainCompany = internalRatingEntity.getMainCompany();
            if (mainCompany == null) {
                final Exception e = new Exception("missing main company");
                Logger.instance.logError(LOG_TAG, e);
                callback.onUnknownFailure2(e);
            } else {
                final String mainCompanyId = mainCompany.getId();
                if (mainCompanyId == null) {
                    final Exception e = new Exception("missing main company id");
                    Logger.instance.logError(LOG_TAG, e);
                    callback.onUnknownFailure2(e);
                } else {
                    try {
                        final InternalRating internalRating = RatingMapper.transformInternalRating(internalRatingEntity);
                        ((InternalRatingCreatedCallback) callback).onInternalRatingCreated(internalRating, mainCompanyId);
                    } catch (final Exception e) {
                        // Mapping failures are reported but not logged, unlike the two
                        // missing-field cases above.
                        callback.onUnknownFailure2(e);
                    }
                }
            }
        }
    }

    private static class EditRatingAdapter extends RatingAdapterBase implements IEditRegularRatingInterface {
        private EditRatingAdapter(final SimpleRatingCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final SimpleRatingEntity ratingEntity) {
            // Only the caller's own handler can throw here, because the entity is forwarded
            // without mapping.
            try {
                ((SimpleRatingCallback) callback).onSuccess(ratingEntity);
            } catch (final Exception e) {
                callback.onUnknownFailure2(e);
            }
        }
    }

    private static class InternalRatingAdapter extends RatingAdapterBase implements IInternalRatingInterface {
        private InternalRatingAdapter(final InternalRatingDetailCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final InternalRatingEntity ratingEntity, final RatingDetailConfigurationEntity configurationEntityOrNull) {
            try {
                final InternalRating rating = RatingMapper.transformInternalRating(ratingEntity);
                final RatingDetailConfiguration configuration;
                // A missing configuration reaches the caller as null rather than as a failure.
                if (configurationEntityOrNull == null) {
                    configuration = null;
                } else {
                    // Mapping the configuration needs the admin type from the rating entity, and
                    // it happens only after the rating itself mapped without error.
                    configuration = new RatingDetailConfigurationMapper().transform(configurationEntityOrNull, ratingEntity.getAdminType());
                }

                ((InternalRatingDetailCallback) callback).onInternalRatingLoaded(rating, configuration);
            } catch (final Exception e) {
                callback.onUnknownFailure2(e);
            }
        }
    }

    private static class InternalRatingsAdapter extends RatingAdapterBase implements IInternalRatingsInterface {
        private InternalRatingsAdapter(final RatingsPageCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final InternalRatingsResponse internalRatingsEntity) {
            try {
                // A null internal-ratings list becomes an empty page, as in
                // AcknowledgementsAdapter.
                final List<GenericRating> ratings = RatingMapper.transformInternalRatings(internalRatingsOrEmpty(internalRatingsEntity));
                ((RatingsPageCallback) callback).onRatingsPage(ratings, getNextPage(internalRatingsEntity));
            } catch (final Exception e) {
                reportError(e);
            }
        }

        private List<InternalRatingEntity> internalRatingsOrEmpty(final InternalRatingsResponse internalRatingsEntity) {
            final List<InternalRatingEntity> internalRatings = new ArrayList<>();
            final List<InternalRatingEntity> receivedRatings = internalRatingsEntity.getInternalRatings();
            return receivedRatings != null ? receivedRatings : internalRatings;
        }

        private void reportError(final Exception exception) {
            callback.onUnknownFailure2(exception);
        }
    }

    private static class OpenRatingAdapter extends RatingAdapterBase implements IOpenRatingInterface {
        private static final String LOG_TAG = "p$m";

        private OpenRatingAdapter(final OpenRatingDetailCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final OpenRatingEntity openRatingEntity, final RatingDetailConfigurationEntity configurationEntityOrNull) {
            try {
                OpenRating openRating = RatingMapper.transformOpenRating(openRatingEntity);
                // Unlike the internal and regular adapters, this one hands the configuration
                // entity to the mapper even when it is null. It also passes a literal 0 in the
                // argument position those adapters fill from getAdminType(). Any exception is
                // logged and then reported through onUnknownFailure.
                RatingDetailConfiguration configuration = new RatingDetailConfigurationMapper().transform(configurationEntityOrNull, 0);
                ((OpenRatingDetailCallback) callback).onOpenRatingLoaded(openRating, configuration);
            } catch (final Exception e) {
                Logger.instance.logError(LOG_TAG, e);
                onUnknownFailure(e);
            }
        }
    }

    /**
     * Holds the caller's callback, passes failures on to it under the callback's names, and
     * computes the next page for paged responses. Each subclass casts callback in its success
     * method. The cast holds because each subclass constructor accepts only the matching callback
     * interface.
     */
    private abstract static class RatingAdapterBase {
        protected final RatingCallbackBase callback;

        private RatingAdapterBase(final RatingCallbackBase callback) {
            this.callback = callback;
        }

        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        public void onMaxNumberOfRatingsExceeded() {
            callback.onMaxNumberOfRatingsExceeded2();
        }

        public void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl) {
            callback.onNeedToConfirmMail(message, buttonsTitle, buttonsUrl, resendUrl);
        }

        public void onNetworkFailure() {
            callback.onNetworkFailure2();
        }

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

        /**
         * @param pagination pagination response type
         * @return next page, or -1 if there isn't one
         */
        int getNextPage(final PaginationResponse pagination) {
            // The pagination response itself is not null-checked. A null response throws here, and
            // the adapters that catch exceptions report that as an unknown failure.
            final PaginationEntity paginationData = pagination.getPagination();
            if (paginationData != null) {
                final Integer nextPage = paginationData.getNextPage();
                // Only a positive number counts as a next page. For example, nextPage 3 returns 3,
                // while nextPage 0, a negative value, null or a missing pagination block all fall
                // through to -1.
                if (nextPage != null && nextPage > 0) {
                    return nextPage;
                }
            }

            return -1;
        }
    }

    private static class RatingsAdapter extends RatingAdapterBase implements IRatingsInterface {
        private RatingsAdapter(final RatingsPageCallback callback) {
            super(callback);
        }

        @Override
        public void updateRatesUi(final RatingsResponse ratingsEntity) {
            // No try/catch here. An exception from RatingMapper, from getNextPage or from the
            // caller's handler propagates out of updateRatesUi instead of reaching
            // onUnknownFailure2. The ratings list goes to the mapper without a null check.
            final List<GenericRating> ratings = RatingMapper.transform(ratingsEntity.getRatings());
            ((RatingsPageCallback) callback).onRatingsPage(ratings, getNextPage(ratingsEntity));
        }
    }

    private static class RegularRatingAdapter extends RatingAdapterBase implements IRegularRatingInterface {
        private RegularRatingAdapter(final RegularRatingDetailCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final RegularRatingEntity ratingEntity, final InternalRecognitionSurveyEntity surveyEntity, final RatingDetailConfigurationEntity configurationEntityOrNull) {
            try {
                // The mapper's result is cast to RegularRating. A ClassCastException, like any
                // other mapping error, is caught below and reported as an unknown failure.
                final RegularRating rating = (RegularRating) RatingMapper.transformRegularRating(ratingEntity);
                // The survey entity is mapped without a null check, unlike the configuration
                // entity below.
                final Survey survey = new SurveyMapper().mapSurvey(surveyEntity);
                final RatingDetailConfiguration configuration;
                if (configurationEntityOrNull == null) {
                    configuration = null;
                } else {
                    configuration = new RatingDetailConfigurationMapper().transform(configurationEntityOrNull, ratingEntity.getAdminType());
                }

                ((RegularRatingDetailCallback) callback).onRegularRatingLoaded(rating, survey, configuration);
            } catch (final Exception e) {
                callback.onUnknownFailure2(e);
            }
        }
    }

    private static class RegularRatingsAdapter extends RatingAdapterBase implements IRegularRatingsInterface {
        private RegularRatingsAdapter(final RatingsPageCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(final RegularRatingsResponse regularRatingsEntity) {
            try {
                final List<RegularRatingEntity> ratings = regularRatingsOrThrow(regularRatingsEntity);
                final List<GenericRating> data = RatingMapper.transformRegularRatings(ratings);

                ((RatingsPageCallback) callback).onRatingsPage(data, getNextPage(regularRatingsEntity));
            } catch (final Exception e) {
                reportError(e);
            }
        }

        /**
         * A null list becomes an exception, so the caller gets onUnknownFailure2. An empty list is
         * not null and passes through as an empty page.
         */
        private List<RegularRatingEntity> regularRatingsOrThrow(final RegularRatingsResponse regularRatingsEntity) throws Exception {
            final List<RegularRatingEntity> regularRatings = regularRatingsEntity.getRegularRatings();
            if (regularRatings == null) {
                throw new Exception("no regular ratings received");
            } else {
                return regularRatings;
            }
        }

        private void reportError(final Exception exception) {
            callback.onUnknownFailure2(exception);
        }
    }

    private static class ValidationCodeAdapter extends RatingAdapterBase implements ICheckRatingValidationInterface {
        private ValidationCodeAdapter(final RatingValidationCallback callback) {
            super(callback);
        }

        @Override
        public void onValidationCodeReceived(final int code) {
            // Each status code selects one callback method. For example, code 3 calls
            // onCodeExpired, and 0, 5 or any other value outside 1 to 4 calls onUnrecognizedCode.
            switch (code) {
                case 1:
                    ((RatingValidationCallback) callback).onCodeAccepted();
                    break;
                case 2:
                    ((RatingValidationCallback) callback).onCodeRejected();
                    break;
                case 3:
                    ((RatingValidationCallback) callback).onCodeExpired();
                    break;
                case 4:
                    ((RatingValidationCallback) callback).onCodeAlreadyUsed();
                    break;
                default:
                    ((RatingValidationCallback) callback).onUnrecognizedCode();
                    break;
            }
        }
    }
}
