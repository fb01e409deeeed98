/*
 * Declares the app's HTTP endpoints as a Retrofit service: Retrofit builds an implementation of
 * this interface, and each method turns its arguments into one request. {name} path segments are
 * filled from @Path values, @Query values are added to the URL, and any @Body object is serialized
 * by the converter configured on the Retrofit instance. Every method returns a Call that sends
 * nothing until execute() or enqueue() is called. A Call runs only once, so a retry needs clone().
 * Paths without a leading slash are resolved against the base URL's path, while paths starting
 * with a slash replace it.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import com.welmelio.guudjob.android.restV1.entity.LocaleOptionEntity
import com.welmelio.guudjob.data.network.models.AzureSSO
import com.welmelio.guudjob.data.network.models.GroupRecognitionBody
import com.welmelio.guudjob.data.network.models.IdeaCommentForCreation
import com.welmelio.guudjob.data.network.models.InternalSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.LoginWithEmail
import com.welmelio.guudjob.data.network.models.PerformanceSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.PerformanceSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.models.PushSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePushSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetBlockQuestionNetworkResponse
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetMainCompanyProfilesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse

/**
 * Reference:
 *   POST -> Create
 *   GET  -> Read
 *   PUT  -> Update
 *   DELETE -> Delete
 */
interface API {

    /* Organization and users */
    @POST("/api/v1/users/me/accepted_rgpd")
    fun acceptGDPR(@Query("rgpd_accepted_at") rgpdAcceptedAt: String?): Call<Unit>

    /**
     * Email and company code travel as query parameters and are non-nullable, so both keys are
     * always present. This is v1 of the login_with_saml path that loginByAzureToken also uses.
     */
    @POST("v1/sso/login_with_saml")
    fun loginByAzureEmail(
        @Query("user[email]") email: String,
        @Query("main_company_code") mainCompanyCode: String
    ): Call<LoginNetworkResponse>

    /**
     * v2 of the same SAML login sends an AzureSSO object as the body instead of query parameters.
     * Both variants decode into LoginNetworkResponse.
     */
    @POST("v2/sso/login_with_saml")
    fun loginByAzureToken(
        @Body azure: AzureSSO
    ): Call<LoginNetworkResponse>

    /**
     * This method and the social login below are overloads named login. Kotlin tells them apart by
     * their parameter lists, so the arguments a caller passes pick the endpoint.
     */
    @POST("v3/login_with_email")
    fun login(
        @Body credentials: LoginWithEmail
    ): Call<LoginNetworkResponse>

    /**
     * Social login identifies the account by email, provider and social id, all sent under
     * social_account[...] query keys.
     */
    @POST("v2/login_with_social")
    fun login(
        @Query("social_account[email]") email: String,
        @Query("social_account[provider]") provider: String,
        @Query("social_account[social_id]") socialId: String
    ): Call<LoginNetworkResponse>

    @POST("v2/users/create_with_social")
    fun createUser(
        @Query("user[name]") name: String,
        @Query("user[surname]") surname: String?,
        @Query("user[email]") email: String,
        @Query("user[os]") os: Int,
        @Query("user[locale]") locale: String,
        @Query("user[country]") country: String,
        @Query("social_account[provider]") socialProvider: String,
        @Query("social_account[social_id]") socialId: String,
        @Query("social_account[avatar_url]") socialImageUrl: String?
    ): Call<CreateUserNetworkResponse>

    /**
     * This email sign-up overload has seven parameters against the social one's nine. Every field
     * here, surname included, is non-nullable and always sent.
     */
    @POST("v2/users/create_with_email")
    fun createUser(
        @Query("user[name]") name: String,
        @Query("user[surname]") surname: String,
        @Query("user[email]") email: String,
        @Query("user[password]") password: String,
        @Query("user[os]") os: Int,
        @Query("user[locale]") locale: String,
        @Query("user[country]") country: String
    ): Call<CreateUserNetworkResponse>

    /**
     * Like acceptGDPR, this path starts with a slash. Retrofit therefore drops any path carried by
     * the base URL and sends the request to /api/v1/... on the base host.
     */
    @POST("/api/v1/users/me/accept_terms_conditions_no_premium")
    fun acceptTermsAndConditions(): Call<Unit>

    @POST("v1/users/{user_id}/block")
    fun blockUser(@Path("user_id") userId: String): Call<Unit>

    /**
     * Report goes through v2 while block uses v1. Both return Call<Unit>, so callers get no
     * decoded data, only the response status.
     */
    @POST("v2/users/{user_id}/report")
    fun reportUser(@Path("user_id") userId: String): Call<Unit>


    /* Organization and users */
    @GET("v1/available_locales")
    fun getAvailableLocales(): Call<List<LocaleOptionEntity>>


    /* Profiles */
    @GET("v1/profiles/{profile_id}/get_user_id")
    fun getUserId(@Path("profile_id") id: String): Call<GetUserIdNetworkResponse>

    /**
     * Only the profile id is sent, in the path, and the Call<Unit> result carries nothing beyond
     * the status.
     */
    @POST("v1/profiles/{profileId}/leave_company")
    fun leaveCompany(@Path("profileId") profileId: String): Call<Unit>

    /**
     * The users/me path names the subject of the request, so no id argument is needed.
     */
    @GET("v1/users/me/account_configuration")
    fun getAccountConfiguration(): Call<GetAccountConfigurationNetworkResponse>

    /**
     * name is non-nullable, so the name key is always in the query. The company is chosen by the
     * current path segment, not by an argument.
     */
    @GET("v1/main_companies/current/search_profiles")
    fun getMainCompanyProfiles(@Query("name") name: String): Call<GetMainCompanyProfilesNetworkResponse>

    /**
     * Takes no parameters.
     */
    @GET("v1/main_suggestion_categories")
    fun getMainSuggestionCategories(): Call<GetMainSuggestionCategoriesNetworkResponse>

    /**
     * Suggestion configuration is fetched apart from the categories above, so needing both means
     * two calls.
     */
    @GET("v1/suggestions/configuration")
    fun getNewSuggestionConfiguration(): Call<GetNewSuggestionConfigurationNetworkResponse>

    /**
     * The profile id fills {profile_id}, the same path variable getUserId uses, but this endpoint
     * is on v2.
     */
    @GET("v2/profiles/{profile_id}/profile_single_info")
    fun getProfileSingleInfo(@Path("profile_id") id: String): Call<GetProfileSingleInfoNetworkResponse>


    /* Editing Profile */
    @GET("v2/profiles/{profileId}/edit")
    fun getEditProfileConfiguration(@Path("profileId") profileId: String): Call<GetEditProfileConfigurationNetworkResponse>

    /**
     * This PUT sends its fields as query parameters, not as a body. A null description or jobId
     * leaves that key out of the URL.
     */
    @PUT("v2/profiles/{profileId}")
    fun editProfile(@Path("profileId") profileId: String,
                    @Query("profile[description]") description: String?,
                    @Query("profile[job_id]") jobId: String?): Call<Unit>


    /* Search */
    @GET("v1/search/get_config")
    fun getSearchConfiguration(): Call<GetSearchConfigurationNetworkResponse>


    /* Verticals */
    /* Internal Recognitions */
    @GET("v2/main_companies/current/timeline_recognitions")
    fun getInternalRecognitions(@Query("page") page: Int): Call<GetInternalRecognitionsNetworkResponse>

    /**
     * The GroupRecognitionBody is serialized as the request body.
     */
    @POST("v1/groupal_recognitions")
    fun createGroupRecognition(@Body body: GroupRecognitionBody): Call<Unit>

    /**
     * Reuses GroupRecognitionBody from the create call, with the recognition id in the path. PATCH
     * does not appear in the reference table above.
     */
    @PATCH("v1/groupal_recognitions/{id}")
    fun editGroupRecognition(@Path("id") id: String, @Body body: GroupRecognitionBody): Call<Unit>


    /* Rewards */
    @GET("v1/rates")
    fun getRates(@Query("page") page: Int): Call<GetRatesNetworkResponse>

    /**
     * All four invitation fields are non-nullable query parameters, and value is sent as decimal
     * text.
     */
    @POST("v1/invitations")
    fun createInvitation(
        @Query("invitation[comment]") comment: String,
        @Query("invitation[value]") value: Int,
        @Query("invitation[social_id]") social_id: String,
        @Query("invitation[social_provider]") social_provider: String
    ): Call<CreateInvitationNetworkResponse>


    /* Surveys */
    /* Internal Surveys */
    @GET("v1/profiles/{profileId}/get_all_internal_service_surveys")
    fun getInternalSurveys(@Path("profileId") profileId: String): Call<GetInternalSurveysNetworkResponse>

    /**
     * This method and getSurveyBlockV1 take the same two ids and decode into the same
     * GetSurveyBlockNetworkResponse. They differ only in the version segment, which is v3 here.
     */
    @GET("v3/surveys/{survey_id}/blocks/{block_id}")
    fun getSurveyBlock(@Path("survey_id") surveyId: String, @Path("block_id") blockId: String): Call<GetSurveyBlockNetworkResponse>

    /**
     * v1 of the same block read, with identical arguments, so the caller picks which version to
     * hit.
     */
    @GET("v1/surveys/{survey_id}/blocks/{block_id}")
    fun getSurveyBlockV1(@Path("survey_id") surveyId: String, @Path("block_id") blockId: String): Call<GetSurveyBlockNetworkResponse>

    /**
     * All answers go in one InternalSurveyMultipleAnswer body to create_multiple for the survey in
     * the path.
     */
    @POST("v1/internal_service_surveys/{survey_id}/internal_service_answers/create_multiple")
    fun createInternalSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Body answers: InternalSurveyMultipleAnswer
    ): Call<CreateInternalSurveyAnswersResponse>

    /**
     * Uses the same body and response types as createInternalSurveyAnswers, but posts to a
     * recognition survey. The answers are tied to one recognition through the
     * internal_recognition_id query parameter.
     */
    @POST("v1/recognition_surveys/{survey_id}/interaction_answers/create_multiple")
    fun createInternalRecognitionSurveyAnswers(
        @Path("survey_id") surveysId: String,
        @Query("internal_recognition_id") internalRecognitionsId: String,
        @Body answers: InternalSurveyMultipleAnswer
    ): Call<CreateInternalSurveyAnswersResponse>

    /**
     * A third create_multiple variant sharing those types, where the rating is identified by
     * rate_id.
     */
    @POST("v1/review_surveys/{survey_id}/interaction_answers/create_multiple")
    fun createRegularRatingSurveyAnswers(
        @Path("survey_id") surveysId: String,
        @Query("rate_id") rateId: String,
        @Body answers: InternalSurveyMultipleAnswer
    ): Call<CreateInternalSurveyAnswersResponse>


    /* Performance Surveys */
    @POST("v3/performance_surveys/{performance_survey_id}/performance_answers/create_multiple")
    fun createPerformanceSurveyAnswers(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body answers: PerformanceSurveyMultipleAnswer
    ): Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * Has the same arguments and types as createPerformanceSurveyAnswers, but posts to
     * save_as_draft. getPerformanceSurveyDraftAnswers reads a draft back.
     */
    @POST("v3/performance_surveys/{performance_survey_id}/performance_answers/save_as_draft")
    fun saveAsDraftPerformanceSurveyAnswers(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body answers: PerformanceSurveyMultipleAnswer
    ): Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * The survey and draft ids fill the path. The period and profile ids are non-nullable and are
     * always sent in the query.
     */
    @GET("v1/performance_surveys/{surveyId}/survey_responses/{surveyResponseDraftId}/draft")
    fun getPerformanceSurveyDraftAnswers(
        @Path("surveyId") surveyId: String,
        @Path("surveyResponseDraftId") surveyResponseDraftId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Query("profile_id") profileId: String
    ): Call<GetPerformanceSurveyDraftAnswersNetworkResponse>

    /**
     * surveyPeriodId is nullable here, unlike in the other performance calls, and is omitted from
     * the query when null. profileId is always sent.
     */
    @GET("v2/performance_surveys/{survey_id}/blocks/{block_id}")
    fun getPerformanceSurveyBlock(
        @Path("survey_id") surveyId: String,
        @Path("block_id") blockId: String,
        @Query("survey_period_id") surveyPeriodId: String?,
        @Query("profile_id") profileId: String
    ): Call<GetSurveyBlockNetworkResponse>

    /**
     * The block id goes in the path, and the profile, survey and period ids go in the query. The
     * period is sent as survey_period_id although its parameter is named surveyPeriodIf.
     */
    @POST("v1/blocks/{block_id}/performance_answers")
    fun createPerformanceSurveyBlockAnswers(
        @Path("block_id") blockId: String,
        @Query("profile_id") profileId: String,
        @Query("survey_id") surveyId: String,
        @Query("survey_period_id") surveyPeriodIf: String,
        @Body answers: PerformanceSurveySingleBlockAnswers
    ): Call<CreatePerformanceSurveyBlockAnswersResponse>

    /**
     * questionIf fills {question_id} and optionId fills {option_id}.
     */
    @GET("v1/questions/{question_id}/question_options/{option_id}")
    fun getAdditionalQuestion(
        @Path("question_id") questionIf: String,
        @Path("option_id") optionId: String
    ): Call<GetBlockQuestionNetworkResponse>

    /**
     * This GET decodes into CreatePerformanceSurveyAnswersResponse, the type the create and draft
     * calls above also return.
     */
    @GET("v1/survey_responses/{survey_response_id}/performance_result")
    fun performanceSurveyResponses(@Path("survey_response_id") surveyResponseId: String): Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * Uses v2, with the profile id in the path.
     */
    @GET("v2/profiles/{profileId}/get_all_performance_surveys")
    fun getPerformanceSurveys(@Path("profileId") profileId: String): Call<GetPerformanceSurveysNetworkResponse>

    /**
     * The survey id goes in the path and the profile id in the query, and both are required.
     */
    @GET("v1/performance_surveys/{surveyId}/survey_periods")
    fun getPerformanceSurveyPeriods(
        @Path("surveyId") surveyId: String,
        @Query("profile_id") profileId: String
    ): Call<GetPerformanceSurveyPeriodsNetworkResponse>

    /**
     * The argument named profileId is sent under the user_id query key. A null name is left out,
     * and page is always sent.
     */
    @GET("v1/performance_surveys/{performance_survey_id}/employees_to_evaluate")
    fun getPerformanceSurveyEmployeestoEvaluate(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Query("user_id") profileId: String,
        @Query("name") name: String?,
        @Query("page") page: Int
    ): Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>

    /**
     * The sent, received and manager lists share one response type and a paged signature with an
     * optional name filter. Only this one is on v2.
     */
    @GET("v2/performance_surveys/sent_survey_responses")
    fun getPerformanceSurveySentResponses(
        @Query("page") page: Int,
        @Query("name") name: String?
    ): Call<GetPerformanceSurveyItemsNetworkResponse>

    /**
     * page is always present, and name is dropped when null.
     */
    @GET("v1/performance_surveys/received_survey_responses")
    fun getPerformanceSurveyReceivedResponses(
        @Query("page") page: Int,
        @Query("name") name: String?
    ): Call<GetPerformanceSurveyItemsNetworkResponse>

    /**
     * Handles page and name the same way as the two calls above.
     */
    @GET("v1/performance_surveys/survey_responses_as_manager")
    fun getPerformanceSurveyResponsesAsManager(
        @Query("page") page: Int,
        @Query("name") name: String?
    ): Call<GetPerformanceSurveyItemsNetworkResponse>


    /* Push Surveys */
    @GET("v3/push_surveys/availables")
    fun getAvailablePushSurveys(): Call<GetAvailablePushSurveysNetworkResponse>

    /**
     * One block's answers go in a PushSurveySingleBlockAnswers body. Unlike the performance block
     * call, no profile, survey or period ids are sent.
     */
    @POST("v1/blocks/{block_id}/push_answers")
    fun createPushSurveyBlockAnswers(
        @Path("block_id") blockId: String,
        @Body answers: PushSurveySingleBlockAnswers
    ): Call<CreatePushSurveyBlockAnswersResponse>


    /* Trainings Surveys */
    @POST("v1/trainings/{training_id}/mark_as_viewed")
    fun markTrainingAsViewed(@Path("training_id") id: String): Call<Unit>

    /**
     * The survey id is sent twice, in the path and again as the survey_id query parameter. The
     * body and response reuse the performance survey types.
     */
    @POST("v1/training_surveys/{survey_id}/generic_answers/create_multiple")
    fun createTrainingSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Query("survey_id") surveyIdForm: String,
        @Body answers: PerformanceSurveyMultipleAnswer
    ): Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * type is an Int sent as decimal text alongside page.
     */
    @GET("v1/trainings")
    fun getTrainings(@Query("type") type: Int, @Query("page") page: Int): Call<GetTrainingsNetworkResponse>

    /**
     * markTrainingAsViewed posts to this same training path with /mark_as_viewed appended.
     */
    @GET("v1/trainings/{training_id}")
    fun getTraining(@Path("training_id") id: String): Call<GetTrainingNetworkResponse>


    /* Ideas */
    @POST("v1/ideas/{idea_id}/mark_as_read")
    fun markIdeaAsRead(@Path("idea_id") id: String): Call<Unit>

    /**
     * Takes no parameters.
     */
    @GET("v3/rooms")
    fun getRooms(): Call<GetRoomsNetworkResponse>

    /**
     * The default room has a fixed path, so no room id is passed, and the result type is the same
     * as getRoomIdeas.
     */
    @GET("v1/rooms/default")
    fun getDefaultRoomIdeas(@Query("page") page: Int): Call<GetRoomIdeasNetworkResponse>

    /**
     * The room id goes in the path and page in the query.
     */
    @GET("v1/rooms/{room_id}/ideas")
    fun getRoomIdeas(@Path("room_id") id: String, @Query("page") page: Int): Call<GetRoomIdeasNetworkResponse>

    /**
     * Takes no parameters.
     */
    @GET("v1/ideas/configuration")
    fun getIdeasConfiguration(): Call<GetIdeasConfigurationNetworkResponse>

    /**
     * Read through v2, while destroyIdea and reportIdea address the same idea path under v1.
     */
    @GET("v2/ideas/{idea_id}")
    fun getIdea(@Path("idea_id") id: String): Call<GetIdeaNetworkResponse>

    /**
     * Returns only the status.
     */
    @DELETE("v1/ideas/{idea_id}")
    fun destroyIdea(@Path("idea_id") ideaId: String): Call<Unit>

    /**
     * Like reportUser, this returns only the status.
     */
    @POST("v1/ideas/{idea_id}/report")
    fun reportIdea(@Path("idea_id") ideaId: String): Call<Unit>

    /* Comments */
    @GET("v1/ideas/{idea_id}/idea_comments")
    fun getIdeaComments(
        @Path("idea_id") ideaId: String,
        @Query("page") page: Int
    ): Call<IdeaCommentsNetworkResponse>

    /**
     * The new comment is sent as an IdeaCommentForCreation body. It decodes into the
     * single-comment response type, not the paged list type getIdeaComments returns.
     */
    @POST("v1/ideas/{idea_id}/idea_comments")
    fun createIdeaComment(@Path("idea_id") ideaId: String, @Body comment: IdeaCommentForCreation): Call<IdeaCommentNetworkResponse>

    /**
     * A comment is addressed by both the idea id and the comment id.
     */
    @DELETE("v1/ideas/{idea_id}/idea_comments/{comment_id}")
    fun destroyIdeaComment(@Path("idea_id") ideaId: String, @Path("comment_id") commentId: String): Call<Unit>

    /**
     * The path variable here is {idea_comment_id}, but the parameter is still commentId.
     */
    @POST("v1/ideas/{idea_id}/idea_comments/{idea_comment_id}/report")
    fun reportIdeaComment(@Path("idea_id") ideaId: String, @Path("idea_comment_id") commentId: String): Call<Unit>

    /* Votes */
    @POST("v1/ideas/{idea_id}/idea_votes")
    fun createIdeaVote(@Path("idea_id") ideaId: String, @Query("idea_vote[value]") value: Int): Call<CreateIdeaVoteNetworkResponse>

    /**
     * Removing a vote is a POST to remove_vote rather than a DELETE, so the reference table does
     * not apply. Only the idea id is sent, with no vote id.
     */
    @POST("v1/ideas/{idea_id}/remove_vote")
    fun destroyIdeaVote(@Path("idea_id") ideaId: String): Call<DestroyIdeaVoteNetworkResponse>
}
