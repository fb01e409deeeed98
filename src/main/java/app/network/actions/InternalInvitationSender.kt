/*
 * Sends an internal invitation through a builder. createInvitation captures the user, opportunity
 * and comment, and the handler setters configure the builder. send() then issues the REST call
 * with an adapter as its callback.
 */
package app.network.actions

import app.auth.AuthCallback
import app.error.ErrorKind
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface

class InternalInvitationSender {

    fun createInvitation(
        userId: String,
        opportunityId: Int,
        comment: String
    ): InvitationBuilder {
        return InvitationBuilder(userId, opportunityId, comment)
    }

    class InvitationBuilder(
        private val userId: String,
        private val opportunityId: Int,
        private val comment: String
    ) {
        private var successAction: ((Int) -> Unit)? = null
        private var failureAction: ((ErrorKind) -> Unit)? = null

        /**
         * failureAction is copied into the adapter here, so onFailure must be set before send().
         * successAction is read later through the inner class, when the response arrives.
         */
        fun send() {
            RestServices.getInstance().createInternalInvitation(
                userId,
                opportunityId,
                comment,
                InvitationCallbackAdapter(failureAction)
            )
        }

        fun onSuccess(action: (internalInvitationId: Int) -> Unit): InvitationBuilder {
            successAction = action
            return this
        }

        fun onFailure(action: (error: ErrorKind) -> Unit): InvitationBuilder {
            failureAction = action
            return this
        }

        /**
         * Inner so it can reach the builder's successAction; the failure handler is handed to
         * AuthCallback.
         */
        private inner class InvitationCallbackAdapter(
            onFailure: ((ErrorKind) -> Unit)?
        ) : AuthCallback(onFailure), IInternalInvitationInterface {
            override fun onSuccess(internalInvitationId: Int) {
                successAction?.invoke(internalInvitationId)
            }
        }
    }

}
