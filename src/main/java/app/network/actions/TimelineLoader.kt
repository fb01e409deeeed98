/*
 * Creates timeline fetches, either for one company or for a page of the global timeline, and
 * delivers mapped ratings or an ErrorKind to actions set by the caller. Each TimelineAction lazily
 * builds one TimelineCallbackAdapter, and RestServices reports to it. The adapter reads the
 * action's success and error actions only when a reply arrives, so they may be set at any time
 * before then. Entities are mapped with RatingMapper only when a success action is present.
 */
package app.network.actions

import app.error.ErrorKind
import app.util.SingleArgAction
import app.util.TwoArgAction
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.GenericRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper

class TimelineLoader {

    fun createCompanyTimelineAction(companyId: Int): CompanyTimelineAction {
        return CompanyTimelineAction(companyId)
    }

    fun createGlobalTimelineAction(page: Int): GlobalTimelineAction {
        return GlobalTimelineAction(page)
    }

    abstract class TimelineAction {

        private var successAction: TwoArgAction<List<GenericRating>, Int?, Unit>? = null
        private var errorAction: SingleArgAction<ErrorKind, Unit>? = null

        /**
         * by lazy builds the adapter once per action, so executing the same action again reuses
         * the same listener.
         */
        protected val timelineInterface: ITimelineInterface by lazy { TimelineCallbackAdapter(this) }

        /**
         * Returns this so setters chain before execute. A null error action means errors are
         * dropped.
         */
        fun setErrorAction(action: SingleArgAction<ErrorKind, Unit>): TimelineAction {
            errorAction = action
            return this
        }

        fun setSuccessAction(action: TwoArgAction<List<GenericRating>, Int?, Unit>): TimelineAction {
            successAction = action
            return this
        }

        abstract fun execute()

        /**
         * Being nested inside TimelineAction lets the adapter read the private success and error
         * actions of the action it was built for.
         */
        private class TimelineCallbackAdapter(private val action: TimelineAction) : ITimelineInterface {

            // Without a success action, the entities are neither mapped nor delivered. nextPage is
            // passed on unchanged, including null.
            override fun onSuccess(entities: List<GenericRatingEntity>, nextPage: Int?) {
                action.successAction?.let { success ->
                    val ratings = RatingMapper.transform(entities)
                    success.invoke(ratings, nextPage)
                }
            }

            override fun onAuthenticationFailure() {
                action.errorAction?.invoke(ErrorKind.AUTHENTICATION)
            }

            override fun onForbiddenFailure() {
                action.errorAction?.invoke(ErrorKind.FORBIDDEN)
            }

            // A required mail confirmation is reported as AUTHENTICATION, the same kind as an
            // authentication failure, and the ids and tokens are discarded.
            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                action.errorAction?.invoke(ErrorKind.AUTHENTICATION)
            }

            override fun onNetworkFailure() {
                action.errorAction?.invoke(ErrorKind.NETWORK)
            }

            // The exception is discarded, so only UNKNOWN reaches the error action.
            override fun onUnknownFailure(e: Exception?) {
                action.errorAction?.invoke(ErrorKind.UNKNOWN)
            }

            override fun onUserBanned() {
                action.errorAction?.invoke(ErrorKind.BANNED)
            }

            override fun onUserBlocked() {
                action.errorAction?.invoke(ErrorKind.USER_BLOCKED)
            }

            override fun onUserNoLongerExists() {
                action.errorAction?.invoke(ErrorKind.USER_NO_LONGER_EXISTS)
            }
        }
    }

    class CompanyTimelineAction(private val companyId: Int) : TimelineAction() {

        override fun execute() {
            RestServices.getInstance().getCompanyTimeline(companyId, timelineInterface)
        }
    }

    /**
     * page is sent as given. The next page number arrives as the success action's second argument.
     */
    class GlobalTimelineAction(private val page: Int) : TimelineAction() {

        override fun execute() {
            RestServices.getInstance().getGlobalTimeline(page, timelineInterface)
        }
    }
}
