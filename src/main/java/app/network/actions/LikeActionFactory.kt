/*
 * Creates like and dislike actions for acks, group acks, and internal, open and regular ratings,
 * each calling the matching RestServices endpoint when executed. Callers set up the returned
 * LikeAction with its chained setters and then call execute. Failures go through an AuthCallback
 * built with the failure action. On success the count and the optional result string are handed to
 * the success action. Dislike variants also carry the id of the like to remove.
 */
package app.network.actions

import app.auth.AuthCallback
import app.error.ErrorKind
import app.util.SingleArgAction
import app.util.TwoArgAction
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface

/**
 * The factory holds no state, and each method returns a new, unconfigured action.
 */
class LikeActionFactory {

    fun dislikeAck(ackId: String, likeId: String): LikeAction {
        return DislikeAckAction(ackId, likeId)
    }

    fun dislikeGroupAck(ackId: String, likeId: String): LikeAction {
        return DislikeGroupAckAction(ackId, likeId)
    }

    fun dislikeInternalRating(ratingId: String, likeId: String): LikeAction {
        return DislikeInternalRatingAction(ratingId, likeId)
    }

    fun dislikeOpenRating(ratingId: String, likeId: String): LikeAction {
        return DislikeOpenRatingAction(ratingId, likeId)
    }

    fun dislikeRegularRating(ratingId: String, likeId: String): LikeAction {
        return DislikeRegularRatingAction(ratingId, likeId)
    }

    fun likeAck(ackId: String): LikeAction {
        return LikeAckAction(ackId)
    }

    fun likeGroupAck(ackId: String): LikeAction {
        return LikeGroupAckAction(ackId)
    }

    fun likeInternalRating(ratingId: String): LikeAction {
        return LikeInternalRatingAction(ratingId)
    }

    fun likeOpenRating(ratingId: String): LikeAction {
        return LikeOpenRatingAction(ratingId)
    }

    fun likeRegularRating(ratingId: String): LikeAction {
        return LikeRegularRatingAction(ratingId)
    }

    /**
     * Base for every action the factory returns. Both actions start as null, and a success that
     * arrives while no success action is set is dropped.
     */
    abstract class LikeAction {

        /**
         * Receives the like count first and the optional result string second.
         */
        private var successAction: TwoArgAction<Int, String?, Unit>? = null
        private var failureAction: SingleArgAction<ErrorKind, Unit>? = null

        protected fun getFailureAction(): SingleArgAction<ErrorKind, Unit>? {
            return failureAction
        }

        protected fun getSuccessAction(): TwoArgAction<Int, String?, Unit>? {
            return successAction
        }

        /**
         * Must be called before execute, because execute hands the failure action to AuthCallback
         * at that moment, and a later change is not seen by that request.
         */
        fun setFailureAction(action: SingleArgAction<ErrorKind, Unit>): LikeAction {
            failureAction = action
            return this
        }

        /**
         * Returns this so calls can chain, e.g.
         * likeAck(id).setSuccessAction(s).setFailureAction(f).execute().
         */
        fun setSuccessAction(action: TwoArgAction<Int, String?, Unit>): LikeAction {
            successAction = action
            return this
        }

        abstract fun execute()
    }

    /**
     * Each private action below only stores its ids. The actions differ only in which RestServices
     * method they call, and the dislike variants also pass likeId.
     */
    private class DislikeAckAction(private val ackId: String, private val likeId: String) : LikeAction() {

        override fun execute() {
            // The anonymous listener extends AuthCallback for failures and implements
            // ILikeRatingInterface for success.
            RestServices.getInstance().dislikeAck(ackId, likeId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    // getSuccessAction is read when the reply arrives, so a success action set
                    // after execute but before the reply is still used. The arguments are swapped
                    // from the listener's order to match the success action's count-then-result
                    // order.
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class LikeAckAction(private val ackId: String) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().likeAck(ackId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class DislikeGroupAckAction(
        private val ackId: String,
        private val likeId: String
    ) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().dislikeGroupAck(ackId, likeId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class LikeGroupAckAction(private val ackId: String) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().likeGroupAck(ackId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class DislikeInternalRatingAction(
        private val ratingId: String,
        private val likeId: String
    ) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().dislikeInternalRating(ratingId, likeId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class LikeInternalRatingAction(private val ratingId: String) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().likeInternalRating(ratingId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class DislikeOpenRatingAction(
        private val ratingId: String,
        private val likeId: String
    ) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().dislikeOpenRating(ratingId, likeId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class LikeOpenRatingAction(private val ratingId: String) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().likeOpenRating(ratingId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class DislikeRegularRatingAction(
        private val ratingId: String,
        private val likeId: String
    ) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().dislikeRegularRating(ratingId, likeId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }

    private class LikeRegularRatingAction(private val ratingId: String) : LikeAction() {

        override fun execute() {
            RestServices.getInstance().likeRegularRating(ratingId, object: AuthCallback(getFailureAction()), ILikeRatingInterface {
                override fun onSuccess(result: String?, count: Int) {
                    getSuccessAction()?.invoke(count, result)
                }
            })
        }
    }
}
