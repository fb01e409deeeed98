/*
 * Declares the backend's REST contract for Retrofit 1. Retrofit builds the implementation from the
 * annotations, and each method maps one HTTP verb and versioned path to one call. Every method
 * returns void and takes a callback as its last parameter, so calls run asynchronously and the
 * result or error arrives in that callback, not as a return value. Brace placeholders are filled
 * from @Path arguments, and most scalar inputs travel as bracket-style query keys such as
 * rate[comment]. Bodies are a placeholder string, multipart output or a RecognitionBody. Having no
 * modifier, the interface is reachable only from this package.
 */
package com.welmelio.guudjob.android.restV1;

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
import com.welmelio.guudjob.data.network.models.RecognitionBody;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

/**
 * Version segments differ per endpoint, from v1 to v7, so editing one path affects only that call.
 * Several methods share one resource, such as /api/v5/rates/{id}, and differ only in verb or query
 * keys.
 */
interface API {
	
	/**
	 * Takes only the callback; the "me" segment means the user is not named in the request and is
	 * resolved on the server side.
	 */
	@GET("/api/v5/users/me/sidebar_data")
	void getSideBarData(SidebarCallback callback);	
	
	@GET("/api/v3/users/me")
	void getCurrentUser(UserCallback callback);
	
	/**
	 * The page argument is sent through String.valueOf, so page 2 becomes ?page=2; which page is
	 * first and where the list ends are left to the server.
	 */
	@GET("/api/v4/activities")
	void getNotifications(@Query("page") int page, NotificationsCallback callback);
	
	/**
	 * The userId is substituted into the path and URL-encoded by Retrofit. A null path value makes
	 * Retrofit throw instead of sending the request.
	 */
	@GET("/api/v3/users/{userId}/edit")
	void getEditUserInfo(@Path("userId") String userId, EditUserInfoCallback callback);
	
	/**
	 * Sends the user's fields as a multipart body so text parts and files can share one PUT; the
	 * callback reports only success or failure.
	 */
	@PUT("/api/v3/users/{userId}")
	void updateUser(@Path("userId") String userId, @Body MultipartTypedOutput user, SuccessCallback callback);
	
	@DELETE("/api/v1/users")
	void deleteUser(SuccessCallback callback);
	
	@GET("/api/v7/users/{userId}")
	void getUserById(@Path("userId") String userId, UserCallback callback);	
	
	@GET("/api/v1/main_companies/{mainCompanyId}")
	void getMainCompany(@Path("mainCompanyId") String mainCompanyId, MainCompanyCallback callback);
	
	@GET("/api/v3/home/get_config")
	void getHomeConfiguration(HomeConfigurationCallback callback);
	
	/**
	 * The empty string only fills the POST body; the one piece of data in this call is the profile
	 * id in the path.
	 */
	@POST("/api/v1/profiles/{profileId}/leave_company")
	void leaveCompany(@Path("profileId") String profileId, @Body String empty, SuccessCallback callback);
	
	/**
	 * The coordinates are boxed Doubles so callers can pass null, and Retrofit 1 skips null query
	 * values, which leaves that key out. With latitude 40.4 the request gains
	 * profile[address_attributes][latitude]=40.4.
	 */
	@PUT("/api/v2/profiles/{profileId}")
	void updateParticularProfile(@Path("profileId") String profileId, @Query("profile[description]") String description, @Query("profile[address_attributes][latitude]") Double latitudeAddress, @Query("profile[address_attributes][longitude]") Double longitudeAddress, @Query("profile[address_attributes][raw_address]") String rawAddress, SuccessCallback callback);
	
	/**
	 * Converts the profile using a place_id query value, and reports through the same
	 * profession-creation callback type as createCompanyProfile.
	 */
	@POST("/api/v2/profiles/{profileId}/to_company")
	void toCompanyProfile(@Path("profileId") String profileId, @Query("place_id") String placeId, @Body String empty, CreateEmployeeProfessionCallback callback);
	
	/**
	 * These are primitive doubles, so both values are always sent and cannot be left out; 0.0 goes
	 * out as a real coordinate.
	 */
	@GET("/api/v1/geofences")
	void getGeofences(@Query("latitude") double latitude, @Query("longitude") double longitude, GeofencesCallback callback);
	
	/**
	 * Only the callback is passed; the unseen count is worked out on the server for the current
	 * user.
	 */
	@GET("/api/v2/alerts/count_unseen")
	void getAlertCountsUnseen(GetAlertCountsUnseenCallback callback);
	
	/**
	 * POST that marks one geofence notice as opened; the placeholder string is the body and the id
	 * rides in the path.
	 */
	@POST("/api/v1/geofences/{geofenceId}/opened")
	void markGeofenceNotificationAsRead(@Path("geofenceId") String geofenceId, @Body String empty, SuccessCallback callback);
	
	/**
	 * Pages through the current user's chats; each page number is one request, so callers keep
	 * their own page counter.
	 */
	@GET("/api/v1/users/me/chats")
	void getChatsForCurrentUser(@Query("page") int page, ChatListCallback callback);

	@GET("/api/v2/chats/{chatId}")
	void getChatById(@Path("chatId") String chatId, ChatCallback callback);

	/**
	 * Needs both the chat id in the path and a page number, so one chat's messages are fetched
	 * page by page.
	 */
	@GET("/api/v1/chats/{chatId}/messages")
	void getMessagesForChat(@Path("chatId") String chatId, @Query("page") int page, ChatMessageListCallback callback);

	/**
	 * Looks up the chat shared with the given user; it returns an id, which callers then pass to
	 * getChatById or getMessagesForChat.
	 */
	@GET("/api/v1/users/{userId}/get_chat_id")
	void getChatId(@Path("userId") String userId, GetChatIdCallback callback);

	@GET("/api/v2/users/{userId}/points_and_levels")
	void getUserPointsAndLevels(@Path("userId") String userId, UserPointsAndLevelsCallback callback);
	
	@FormUrlEncoded
	@POST("/api/v1/profiles/{id}/invitations")
	void askForRatings(@Field("emails[]") ArrayList<String> emails, @Path("id") String profileId, AskForRatingsCallback callback);
	
	/**
	 * Both the target user id and the message text go into the query string and are URL-encoded
	 * there, so long messages lengthen the request line. The body is only the placeholder.
	 */
	@POST("/api/v1/messages")
	void sendMessage(@Query("message[destination_user_id]") String destinationUserId, @Query("message[content]") String content, @Body String empty, SuccessCallback callback);
	
	/**
	 * Registers a device token with the server; the token is a query value and the body is the
	 * placeholder.
	 */
	@POST("/api/v1/firebase_tokens")
	void createFirebaseToken(@Query("firebase_token[token]") String token, @Body String empty, SuccessCallback callback);
	
	/**
	 * Sends the same token key as createFirebaseToken, so the server can match the token being
	 * dropped at logout.
	 */
	@DELETE("/api/v1/logout")
	void logout(@Query("firebase_token[token]") String token, SuccessCallback callback);
	
	/**
	 * Adds a like to an internal rating. The unlike call below needs the like's own id, not just
	 * the rating id.
	 */
	@POST("/api/v1/internal_ratings/{ratingId}/likes")
	void likeInternalRating(@Path("ratingId") String ratingId, @Body String empty, LikeRatingCallback callback);
	
	/**
	 * The limited flag is sent as the text true or false. The page and the profile id are bound by
	 * annotation, not by position.
	 */
	@GET("/api/v2/profiles/{id}/internal_ratings")
	void getProfileInternalRatings(@Query("page") int page, @Query("limited") boolean limit, @Path("id") String profileId, InternalRatingsCallback callback);
	
	/**
	 * Removes one like, addressed by both the rating id and the like id in the path.
	 */
	@DELETE("/api/v1/internal_ratings/{ratingId}/likes/{likeId}")
	void dislikeInternalRating(@Path("ratingId") String ratingId, @Path("likeId") String likeId, LikeRatingCallback callback);
	
	@GET("/api/v2/internal_ratings/{ratingId}")
	void getInternalRating(@Path("ratingId") String ratingId, InternalRatingCallback callback);
	
	/**
	 * Every value except the comment is a primitive int, so all of them are always sent. A null
	 * comment drops only its key.
	 */
	@PUT("/api/v2/internal_ratings/{ratingId}")
	void putInternalRating(@Path("ratingId") String ratingId, @Query("internal_rating[comment]") String comment, @Query("internal_rating[value]") int value, @Query("internal_rating[visibility]") int visibility, @Query("internal_rating[position]") int position, CreateInternalRatingCallback callback);
	
	/**
	 * The responder's id travels as the query key rating_response[owner][id], while the rating id
	 * fills the path.
	 */
	@POST("/api/v2/rates/{id}/rating_responses")
	void createRatingResponse(@Query("rating_response[message]") String message, @Query("rating_response[owner][id]") String userId, @Path("id") String ratingId, @Body String empty, CreateRatingResponseCallback callback);
	
	/**
	 * The argument named professionId fills internal_rating[user_job_id], and totalInt fills
	 * internal_rating[value].
	 */
	@POST("/api/v2/internal_ratings")
	public void createInternalRating(@Query("internal_rating[user_job_id]") String professionId, @Query("internal_rating[comment]") String comment, @Query("internal_rating[value]") int totalInt, @Query("internal_rating[visibility]") int visibility, @Query("internal_rating[position]") int position, @Body String empty, CreateInternalRatingCallback callback);
	
	/**
	 * Fetches a rating in its edit form from the same v5 rates resource that putRating updates.
	 */
	@GET("/api/v5/rates/{id}/edit")
	void getEditRating(@Path("id") String ratingId, EditRegularRatingCallback callback);
	
	/**
	 * Same PUT path as putRatingWithLocation. This variant sends no address keys, which suits
	 * callers that have no location.
	 */
	@PUT("/api/v5/rates/{id}")
	void putRating(@Path("id") String ratingId, @Query("rate[comment]") String comment, @Query("rate[value]") int value, @Query("rate[visibility]") int visibility, RegularRatingCallback callback);
	
	/**
	 * The location is primitive doubles, so it cannot be left out here; a call without a location
	 * has to use putRating.
	 */
	@PUT("/api/v5/rates/{id}")
	void putRatingWithLocation(@Path("id") String ratingId, @Query("rate[comment]") String comment, @Query("rate[value]") int value, @Query("rate[visibility]") int visibility, @Query("rate[address_attributes][latitude]") double latitude, @Query("rate[address_attributes][longitude]") double longitude, RegularRatingCallback callback);
	
	/**
	 * Reads one rating, with the same callback type that putRating and createRating use.
	 */
	@GET("/api/v5/rates/{id}")
	void getRating(@Path("id") String ratingId, RegularRatingCallback callback);
	
	/**
	 * Reads the profile's public_info, which this call treats as the setup for rating that
	 * profile.
	 */
	@GET("/api/v2/profiles/{id}/public_info")
	void getRegularRatingConfiguration(@Path("id") String profileId, RegularRatingConfigurationCallback callback);
	
	/**
	 * As in updateParticularProfile, null coordinates drop their keys, so a profile can be created
	 * without an address.
	 */
	@POST("/api/v3/profiles/create_particular")
	void createParticularProfile(@Query("profile[job_id]") String jobId, @Query("profile[description]") String description, @Query("profile[address_attributes][latitude]") Double latitudeAddress, @Query("profile[address_attributes][longitude]") Double longitudeAddress, @Query("profile[address_attributes][raw_address]") String rawAddress, @Body String empty, SuccessCallback callback);
	
	/**
	 * The argument named profileId fills the users/{id} segment, so the value passed must be a
	 * user id.
	 */
	@GET("/api/v1/users/{id}/generic_ratings")
	void getUserRatings(@Path("id") String profileId, @Query("page") int page, @Query("limited") boolean limit, RatingsCallback callback);
	
	/**
	 * Regular ratings live under rates and open ratings under void_rates; each like or unlike pair
	 * must use the matching prefix.
	 */
	@POST("/api/v1/rates/{ratingId}/likes")
	public void likeRegularRating(@Path("ratingId") String ratingId, @Body String empty, LikeRatingCallback callback);
	
	@POST("/api/v1/void_rates/{ratingId}/likes")
	public void likeOpenRating(@Path("ratingId") String ratingId, @Body String empty, LikeRatingCallback callback);
	
	/**
	 * Like dislikeInternalRating, the like is addressed by both the rating id and its own id.
	 */
	@DELETE("/api/v1/rates/{ratingId}/likes/{likeId}")
	public void dislikeRegularRating(@Path("ratingId") String ratingId, @Path("likeId") String likeId, LikeRatingCallback callback);
	
	@DELETE("/api/v1/void_rates/{ratingId}/likes/{likeId}")
	public void dislikeOpenRating(@Path("ratingId") String ratingId, @Path("likeId") String likeId, LikeRatingCallback callback);
	
	/**
	 * Pages through a profile's regular ratings; limited is sent as true or false, as in the
	 * internal-ratings call.
	 */
	@GET("/api/v4/profiles/{id}/rates")
	void getProfileRegularRatings(@Query("page") int page, @Query("limited") boolean limit, @Path("id") String profileId, RegularRatingsCallback callback);
	
	/**
	 * Posts the code as a query value and reports the outcome through a validation-specific
	 * callback, not SuccessCallback.
	 */
	@POST("/api/v1/rates/{ratingId}/set_validation_code")
	void setRatingValidationCode(@Path("ratingId") String ratingId, @Query("validation_code") String validationCode, @Body String empty, CheckRatingValidationCallback callback);
	
	/**
	 * The argument named ratingId fills an internal_recognitions path, so it must hold a
	 * recognition id.
	 */
	@POST("/api/v1/internal_recognitions/{id}/internal_recognition_responses")
	void createAckResponse(@Query("internal_recognition_response[message]") String message, @Path("id") String ratingId, @Body String empty, CreateRatingResponseCallback callback);
	
	/**
	 * The rated profession goes in rate[user_job_id]. Value and visibility are primitive ints and
	 * are always sent.
	 */
	@POST("/api/v6/rates")
	void createRating(@Query("rate[comment]") String comment, @Query("rate[value]") int value, @Query("rate[user_job_id]") String profession, @Query("rate[visibility]") int visibility, @Body String empty, RegularRatingCallback callback);
	
	/**
	 * Shares the POST path with createRating and adds primitive coordinates, so a rating without a
	 * location must use createRating.
	 */
	@POST("/api/v6/rates")
	void createRatingWithLocation(@Query("rate[comment]") String comment, @Query("rate[value]") int value, @Query("rate[user_job_id]") String profession, @Query("rate[visibility]") int visibility, @Query("rate[address_attributes][latitude]") double latitude, @Query("rate[address_attributes][longitude]") double longitude, @Body String empty, RegularRatingCallback callback);
	
	/**
	 * One of four create_multiple calls that differ only in the rating kind in the path. All of
	 * them post a multipart body and share SendQuestionAnswersCallback.
	 */
	@POST("/api/v1/internal_ratings/{ratingId}/extra_question_answers/create_multiple")
	void sendInternalRatingQuestionAnswers(@Path("ratingId") String ratingId, @Body MultipartTypedOutput multiPartEntity, SendQuestionAnswersCallback callback);
	
	/**
	 * Flags a regular rating; the body is the placeholder.
	 */
	@POST("/api/v1/rates/{id}/report")
	void reportRate(@Path("id") String ratingId, @Body String empty, ReportCallback callback);
	
	/**
	 * Shares UserCallback with getCurrentUser and getUserById but reads the smaller basic_info
	 * resource.
	 */
	@GET("/api/v1/users/{userId}/basic_info")
	void getUserBasicInfoById(@Path("userId") String userId, UserCallback callback);
	
	@POST("/api/v1/internal_recognitions/{ackId}/extra_question_answers/create_multiple")
	public void sendAcknowledgementQuestionAnswers(@Path("ackId") String ackId, @Body MultipartTypedOutput multiPartEntity, SendQuestionAnswersCallback callback);
	
	@POST("/api/v1/rates/{ratingId}/extra_question_answers/create_multiple")
	public void sendRegularRatingQuestionAnswers(@Path("ratingId") String ratingId, @Body MultipartTypedOutput multiPartEntity, SendQuestionAnswersCallback callback);
	
	@POST("/api/v1/void_rates/{ratingId}/extra_question_answers/create_multiple")
	public void sendOpenRatingQuestionAnswers(@Path("ratingId") String ratingId, @Body MultipartTypedOutput multiPartEntity, SendQuestionAnswersCallback callback);
	
	/**
	 * The new address is a query value on a PUT that has no body argument.
	 */
	@PUT("/api/v2/users/update_email")
	void updateEmail(@Query("user[email]") String email, UpdateEmailCallback callback);
	
	/**
	 * Takes no data besides the placeholder body; the server decides which address receives the
	 * mail.
	 */
	@POST("/api/v1/users/resend_confirmation_email")
	void resendConfirmationEmail(@Body String empty, ResendConfirmationMailCallback callback);
	
	/**
	 * Company, section and subsection calls form a chain: a company's sections come first, then a
	 * section's subsections, then the profiles of either.
	 */
	@GET("/api/v2/companies/{id}/sections")
	void getDepartmentsInCompany(@Path("id") String companyId, DepartmentsCallback callback);
	
	@GET("/api/v1/sections/{id}/subsections")
	void getSubsectionsInDepartment(@Path("id") String departmentId, SubsectionsCallback callback);
	
	/**
	 * A null searchWord drops the name key, since Retrofit 1 skips null query values. The three
	 * profile lists share ProfilesCallback and differ only in scope.
	 */
	@GET("/api/v3/companies/{id}/profiles")
	void getCompanyProfiles(@Path("id") String companyId, @Query("name") String searchWord, @Query("page") int page, ProfilesCallback callback);
	
	@GET("/api/v1/sections/{id}/profiles")
	void getDepartmentProfiles(@Path("id") String departmentId, @Query("name") String searchWord, @Query("page") int page, ProfilesCallback callback);
	
	@GET("/api/v1/subsections/{id}/profiles")
	void getSubsectionProfiles(@Path("id") String subsectionId, @Query("name") String searchWord, @Query("page") int page, ProfilesCallback callback);
	
	/**
	 * The suggestion is posted as a multipart body with no id, so each call creates a new
	 * suggestion.
	 */
	@POST("/api/v1/suggestions")
	void createSuggestion(@Body MultipartTypedOutput multiPartEntity, SuccessCallback callback);
	
	@GET("/api/v1/users/me/available_global_products")
	void getAvailableGlobalProducts(GetAvailableGlobalProductsCallback callback);
	
	/**
	 * The two timelines take only a page number and share TimelineCallback, so the same parsing
	 * serves both.
	 */
	@GET("/api/v2/main_company_timeline")
	void getCompanyTimeline(@Query("page") int page, TimelineCallback callback);
	
	@GET("/api/v1/general_timeline")
	void getGeneralTimeline(@Query("page") int page, TimelineCallback callback);
	
	/**
	 * The final modifier on a parameter of an abstract method has no effect on callers.
	 */
	@GET("/api/v2/users/{userId}/profiles_for_asking_ratings")
	void getCanAskForRatingsProfiles(@Path("userId") String userId, final ProfileOptionsCallback callback);
	
	/**
	 * The three capability checks share CanRateCallback and differ only in the last path segment:
	 * can_recognise, can_internal_rating or can_rate.
	 */
	@GET("/api/v2/profiles/{profileId}/can_recognise")
	public void canAcknowledge(@Path("profileId") String profileId, CanRateCallback callback);
	
	@GET("/api/v2/profiles/{profileId}/can_internal_rating")
	public void canInternalRate(@Path("profileId") String profileId, CanRateCallback callback);
	
	@GET("/api/v2/profiles/{profileId}/can_rate")
	public void canRate(@Path("profileId") String profileId, CanRateCallback callback);

	/**
	 * Takes only the callback; the server picks the answer from the current user's type.
	 */
	@GET("/api/v1/users/me/show_screen_user_type")
    public void shouldShowGlovoScreen(ShouldShowGlovoScreenCallback callback);
	
	/**
	 * Sent and received lists share one path apart from the last segment. Both take a page and a
	 * limit, so page 2 with limit 10 sends ?page=2&limit=10.
	 */
	@GET("/api/v1/users/{id}/timeline_recognitions/sent")
	public void getUserAcknowledgements(@Path("id") String userId, @Query("page") int page, @Query("limit") int limit, AcknowledgementsCallback callback);
	
	/**
	 * The argument named profileId fills users/{id}, so it must hold a user id.
	 */
	@GET("/api/v1/users/{id}/timeline_recognitions/received")
	public void getProfileAcknowledgements(@Query("page") int page, @Query("limit") int limit, @Path("id") String profileId, AcknowledgementsCallback callback);
	
	@GET("/api/v2/internal_recognitions/{ackId}")
	public void getAcknowledgement(@Path("ackId") String id, AcknowledgementCallback callback);
	
	/**
	 * Individual recognitions use internal_recognitions and group ones use groupal_recognitions.
	 * The like and unlike pairs must match that prefix.
	 */
	@POST("/api/v1/internal_recognitions/{ackId}/likes")
	public void likeAck(@Path("ackId") String ackId, @Body String empty, LikeRatingCallback callback);

	@DELETE("/api/v1/internal_recognitions/{ackId}/likes/{likeId}")
	public void dislikeAck(@Path("ackId") String ackId, @Path("likeId") String likeId, LikeRatingCallback callback);

	@POST("/api/v1/groupal_recognitions/{ackId}/likes")
	public void likeGroupAck(@Path("ackId") String ackId, @Body String empty, LikeRatingCallback callback);

	@DELETE("/api/v1/groupal_recognitions/{ackId}/likes/{likeId}")
	public void dislikeGroupAck(@Path("ackId") String ackId, @Path("likeId") String likeId, LikeRatingCallback callback);
	
	/**
	 * Updating uses PUT with the idea id in the path, while createIdea posts to the collection.
	 * Both send a multipart body.
	 */
	@PUT("/api/v2/ideas/{idea_id}")
	void updateIdea(@Path("idea_id") String id, @Body MultipartTypedOutput ideaOutput, SuccessCallback callback);
	
	@POST("/api/v2/ideas")
	void createIdea(@Body MultipartTypedOutput ideaOutput, SuccessCallback callback);

	@GET("/api/v3/companies/{id}")
	public void getCompany(@Path("id") String companyId, CompanyCallback callback);

	/**
	 * Takes only the callback; the configuration is read for the current user, not for a given
	 * profile.
	 */
	@GET("/api/v1/users/me/groupal_recognition_configuration")
	public void getGroupAcknowledgementConfiguration(GetGroupAckConfigurationCallback callback);

	@GET("/api/v1/groupal_recognitions/{ackId}")
	public void getGroupAcknowledgement(@Path("ackId") String ackId, GroupAcknowledgementCallback callback);
	
	/**
	 * Boxed coordinates let a search run without a location, because null drops the keys. The flag
	 * goes out as limited=true or limited=false.
	 */
	@GET("/api/v1/users/full_search")
	void searchUserByText(@Query("term") String searchWord, @Query("latitude") Double latitude, @Query("longitude") Double longitude,
			@Query("limited") boolean onlyCompanyEmployeed, UserSearchCallback callback);
	
	/**
	 * Same parameters as the user search, but results come back through CompanySearchCallback.
	 */
	@GET("/api/v2/companies/full_search_with_places")
	void searchCompanyByText(@Query("term") String searchWord, @Query("latitude") Double latitude, @Query("longitude") Double longitude,
			@Query("limited") boolean onlyCompanyEmployeed, CompanySearchCallback callback);

	/**
	 * The new type is an int code sent as a query value.
	 */
	@PUT("/api/v1/users/update_user_type")
	void updateUserType(@Query("user[user_type]") int newType, SuccessCallback callback);

	/**
	 * Sends the app version with int codes for the OS type and app type, and returns the server's
	 * verdict in CheckOsVersionCallback.
	 */
	@GET("/api/v2/system/check_os_version")
	void getCheckOsVersion(@Query("version") String version, @Query("os_type") int osType, @Query("app_type") int appType, CheckOsVersionCallback callback);

	@GET("/api/v1/home/get_splash_image")
	void getSplashImage(GetSplashImageCallback callback);

	/**
	 * The locale goes with the name so that matching can depend on language; a null locale drops
	 * its key.
	 */
	@GET("/api/v1/jobs/search")
	void searchJobs(@Query("name") String name, @Query("locale") String locale, JobsCallback jobsCallback);

	/**
	 * Rates a company by its id without an account for the rated person; the boxed coordinates are
	 * optional.
	 */
	@POST("/api/v3/companies/{id}/void_rates")
	void createCompanyOpenRating(@Query("void_rate[rated_user_name]") String name, @Query("void_rate[comment]") String comment, @Query("void_rate[value]") int value,
			@Path("id") String id, @Query("void_rate[address_attributes][latitude]") Double latitude, @Query("void_rate[address_attributes][longitude]") Double longitude,
			@Body String empty, CreateOpenRatingCallback callback);

	/**
	 * Rates at a place and describes the company inline. The company coordinates are primitive
	 * doubles and are always sent, while the rating's own coordinates are boxed and may be left
	 * out.
	 */
	@POST("/api/v3/places/{id}/void_rates")
	void createPlaceOpenRating(@Query("void_rate[rated_user_name]") String name, @Query("void_rate[comment]") String comment, @Query("void_rate[value]") int value,
			@Path("id") String id, @Query("company[name]") String companyName, @Query("company[address_attributes][latitude]") double compLatitude,
			@Query("company[address_attributes][longitude]") double compLon, @Query("company[address_attributes][raw_address]") String compRaw,
			@Query("void_rate[address_attributes][latitude]") Double latitude, @Query("void_rate[address_attributes][longitude]") Double longitude,
			@Body String empty, CreateOpenRatingCallback callback);

	@GET("/api/v1/companies/{id}/check_options")
	void checkCompanyOptions(@Path("id") String id, CheckCompanyOptionsCallback callback);

	/**
	 * Invites a user with a value and a comment; the int value is always sent.
	 */
	@POST("/api/v1/internal_invitations")
	void createInternalInvitation(@Query("internal_invitation[invited_user_id]") String userId, @Query("internal_invitation[value]") int value,
			@Query("internal_invitation[comment]") String comment, @Body String empty, InternalInvitationCallback callback);

	/**
	 * PATCH with a placeholder body: only the fields passed as query keys are sent, and position
	 * is a primitive int that cannot be left out.
	 */
	@PATCH(value = "/api/v1/internal_recognitions/{ratingId}")
	void editAcknowledgement(@Path("ratingId") String ratingId, @Query("internal_recognition[user_job_id]") String userJobId, @Query("internal_recognition[position]") int position,
			@Query("internal_recognition[recognition_reason_id]") String reason, @Query("internal_recognition[comment]") String comment, @Body String empty,
			EditAckCallback callback);

	/**
	 * The only call that posts a typed model object; the adapter's converter turns RecognitionBody
	 * into the request body.
	 */
	@POST(value = "/api/v3/internal_recognitions")
	void createAcknowledgement(@Body RecognitionBody body, CreateAckCallback callback);

	/**
	 * The public_info and internal_recognition_info reads return the setup for the internal-rating
	 * and recognition screens of one profile.
	 */
	@GET(value = "/api/v1/profiles/{id}/internal_public_info")
	void getInternalProfileConfiguration(@Path("id") String id, InternalRatingConfigurationCallback callback);

	@GET(value = "/api/v1/profiles/{id}/internal_recognition_info")
	void getAcknowledgementConfiguration(@Path("id") String id, AcknowledgementConfigurationCallback callback);

	/**
	 * Deletes the profile in the path; no body, as with the other DELETE calls.
	 */
	@DELETE(value = "/api/v2/profiles/{id}")
	void deleteProfile(@Path("id") String id, SuccessCallback callback);

	/**
	 * The place_id ties the new profession to a place, and the result arrives in
	 * CreateEmployeeProfessionCallback, as in toCompanyProfile.
	 */
	@POST(value = "/api/v3/profiles/create_professional")
	void createCompanyProfile(@Query("profile[job_id]") String professionId, @Query("profile[description]") String description, @Query("place_id") String placeId, @Body String empty, CreateEmployeeProfessionCallback callback);

	/**
	 * The update_or_create endpoint means repeating the call with the same account details is
	 * meant to update, not duplicate. Expiry is passed as a string.
	 */
	@POST(value = "/api/v1/social_accounts/update_or_create")
	void createSocialAccount(@Query("social_account[access_token]") String access_token, @Query("social_account[expires_at]") String expires_at,
			@Query("social_account[social_id]") String social_id, @Query("social_account[provider]") String provider,
			@Body String empty, SuccessCallback callback);

	@GET(value = "/api/v1/void_rates/{ratingId}")
	void getOpenRatingById(@Path("ratingId") String id, OpenRatingCallback callback);

	/**
	 * The total and monthly rankings share RaterRankingCallback, while the job ranking returns
	 * RatedRankingCallback. Each takes a user id and a limited flag.
	 */
	@GET(value = "/api/v1/ranking/top_total")
	void getTotalRanking(@Query("user_id") String userId, @Query("limited") boolean limited, RaterRankingCallback callback);

	@GET(value = "/api/v1/ranking/top")
	void getMonthlyRanking(@Query("user_id") String userId, @Query("limited") boolean limited, RaterRankingCallback callback);

	@GET(value = "/api/v1/ranking/top_job_country")
	void getJobRanking(@Query("user_id") String userId, @Query("limited") boolean limited, RatedRankingCallback callback);

	/**
	 * Turns a slug into a user id, which callers can then pass to the user calls above.
	 */
	@GET(value = "/api/v1/users/get_id_from_slug")
	void getIdFromSlug(@Query("slug") String slug, GetUserIdCallback callback);

	/**
	 * Lists the open ratings of one company page by page.
	 */
	@GET(value = "/api/v1/companies/{companyId}/void_rates")
	void getOpenRatingsForCompanyWithId(@Path("companyId") String companyId, @Query("page") int page, OpenRatingsCallback callback);

	/**
	 * The check_options and plain section reads take the same section id but return different
	 * callback types.
	 */
	@GET(value = "/api/v1/sections/{sectionId}/check_options")
	void getSectionOptionsById(@Path("sectionId") String id, DepartmentOptionsCallback callback);

	@GET(value = "/api/v1/sections/{sectionId}")
	void getSectionById(@Path("sectionId") String id, DepartmentCallback callback);

	/**
	 * Both profile reads take a profile id and share ProfileCallback; only the share path returns
	 * the sharing variant.
	 */
	@GET(value = "/api/v2/profiles/{profileId}/share")
	void getShareProfileInfo(@Path("profileId") String profileId, ProfileCallback callback);

	@GET(value = "/api/v4/profiles/{id}")
	void getProfileById(@Path("id") String id, ProfileCallback callback);

	/**
	 * Takes no ids, so it applies to every activity of the current user.
	 */
	@POST(value = "/api/v2/activities/mark_all_as_read")
	void markAllAsRead(@Body String empty, MarkAllAsReadCallback callback);

	@GET(value = "/api/v1/profiles/{profileId}/points_and_category")
	void getProfileProgress(@Path("profileId") String profileId, ProfileProgressCallback callback);

	/**
	 * Reports the triggered geofence ids under the bracket key triggered_geofences[ids][].
	 * Latitude, longitude and accuracy are primitive doubles and are always sent.
	 */
	@POST(value = "/api/v1/triggered_geofences")
	void sendTriggeredGeofences(@Query("triggered_geofences[ids][]") List<String> geofenceIds, @Query("triggered_geofences[latitude]") double lat,
			@Query("triggered_geofences[longitude]") double lon, @Query("triggered_geofences[accuracy]") double accuracy, @Body String empty, SuccessCallback callback);
}
