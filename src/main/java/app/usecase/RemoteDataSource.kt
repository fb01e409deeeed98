/*
 * Declares what a backend data source must provide to the use cases in this package, each of which
 * holds one RemoteDataSource and forwards calls to it. Requests go in as plain ids, strings,
 * numbers and answer lists. Results come back as LiveData<UiState>, as MutableLiveData<UiState>,
 * or through typed callbacks.
 */
package app.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetMainCompanyProfilesCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback

/**
 * Each use case class here defaults to ApiDataSource, which must therefore implement this
 * interface, so a new member here must be added to every implementation.
 */
interface RemoteDataSource {
    /**
     * Two result styles are mixed. Most calls return an observable LiveData<UiState> that the
     * caller watches. Others return MutableLiveData<UiState>. Paged lists and some configuration calls take a
     * typed callback instead and return Unit. An implementation must report results through
     * whichever channel its signature names.
     */
    fun registerUser(firstName: String, lastName: String?, email: String, password: String, companyCode: String?): LiveData<UiState>
    fun loginWithEmail(email: String, password: String): LiveData<UiState>
    fun requestPasswordReset(email: String): LiveData<UiState>
    /**
     * sectionId is the only nullable parameter; profileId, sourceId and interactionId are
     * required.
     */
    fun getPerformanceSurveyBlock(profileId: String, sourceId: String, interactionId: String, sectionId: String?): LiveData<UiState>
    /**
     * PerformanceSurveyUseCase.submitPerformanceSurveyBlock calls this with the same answer type,
     * passing its surveyId as sourceId.
     */
    fun submitPerformanceSurveyBlock(profileId: String, sourceId: String, answers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState>
    fun getSearchConfiguration(): LiveData<UiState>
    fun getCurrentUser(): LiveData<UiState>
    fun getPerformanceSurveys(profileId: String): LiveData<UiState>
    fun getPerformanceSurveyPeriods(profileId: String, sectionId: String): LiveData<UiState>
    fun loadRooms(callback: GetRoomsCallback)
    /**
     * roomId selects the room and page the slice; loadRoomIdeasById below shares
     * GetRoomIdeasCallback but takes no roomId.
     */
    fun loadRoomIdeas(roomId: String, page: Int, callback: GetRoomIdeasCallback)
    /**
     * Returns MutableLiveData rather than LiveData, so callers must handle this type where they would
     * otherwise observe LiveData.
     */
    fun commentOnIdea(ideaId: String, comment: String): MutableLiveData<UiState>
    fun getJobProfile(profileId: String, jobId: String): LiveData<UiState>
    fun getProfileSingleInfo(profileId: String): LiveData<UiState>
    fun leaveCompany(sourceId: String): LiveData<UiState>
    fun loginWithFacebook(email: String, facebookId: String): LiveData<UiState>
    fun loginWithToken(token: String): LiveData<UiState>
    fun loginWithGoogle(email: String, googleId: String): LiveData<UiState>
    /**
     * All four arguments are non-null here, whereas registerUser allows a null lastName and
     * companyCode.
     */
    fun createAccount(email: String, password: String, firstName: String, lastName: String): LiveData<UiState>

    fun updateCompanyDescription(profileId: String, description: String): LiveData<UiState>

    /**
     * The report calls (reportIdea, reportIdeaComment, reportUser) and blockUser each take only
     * ids and return LiveData<UiState>, and ReportUseCase forwards them.
     */
    fun reportIdea(ideaId: String): LiveData<UiState>
    /**
     * The idea comment and vote operations below report through their own callback types and
     * return Unit, unlike commentOnIdea and destroyIdea, which return MutableLiveData.
     */
    fun loadIdeaComments(ideaId: String, page: Int, callback: GetIdeaCommentsCallback)
    fun voteIdea(ideaId: String, vote: Int, callback: CreateIdeaVoteCallback)
    fun removeIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback)
    fun deleteIdeaComment(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback)
    fun getEditProfileConfiguration(profileId: String): LiveData<UiState>
    /**
     * Nullability is mixed: firstName and jobTitle may be null, but lastName and photoUrl may not.
     */
    fun updateProfile(profileId: String, firstName: String?, lastName: String, photoUrl: String, jobTitle: String?): LiveData<UiState>
    /**
     * Carries BlockQuestionResponse items; saveSurveyAnswers and submitPerformanceSurveyResponses
     * carry PerformanceSurveyBlockAnswers instead.
     */
    fun submitSurveyBlock(blockId: String, profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<BlockQuestionResponse>): LiveData<UiState>
    fun getAvailablePushSurveys(callback: GetAvailablePushSurveysCallback)

    fun markIdeaAsRead(ideaId: String): LiveData<UiState>
    fun saveSurveyBlockDraft(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<BlockQuestionResponse>, end: Boolean): LiveData<UiState>
    fun getSurveyBlock(profileId: String, sourceId: String): LiveData<UiState>
    /**
     * getSurveyBlock and getSurveyBlockV1 share one signature, so callers pick one by name, not by
     * arguments.
     */
    fun getSurveyBlockV1(profileId: String, sourceId: String): LiveData<UiState>
    fun getIdea(ideaId: String): LiveData<UiState>
    fun getInternalSurveys(profileId: String): LiveData<UiState>
    fun getUserId(profileId: String): LiveData<UiState>
    /**
     * Returns MutableLiveData, like commentOnIdea and markTrainingAsViewed, and
     * IdeaUseCase.destroyIdea keeps that type.
     */
    fun destroyIdea(ideaId: String): MutableLiveData<UiState>
    fun getMainCompanyProfiles(userId: String?, callback: GetMainCompanyProfilesCallback)
    fun getIdeasConfiguration(): LiveData<UiState>
    fun getAdditionalQuestion(profileId: String, sectionId: String): LiveData<UiState>
    /**
     * The three loadPerformanceSurveyResponses methods share a page, a nullable second id and the
     * same callback type.
     */
    fun loadPerformanceSurveyResponsesByPeriod(page: Int, periodId: String?, callback: GetPerformanceSurveyResponsesCallback)
    fun loadPerformanceSurveyResponsesForManager(page: Int, periodId: String?, callback: GetPerformanceSurveyResponsesCallback)
    fun getTraining(trainingId: String): LiveData<UiState>
    /**
     * Takes the invitation already split into comment, rating and user id;
     * TwitterInvitationUseCase does the splitting.
     */
    fun sendTwitterInvitation(comment: String, rating: Int, userId: String): LiveData<UiState>
    fun getPerformanceSurveyResponse(surveyResponseId: String): LiveData<UiState>
    fun getAccountConfiguration(): LiveData<UiState>
    fun submitBlockAnswers(blockId: String, blockAnswers: List<BlockQuestionResponse>): LiveData<UiState>
    fun reportUser(userId: String): LiveData<UiState>
    fun acceptTermsAndConditions(): LiveData<UiState>
    fun submitPerformanceSurveyResponses(profileId: String, surveyId: String, surveyPeriodId: String, answers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState>
    /**
     * Uses InternalSurveyBlockAnswers, and it is the only method here that takes that answer type.
     */
    fun submitInternalSurvey(profileId: String, sourceId: String, answers: List<InternalSurveyBlockAnswers>): LiveData<UiState>
    fun saveSurveyAnswers(profileId: String, sourceId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState>

    /**
     * category is always given; an empty list is passed on as it is.
     */
    fun createSuggestion(profileId: String, category: List<String>, name: String, description: String, anonymous: Boolean): LiveData<UiState>
    fun reportIdeaComment(ideaId: String, ideaCommentId: String): LiveData<UiState>
    fun blockUser(userId: String): LiveData<UiState>
    /**
     * The only paged loader here that takes a limit as well as a page; TrainingUseCase passes both
     * through unchanged.
     */
    fun loadTrainings(page: Int, limit: Int, callback: GetTrainingsCallback)
    fun markTrainingAsViewed(trainingId: String): MutableLiveData<UiState>
    fun getAvailableLocales(): LiveData<UiState>
    /**
     * Requires all four ids as non-null, unlike getPerformanceSurveyBlock, where sectionId may be
     * null.
     */
    fun getSurveyBlockWithPeriod(profileId: String, sourceId: String, sectionId: String, cycleId: String): LiveData<UiState>

    /**
     * Suggestion configuration and categories come back through callbacks, while createSuggestion
     * returns LiveData instead.
     */
    fun getNewSuggestionConfiguration(callback: GetNewSuggestionConfigurationCallback)

    fun getMainSuggestionCategories(callback: GetMainSuggestionCategoriesCallback)
    fun loadRates(page: Int, callback: GetRatesCallback)
    fun loadInternalRecognitions(page: Int, callback: GetInternalRecognitionsCallback)
    fun loadEmployeesToEvaluate(profileId: String, sectionId: String, cycleId: String?, page: Int, callback: GetEmployeesToEvaluateCallback)
    /**
     * Takes no room id, only a page and a callback; IdeaUseCase.loadRoomIdeasById forwards exactly
     * these.
     */
    fun loadRoomIdeasById(page: Int, callback: GetRoomIdeasCallback)
    /**
     * All four ids are required here; PerformanceSurveyUseCase passes surveyResponseDraftId as
     * interactionId and periodId as sectionId.
     */
    fun getPerformanceSurveyDraftAnswers(profileId: String, sourceId: String, interactionId: String, sectionId: String): LiveData<UiState>
    fun loadPerformanceSurveyResponsesByUser(page: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback)
}
