/*
 * Sends the app's calls to the backend REST API through one shared instance, with each public
 * method forwarding to the Retrofit 1 API proxy. Each method wraps the caller's listener in a
 * matching callback object, which turns the outcome of the request into calls on that listener.
 * Almost every method first checks that the session holds a non-empty token. Without one, nothing
 * is sent and the listener hears of an authentication failure instead. All requests share one
 * OkHttp client whose interceptor adds a bearer header and retries once after certain token
 * errors. Gson converts JSON using snake_case field names.
 */
package com.welmelio.guudjob.android.restV1;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.models.Place;
import com.welmelio.guudjob.android.restV1.callbacks.AcknowledgementCallback;
import com.welmelio.guudjob.android.restV1.callbacks.AcknowledgementConfigurationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.AcknowledgementsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.AskForRatingsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CanRateCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ChatCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ChatListCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ChatMessageListCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CheckCompanyOptionsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CheckOsVersionCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CheckRatingValidationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CompanyCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CompanySearchCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CreateAckCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CreateEmployeeProfessionCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CreateInternalRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CreateOpenRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.CreateRatingResponseCallback;
import com.welmelio.guudjob.android.restV1.callbacks.DepartmentCallback;
import com.welmelio.guudjob.android.restV1.callbacks.DepartmentOptionsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.DepartmentsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.EditAckCallback;
import com.welmelio.guudjob.android.restV1.callbacks.EditRegularRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.EditUserInfoCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GeofencesCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GetAlertCountsUnseenCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GetAvailableGlobalProductsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GetChatIdCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GetGroupAckConfigurationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GetSplashImageCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GetUserIdCallback;
import com.welmelio.guudjob.android.restV1.callbacks.GroupAcknowledgementCallback;
import com.welmelio.guudjob.android.restV1.callbacks.HomeConfigurationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.InternalInvitationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.InternalRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.InternalRatingConfigurationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.InternalRatingsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.JobsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.LikeRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.MainCompanyCallback;
import com.welmelio.guudjob.android.restV1.callbacks.MarkAllAsReadCallback;
import com.welmelio.guudjob.android.restV1.callbacks.NotificationsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.OpenRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.OpenRatingsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ProfileCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ProfileOptionsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ProfileProgressCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ProfilesCallback;
import com.welmelio.guudjob.android.restV1.callbacks.RatedRankingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.RaterRankingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.RatingsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.RegularRatingCallback;
import com.welmelio.guudjob.android.restV1.callbacks.RegularRatingConfigurationCallback;
import com.welmelio.guudjob.android.restV1.callbacks.RegularRatingsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ReportCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ResendConfirmationMailCallback;
import com.welmelio.guudjob.android.restV1.callbacks.SendQuestionAnswersCallback;
import com.welmelio.guudjob.android.restV1.callbacks.ShouldShowGlovoScreenCallback;
import com.welmelio.guudjob.android.restV1.callbacks.SidebarCallback;
import com.welmelio.guudjob.android.restV1.callbacks.SubsectionsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.SuccessCallback;
import com.welmelio.guudjob.android.restV1.callbacks.TimelineCallback;
import com.welmelio.guudjob.android.restV1.callbacks.UpdateEmailCallback;
import com.welmelio.guudjob.android.restV1.callbacks.UserCallback;
import com.welmelio.guudjob.android.restV1.callbacks.UserPointsAndLevelsCallback;
import com.welmelio.guudjob.android.restV1.callbacks.UserSearchCallback;
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IAskForRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IChatIdCallback;
import com.welmelio.guudjob.android.restV1.interfaces.IChatInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IChatMessageListInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICheckRatingValidationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateRatingResponseInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IEditRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGetSplashImageInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGetUserIdInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAckConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAcknowledgementInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IMarkAllNotificationsAsReadInterface;
import com.welmelio.guudjob.android.restV1.interfaces.INotificationsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingConfigurationInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IReportInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IResendConfirmationMailInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRunPermissionInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISendAnsweredQuestionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IShouldShowGlovoScreenInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISidebarInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUpdateEmailInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUserPointsAndLevelsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUserSearchCallback;
import com.welmelio.guudjob.android.restV1.mapper.RatingVisibilityMapper;
import com.welmelio.guudjob.data.network.AuthorizationTokenUtils;
import com.welmelio.guudjob.data.network.models.RecognitionBody;
import com.welmelio.guudjob.data.network.models.RecognitionCreate;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.MultipartTypedOutput;

import session.SessionManager;

import app.common.AppIds;
import app.common.Logger;

/**
 * Holds one Retrofit API proxy, built once in the private constructor and reached only through
 * getInstance. Every public method returns void and gives its results to the caller only through
 * the listener or callback it was passed.
 */
@Deprecated
public class RestServices {

    /**
     * Log tag used when errors from this class are sent to Logger.
     */
    private static final String TAG = RestServices.class.getSimpleName();

    /**
     * The shared instance; it stays null until the first getInstance call builds it.
     */
    private static RestServices instance;
    /**
     * The field has the same name as the API interface. In expressions a variable obscures a type
     * of the same name, so API.getX calls below go to this proxy, while API.class in the
     * constructor still names the interface.
     */
    private final API API;

    private RestServices() {
        // The base URL is read from a string resource through the application's getInstance, so
        // that object must already be available when the first RestServices is built.
        String BACKEND_URL = Guudjob.getInstance().getString(R.string.backend_url);

        OkHttpClient client = new OkHttpClient();

        // An application interceptor sees each Retrofit request once. It may call chain.proceed
        // more than once, which TokenInterceptor relies on to resend a request after fixing the
        // token.
        client.interceptors().add(new TokenInterceptor());

        // Each builder step feeds every request. The converter sets the JSON naming, the endpoint
        // supplies the base for the relative paths declared in API, and the wrapped OkClient
        // routes calls through the interceptor client and fills in missing bodies.
        RestAdapter adapter = new RestAdapter.Builder()
                                             .setConverter(new GsonConverter(createGson()))
                                             .setEndpoint(BACKEND_URL)
                                             .setClient(new OkClient(client) {
                                                 // OkHttp 2.7 refuses a POST, PUT or PATCH without
                                                 // a body, which Retrofit 1 builds for methods that
                                                 // send every field in the query (update_email,
                                                 // update_user_type): they go with an empty one.
                                                 @Override
                                                 public retrofit.client.Response execute(retrofit.client.Request request) throws IOException {
                                                     final String method = request.getMethod();
                                                     // GET, DELETE and any request that already has a
                                                     // body pass through unchanged; only the three write
                                                     // methods with a null body are rebuilt.
                                                     if (request.getBody() == null && ("POST".equals(method)
                                                             || "PUT".equals(method) || "PATCH".equals(method))) {
                                                         // A new Request keeps the method, URL and headers,
                                                         // and only the body is replaced, by a zero-length
                                                         // byte array.
                                                         request = new retrofit.client.Request(method, request.getUrl(),
                                                                 request.getHeaders(), new retrofit.mime.TypedByteArray(null, new byte[0]));
                                                     }
                                                     return super.execute(request);
                                                 }
                                             })
                                             .build();

        // Retrofit builds the API implementation here. Every later call in this class goes through
        // this one proxy, and so through the converter, client and interceptor set up above.
        API = adapter.create(API.class);
    }

    /**
     * With LOWER_CASE_WITH_UNDERSCORES, a field named firstName maps to first_name in JSON and
     * userId maps to user_id. A field that is already all lowercase, such as id, keeps its name.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    /**
     * Builds the instance lazily on first use and returns that same object afterwards, so the HTTP
     * client, converter and interceptor are set up once per process.
     */
    public static RestServices getInstance() {
        if (instance == null) {
            instance = new RestServices();
        }
        return instance;
    }

    /**
     * This is the shape most methods below follow. With a session token, the request goes out and
     * the wrapping callback relays the result to the listener. Without one, nothing is sent and a
     * non-null listener gets onAuthenticationFailure at once. A null listener with no token is
     * silently ignored in the methods written with "else if (listener != null)".
     */
    public void getSideBarData(ISidebarInterface listener) {
        if (hasToken()) {
            API.getSideBarData(new SidebarCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Shares UserCallback with getUserBasicInfoById and getCurrentUser, so one IUserInterface
     * implementation can handle all three; only the endpoint and its argument differ.
     */
    public void getUserById(String id, IUserInterface listener) {
        if (hasToken()) {
            API.getUserById(id, new UserCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Turns a slug into an id through the API's getIdFromSlug call; the id reaches the listener
     * through GetUserIdCallback.
     */
    public void getUserId(String slug, IGetUserIdInterface listener) {
        if (hasToken()) {
            API.getIdFromSlug(slug, new GetUserIdCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void getUserBasicInfoById(String id, IUserInterface listener) {
        if (hasToken()) {
            API.getUserBasicInfoById(id, new UserCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Takes no id. The request carries only the headers the interceptor adds, so which user comes
     * back depends on that authorization.
     */
    public void getCurrentUser(IUserInterface listener) {
        if (hasToken()) {
            API.getCurrentUser(new UserCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Lists the departments of one company; the id is passed to the API unchanged.
     */
    public void getDepartmentsInCompany(String companyId, IDepartmentsInterface listener) {
        if (hasToken()) {
            API.getDepartmentsInCompany(companyId, new DepartmentsCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Fetches the company's option flags through CheckCompanyOptionsCallback.
     */
    public void checkCompanyOptions(String companyId, ICheckCompanyOptionsInterface listener) {
        if (hasToken()) {
            API.checkCompanyOptions(companyId, new CheckCompanyOptionsCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Calls the API's section endpoint with the department id. The same mapping holds for
     * getDepartmentOptionsById, which calls getSectionOptionsById.
     */
    public void getDepartmentById(String departmentId, IDepartmentInterface listener) {
        if (hasToken()) {
            API.getSectionById(departmentId, new DepartmentCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void getDepartmentOptionsById(String departmentId, IDepartmentOptionsInterface listener) {
        if (hasToken()) {
            API.getSectionOptionsById(departmentId, new DepartmentOptionsCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Lists the subsections under one department id.
     */
    public void getSubsectionsInDepartment(String departmentId, ISubsectionsInterface listener) {
        if (hasToken()) {
            API.getSubsectionsInDepartment(departmentId, new SubsectionsCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The no-token branch here calls the listener without a null check. A non-null listener is
     * therefore required in this method and in every other method below written with a bare else.
     * The filter text and page number are forwarded as given.
     */
    public void getSubsectionProfiles(String subsectionId, String filterText, int page, IProfilesInterface listener) {
        if (hasToken()) {
            API.getSubsectionProfiles(subsectionId, filterText, page, new ProfilesCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Same request shape as getSubsectionProfiles at department scope: the id, the filter text and
     * the page go to the API in that order, and ProfilesCallback decodes the result.
     */
    public void getDepartmentProfiles(String departmentId, String filterText, int page, IProfilesInterface listener) {
        if (hasToken()) {
            API.getDepartmentProfiles(departmentId, filterText, page, new ProfilesCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Company-scoped version of the two profile listings above, with the same argument order and
     * the same non-null listener rule.
     */
    public void getCompanyProfiles(String companyId, String filterText, int page, IProfilesInterface listener) {
        if (hasToken()) {
            API.getCompanyProfiles(companyId, filterText, page, new ProfilesCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Calls the API's getMainCompany with the given id; the response is decoded by
     * MainCompanyCallback.
     */
    public void getCompaniesForMainCompany(String mainCompanyId, IMainCompanyInterface listener) {
        if (hasToken()) {
            API.getMainCompany(mainCompanyId, new MainCompanyCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Sends professionId, then userId, then an empty string as the third argument. Many write
     * calls below pass a similar trailing empty string.
     */
    public void toEmployeeProfession(String professionId, String userId, ICreateEmployeeProfessionInterface callback) {
        if (hasToken()) {
            API.toCompanyProfile(professionId, userId, "", new CreateEmployeeProfessionCallback(callback));
        } else {
            callback.onAuthenticationFailure();
        }
    }

    /**
     * Without a session token, this reports onUnknownFailure with a null exception rather than an
     * authentication failure. Listeners must therefore accept a null argument there, and the
     * listener itself must be non-null.
     */
    public void updateFirebaseToken(String token, ISuccessInterface listener) {
        if (hasToken()) {
            API.createFirebaseToken(token, "", new SuccessCallback(listener));
        } else {
            listener.onUnknownFailure(null);
        }
    }

    /**
     * The API receives the arguments in a different order from this method: socialId, appToken,
     * socialType, token, then an empty string. Keep that mapping when changing either signature.
     */
    public void updateSocialAccessToken(String socialType, String token, String socialId,
                                        String appToken, ISuccessInterface listener) {
        if (hasToken()) {
            API.createSocialAccount(socialId, appToken, socialType, token, "",
                                    new SuccessCallback(listener));
        } else {
            // Without a token, the same exception object is logged first and then handed to
            // onUnknownFailure, so the listener and the log see one instance.
            Exception exception = new Exception("Cannot update social access token because user is not logged.");
            Logger.instance.logError(TAG, exception);
            listener.onUnknownFailure(exception);
        }
    }

    /**
     * The API order is sectionId, token, jobId, then an empty string, which is not the order of
     * this method's parameters.
     */
    public void createEmployeeProfession(String sectionId, String jobId, String token, ICreateEmployeeProfessionInterface callback) {
        if (hasToken()) {
            API.createCompanyProfile(sectionId, token, jobId, "", new CreateEmployeeProfessionCallback(callback));
        } else {
            callback.onAuthenticationFailure();
        }
    }

    /**
     * The API takes the response text before the ack id, followed by an empty string. Swapping the
     * two would post the id as the text.
     */
    public void createAckResponse(String ackId, String body, ICreateRatingResponseInterface callback) {
        if (hasToken()) {
            API.createAckResponse(body, ackId, "", new CreateRatingResponseCallback(callback));
        } else if (callback != null) {
            callback.onAuthenticationFailure();
        }
    }

    /**
     * Forwarded to the API as ratingId, body, token, then an empty string.
     */
    public void createRegularRatingResponse(String token, String ratingId, String body, ICreateRatingResponseInterface callback) {
        if (hasToken()) {
            API.createRatingResponse(ratingId, body, token, "", new CreateRatingResponseCallback(callback));
        } else if (callback != null) {
            callback.onAuthenticationFailure();
        }
    }

    /**
     * The latitude and longitude are boxed Doubles and are forwarded as given, null included. The
     * popular-companies flag is passed alongside the search text.
     */
    public void searchCompanyByText(String text, Double latitude, Double longitude, boolean showPopularCompanies, ICompanySearchCallback callback) {
        if (hasToken()) {
            API.searchCompanyByText(text, latitude, longitude, showPopularCompanies, new CompanySearchCallback(callback));
        } else if (callback != null) {
            callback.onAuthenticationFailure();
        }
    }

    /**
     * Mirrors searchCompanyByText for users, with the same argument order; the results arrive
     * through UserSearchCallback.
     */
    public void searchUsersByText(String text, Double latitude, Double longitude, boolean showPopularUsers, IUserSearchCallback callback) {
        if (hasToken()) {
            API.searchUserByText(text, latitude, longitude, showPopularUsers, new UserSearchCallback(callback));
        } else if (callback != null) {
            callback.onAuthenticationFailure();
        }
    }

    /**
     * Loads one company by id through CompanyCallback.
     */
    public void getCompany(String companyId, ICompanyInterface listener) {
        if (hasToken()) {
            API.getCompany(companyId, new CompanyCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Sends only the new address; the outcome, success or failure, arrives through
     * UpdateEmailCallback.
     */
    public void updateEmail(String email, IUpdateEmailInterface listener) {
        if (hasToken()) {
            API.updateEmail(email, new UpdateEmailCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The token goes first and the profession id second, then the coordinates, the address and a
     * trailing empty string. A non-null listener is required when there is no token.
     */
    public void createFreelanceProfession(String token, Double lan, Double lon, String address, String professionId, ISuccessInterface listener) {
        if (hasToken()) {
            API.createParticularProfile(token, professionId, lan, lon, address, "", new SuccessCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The multipart body is built by the caller and forwarded untouched; this class adds no parts
     * to it.
     */
    public void createIdea(MultipartTypedOutput body, ISuccessInterface listener) {
        if (hasToken()) {
            API.createIdea(body, new SuccessCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * One of four senders of answered questions, for acknowledgements, open, regular and internal
     * ratings. All share SendQuestionAnswersCallback and differ only in endpoint and id.
     */
    public void sendAcknowledgementAnsweredQuestions(String ackId, MultipartTypedOutput body, ISendAnsweredQuestionsInterface listener) {
        if (hasToken()) {
            API.sendAcknowledgementQuestionAnswers(ackId, body, new SendQuestionAnswersCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Reports the rating with the given id. An empty string follows the id, as in the like calls
     * below.
     */
    public void reportRates(String ratingId, IReportInterface listener) {
        if (hasToken()) {
            API.reportRate(ratingId, "", new ReportCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The five like methods differ only in endpoint and all share LikeRatingCallback, so one
     * ILikeRatingInterface serves ratings and acknowledgements alike. Each sends the id followed
     * by an empty string.
     */
    public void likeRegularRating(String ratingId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.likeRegularRating(ratingId, "", new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void likeOpenRating(String ratingId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.likeOpenRating(ratingId, "", new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void likeInternalRating(String ratingId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.likeInternalRating(ratingId, "", new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void likeGroupAck(String ackId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.likeGroupAck(ackId, "", new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void likeAck(String ackId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.likeAck(ackId, "", new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The five dislike calls pass a user id where the like calls pass an empty string. They reuse
     * LikeRatingCallback, so a listener receives the same callback methods for a like as for a
     * dislike.
     */
    public void dislikeRegularRating(String ratingId, String userId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.dislikeRegularRating(ratingId, userId, new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void dislikeOpenRating(String ratingId, String userId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.dislikeOpenRating(ratingId, userId, new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void dislikeInternalRating(String ratingId, String userId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.dislikeInternalRating(ratingId, userId, new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void dislikeGroupAck(String ackId, String userId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.dislikeGroupAck(ackId, userId, new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void dislikeAck(String ackId, String userId, ILikeRatingInterface listener) {
        if (hasToken()) {
            API.dislikeAck(ackId, userId, new LikeRatingCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Updates an idea by id with a caller-built multipart body; createIdea sends the same kind of
     * body without an id.
     */
    public void updateIdea(String ideaId, MultipartTypedOutput output, ISuccessInterface listener) {
        if (hasToken()) {
            API.updateIdea(ideaId, output, new SuccessCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Posts a caller-built multipart suggestion and reports through SuccessCallback.
     */
    public void createSuggestion(MultipartTypedOutput output, ISuccessInterface listener) {
        if (hasToken()) {
            API.createSuggestion(output, new SuccessCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Sends open-rating answers by rating id, in the same way as the acknowledgement version
     * above.
     */
    public void sendOpenRatingAnsweredQuestions(String ratingId, MultipartTypedOutput body, ISendAnsweredQuestionsInterface listener) {
        if (hasToken()) {
            API.sendOpenRatingQuestionAnswers(ratingId, body, new SendQuestionAnswersCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Fire-and-forget: the caller passes no listener, and without a token nothing is sent and
     * nothing is reported. The inline listener only logs failures. Authentication, forbidden,
     * unknown, network and mail-confirmation cases are logged through Logger. Success, blocked,
     * banned and no-longer-exists cases do nothing.
     */
    public void setAllNotificationsAsRead() {
        if (hasToken()) {
            API.markAllAsRead("", new MarkAllAsReadCallback(new IMarkAllNotificationsAsReadInterface() {
                @Override
                public void onAllNotificationsMarkedAsRead() { }

                @Override
                public void onAuthenticationFailure() {
                    Logger.instance.logError(TAG, new Exception("auth failure"));
                }

                @Override
                public void onForbiddenFailure() {
                    Logger.instance.logError(TAG, new Exception("forbidden failure"));
                }

                @Override
                public void onUnknownFailure(Exception e) {
                    // A new exception with a fixed message is logged here; the exception passed in
                    // is not forwarded to Logger.
                    Logger.instance.logError(TAG, new Exception("an error happened"));
                }

                @Override
                public void onNetworkFailure() {
                    Logger.instance.logError(TAG, new Exception("network failure"));
                }

                @Override
                public void onUserBlocked() { }

                @Override
                public void onUserBanned() { }

                @Override
                public void onNeedToConfirmMail(String mailErrorText, String mailSoonErrorText, String mailMsg, String mailSoonMsg) {
                    Logger.instance.logError(TAG, new Exception("need to confirm email"));
                }

                @Override
                public void onUserNoLongerExists() { }
            }));
        }
    }

    /**
     * Deletes the profile with the given id; a non-null listener is required when there is no
     * token.
     */
    public void deleteProfile(String id, ISuccessInterface listener) {
        if (hasToken()) {
            API.deleteProfile(id, new SuccessCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Leaves the company with the given id, sending an empty string after the id.
     */
    public void leaveCompany(String companyId, ISuccessInterface listener) {
        if (hasToken()) {
            API.leaveCompany(companyId, "", new SuccessCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Deletes the current user; the request carries no id, only the headers the interceptor adds.
     */
    public void deleteCurrentUser(ISuccessInterface listener) {
        if (hasToken()) {
            API.deleteUser(new SuccessCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Picks the API call from the coordinates. Only when both latitude and longitude are non-null
     * is putRatingWithLocation used; otherwise putRating sends the rating with no location at all.
     * For example, latitude 40.4 with a null longitude takes the plain branch and the 40.4 is
     * dropped.
     */
    public void reRate(String id, String text, int ratingRate, Double latitude, Double longitude,
                       boolean keepSecret, IRegularRatingInterface listener) {
        if (hasToken()) {
            if (latitude != null && longitude != null) {
                // RatingVisibilityMapper.transform turns keepSecret into the visibility argument,
                // in the same way in both branches.
                API.putRatingWithLocation(id, text, ratingRate, RatingVisibilityMapper.transform(keepSecret),
                                          latitude, longitude, new RegularRatingCallback(listener));
            } else {
                API.putRating(id, text, ratingRate, RatingVisibilityMapper.transform(keepSecret),
                              new RegularRatingCallback(listener));
            }
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    public void shouldShowGlovoScreen(IShouldShowGlovoScreenInterface listener) {
        if (hasToken()) {
            API.shouldShowGlovoScreen(new ShouldShowGlovoScreenCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Lists the global products offered; the result arrives through
     * GetAvailableGlobalProductsCallback.
     */
    public void getAvailableGlobalProducts(IGetAvailableGlobalproductsInterface listener) {
        if (hasToken()) {
            API.getAvailableGlobalProducts(new GetAvailableGlobalProductsCallback(listener));
        } else if(listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Sends the validation code for the company, followed by an empty string. The check result
     * comes back through CheckRatingValidationCallback.
     */
    public void setRatingValidationCode(String companyId, String code, ICheckRatingValidationInterface listener) {
        if (hasToken()) {
            API.setRatingValidationCode(companyId, code, "", new CheckRatingValidationCallback(listener));
        } else if (listener != null) {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The place must be non-null. Its id, name, coordinates and address become separate API
     * arguments, followed by the sender's own coordinates and an empty string. The sender's
     * position is sent separately from the place's position.
     */
    public void createPlaceOpenRating(String type, String text, int rating, Place place, Double senderLatitude,
                                      Double senderLongitude, ICreateOpenRatingInterface listener) {
        if (hasToken()) {
            API.createPlaceOpenRating(type, text, rating, place.getId(), place.getName(), place.getLatitude(),
                                      place.getLongitude(), place.getAddress(), senderLatitude, senderLongitude, "",
                                      new CreateOpenRatingCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * The API order here is company id, name, rating, then text. createPlaceOpenRating sends text
     * before rating, so the two calls are not interchangeable.
     */
    public void createCompanyOpenRating(String companyId, String companyName, int rating,
                                        String text, Double senderLatitude,
                                        Double senderLongitude, ICreateOpenRatingInterface listener) {
        if (hasToken()) {
            API.createCompanyOpenRating(companyId, companyName, rating, text, senderLatitude,
                                        senderLongitude, "", new CreateOpenRatingCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Pages through the company timeline; getGlobalTimeline uses the same callback type for the
     * general timeline.
     */
    public void getCompanyTimeline(int page, ITimelineInterface listener) {
        if (hasToken()) {
            API.getCompanyTimeline(page, new TimelineCallback(listener));
        } else {
            listener.onAuthenticationFailure();
        }
    }

    /**
     * Calls the API's getProfileProgress with the profile id; the user-level counterpart below
     * calls getUserPointsAndLevels.
     */
    public void getProfilePointsAndLevels(String profileId, IProfileProgressInterface listener) {

        if (hasToken()) {

            API.getProfileProgress(profileId, new ProfileProgressCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getUserPointsAndLevels(String userId, IUserPointsAndLevelsInterface listener) {

        if (hasToken()) {

            API.getUserPointsAndLevels(userId, new UserPointsAndLevelsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * getMonthlyRanking and getTotalRanking share RaterRankingCallback and forward the refresh
     * flag unchanged.
     */
    public void getMonthlyRanking(String rankingType, boolean refresh, IRaterRankingInterface listener) {

        if (hasToken()) {

            API.getMonthlyRanking(rankingType, refresh, new RaterRankingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getTotalRanking(String rankingType, boolean refresh, IRaterRankingInterface listener) {

        if (hasToken()) {

            API.getTotalRanking(rankingType, refresh, new RaterRankingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Uses RatedRankingCallback rather than the rater callback, and has a bare else, so its
     * listener must be non-null.
     */
    public void getJobRanking(String rankingType, boolean refresh, IRatedRankingInterface listener) {

        if (hasToken()) {

            API.getJobRanking(rankingType, refresh, new RatedRankingCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Follows the same location rule as reRate: both coordinates must be non-null to use
     * createRatingWithLocation. Both branches add a trailing empty string that the put calls do
     * not send.
     */
    public void createRating(String profileId, int rating, String text, Double latitude, Double longitude,
                             boolean keepSecret, IRegularRatingInterface listener) {
        if (hasToken()) {

            if (latitude != null && longitude != null) {

                API.createRatingWithLocation(profileId, rating, text, RatingVisibilityMapper.transform(keepSecret),
                                             latitude, longitude, "", new RegularRatingCallback(listener));
            } else {

                API.createRating(profileId, rating, text, RatingVisibilityMapper.transform(keepSecret),
                                 "", new RegularRatingCallback(listener));
            }
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * True only for a non-empty session token; TextUtils.isEmpty treats both null and "" as empty.
     * This gate reads the session token, while the Authorization header comes from
     * AuthorizationTokenUtils in the interceptor.
     */
    private boolean hasToken() {
        return !TextUtils.isEmpty(SessionManager.getInstance().getToken(Guudjob.getInstance()));
    }

    /**
     * Skips the token check and always sends the request; the result arrives through
     * ResendConfirmationMailCallback.
     */
    public void resendConfirmationEMail(IResendConfirmationMailInterface listener) {

        API.resendConfirmationEmail("", new ResendConfirmationMailCallback(listener));
    }

    /**
     * Loads the profile data used for sharing, through the same ProfileCallback as getProfileById.
     */
    public void getShareProfileInfo(String profileId, IProfileInterface listener) {

        if (hasToken()) {

            API.getShareProfileInfo(profileId, new ProfileCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Sends the numeric user type as given and reports through SuccessCallback.
     */
    public void updateUserType(int type, ISuccessInterface listener) {

        if (hasToken()) {

            API.updateUserType(type, new SuccessCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Same argument order as createFreelanceProfession, but the API call has no trailing empty
     * string. The coordinates are boxed and forwarded as given.
     */
    public void editFreelanceProfession(String token, Double lan, Double lon, String address, String professionId, ISuccessInterface listener) {

        if (hasToken()) {

            API.updateParticularProfile(token, professionId, lan, lon, address, new SuccessCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    public void createAcknowledgement(String type, int userId, String title, String description, boolean visibility,
                                      ICreateAckInterface listener) {
        if (hasToken()) {

            // The visibility flag is turned into an int: true becomes 0 and false becomes 1. It is
            // wrapped with the other fields in a RecognitionCreate inside a RecognitionBody, so
            // this call sends one object rather than separate fields.
            RecognitionBody body = new RecognitionBody(new RecognitionCreate(userId, type, title, description, visibility ? 0 : 1));

            API.createAcknowledgement(body, new CreateAckCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    public void getAcknowledgement(String ackId, IAcknowledgementInterface listener) {
        if (hasToken()) {

            API.getAcknowledgement(ackId, new AcknowledgementCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Unlike createAcknowledgement, editing sends each field as a separate argument plus an empty
     * string, takes no visibility, and reports through EditAckCallback to the same listener type.
     */
    public void editAcknowledgement(String ackId, String type, int userId, String title, String description,
                                    ICreateAckInterface listener) {
        if (hasToken()) {

            API.editAcknowledgement(ackId, type, userId, title, description, "", new EditAckCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Fetches the configuration for one acknowledgement type.
     */
    public void getAcknowledgementConfiguration(String type, IAcknowledgementConfigurationInterface listener) {
        if (hasToken()) {

            API.getAcknowledgementConfiguration(type, new AcknowledgementConfigurationCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Group configuration takes no type, and its listener must be non-null.
     */
    public void getGroupAcknowledgementConfiguration(IGroupAckConfigurationInterface listener) {

        if (hasToken()) {

            API.getGroupAcknowledgementConfiguration(new GetGroupAckConfigurationCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    public void getGroupAcknowledgement(String ackId, IGroupAcknowledgementInterface listener) {
        if (hasToken()) {

            API.getGroupAcknowledgement(ackId, new GroupAcknowledgementCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Lists the profiles for which the user can ask for ratings, decoded by
     * ProfileOptionsCallback.
     */
    public void getCanAskForRatingsProfiles(String userId, IProfileOptionsInterface listener) {
        if (hasToken()) {

            API.getCanAskForRatingsProfiles(userId, new ProfileOptionsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void askForRatings(String ackId, List<String> recipients, IAskForRatingsInterface listener) {
        if (hasToken()) {

            // The recipients must be non-null because they are copied into a new ArrayList before
            // sending. String.valueOf on a null ack id yields the text "null" rather than failing.
            API.askForRatings(new ArrayList<>(recipients), String.valueOf(ackId),
                              new AskForRatingsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Sends the push token so it can be passed to the logout endpoint; the session itself is not
     * cleared here.
     */
    public void logout(String firebaseToken, ISuccessInterface listener) {
        if (hasToken()) {

            API.logout(firebaseToken, new SuccessCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The three single-item getters below differ only in endpoint and callback: regular, internal
     * and open ratings.
     */
    public void getRating(String ratingId, IRegularRatingInterface listener) {
        if (hasToken()) {

            API.getRating(ratingId, new RegularRatingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getInternalRating(String ratingId, IInternalRatingInterface listener) {
        if (hasToken()) {

            API.getInternalRating(ratingId, new InternalRatingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getOpenRatingById(String ratingId, IOpenRatingInterface listener) {
        if (hasToken()) {

            API.getOpenRatingById(ratingId, new OpenRatingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The API takes page and partial before the profile id, while this method takes the id first.
     * Keep the order when editing either side.
     */
    public void getProfileAcknowledgements(String profileId, int page, int partial, IAcknowledgementsInterface listener) {
        if (hasToken()) {

            API.getProfileAcknowledgements(page, partial, profileId, new AcknowledgementsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The user variant keeps the id first in the API call, unlike the profile variant above.
     */
    public void getUserAcknowledgements(String userId, int page, int partial, IAcknowledgementsInterface listener) {
        if (hasToken()) {

            API.getUserAcknowledgements(userId, page, partial, new AcknowledgementsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Open ratings for a company, by page; a non-null listener is required.
     */
    public void getOpenRatingsForCompanyWithId(String companyId, int page, IOpenRatingsInterface listener) {
        if (hasToken()) {

            API.getOpenRatingsForCompanyWithId(companyId, page, new OpenRatingsCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Rating configuration for a user id; the internal version below calls
     * getInternalProfileConfiguration.
     */
    public void getRegularRatingConfiguration(String userId, IRegularRatingConfigurationInterface listener) {
        if (hasToken()) {

            API.getRegularRatingConfiguration(userId, new RegularRatingConfigurationCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getInternalRatingConfiguration(String userId, IInternalRatingConfigurationInterface listener) {
        if (hasToken()) {

            API.getInternalProfileConfiguration(userId, new InternalRatingConfigurationCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Fetches the counts of unseen alerts; no id is sent.
     */
    public void getAlertCounts(IGetAlertCountsUnseenInterface listener) {
        if (hasToken()) {

            API.getAlertCountsUnseen(new GetAlertCountsUnseenCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Pages through notifications; setAllNotificationsAsRead marks them all read.
     */
    public void getNotifications(int page, INotificationsInterface listener) {
        if (hasToken()) {

            API.getNotifications(page, new NotificationsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void updateUser(MultipartTypedOutput output, ISuccessInterface listener) {
        if (hasToken()) {

            // The user id is read from SessionManager at call time rather than passed in, so the
            // update always targets the logged-in user.
            API.updateUser(SessionManager.getInstance().getUserId(Guudjob.getInstance()), output, new SuccessCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The session token is passed explicitly to the API, separately from the token hasToken
     * checks.
     */
    public void getEditUserInfo(String sessionToken, IEditUserInfoInterface listener) {
        if (hasToken()) {

            API.getEditUserInfo(sessionToken, new EditUserInfoCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Loads a rating for editing through EditRegularRatingCallback.
     */
    public void getEditRating(String ratingId, IEditRegularRatingInterface listener) {
        if (hasToken()) {

            API.getEditRating(ratingId, new EditRegularRatingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void sendRegularRatingAnsweredQuestions(String ratingId, MultipartTypedOutput body, ISendAnsweredQuestionsInterface listener) {
        if (hasToken()) {

            API.sendRegularRatingQuestionAnswers(ratingId, body, new SendQuestionAnswersCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void sendInternalRatingAnsweredQuestions(String ratingId, MultipartTypedOutput body, ISendAnsweredQuestionsInterface listener) {
        if (hasToken()) {

            API.sendInternalRatingQuestionAnswers(ratingId, body, new SendQuestionAnswersCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getProfileById(String profileId, IProfileInterface listener) {
        if (hasToken()) {

            API.getProfileById(profileId, new ProfileCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Updates an internal rating. The state and occasion ints are forwarded unchanged, in the same
     * order as createInternalRating, which adds an empty string.
     */
    public void putInternalRating(String ratingId, String text, int rate, int state, int occasion, ICreateInternalRatingInterface listener) {
        if (hasToken()) {

            API.putInternalRating(ratingId, text, rate, state, occasion, new CreateInternalRatingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void createInternalRating(String profileId, String description, int rate, int state, int occasion, ICreateInternalRatingInterface listener) {
        if (hasToken()) {

            API.createInternalRating(profileId, description, rate, state, occasion, "", new CreateInternalRatingCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * As with the acknowledgements above, the API takes page and order before the profile id. The
     * boolean order is forwarded without change.
     */
    public void getProfileInternalRatings(String profileId, int page, boolean order, IInternalRatingsInterface listener) {
        if (hasToken()) {

            API.getProfileInternalRatings(page, order, profileId, new InternalRatingsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void getProfileRegularRatings(String profileId, int page, boolean order, IRegularRatingsInterface listener) {
        if (hasToken()) {

            API.getProfileRegularRatings(page, order, profileId, new RegularRatingsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Lists a user's ratings by page. The id goes first here, unlike the two profile listings
     * above.
     */
    public void getUserRatings(String profileUserId, int page, boolean order, IRatingsInterface listener) {
        if (hasToken()) {

            API.getUserRatings(profileUserId, page, order, new RatingsCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Loads the home configuration; a non-null listener is required.
     */
    public void getHomeConfiguration(IHomeConfigurationInterface listener) {
        if (hasToken()) {

            API.getHomeConfiguration(new HomeConfigurationCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The coordinates are primitive doubles, so unlike the search calls they can never be null.
     */
    public void getGeofences(double latitude, double longitude, IGeofencesInterface listener) {
        if (hasToken()) {

            API.getGeofences(latitude, longitude, new GeofencesCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The listener comes first and the page second, the reverse of most paged methods here.
     */
    public void getChatsForCurrentUser(IChatListInterface listener, int page) {

        if (hasToken()) {

            API.getChatsForCurrentUser(page, new ChatListCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Loads one chat by its remote id through ChatCallback.
     */
    public void getChatById(String remoteId, IChatInterface listener) {

        if (hasToken()) {

            API.getChatById(remoteId, new ChatCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Pages through the messages of one chat.
     */
    public void getMessagesForChat(String chatId, int page, IChatMessageListInterface listener) {

        if (hasToken()) {

            API.getMessagesForChat(chatId, page, new ChatMessageListCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }

    }

    /**
     * Posts the message text with a trailing empty string and reports only success or failure.
     */
    public void sendMessage(String chatId, String text, ISuccessInterface listener) {

        if (hasToken()) {

            API.sendMessage(chatId, text, "", new SuccessCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }

    }

    /**
     * The three can-rate checks share CanRateCallback and differ only in endpoint:
     * acknowledgement, internal rating and regular rating.
     */
    public void canAcknowledgeProfile(String profileId, ICanRateInterface listener) {
        if (hasToken()) {

            API.canAcknowledge(profileId, new CanRateCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void canInternalRateProfile(String profileId, ICanRateInterface listener) {
        if (hasToken()) {

            API.canInternalRate(profileId, new CanRateCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    public void canRateProfile(String profileId, ICanRateInterface listener) {
        if (hasToken()) {

            API.canRate(profileId, new CanRateCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The callback is passed straight to the API without a wrapper, so the no-token case goes to
     * its processAuthenticationError. The language is the default locale's code, for example "es"
     * when the device locale is Spanish.
     */
    public void searchJobs(String text, JobsCallback callback) {
        if (hasToken()) {

            String language = Locale.getDefault().getLanguage();
            API.searchJobs(text, language, callback);
        } else if (callback != null) {

            callback.processAuthenticationError();
        }
    }

    /**
     * Sends the profession id, occasion and description, followed by an empty string.
     */
    public void createInternalInvitation(String professionId, int occasion, String description, IInternalInvitationInterface listener) {

        if (hasToken()) {

            API.createInternalInvitation(professionId, occasion, description, "", new InternalInvitationCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * The list of notification ids is forwarded as given, together with the position, its accuracy
     * and an empty string.
     */
    public void sendTriggeredGeofences(List<String> geofenceNotificationIds, double latitude, double longitude, double accuracy, ISuccessInterface listener) {

        if (hasToken()) {

            API.sendTriggeredGeofences(geofenceNotificationIds, latitude, longitude, accuracy, "",
                                       new SuccessCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Marks one geofence notification as read.
     */
    public void markGeofenceNotificationAsRead(String notificationId, ISuccessInterface listener) {

        if (hasToken()) {

            API.markGeofenceNotificationAsRead(notificationId, "", new SuccessCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Calls the API's getGeneralTimeline, sharing TimelineCallback with getCompanyTimeline.
     */
    public void getGlobalTimeline(final int page, ITimelineInterface listener) {
        if (hasToken()) {

            API.getGeneralTimeline(page, new TimelineCallback(listener));
        } else {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Finds the chat id for a user; the no-token branch checks the callback for null first.
     */
    public void getChatId(String userId, IChatIdCallback callback) {

        if (hasToken()) {

            API.getChatId(userId, new GetChatIdCallback(callback));
        } else if (callback != null) {

            callback.onAuthenticationFailure();
        }
    }

    /**
     * Fetches the splash image through GetSplashImageCallback.
     */
    public void getSplashImage(IGetSplashImageInterface listener) {
        if (hasToken()) {

            API.getSplashImage(new GetSplashImageCallback(listener));
        } else if (listener != null) {

            listener.onAuthenticationFailure();
        }
    }

    /**
     * Runs with no token check so it can be used before login. It sends a fixed version string and
     * OS code together with the app's numeric id as the app type.
     */
    public void askForRunPermission(IRunPermissionInterface listener) {
        String version = "3.101.4";
        int os = 1;
        // The app id comes from the AppIds singleton at call time.
        int appType = AppIds.Companion.getInstance().getAppId();

        // Even without the token check, this request goes through the shared client, so the
        // interceptor still adds its Authorization header.
        API.getCheckOsVersion(version, os, appType, new CheckOsVersionCallback(listener));
    }

    /**
     * Adds the bearer token to every request and inspects unsuccessful responses. After an
     * app-token or user-token error it repairs the token through AuthorizationTokenUtils and
     * resends the request once; any other error response is returned as it is.
     */
    private class TokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            AuthorizationTokenUtils.Companion tokenUtils = AuthorizationTokenUtils.Companion;
            // The token is read fresh for each request, so a token refreshed by an earlier call is
            // used at once.
            String token = tokenUtils.getEncodedToken2();
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();

            // addHeader appends a header, while the retry below uses header, which replaces any
            // existing Authorization value instead of adding a second one.
            builder.addHeader("Authorization", "Bearer " + token);

            Request request = builder.build();
            Response response = chain.proceed(request);

            // isSuccessful covers only 2xx codes; only other codes, such as 401, reach the
            // inspection below.
            if (!response.isSuccessful()) {

                boolean tryAgain = false;

                BufferedSource source = response.body().source();
                // The whole error body is loaded into the source's buffer, so it can be read here
                // without draining it.
                source.request(Long.MAX_VALUE);  /* buffer the entire response body. */

                // Reading from a clone of the buffer leaves the original bytes in place. The
                // caller can still read the error body when no retry happens.
                String errorMessage = source.buffer().clone().readString(Charset.forName("UTF-8"));

                try {

                    // For example, the body {"errors":"APP_TOKEN_EXPIRED"} has an errors key with
                    // that value and leads to a retry. A JSON object without errors, or with any
                    // other value, leaves tryAgain false and the response is returned as it is.
                    JSONObject body = new JSONObject(errorMessage);

                    if (body.has("errors")) {

                        String error = body.getString("errors");

                        if (error.equals("APP_TOKEN_EXPIRED")) {

                            // The cached app token is invalidated, so the retry reads a new one
                            // from getEncodedToken2.
                            tokenUtils.invalidateToken2();
                            tryAgain = true;

                        } else if (error.equals("USER_TOKEN_EXPIRED") ||
                                   error.equals("INVALID_USER_TOKEN") ||
                                   error.equals("MISSING_USER_TOKEN")) {

                            // All three user-token errors lead to the same refresh followed by a
                            // single retry.
                            tokenUtils.refreshUserToken2();
                            tryAgain = true;
                        }
                    }
                } catch (JSONException json) {

                    // A body that is not a JSON object invalidates the token but does not retry,
                    // so the original error response is returned.
                    AuthorizationTokenUtils.Companion.invalidateToken2();
                }

                if (tryAgain) {

                    // The retry is based on the request that produced this response, so the same
                    // URL and body are sent with the new token in place of the old one.
                    Request newRequest = response.request().newBuilder()
                                                .header("Authorization", "Bearer " + AuthorizationTokenUtils.Companion.getEncodedToken2())
                                                .build();

                    // There is at most one retry. The second response is returned whatever its
                    // status, and it is not inspected again.
                    response = chain.proceed(newRequest);
                }
            }

            return response;
        }
    }
}
