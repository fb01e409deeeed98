/*
 * Loads ranking lists and user progress through the shared RestServices singleton and turns each
 * raw response into app models for a caller's callback. Each public load method wraps its callback
 * in a private handler, passes it to RestServices and returns at once, so results arrive later
 * through the handler. All handlers extend a base that forwards authentication, ban, network and
 * other failures to the matching callback method, so subclasses add only the success path. Ranking
 * responses are validated and mapped, and the current user's own row is merged into the list
 * before delivery.
 */
package app.network.actions;

import com.welmelio.guudjob.android.models.RankingItem;
import com.welmelio.guudjob.android.models.UserProgress;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity;
import com.welmelio.guudjob.android.restV1.entity.RaterRankingCurrentUserEntity;
import com.welmelio.guudjob.android.restV1.entity.RaterRankingItemEntity;
import com.welmelio.guudjob.android.restV1.entity.RaterRankingMetaEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUserPointsAndLevelsInterface;
import com.welmelio.guudjob.android.restV1.mapper.ProfileProgressMapper;
import com.welmelio.guudjob.android.restV1.mapper.RaterRankingItemMapper;
import com.welmelio.guudjob.android.restV1.mapper.UserProgressMapper;
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse;
import com.welmelio.guudjob.android.restV1.responses.UserPointsAndLevelsResponse;

import app.common.Logger;
import app.ranking.RankingMerger;

import java.util.List;

public class RankingService {

    /**
     * Failure outcomes shared by both public callback types. Handlers reach them only through the
     * forwarding methods of RankingBaseHandler.
     */
    private interface RankingBaseCallback {

        void onAuthenticationFailure();

        void onForbiddenFailure();

        void onNeedToConfirmMail(String model, String prodRef, String messageKey, String alert);

        void onNetworkFailure2();

        void onUnknownFailure2(Exception exception);

        void onUserBanned();

        void onUserBlocked();

        void onUserNoLongerExists();
    }

    public interface ProgressCallback extends RankingBaseCallback {

        void onProgressLoaded(UserProgress userProgress);
    }

    public interface RankingListCallback extends RankingBaseCallback {

        void onSuccess(List<RankingItem> ranking);
    }

    private static class ProfileProgressHandler extends RankingBaseHandler implements IProfileProgressInterface {

        @Override
        public void onSuccess(ProfileProgressEntity profileProgressEntity) {
            // The mapping and the caller's onProgressLoaded both run inside this try, so an
            // exception from either ends in onUnknownFailure2.
            try {
                UserProgress profileProgress = new ProfileProgressMapper().transform(profileProgressEntity);
                ((ProgressCallback) callback).onProgressLoaded(profileProgress);
            } catch (Exception e) {
                callback.onUnknownFailure2(e);
            }
        }

        private ProfileProgressHandler(ProgressCallback callback) {
            super(callback);
        }
    }

    /**
     * Holds the caller's callback and routes each failure straight to it, with network and unknown
     * failures going to the callback's methods named with a 2. Subclasses cast the field to the
     * narrower callback type their own constructor accepted.
     */
    private static class RankingBaseHandler {
        protected final RankingBaseCallback callback;

        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        public void onNeedToConfirmMail(String model, String prodRef, String messageKey, String alert) {
            callback.onNeedToConfirmMail(model, prodRef, messageKey, alert);
        }

        public void onNetworkFailure() {
            callback.onNetworkFailure2();
        }

        public void onUnknownFailure(Exception e) {
            callback.onUnknownFailure2(e);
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

        private RankingBaseHandler(RankingBaseCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Serves both monthly and total rankings. Each request builds its own handler, so the mapper
     * and merger are never shared between requests.
     */
    private static class RankingResponseHandler extends RankingBaseHandler implements IRaterRankingInterface {
        private final RankingMerger rankingMerger;
        private final RaterRankingItemMapper rankingItemMapper;

        /**
         * Checks meta, its current user, that user's ranking position and the current position in
         * that order, and throws on the first null it finds. Only after that does it build the
         * user's row, require the ranking list, map it and merge. Any throw means the callback's
         * onSuccess is never called. For example, if meta has a current user with a position
         * entity but getCurrentPosition() returns null, the fourth check stops with "missing meta
         * current position".
         */
        private void processResponse(RaterRankingResponse response) throws Exception {
            List<RaterRankingItemEntity> entities = response.getRanking();

            //Converter o currentUser em um model externo
            RaterRankingMetaEntity meta = response.getMeta();
            if (meta == null) {
                throw new Exception("missing meta");
            }
            RaterRankingCurrentUserEntity metaUser = meta.getCurrentUser();
            if (metaUser == null) {
                throw new Exception("missing meta current user");
            }
            RaterRankingItemEntity userEntity = metaUser.getRankingPosition();
            if (userEntity == null) {
                throw new Exception("missing meta current user ranking position");
            }
            Integer currentPosition = meta.getCurrentPosition();
            if (currentPosition == null) {
                throw new Exception("missing meta current position");
            }

            // The rank number comes from the meta field, not from the entity, and goes to the
            // mapper together with the entity.
            RankingItem userItem = rankingItemMapper.transform(userEntity, currentPosition);


            //converter o array completo
            if (entities == null) {
                throw new Exception("missing ranking");
            }
            List<RankingItem> items = rankingItemMapper.transform(entities);

            //merge
            List<RankingItem> merged = rankingMerger.merge(items, userItem);

            ((RankingListCallback) callback).onSuccess(merged);
        }


        /**
         * Every validation or mapping exception from processResponse is logged under this class's
         * simple name and then forwarded as an unknown failure.
         */
        @Override
        public void onSuccess(RaterRankingResponse response) {
            try {
                processResponse(response);
            } catch (Exception e) {
                Logger.instance.logError(getClass().getSimpleName(), e);
                onUnknownFailure(e);
            }
        }

        private RankingResponseHandler(RankingBaseCallback callback) {
            super(callback);
            rankingMerger = new RankingMerger();
            rankingItemMapper = new RaterRankingItemMapper();
        }
    }

    /**
     * Builds progress from total points and levels with the static mapper. No try block surrounds
     * it, so a mapper exception leaves onSuccess to its caller and is not turned into
     * onUnknownFailure2.
     */
    private static class UserPointsHandler extends RankingBaseHandler implements IUserPointsAndLevelsInterface {

        @Override
        public void onSuccess(UserPointsAndLevelsResponse response) {
            UserProgress userProgress = UserProgressMapper.transform(response.getTotalPoints(), response.getLevels());
            ((ProgressCallback) callback).onProgressLoaded(userProgress);
        }

        private UserPointsHandler(ProgressCallback callback) {
            super(callback);
        }
    }


    /**
     * myRank is passed through unchanged. Monthly and total loads share RankingResponseHandler, so
     * they are validated and merged in exactly the same way.
     */
    public void loadMonthlyRanking(String token, boolean myRank, RankingListCallback callback) {
        RestServices.getInstance().getMonthlyRanking(token, myRank, new RankingResponseHandler(callback));
    }

    /**
     * Looks up progress by login and maps it from a profile entity. loadUserPointsAndLevels
     * instead builds progress from points and levels, but both report through onProgressLoaded.
     */
    public void loadProfilePointsAndLevels(String login, ProgressCallback callback) {
        RestServices.getInstance().getProfilePointsAndLevels(login, new ProfileProgressHandler(callback));
    }

    public void loadTotalRanking(String token, boolean myRank, RankingListCallback callback) {
        RestServices.getInstance().getTotalRanking(token, myRank, new RankingResponseHandler(callback));
    }

    public void loadUserPointsAndLevels(String login, ProgressCallback callback) {
        RestServices.getInstance().getUserPointsAndLevels(login, new UserPointsHandler(callback));
    }

}
