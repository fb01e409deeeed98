/*
 * Fetches, creates and edits acknowledgements and group acknowledgements, and reads whether group
 * acknowledgements are active, through the shared REST client. Each public method passes the
 * client an adapter built around the caller's callback. The adapters share FailureCallbackAdapter,
 * which maps each REST failure method to one ErrorKind on the caller's onFailure, and each adds
 * its own onSuccess that converts entities into domain models or checks required fields. Mapping
 * or validation problems are logged and reported as UNKNOWN rather than thrown.
 * createAcknowledgement and editAcknowledgement, however, throw before any request when the
 * acknowledgement lacks a role, reason id or comment.
 */
package app.network.actions

import app.common.Logger
import app.error.ErrorKind
import app.mapping.SurveyMapper
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.GroupAcknowledgementConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.GroupalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAckConfigurationInterface
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.mapper.RoleEntityMapper

class AcknowledgementRepository {

    /**
     * This is the failure half shared by every callback here, and each sub-interface adds its own
     * success method.
     */
    interface RepositoryCallback
    {
        fun onFailure(error: ErrorKind)
    }

    interface AcknowledgementCallback: RepositoryCallback
    {
        fun onAcknowledgementLoaded(acknowledgement: Acknowledgement, configuration: RatingDetailConfiguration?)
    }

    interface GroupAckConfigCallback : RepositoryCallback
    {
        fun onActiveChanged(active: Boolean)
    }

    interface GroupAcknowledgementCallback: RepositoryCallback
    {
        fun onGroupAcknowledgementLoaded(groupAcknowledgement: GroupAcknowledgement, configuration: RatingDetailConfiguration?)
    }

    /**
     * Provides failure methods with the same names the REST interfaces declare, so a subclass that
     * also implements one of those interfaces takes these as its failure methods and only writes
     * onSuccess.
     */
    private abstract class FailureCallbackAdapter(private val callback: RepositoryCallback)
    {
        fun onAuthenticationFailure()
        {
            callback.onFailure(ErrorKind.AUTHENTICATION)
        }

        fun onForbiddenFailure()
        {
            callback.onFailure(ErrorKind.FORBIDDEN)
        }

        fun onNetworkFailure()
        {
            callback.onFailure(ErrorKind.NETWORK)
        }

        /**
         * An unconfirmed mail maps to AUTHENTICATION, and the account details passed in are not
         * used.
         */
        fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
        {
            callback.onFailure(ErrorKind.AUTHENTICATION)
        }

        /**
         * The exception is ignored here, which is why the subclasses log their own before calling
         * this with null.
         */
        fun onUnknownFailure(exception: Exception?)
        {
            callback.onFailure(ErrorKind.UNKNOWN)
        }

        fun onUserBanned()
        {
            callback.onFailure(ErrorKind.BANNED)
        }

        fun onUserBlocked()
        {
            callback.onFailure(ErrorKind.USER_BLOCKED)
        }

        fun onUserNoLongerExists()
        {
            callback.onFailure(ErrorKind.USER_NO_LONGER_EXISTS)
        }
    }

    private class GroupAcknowledgementCallbackAdapter(private val callback: GroupAcknowledgementCallback): FailureCallbackAdapter(callback),
        IGroupAcknowledgementInterface
    {
        // A missing configuration entity gives the caller a null configuration rather than a
        // failure. The cast and both mappings sit inside the try, so a wrong domain type or a
        // mapper exception is logged and reported as UNKNOWN through super.onUnknownFailure.
        override fun onSuccess(acknowledgement: GroupalRecognitionEntity, entity: RatingDetailConfigurationEntity?)
        {
            try
            {
                val domainEntity = RatingMapper.transformGroupAcknowledgement(acknowledgement) as GroupAcknowledgement
                callback.onGroupAcknowledgementLoaded(domainEntity, if (entity  == null) null else RatingDetailConfigurationMapper().transform(entity, 0))
            }
            catch (exception: Exception)
            {
                Logger.logError(javaClass.simpleName, exception)
                super.onUnknownFailure(null)
            }
        }
    }

    private class AcknowledgementCallbackAdapter(private val callback: AcknowledgementCallback)
        : FailureCallbackAdapter(callback), IAcknowledgementInterface
    {
        // Follows the same flow as the group adapter, but for a single acknowledgement and its
        // optional rating configuration.
        override fun onSuccess(acknowledgement: InternalRecognitionEntity, entity: RatingDetailConfigurationEntity?)
        {
            try
            {
                val domainEntity = RatingMapper.transformAcknowledgement(acknowledgement) as Acknowledgement
                callback.onAcknowledgementLoaded(domainEntity, if (entity == null) null else RatingDetailConfigurationMapper().transform(entity, 0))
            }
            catch (exception: Exception)
            {
                Logger.logError(javaClass.simpleName, exception)
                super.onUnknownFailure(null)
            }
        }
    }

    private class GroupAckConfigCallbackAdapter(private val callback: GroupAckConfigCallback) :
        FailureCallbackAdapter(callback), IGroupAckConfigurationInterface {

        override fun onSuccess(configuration: GroupAcknowledgementConfigurationEntity) {
            // A null active flag counts as inactive.
            callback.onActiveChanged(configuration.active ?: false)
        }

    }

    // CREATE

    interface CreateAcknowledgementCallback: RepositoryCallback
    {
        fun onAcknowledgementCreated(ackId: String, survey: Survey?, mainCompanyId: String, acksLeft: Int)
    }

    private class CreateAcknowledgementCallbackAdapter(private val callback: CreateAcknowledgementCallback,
                                                       private val repository: AcknowledgementRepository)
        : FailureCallbackAdapter(callback), ICreateAckInterface
    {
        // Checks the id, then the main company, then the main company id, and reports UNKNOWN for
        // the first one that is missing, logging which it was. A missing count of acknowledgements
        // left is only logged and sent on as 0. For example, id "a", a main company with id "c"
        // and a null count give onAcknowledgementCreated("a", survey, "c", 0). The nullable survey
        // entity is handed to SurveyMapper as is.
        override fun onSuccess(ack: InternalRecognitionEntity, entity: InternalRecognitionSurveyEntity?)
        {
            val id = ack.id
            val mainCompanyId = ack.mainCompany

            if (id == null)
            {
                Logger.logError(repository.logTag, Exception("missing id"))
                callback.onFailure(ErrorKind.UNKNOWN)
            }
            else if (mainCompanyId == null)
            {
                Logger.logError(repository.logTag, Exception("missing main company"))
                callback.onFailure(ErrorKind.UNKNOWN)
            }
            else
            {
                val id2 = mainCompanyId.id
                if (id2 == null)
                {
                    Logger.logError(repository.logTag, Exception("missing main company id"))
                    callback.onFailure(ErrorKind.UNKNOWN)
                }
                else
                {
                    val acksLeft =
                        if (ack.internalRecognitionsLeft == null)
                        {
                            Logger.logError(repository.logTag, Exception("missing acks left"))
                            0
                        } else ack.internalRecognitionsLeft
                    callback.onAcknowledgementCreated(id, SurveyMapper().mapSurvey(entity), id2, acksLeft)
                }
            }
        }
    }

    private class EditAcknowledgementCallbackAdapter(private val callback: EditAcknowledgementCallback,
                                                       private val repository: AcknowledgementRepository)
        : FailureCallbackAdapter(callback), ICreateAckInterface
    {
        // Only the id of the saved acknowledgement is checked and passed on, and the survey entity
        // is ignored.
        override fun onSuccess(ack: InternalRecognitionEntity, entity: InternalRecognitionSurveyEntity?)
        {
            val id = ack.id
            if (id == null)
            {
                Logger.logError(repository.logTag, Exception("missing id"))
                callback.onFailure(ErrorKind.UNKNOWN)
            }
            else
            {
                callback.onSuccess(id)
            }
        }
    }

    private fun createAcknowledgementAdapter(callback: CreateAcknowledgementCallback): ICreateAckInterface
    {
        return CreateAcknowledgementCallbackAdapter(callback, this)
    }

    private fun editAcknowledgementAdapter(callback: EditAcknowledgementCallback): ICreateAckInterface
    {
        return EditAcknowledgementCallbackAdapter(callback, this)
    }

    private fun groupAckConfigAdapter(callback: AcknowledgementRepository.GroupAckConfigCallback): IGroupAckConfigurationInterface {
        return AcknowledgementRepository.GroupAckConfigCallbackAdapter(callback)
    }

    /**
     * This is evaluated at construction, so it holds the runtime class name. The create and edit
     * adapters log under it through their repository reference.
     */
    private val logTag = this::class.java.simpleName

    private val roleMapper: RoleEntityMapper by lazy { RoleEntityMapper() }

    /**
     * Each request gets its own adapter wrapping its own callback.
     */
    fun getAcknowledgement(ackId: String, callback: AcknowledgementRepository.AcknowledgementCallback) {
        RestServices.getInstance().getAcknowledgement(ackId, AcknowledgementCallbackAdapter(callback))
    }

    fun getGroupAcknowledgement(ackId: String, callback: AcknowledgementRepository.GroupAcknowledgementCallback) {
        RestServices.getInstance().getGroupAcknowledgement(ackId, GroupAcknowledgementCallbackAdapter(callback))
    }

    /**
     * Takes no id, and the only answer is the active flag or a failure.
     */
    fun getGroupAcknowledgementConfiguration(callback: AcknowledgementRepository.GroupAckConfigCallback) {
        RestServices.getInstance().getGroupAcknowledgementConfiguration(groupAckConfigAdapter(callback))
    }

    /**
     * Checks the role, then the reason id, then the comment, and throws an Exception naming the
     * first null one before the REST client is called. In that case the callback is never invoked,
     * so the caller must catch. The role is converted by roleMapper, and the user id comes from
     * the acknowledgement's profile.
     */
    @Throws(Exception::class)
    fun createAcknowledgement(acknowledgement: Acknowledgement, callback: CreateAcknowledgementCallback)
    {
        val restEntity = RestServices.getInstance()
        val userId = acknowledgement.profile.id
        val role = acknowledgement.role ?: throw Exception("role is null")
        val roleId = this.roleMapper.transformToData(role)
        val reasonId = acknowledgement.reason?.id ?: throw Exception("reason is null")
        val text = acknowledgement.comment ?: throw Exception("comment is null")

        restEntity.createAcknowledgement(
            userId,
            roleId,
            reasonId,
            text,
            acknowledgement.isPrivate,
            createAcknowledgementAdapter(callback)
        )
    }

    /**
     * Validates the same fields in the same order as createAcknowledgement and throws before any
     * request. ratingId names the acknowledgement to change, and the returned id arrives through
     * EditAcknowledgementCallback.onSuccess.
     */
    @Throws(Exception::class)
    fun editAcknowledgement(ratingId: String, acknowledgement: Acknowledgement, callback: EditAcknowledgementCallback)
    {
        val restEntity = RestServices.getInstance()
        val userId = acknowledgement.profile.id
        val role = acknowledgement.role ?: throw Exception("role is null")
        val roleId = this.roleMapper.transformToData(role)
        val reasonId = acknowledgement.reason?.id ?: throw Exception("reason is null")
        val text = acknowledgement.comment ?: throw Exception("comment is null")

        restEntity.editAcknowledgement(
            ratingId,
            userId,
            roleId,
            reasonId,
            text,
            editAcknowledgementAdapter(callback)
        )
    }

    /**
     * Success reports only the id of the edited acknowledgement.
     */
    interface EditAcknowledgementCallback: RepositoryCallback
    {
        fun onSuccess(id:String)
    }
}
