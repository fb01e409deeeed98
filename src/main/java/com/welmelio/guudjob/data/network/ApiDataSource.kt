/*
 * Implements RemoteDataSource on top of a Retrofit API interface. Each method builds a request
 * from its arguments, enqueues it asynchronously, and sends the response either into a
 * MutableLiveData<UiState> or into a callback the caller supplies. LiveData-returning methods
 * create the LiveData, seed it with Empty(), and enqueue a NetworkCallback that pairs that
 * LiveData with a ResponseMapper around a specific mapper. They return before any response
 * arrives. Callback-style methods return nothing and pass the caller's callback to a response
 * adapter instead. The Retrofit service, locale values, backend code and OkHttp clients are lazy,
 * so the first request builds them and later requests on the same instance reuse them.
 */
package com.welmelio.guudjob.data.network

import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.BlockQuestionResponseSerializer
import com.welmelio.guudjob.data.network.models.AzureSSO
import com.welmelio.guudjob.data.network.models.GroupRecognitionBody
import com.welmelio.guudjob.data.network.models.GroupRecognitionCreate
import com.welmelio.guudjob.data.network.models.IdeaCommentForCreation
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.InternalSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.LoginWithEmail
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.PerformanceSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.PerformanceSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.models.PushSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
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
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse

import app.common.AppIds
import app.common.AzureAuthConfig
import app.common.DateParser

import java.security.KeyStore
import java.security.SecureRandom
import java.util.Date
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import app.mapping.AccountConfigurationMapper
import com.welmelio.guudjob.data.network.AccountConfigurationMapper as AccountConfigurationResponseMapper
import app.mapping.BlockQuestionMapper
import com.welmelio.guudjob.data.network.BlockQuestionMapper as AdditionalQuestionResponseMapper
import app.mapping.CreateUserMapper
import app.mapping.EditProfileMapper
import app.mapping.IdeaCommentsMapper
import app.mapping.IdeaResponseMapper as IdeaMapper
import app.mapping.IdeaVoteMapper
import app.mapping.IdeasConfigurationMapper
import app.mapping.InvitationMapper
import app.mapping.LocaleOptionMapper
import app.mapping.LoginMapper
import app.mapping.SurveysMapper2 as PerformanceSurveyListMapper
import app.mapping.ProfileResponseMapper
import app.mapping.RatingsMapper
import app.mapping.RecognitionObjectsMapper
import app.mapping.RoomResponseMapper
import app.mapping.SearchConfigurationMapper
import com.welmelio.guudjob.data.network.SearchConfigurationMapper as SearchConfigurationResponseMapper
import app.mapping.SurveyAnswersMapper
import app.mapping.SurveyBlockMapper
import com.welmelio.guudjob.data.network.SurveyBlockMapper as SurveyBlockResponseMapper
import app.mapping.SurveyPeriodsMapper
import app.mapping.SurveysMapper
import app.mapping.TrainingMapper
import app.mapping.TrainingsPaginatedMapper

import network.NetworkCallback
import network.ResponseMapper

import okhttp3.OkHttpClient

import app.response.AuthTokens
import app.response.LoginResponse

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import serialization.GsonAdapters

import session.SessionManager

import app.usecase.Empty
import app.usecase.RemoteDataSource
import app.usecase.UiState

/**
 * Both constructor parameters default to Guudjob.getInstance() and SessionManager.getInstance(),
 * so a no-argument construction depends on those being ready. Construction itself does no network
 * setup, because everything the requests need is lazy.
 */
class ApiDataSource(
    val context: Context = Guudjob.getInstance(),
    private val session: SessionManager = SessionManager.getInstance()
) : RemoteDataSource {

    /**
     * The service is built on first access and shared by every request method afterwards. Retrofit
     * requires the api_url resource to end with "/", or baseUrl throws. Gson first consults the
     * GsonAdapters factory. Snake-case naming maps a property such as surveyPeriodId to the JSON
     * key survey_period_id in both directions. BlockQuestionResponse is handled by its own
     * serializer rather than by reflection.
     */
    private val api: API by lazy {
        // The receiver of with is the builder after addAuthorizationInterceptor has already set
        // the default client. That lets the block below override the client before building.
        with(
            Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_url))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .registerTypeAdapterFactory(GsonAdapters.create())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(BlockQuestionResponse::class.java, BlockQuestionResponseSerializer())
                .create()))
            .also(::addAuthorizationInterceptor)
        ) {
            // Pre-Lollipop devices replace the client with a dedicated one
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // A later client() call replaces the one set by addAuthorizationInterceptor, so on
                // these devices requests go through unsafeOkHttpClient with its own
                // AuthorizationInterceptor.
                client(unsafeOkHttpClient.newBuilder().addInterceptor(AuthorizationInterceptor()).build())
            }
            // Builds Retrofit with whichever client was set last, then creates the proxy whose
            // methods return the Call objects enqueued throughout this class.
            build().create(API::class.java)
        }
    }

    /**
     * Read once from resources on first use; it is then sent with every account-creation request.
     */
    private val androidBackendCode: Int by lazy { context.resources.getInteger(R.integer.android_backend_code) }
    /**
     * Language code of the default locale at first use, for example "es" for a Spanish-Spain
     * locale. Because the value is lazy, a later change of the default locale is not seen by this
     * instance.
     */
    private val locale: String by lazy { Locale.getDefault().language }
    /**
     * Country code of the default locale at first use, for example "ES" for Spanish-Spain; it is
     * captured once, like the language.
     */
    private val country: String by lazy { Locale.getDefault().country }
    /**
     * Only reached from the pre-Lollipop branch of the api initializer, so other devices never
     * build this client.
     */
    private val unsafeOkHttpClient: OkHttpClient by lazy {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            // OkHttp's sslSocketFactory overload needs the same X509TrustManager that the
            // SSLContext is initialized with, so one instance is picked and reused for both. If
            // none exists, first throws NoSuchElementException, which the catch below wraps.
            val trustManager = trustManagerFactory.trustManagers
                .first { it is X509TrustManager } as X509TrustManager
            val trustManagers: Array<TrustManager> = arrayOf(trustManager)


            val sslContext = SSLContext.getInstance("SSL")
            // No key managers are supplied, so the client presents no client certificate. Trust
            // comes only from the manager chosen above, with a fresh SecureRandom.
            sslContext.init(null, trustManagers, SecureRandom())


            val sslSocketFactory = sslContext.socketFactory

            OkHttpClient.Builder().apply {
                sslSocketFactory(sslSocketFactory, trustManager)
            }.build()
        } catch (ignored: Exception) {
            // Any setup failure surfaces as a RuntimeException from the lazy getter, and therefore
            // from the first use of api on such a device. Kotlin's lazy stays uninitialized after
            // a throw, so the next access runs this block again.
            throw RuntimeException(ignored)
        }

    }

    /**
     * Called through the method reference in also, before the with block runs. It installs a new
     * OkHttpClient whose only added interceptor is AuthorizationInterceptor. Because api is lazy,
     * this runs once per ApiDataSource.
     */
    private fun addAuthorizationInterceptor(builder: Retrofit.Builder) {
        val authorizationInterceptor = AuthorizationInterceptor()
        builder.client(OkHttpClient.Builder()
            .addInterceptor(authorizationInterceptor)
            .build())
    }

    /**
     * Template for the LiveData methods below: create, seed with Empty, enqueue, return.
     * LiveData.setValue throws IllegalStateException off the main thread, so these methods must be
     * called on the main thread.
     */
    override fun acceptTermsAndConditions(): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        // Seeding before enqueue gives an observer of the returned LiveData an initial state at
        // once. Enqueue returns immediately, so the server result can only replace this value
        // later.
        ld.value = Empty()
        // NetworkCallback receives the Retrofit response and holds ld. The ResponseMapper argument
        // carries the mapper chosen for this endpoint.
        api.acceptTermsAndConditions()
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerB)))
        return ld
    }

    override fun blockUser(userId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.blockUser(userId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerD)))
        return ld
    }

    /**
     * Unlike most methods here, the return type is MutableLiveData, so callers can also write to
     * it. The comment text is wrapped in IdeaCommentForCreation as the request body.
     */
    override fun commentOnIdea(ideaId: String, comment: String): MutableLiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.createIdeaComment(ideaId, IdeaCommentForCreation(comment))
            .enqueue(NetworkCallback(ld, ResponseMapper(IdeaCommentResponseMapper)))
        return ld
    }

    override fun createAccount(name: String, surname: String, email: String, password: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // First use of androidBackendCode, locale and country can trigger their lazy reads here.
        // All three are sent alongside the user's details.
        api.createUser(name, surname, email, password, androidBackendCode, this.locale, this.country)
            .enqueue(createUserCallback(ld))
        return ld
    }

    override fun createSuggestion(
        name: String,
        profileIds: List<String>,
        reasonId: String,
        comment: String,
        isPublic: Boolean
    ): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The flag is the private choice: a private group sends visibility 0, a public one 1.
        api.createGroupRecognition(
            GroupRecognitionBody(
                GroupRecognitionCreate(
                    name, profileIds, reasonId, comment, if (isPublic) 0 else 1
                )
            )
        ).enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerH)))
        return ld
    }

    /**
     * Returns MutableLiveData, like commentOnIdea, so callers may write to the result as well.
     */
    override fun destroyIdea(ideaId: String): MutableLiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.destroyIdea(ideaId)
            .enqueue(NetworkCallback(ld, ResponseMapper(UnitSinkFunction)))
        return ld
    }

    override fun loginWithToken(token: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The Azure token is paired with the client id from AzureAuthConfig. The response goes
        // through loginCallback, so this LiveData receives the same kind of value as the other
        // login methods.
        api.loginByAzureToken(AzureSSO(token, AzureAuthConfig.instance.getClientId()))
            .enqueue(loginCallback(ld))
        return ld
    }

    override fun loadTrainings(size: Int, page: Int, callback: GetTrainingsCallback) {
        // This method takes size before page, but the API call takes page before size, so the
        // arguments are swapped here. Results go to the caller's callback through
        // TrainingsPageCallbackAdapter, not to a LiveData.
        api.getTrainings(page, size)
            .enqueue(TrainingsPageCallbackAdapter(TrainingsPaginatedMapper(), callback))
    }

    override fun getTraining(trainingId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The mapping is two-layered: TrainingResponseMapper wraps a TrainingMapper, and
        // ResponseMapper wraps both for NetworkCallback. The same nesting recurs in the other
        // getters.
        api.getTraining(trainingId)
            .enqueue(NetworkCallback(ld, ResponseMapper(TrainingResponseMapper(TrainingMapper()))))
        return ld
    }

    override fun getSearchConfiguration(): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getSearchConfiguration()
            .enqueue(NetworkCallback(ld, ResponseMapper(SearchConfigurationResponseMapper(SearchConfigurationMapper()))))
        return ld
    }

    override fun getPerformanceSurveys(profileId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getPerformanceSurveys(profileId)
            .enqueue(NetworkCallback(ld, ResponseMapper(PerformanceSurveysMapper(PerformanceSurveyListMapper()))))
        return ld
    }

    override fun getPerformanceSurveyPeriods(profileId: String, surveyId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The API receives surveyId first and profileId second, the reverse of this method's
        // parameter order. Callers must follow this method's order, not the API's.
        api.getPerformanceSurveyPeriods(surveyId, profileId)
            .enqueue(NetworkCallback(ld, ResponseMapper(SurveyPeriodsMapperFunction(SurveyPeriodsMapper()))))
        return ld
    }

    override fun getPerformanceSurveyBlock(surveyId: String, blockId: String, profileId: String, surveyPeriodId: String?): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Argument order sent is survey, block, period, profile. surveyPeriodId may be null and is
        // forwarded unchanged.
        api.getPerformanceSurveyBlock(surveyId, blockId, surveyPeriodId, profileId)
            .enqueue(NetworkCallback(ld, ResponseMapper(SurveyBlockMapperFunction(
                SurveyBlockMapper()))))
        return ld
    }

    override fun getPerformanceSurveyResponse(surveyResponseId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The response object is passed through CreateSurveyAnswersIdentityMapper, with no
        // separate domain mapper as in the getters above.
        api.performanceSurveyResponses(surveyResponseId)
            .enqueue(NetworkCallback(ld, ResponseMapper(CreateSurveyAnswersIdentityMapper)))
        return ld
    }

    /**
     * Uses the sent-responses endpoint and delivers results through
     * PerformanceSurveyResponsesPageHandler. The two methods below take the same parameters but
     * call different endpoints with different handlers.
     */
    override fun loadPerformanceSurveyResponsesByPeriod(periodId: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api.getPerformanceSurveySentResponses(periodId, profileId).enqueue(
            PerformanceSurveyResponsesPageHandler(
                callback
            )
        )
    }

    /**
     * Calls the as-manager responses endpoint and delivers results through
     * PerformanceSurveyItemsHandler.
     */
    override fun loadPerformanceSurveyResponsesByUser(periodId: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api.getPerformanceSurveyResponsesAsManager(periodId, profileId)
            .enqueue(PerformanceSurveyItemsHandler(callback))
    }

    /**
     * Calls the received-responses endpoint and delivers results through
     * PerformanceSurveyResponsesHandler. profileId may be null here as in the two loaders above.
     */
    override fun loadPerformanceSurveyResponsesForManager(periodId: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api.getPerformanceSurveyReceivedResponses(periodId, profileId)
            .enqueue(PerformanceSurveyResponsesHandler(callback))
    }

    override fun getPerformanceSurveyDraftAnswers(profileId: String, surveyId: String, surveyResponseDraftId: String, periodId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Argument order sent is survey, draft, period, profile, which differs from this method's
        // parameter order.
        api.getPerformanceSurveyDraftAnswers(surveyId, surveyResponseDraftId, periodId, profileId)
            .enqueue(NetworkCallback(ld, ResponseMapper(DraftAnswersMapperFunction(SurveyAnswersMapper()))))
        return ld
    }

    override fun getProfileSingleInfo(profileId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getProfileSingleInfo(profileId)
            .enqueue(NetworkCallback(ld, ResponseMapper(ProfileSingleInfoMapper(ProfileResponseMapper()))))
        return ld
    }

    /**
     * Uses the string room id and a sort order. A new RoomResponseMapper is created for every
     * call.
     */
    override fun loadRoomIdeas(roomId: String, order: Int, callback: GetRoomIdeasCallback) {
        api.getRoomIdeas(roomId, order).enqueue(RoomIdeasCallbackAdapter(RoomResponseMapper(), callback))
    }

    /**
     * Takes an Int id and calls the default-room endpoint. Results go through
     * RoomIdeasNullableCallbackAdapter, not the adapter used by loadRoomIdeas.
     */
    override fun loadRoomIdeasById(roomId: Int, callback: GetRoomIdeasCallback) {
        api.getDefaultRoomIdeas(roomId).enqueue(
            RoomIdeasNullableCallbackAdapter(
                RoomResponseMapper(),
                callback
            )
        )
    }

    override fun getSurveyBlock(surveyId: String, blockId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Both block getters use the same inner SurveyBlockMapper. This one wraps it in
        // SurveyBlockResponseMapper, while getSurveyBlockV1 below uses
        // SurveyBlockFromResponseMapper for its endpoint's response.
        api.getSurveyBlock(surveyId, blockId)
            .enqueue(NetworkCallback(ld, ResponseMapper(SurveyBlockResponseMapper(SurveyBlockMapper()))))
        return ld
    }

    override fun getSurveyBlockV1(surveyId: String, blockId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getSurveyBlockV1(surveyId, blockId)
            .enqueue(NetworkCallback(ld, ResponseMapper(SurveyBlockFromResponseMapper(SurveyBlockMapper()))))
        return ld
    }

    override fun getCurrentUser(): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()

        // The request actually sent is acceptGDPR. Inside with, this refers to the callback, so
        // enqueue(this) passes that callback, and api needs the outer qualifier.
        with(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerA))) {
            // The date comes from the device clock at call time and is formatted by DateParser
            // before sending.
            val currentDate = DateParser.formatDate(Date())
            this@ApiDataSource.api.acceptGDPR(currentDate).enqueue(this)
        }

        return ld
    }
    /**
     * The API is called with the question id and option id, and the response is mapped through
     * BlockQuestionMapper.
     */
    override fun getAdditionalQuestion(questionId: String, optionId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getAdditionalQuestion(questionId, optionId)
            .enqueue(NetworkCallback(ld, ResponseMapper(AdditionalQuestionResponseMapper(BlockQuestionMapper()))))
        return ld
    }

    override fun getAccountConfiguration(): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getAccountConfiguration()
            .enqueue(NetworkCallback(ld, ResponseMapper(AccountConfigurationResponseMapper(
                AccountConfigurationMapper()))))
        return ld
    }

    override fun getAvailableLocales(): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api
            .getAvailableLocales()
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(LocaleOptionsMapper(LocaleOptionMapper()))
                )
            )
        return ld
    }

    override fun getAvailablePushSurveys(callback: GetAvailablePushSurveysCallback) {
        // No LiveData is involved; AvailablePushSurveysCallbackAdapter hands the outcome to the
        // caller's callback.
        api.getAvailablePushSurveys().enqueue(AvailablePushSurveysCallbackAdapter(callback))
    }

    override fun getEditProfileConfiguration(profileId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api
            .getEditProfileConfiguration(profileId)
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(EditProfileConfigurationMapper(EditProfileMapper()))
                )
            )
        return ld
    }

    override fun loadEmployeesToEvaluate(performanceSurveyId: String, userId: String, search: String?, offset: Int, callback: GetEmployeesToEvaluateCallback) {
        // search may be null and is forwarded as is; offset is passed through for paging.
        api.getPerformanceSurveyEmployeestoEvaluate(performanceSurveyId, userId, search, offset).enqueue(
            EmployeesToEvaluateResponseHandler(callback)
        )
    }

    override fun getIdea(ideaId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.getIdea(ideaId)
            .enqueue(NetworkCallback(ld, ResponseMapper(IdeaResponseMapper(IdeaMapper()))))
        return ld
    }

    override fun loadIdeaComments(ideaId: String, order: Int, callback: GetIdeaCommentsCallback) {
        // The order value is forwarded to the API. Results reach the callback through
        // IdeaCommentsPageCallbackAdapter, which uses a new IdeaCommentsMapper each call.
        api
            .getIdeaComments(ideaId, order)
            .enqueue(IdeaCommentsPageCallbackAdapter(IdeaCommentsMapper(), callback))
    }

    override fun getIdeasConfiguration(): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api
            .getIdeasConfiguration()
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(IdeasConfigurationResponseMapper(IdeasConfigurationMapper()))
                )
            )
        return ld
    }

    override fun loadInternalRecognitions(order: Int, callback: GetInternalRecognitionsCallback) {
        // The order value is forwarded, and each call builds its own RecognitionObjectsMapper for
        // the adapter.
        api.getInternalRecognitions(order).enqueue(
            RecognitionObjectsPageCallbackAdapter(RecognitionObjectsMapper(), callback)
        )
    }

    override fun getInternalSurveys(profileId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api
            .getInternalSurveys(profileId)
            .enqueue(NetworkCallback(ld, ResponseMapper(SurveysResponseMapper(SurveysMapper()))))
        return ld
    }

    override fun getJobProfile(profileId: String, jobId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Sends editProfile with a null description and the given jobId. updateCompanyDescription
        // uses the same endpoint the other way round, so each call sets only one of the two
        // values.
        api
            .editProfile(profileId, null, jobId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerE)))
        return ld
    }

    override fun getMainCompanyProfiles(query: String?, callback: GetMainCompanyProfilesCallback) {
        api
            .getMainCompanyProfiles(query ?: "")
            .enqueue(MainCompanyProfilesResponseHandler(callback))
    }

    override fun getMainSuggestionCategories(callback: GetMainSuggestionCategoriesCallback) {
        api.getMainSuggestionCategories().enqueue(MainSuggestionCategoriesResponseHandler(callback))
    }

    override fun getNewSuggestionConfiguration(callback: GetNewSuggestionConfigurationCallback) {
        api.getNewSuggestionConfiguration().enqueue(NewSuggestionConfigurationResponseHandler(callback))
    }

    override fun loadRates(page: Int, callback: GetRatesCallback) {
        // page is forwarded; ratings are mapped by a new RatingsMapper inside
        // GetRatesResponseCallback.
        api.getRates(page).enqueue(GetRatesResponseCallback(RatingsMapper(), callback))
    }

    override fun loadRooms(callback: GetRoomsCallback) {
        api.getRooms().enqueue(GetRoomsResponseCallback(callback))
    }

    override fun getUserId(profileId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Uses UserIdCallbackAdapter bound directly to ld instead of NetworkCallback with a
        // ResponseMapper.
        api.getUserId(profileId).enqueue(UserIdCallbackAdapter(ld))
        return ld
    }

    override fun leaveCompany(profileId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.leaveCompany(profileId).enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerD1)))
        return ld
    }

    override fun deleteIdeaComment(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback) {
        // commentId goes to the response callback as well as the request, so the callback gets the
        // id alongside the server reply.
        api.destroyIdeaComment(ideaId, commentId)
            .enqueue(DestroyIdeaCommentResponseCallback(callback, commentId))
    }

    override fun markIdeaAsRead(ideaId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.markIdeaAsRead(ideaId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerF)))
        return ld
    }

    override fun markTrainingAsViewed(trainingId: String): MutableLiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.markTrainingAsViewed(trainingId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerG)))
        return ld
    }


    override fun registerUser(name: String, surname: String?, email: String, facebookId: String, password: String?): LiveData<UiState> {
        // Delegates to createUserWithProvider with provider "facebook". facebookId becomes the
        // auth id and password becomes the optional auth token.
        return createUserWithProvider(name, surname, email, "facebook", facebookId, password)
    }

    override fun removeIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback) {
        // The removal response is mapped by a new IdeaVoteMapper and delivered to the caller's
        // callback.
        api.destroyIdeaVote(ideaId).enqueue(
            DestroyIdeaVoteResponseCallback(IdeaVoteMapper(), callback)
        )
    }

    override fun reportIdea(ideaId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.reportIdea(ideaId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerH1)))
        return ld
    }

    override fun reportIdeaComment(ideaId: String, ideaCommentId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.reportIdeaComment(ideaId, ideaCommentId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumerI)))
        return ld
    }

    override fun reportUser(userId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.reportUser(userId)
            .enqueue(NetworkCallback(ld, ResponseMapper(NoOpUnitConsumer)))
        return ld
    }

    override fun requestPasswordReset(email: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Sends loginByAzureEmail with the email and the Azure client id. The result goes through
        // loginCallback, so the LiveData receives the same kind of value as a login.
        api.loginByAzureEmail(email, AzureAuthConfig.instance.getClientId())
            .enqueue(loginCallback(ld))
        return ld
    }

    override fun saveSurveyAnswers(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Uses the create-answers endpoint. submitPerformanceSurveyResponses below sends the same
        // body shape to the save-as-draft endpoint instead.
        api.createPerformanceSurveyAnswers(
            surveyId,
            surveyPeriodId,
            PerformanceSurveyMultipleAnswer(profileId, blockAnswers)
        )
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(PerformanceSurveyAnswersPassThrough)
                )
            )
        return ld
    }

    override fun saveSurveyBlockDraft(profileId: String, surveyId: String, internalRecognitionId: String, answers: List<BlockQuestionResponse>, isRecognition: Boolean): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // A single callback is built up front. Only one of the two branches enqueues it, so it is
        // attached to exactly one call.
        val draftCallback = NetworkCallback(ld, ResponseMapper(InternalSurveyAnswersSink))
        val answersModel = InternalSurveyMultipleAnswer(profileId, answers)
        // The flag selects the recognition endpoint or the regular-rating endpoint.
        // internalRecognitionId is sent to whichever one runs.
        if (isRecognition) {
            api.createInternalRecognitionSurveyAnswers(surveyId, internalRecognitionId, answersModel)
                .enqueue(draftCallback)
        } else {
            api.createRegularRatingSurveyAnswers(surveyId, internalRecognitionId, answersModel)
                .enqueue(draftCallback)
        }
        return ld
    }

    override fun submitBlockAnswers(blockId: String, blockAnswers: List<BlockQuestionResponse>): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The block answers are wrapped in PushSurveySingleBlockAnswers and addressed only by
        // blockId, with no profile or survey id.
        api.createPushSurveyBlockAnswers(
            blockId,
            PushSurveySingleBlockAnswers(blockAnswers)
        )
            .enqueue(NetworkCallback(ld, ResponseMapper(PushSurveyBlockAnswersIdentity)))
        return ld
    }

    override fun submitInternalSurvey(profileId: String, surveyId: String, blockAnswers: List<InternalSurveyBlockAnswers>): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Answers from all blocks are merged into one list in block order, and block boundaries
        // are dropped. For example, blocks with 2 and 3 answers produce one list of 5, and an
        // empty blockAnswers produces an empty list.
        val internalSurveyMultipleAnswer = InternalSurveyMultipleAnswer(profileId, blockAnswers.flatMap { it.answers })
        api.createInternalSurveyAnswers(surveyId, internalSurveyMultipleAnswer).enqueue(NetworkCallback(ld, ResponseMapper(
            InternalSurveyAnswersReceiver)))
        return ld
    }

    override fun submitPerformanceSurveyBlock(profileId: String, surveyId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.createTrainingSurveyAnswers(
            surveyId,
            surveyId,
            PerformanceSurveyMultipleAnswer(profileId, blockAnswers)
        )
            .enqueue(NetworkCallback(ld, ResponseMapper(PerformanceSurveyAnswersEcho)))
        return ld
    }

    override fun submitPerformanceSurveyResponses(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Same body as saveSurveyAnswers: profileId plus the per-block answers. It is sent to the
        // save-as-draft endpoint.
        api.saveAsDraftPerformanceSurveyAnswers(
            surveyId,
            surveyPeriodId,
            PerformanceSurveyMultipleAnswer(profileId, blockAnswers)
        )
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(PerformanceSurveyAnswersIdentity)
                )
            )
        return ld
    }

    override fun submitSurveyBlock(blockId: String, profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<BlockQuestionResponse>): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Argument order sent is block, profile, survey, period, and the answers are wrapped in
        // PerformanceSurveySingleBlockAnswers.
        api.createPerformanceSurveyBlockAnswers(
            blockId,
            profileId,
            surveyId,
            surveyPeriodId,
            PerformanceSurveySingleBlockAnswers(blockAnswers)
        )
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(PerformanceSurveyBlockAnswersIdentity)
                )
            )
        return ld
    }

    override fun sendTwitterInvitation(comment: String, message: Int, twitterId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // The provider is fixed to "twitter"; message is forwarded as the given Int.
        api.createInvitation(comment, message, twitterId, "twitter")
            .enqueue(
                NetworkCallback(
                    ld,
                    ResponseMapper(
                        InvitationResponseMapperFunction(
                            InvitationMapper()
                        )
                    )
                )
            )
        return ld
    }

    override fun updateCompanyDescription(profileId: String, description: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.editProfile(profileId, description, null)
            .enqueue(NetworkCallback(ld, ResponseMapper(UnitIgnoringFunction)))
        return ld
    }

    override fun updateProfile(name: String, surname: String?, email: String, googleId: String, password: String?): LiveData<UiState> {
        // Delegates to createUserWithProvider with provider "google", googleId as auth id and
        // password as the optional auth token.
        return createUserWithProvider(name, surname, email, "google", googleId, password)
    }

    override fun voteIdea(ideaId: String, value: Int, callback: CreateIdeaVoteCallback) {
        // value is forwarded as the vote; the response reaches the callback through
        // IdeaVoteCallbackAdapter with a new IdeaVoteMapper.
        api.createIdeaVote(ideaId, value).enqueue(
            IdeaVoteCallbackAdapter(IdeaVoteMapper(), callback)
        )
    }

    override fun loginWithFacebook(email: String, facebookId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Uses the login overload that takes email, provider name and provider id; loginWithGoogle
        // below differs only in the provider string.
        api.login(email, "facebook", facebookId).enqueue(loginCallback(ld))
        return ld
    }

    override fun loginWithGoogle(email: String, googleId: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.login(email, "google", googleId).enqueue(loginCallback(ld))
        return ld
    }

    override fun loginWithEmail(email: String, password: String): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        // Uses the body-based login overload. The app id comes from AppIds, and the last field is
        // the constant 1.
        api.login(LoginWithEmail(email, password, AppIds.instance.getAppId(), 1))
            .enqueue(loginCallback(ld))
        return ld
    }

    /**
     * Shared by every login-style method, so they all map LoginNetworkResponse to LoginResponse
     * the same way. A new callback is built per request because each one holds its own LiveData.
     */
    private fun loginCallback(ld: MutableLiveData<UiState>): NetworkCallback<LoginNetworkResponse, LoginResponse> {
        return NetworkCallback(ld, ResponseMapper(LoginResponseMapperFunction(LoginMapper())))
    }

    /**
     * Shared by registerUser and updateProfile, which differ only in provider name and id. It
     * sends the same lazy backend code, locale and country as createAccount.
     */
    private fun createUserWithProvider(name: String, surname: String?, email: String, provider: String, authId: String, authToken: String?): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.createUser(
            name, surname, email,
            androidBackendCode,
            locale,
            country,
            provider,
            authId,
            authToken
        )
            .enqueue(createUserCallback(ld))
        return ld
    }

    /**
     * Used by createAccount and createUserWithProvider, so every account-creation path maps
     * CreateUserNetworkResponse to AuthTokens through CreateUserMapper. One callback is built per
     * request.
     */
    private fun createUserCallback(ld: MutableLiveData<UiState>):
        NetworkCallback<CreateUserNetworkResponse, AuthTokens>
        = NetworkCallback(
            ld,
            ResponseMapper(CreateUserResponseMapper(CreateUserMapper()))
        )

    /**
     * Sends editGroupRecognition for the given acknowledgementId. The body has an empty profile
     * list and uses the four-argument GroupRecognitionCreate, so no visibility value is passed
     * here.
     */
    override fun getSurveyBlockWithPeriod(
        acknowledgementId: String,
        name: String,
        reasonId: String,
        comment: String
    ): LiveData<UiState> {
        val ld = MutableLiveData<UiState>()
        ld.value = Empty()
        api.editGroupRecognition(
            acknowledgementId,
            GroupRecognitionBody(
                GroupRecognitionCreate(
                    name,
                    listOf(),
                    reasonId,
                    comment
                )
            )
        ).enqueue(NetworkCallback(ld, ResponseMapper(UnitConsumer)))
        return ld
    }
}
