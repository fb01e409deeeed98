// Back-end stand-in (the app's server can't be had): ratings and recognition — regular ratings
// (rates), internal ratings of colleagues, acknowledgements (internal_recognitions), their lists,
// likes, replies and reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * The v1 paths of restV1/API.java for ratings and acknowledgements. Shapes are those of the app's
 * entities: RegularRatingResponse {"rate", "survey", "rating_configuration"},
 * RegularRatingsResponse {"rates", "pagination"}, AcknowledgementResponse
 * {"internal_recognition", "internal_recognition_configuration"}, CreateAckResponse, and
 * RecognitionObjectsResponse {"recognition_items": [{"recognition_object": {...}}]}.
 * <p>
 * Rules: nobody rates or acknowledges their own profile (guudjob error {@value #OWN_PROFILE});
 * internal ratings and acknowledgements are between users of the same main company
 * ({@value #OTHER_COMPANY}); one regular or internal rating per rater and profile (a second one is
 * refused with {@value #ALREADY_RATED}; the rating is changed with PUT instead); one
 * acknowledgement per sender and profile ({@value #ALREADY_ACKNOWLEDGED}), and {@value
 * #ACKNOWLEDGEMENT_ALLOWANCE} in all ({@value #NO_ACKNOWLEDGEMENTS_LEFT}); value 1 to 5 and a
 * comment are required (422). A private rating (visibility 0) is read only by its rater and the
 * rated user. Only the rated user replies to a regular rating; internal and open ratings get no reply.
 * Each rating earns its rater State.POINTS_PER_RATING (earned_points), and a rater with no
 * profile yet is offered to create one (can_show_create_profile).
 */
final class RatingHandlers {

    static final int OWN_PROFILE = 5;
    static final int ALREADY_RATED = 6;
    static final int OTHER_COMPANY = 14;
    static final int ALREADY_ACKNOWLEDGED = 15;
    static final int NO_ACKNOWLEDGEMENTS_LEFT = 16;
    /** Acknowledgements a user may give in all. */
    static final int ACKNOWLEDGEMENT_ALLOWANCE = 10;
    static final int PAGE_SIZE = 10;
    /** RatingModeMapper's code for "the rater chooses whether a regular rating is private". */
    static final int REGULAR_USER_CHOOSES_PRIVACY = 0;
    /** RatingModeMapper's code for "the rater chooses whether an internal rating is private". */
    static final int USER_CHOOSES_PRIVACY = 2;
    static final int LIMITED_SIZE = 3;
    /** RatingMapper's validation_type of a rating that its rater still has to validate. */
    static final int NEEDS_VALIDATION = 1;

    private final State state;
    /** Likes by rating or acknowledgement id: like id to user id. */
    private final Map<String, Map<String, String>> likes = new HashMap<>();
    /** Replies by rating or acknowledgement id. */
    private final Map<String, Reply_> replies = new HashMap<>();
    /** The addresses asked to rate each profile, in the order asked. */
    private final Map<String, List<String>> ratingRequests = new LinkedHashMap<>();
    /** Ratings their rater validated with the code shown at the rated company. */
    private final List<String> validated = new ArrayList<>();
    /** Ids of the ratings reported, with who reported them. */
    private final Map<String, List<String>> reports = new LinkedHashMap<>();
    private int nextId = 1;

    /** An acknowledgement given to several colleagues at once (not seeded). */
    private static final class GroupAcknowledgement {
        String id;
        String senderUserId;
        String name;
        List<String> profileIds = new ArrayList<>();
        String reason;
        String comment;
        int visibility = 1;
        String createdAt;
        String companyId;
    }

    private final List<GroupAcknowledgement> groups = new ArrayList<>();

    private static final class Reply_ {
        String message;
        String userId;
        String createdAt;
    }

    RatingHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        RatingHandlers h = new RatingHandlers(state);
        router.get("/api/v2/profiles/{profileId}/can_rate", Access.USER, h::canRate);
        router.post("/api/v1/profiles/{id}/invitations", Access.USER, h::askForRatings);
        router.get("/api/v2/profiles/{profileId}/can_internal_rating", Access.USER, h::canInternalRate);
        router.get("/api/v2/profiles/{profileId}/can_recognise", Access.USER, h::canRecognise);

        router.get("/api/v2/profiles/{id}/public_info", Access.USER, h::regularRatingConfiguration);
        router.post("/api/v6/rates", Access.USER, h::createRate);
        router.post("/api/v3/companies/{id}/void_rates", Access.USER, h::createCompanyOpenRating);
        router.post("/api/v3/places/{id}/void_rates", Access.USER, h::createPlaceOpenRating);
        router.get("/api/v1/void_rates/{id}", Access.USER, h::getOpenRating);
        router.post("/api/v1/void_rates/{id}/likes", Access.USER, call -> h.like(call, "open"));
        router.delete("/api/v1/void_rates/{id}/likes/{likeId}", Access.USER, call -> h.unlike(call, "open"));
        router.post("/api/v1/void_rates/{ratingId}/extra_question_answers/create_multiple", Access.USER,
                h::answerOpenRatingQuestions);
        router.get("/api/v1/users/{id}/generic_ratings", Access.USER, h::ratingsGiven);
        router.get("/api/v5/rates/{id}", Access.USER, h::getRate);
        router.put("/api/v5/rates/{id}", Access.USER, h::updateRate);
        router.get("/api/v5/rates/{id}/edit", Access.USER, h::editRate);
        router.get("/api/v4/profiles/{id}/rates", Access.APP_OPTIONAL_USER, h::profileRates);
        router.post("/api/v1/rates/{id}/likes", Access.USER, call -> h.like(call, "regular"));
        router.delete("/api/v1/rates/{id}/likes/{likeId}", Access.USER, call -> h.unlike(call, "regular"));
        router.post("/api/v2/rates/{id}/rating_responses", Access.USER, h::replyToRate);
        router.post("/api/v1/rates/{id}/report", Access.USER, h::report);
        router.post("/api/v1/rates/{ratingId}/set_validation_code", Access.USER, h::validate);

        router.get("/api/v1/profiles/{id}/internal_public_info", Access.USER, h::internalRatingConfiguration);
        router.post("/api/v2/internal_ratings", Access.USER, h::createInternalRating);
        router.get("/api/v2/internal_ratings/{id}", Access.USER, h::getInternalRating);
        router.put("/api/v2/internal_ratings/{id}", Access.USER, h::updateInternalRating);
        router.get("/api/v2/profiles/{id}/internal_ratings", Access.USER, h::profileInternalRatings);
        router.post("/api/v1/internal_ratings/{id}/likes", Access.USER, call -> h.like(call, "internal"));
        router.delete("/api/v1/internal_ratings/{id}/likes/{likeId}", Access.USER, call -> h.unlike(call, "internal"));

        router.get("/api/v1/profiles/{id}/internal_recognition_info", Access.USER, h::acknowledgementConfiguration);
        router.get("/api/v1/users/me/groupal_recognition_configuration", Access.USER, h::groupAcknowledgementConfiguration);
        router.post("/api/v3/internal_recognitions", Access.USER, h::createAcknowledgement);
        router.post("/api/v1/groupal_recognitions", Access.USER, h::createGroupAcknowledgement);
        router.patch("/api/v1/groupal_recognitions/{id}", Access.USER, h::editGroupAcknowledgement);
        router.get("/api/v1/groupal_recognitions/{id}", Access.USER, h::getGroupAcknowledgement);
        router.post("/api/v1/groupal_recognitions/{id}/likes", Access.USER, h::likeGroupAcknowledgement);
        router.delete("/api/v1/groupal_recognitions/{id}/likes/{likeId}", Access.USER, h::unlikeGroupAcknowledgement);
        router.get("/api/v2/main_companies/current/timeline_recognitions", Access.USER, h::companyRecognitions);
        router.get("/api/v1/rates", Access.USER, h::companyRates);
        router.get("/api/v2/internal_recognitions/{id}", Access.USER, h::getAcknowledgement);
        router.patch("/api/v1/internal_recognitions/{id}", Access.USER, h::editAcknowledgement);
        router.get("/api/v1/users/{id}/timeline_recognitions/received", Access.USER, h::receivedAcknowledgements);
        router.get("/api/v1/users/{id}/timeline_recognitions/sent", Access.USER, h::sentAcknowledgements);
        router.post("/api/v1/internal_recognitions/{id}/likes", Access.USER, h::likeAcknowledgement);
        router.delete("/api/v1/internal_recognitions/{id}/likes/{likeId}", Access.USER, h::unlikeAcknowledgement);
        router.post("/api/v1/internal_recognitions/{id}/internal_recognition_responses", Access.USER, h::replyToAcknowledgement);
    }

    // ---- lookups ----

    private State.Profile profile(String profileId) throws ApiError {
        State.User owner = profileId == null ? null : state.ownerOf(profileId);
        if (owner == null) throw ApiError.notFound("profile " + profileId);
        for (State.Profile profile : owner.profiles) {
            if (profile.id.equals(profileId)) return profile;
        }
        throw ApiError.notFound("profile " + profileId);
    }

    private State.Rating rating(String id, String kind) throws ApiError {
        for (State.Rating rating : state.seed.ratings) {
            if (rating.id.equals(id) && rating.kind.equals(kind)) return rating;
        }
        throw ApiError.notFound(kind + " rating " + id);
    }

    private State.Acknowledgement acknowledgement(String id) throws ApiError {
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            if (ack.id.equals(id)) return ack;
        }
        throw ApiError.notFound("acknowledgement " + id);
    }

    private String newId(String prefix) {
        String id;
        do {
            id = prefix + "n" + nextId++;
        } while (exists(id));
        return id;
    }

    private boolean exists(String id) {
        for (State.Rating rating : state.seed.ratings) if (rating.id.equals(id)) return true;
        for (State.Acknowledgement ack : state.seed.acknowledgements) if (ack.id.equals(id)) return true;
        return false;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
    }

    private static boolean sameCompany(State.User a, State.User b) {
        return a.mainCompanyId != null && a.mainCompanyId.equals(b.mainCompanyId);
    }

    /** A private rating is read by its rater and by the rated user only. */
    private boolean canRead(State.User viewer, String raterId, String profileId, int visibility) {
        if (visibility != 0) return true;
        if (viewer == null) return false;
        State.User rated = state.ownerOf(profileId);
        return viewer.id.equals(raterId) || (rated != null && viewer.id.equals(rated.id));
    }

    // ---- parameters ----

    static int value(Call call, String name) throws ApiError {
        String raw = call.requiredParam(name);
        int value;
        try {
            value = Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable(name + " must be a number");
        }
        if (value < 1 || value > 5) throw ApiError.unprocessable(name + " must be between 1 and 5");
        return value;
    }

    private static int intParam(Call call, String name, int fallback) throws ApiError {
        String raw = call.param(name);
        if (raw == null || raw.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable(name + " must be a number");
        }
    }

    private static int visibility(int raw) throws ApiError {
        if (raw != 0 && raw != 1) throw ApiError.unprocessable("visibility must be 0 or 1");
        return raw;
    }

    private static int position(int raw) throws ApiError {
        if (raw < -1 || raw > 2) throw ApiError.unprocessable("position must be between -1 and 2");
        return raw;
    }

    // ---- JSON ----

    private JsonObject likesInfo(String id, State.User viewer) {
        Map<String, String> of = likes.getOrDefault(id, new LinkedHashMap<>());
        JsonObject json = new JsonObject();
        json.addProperty("likes_count", of.size());
        String mine = null;
        for (Map.Entry<String, String> like : of.entrySet()) {
            if (viewer != null && like.getValue().equals(viewer.id)) mine = like.getKey();
        }
        json.addProperty("my_like_id", mine);
        return json;
    }

    private JsonObject profileWithUser(State.Profile profile, State.User viewer, String baseUrl) {
        JsonObject json = Entities.profile(state, profile, viewer, baseUrl);
        State.User owner = state.ownerOf(profile.id);
        if (owner != null) json.add("user", Entities.user(state, owner, viewer, null, baseUrl));
        return json;
    }

    private JsonObject response(String id, String baseUrl) {
        Reply_ reply = replies.get(id);
        if (reply == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("message", reply.message);
        json.addProperty("created_at", reply.createdAt);
        JsonObject owner = new JsonObject();
        State.User user = state.user(reply.userId);
        if (user != null) owner.add("user", Entities.user(state, user, null, null, baseUrl));
        json.add("owner", owner);
        return json;
    }

    /** The fields of RatingEntity shared by every kind. */
    private void common(JsonObject json, String id, String raterId, int value, String comment, String createdAt,
                        int visibility, State.User viewer, String baseUrl, String sharePath) {
        json.addProperty("id", id);
        json.addProperty("value", value);
        json.addProperty("comment", comment);
        State.User rater = state.user(raterId);
        if (rater != null) json.add("user", Entities.user(state, rater, viewer, null, baseUrl));
        json.addProperty("created_at", createdAt);
        json.addProperty("visibility", visibility);
        JsonObject info = likesInfo(id, viewer);
        json.add("likes_count", info.get("likes_count"));
        json.add("my_like_id", info.get("my_like_id"));
        json.addProperty("has_rating_response", replies.containsKey(id));
        json.addProperty("url_to_share", baseUrl + sharePath + id);
    }

    /**
     * RegularRatingEntity. A rating of a profile whose company validates ratings needs validation
     * until its rater validates it; the rated company's rating provider goes with it.
     */
    private JsonObject rate(State.Rating rating, State.User viewer, String baseUrl) throws ApiError {
        JsonObject json = new JsonObject();
        common(json, rating.id, rating.raterUserId, rating.value, rating.comment, rating.createdAt,
                rating.visibility, viewer, baseUrl, "/rates/");
        State.Profile profile = profile(rating.profileId);
        State.Company company = state.company(profile.companyId);
        json.add("rated_profile", profileWithUser(profile, viewer, baseUrl));
        json.add("rating_response", response(rating.id, baseUrl));
        json.addProperty("validation_type", company != null && company.validatesRatings && !validated.contains(rating.id)
                ? NEEDS_VALIDATION : 0);
        json.addProperty("earned_points", State.POINTS_PER_RATING);
        json.add("external_rating_provider", company == null ? null : provider(company.externalRatingProvider));
        json.addProperty("can_show_create_profile", offersProfile(viewer, rating.raterUserId));
        return json;
    }

    /** ExternalRatingProviderEntity, null for none. */
    private static JsonObject provider(State.RatingProvider provider) {
        if (provider == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("title", provider.title);
        json.addProperty("action_text", provider.actionText);
        json.add("avatar", Entities.avatar(provider.avatarUrl));
        json.addProperty("url", provider.url);
        return json;
    }

    /** can_show_create_profile: the viewer made the rating and has no profile yet. */
    private static boolean offersProfile(State.User viewer, String raterId) {
        return viewer != null && viewer.id.equals(raterId) && viewer.profiles.isEmpty();
    }

    /**
     * InternalRecognitionSurveyEntity: the review survey of the rated profile's company, for the
     * rater until they answer it for this rating; null otherwise.
     */
    private JsonObject reviewSurvey(State.Rating rating, State.User viewer) throws ApiError {
        if (viewer == null || !viewer.id.equals(rating.raterUserId)) return null;
        for (SurveyHandlers.Response response : state.seed.surveyResponses) {
            if (rating.id.equals(response.rateId)) return null;
        }
        String companyId = profile(rating.profileId).companyId;
        for (SurveyHandlers.Survey survey : state.seed.reviewSurveys) {
            if (!survey.companyId.equals(companyId)) continue;
            JsonArray blocks = new JsonArray();
            for (SurveyHandlers.Block block : survey.blocks) {
                JsonObject json = new JsonObject();
                json.addProperty("id", block.id);
                blocks.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", survey.id);
            json.add("blocks", blocks);
            return json;
        }
        return null;
    }

    /** InternalRatingEntity. */
    private JsonObject internalRating(State.Rating rating, State.User viewer, String baseUrl) throws ApiError {
        JsonObject json = new JsonObject();
        common(json, rating.id, rating.raterUserId, rating.value, rating.comment, rating.createdAt,
                rating.visibility, viewer, baseUrl, "/internal_ratings/");
        json.add("internal_rated_profile", profileWithUser(profile(rating.profileId), viewer, baseUrl));
        json.addProperty("position", rating.position);
        json.add("main_company", mainCompany(rating.profileId));
        return json;
    }

    /** InternalRecognitionEntity. */
    JsonObject recognition(State.Acknowledgement ack, State.User viewer, String baseUrl) throws ApiError {
        JsonObject json = new JsonObject();
        common(json, ack.id, ack.senderUserId, 5, ack.comment, ack.createdAt, ack.visibility, viewer, baseUrl,
                "/internal_recognitions/");
        json.add("profile", profileWithUser(profile(ack.profileId), viewer, baseUrl));
        json.addProperty("position", ack.position);
        json.add("reason", reason(ack.reason, baseUrl));
        json.add("internal_recognition_response", response(ack.id, baseUrl));
        json.add("main_company", mainCompany(ack.profileId));
        json.addProperty("internal_recognitions_left", acknowledgementsLeft(ack.senderUserId));
        return json;
    }

    /** MainCompanyEntity of the rated user's main company, null when there is none. */
    private JsonObject mainCompany(String profileId) {
        State.User owner = state.ownerOf(profileId);
        State.Company company = owner == null ? null : state.company(owner.mainCompanyId);
        if (company == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("id", company.id);
        json.addProperty("name", company.name);
        return json;
    }

    private int acknowledgementsLeft(String senderId) {
        int given = 0;
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            if (ack.senderUserId.equals(senderId)) given++;
        }
        return Math.max(0, ACKNOWLEDGEMENT_ALLOWANCE - given);
    }

    /** ReasonEntity: the reason names the seed gives, with their position as id, and their badge. */
    private JsonObject reason(String name, String baseUrl) {
        if (name == null) return null;
        JsonObject json = new JsonObject();
        int index = state.seed.recognitionReasons.indexOf(name);
        String id = index < 0 ? name : "reason" + (index + 1);
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.add("avatar", Entities.avatar(baseUrl + "/images/" + id + ".png"));
        return json;
    }

    private String reasonName(String id) throws ApiError {
        List<String> reasons = state.seed.recognitionReasons;
        for (int i = 0; i < reasons.size(); i++) {
            if (("reason" + (i + 1)).equals(id)) return reasons.get(i);
        }
        throw ApiError.unprocessable("recognition_reason_id " + id + " is not a reason");
    }

    private static JsonObject configuration(State.User viewer, String raterId, State.User rated, boolean sameCompany) {
        JsonObject json = new JsonObject();
        boolean isRated = viewer != null && rated != null && viewer.id.equals(rated.id);
        json.addProperty("can_reply", isRated);
        json.addProperty("chat_enabled", viewer != null && !viewer.id.equals(raterId) && sameCompany);
        json.addProperty("like_enabled", viewer != null);
        json.addProperty("can_edit", viewer != null && viewer.id.equals(raterId));
        return json;
    }

    // ---- can rate ----

    private static Reply canAnswer(Integer error) {
        JsonObject json = new JsonObject();
        json.addProperty("result", error == null);
        if (error != null) json.addProperty("guudjob_error", error);
        return Reply.ok(json);
    }

    private Reply canRate(Call call) throws ApiError {
        String profileId = call.pathParam("profileId");
        profile(profileId);
        State.User me = call.user();
        if (state.ownerOf(profileId).id.equals(me.id)) return canAnswer(OWN_PROFILE);
        return canAnswer(null);
    }

    private Reply canInternalRate(Call call) throws ApiError {
        String profileId = call.pathParam("profileId");
        profile(profileId);
        State.User me = call.user();
        State.User rated = state.ownerOf(profileId);
        if (rated.id.equals(me.id)) return canAnswer(OWN_PROFILE);
        if (!sameCompany(me, rated)) return canAnswer(OTHER_COMPANY);
        return canAnswer(null);
    }

    private Reply canRecognise(Call call) throws ApiError {
        String profileId = call.pathParam("profileId");
        profile(profileId);
        State.User me = call.user();
        State.User rated = state.ownerOf(profileId);
        if (rated.id.equals(me.id)) return canAnswer(OWN_PROFILE);
        if (!sameCompany(me, rated)) return canAnswer(OTHER_COMPANY);
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            if (ack.profileId.equals(profileId) && me.id.equals(ack.senderUserId)) return canAnswer(ALREADY_ACKNOWLEDGED);
        }
        if (acknowledgementsLeft(me.id) == 0) return canAnswer(NO_ACKNOWLEDGEMENTS_LEFT);
        return canAnswer(null);
    }

    // ---- asking clients for ratings ----

    /**
     * Form emails[]: the profile's owner asks these addresses to rate the profile. Every address
     * must look like one; an address already asked for this profile is not asked again.
     * AskForRatingsResponse: how many were asked now and in all.
     */
    private Reply askForRatings(Call call) throws ApiError {
        State.Profile profile = profile(call.pathParam("id"));
        if (!state.ownerOf(profile.id).id.equals(call.user().id)) throw ApiError.invalid(403, "only the owner asks for ratings");
        List<String> emails = call.form.getOrDefault("emails[]", new ArrayList<>());
        if (emails.isEmpty()) throw ApiError.unprocessable("emails are required");
        List<String> asked = ratingRequests.computeIfAbsent(profile.id, k -> new ArrayList<>());
        int added = 0;
        for (String raw : emails) {
            String email = State.normalizeEmail(raw);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.unprocessable(raw + " is not an e-mail address");
            if (!asked.contains(email)) {
                asked.add(email);
                added++;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("invitations_sent", added);
        json.addProperty("invitations_count", asked.size());
        return Reply.created(json);
    }

    // ---- regular ratings ----

    private Reply rateAnswer(int status, State.Rating rating, Call call) throws ApiError {
        State.User rated = state.ownerOf(rating.profileId);
        State.User rater = state.user(rating.raterUserId);
        JsonObject json = new JsonObject();
        json.add("rate", rate(rating, call.user(), call.baseUrl));
        json.add("survey", reviewSurvey(rating, call.user()));
        json.add("rating_configuration", configuration(call.user(), rating.raterUserId, rated,
                rater != null && rated != null && sameCompany(rater, rated)));
        return new Reply(status, json);
    }

    /**
     * RegularRatingConfigurationResponse {"profile"}: the profile as the rating screen shows it, the
     * viewer's own rating of it (my_rate_id, so a second rating edits the first) and who decides
     * the privacy. Anyone but the owner may rate a profile.
     */
    private Reply regularRatingConfiguration(Call call) throws ApiError {
        State.Profile profile = profile(call.pathParam("id"));
        State.User me = call.user();
        State.User rated = state.ownerOf(profile.id);
        if (rated.id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
        return ratingScreenProfile(call, profile, rated, "profile", "my_rate_id", REGULAR_USER_CHOOSES_PRIVACY);
    }

    /**
     * The rated profile as a rating screen shows it, under [key]: its user, job, company and share
     * address, the viewer's own rating of it ([ownRatingKey]) and who decides the privacy.
     */
    private Reply ratingScreenProfile(Call call, State.Profile profile, State.User rated, String key,
                                      String ownRatingKey, int visibilityType) {
        State.User me = call.user();
        JsonObject full = Entities.profile(state, profile, me, call.baseUrl);
        JsonObject json = new JsonObject();
        json.addProperty("id", profile.id);
        json.add("user", Entities.user(state, rated, me, null, call.baseUrl));
        json.add("job", full.get("job"));
        json.add("company", full.get("company"));
        json.add("url_to_share", full.get("url_to_share"));
        json.add(ownRatingKey, full.get(ownRatingKey));
        json.addProperty("rating_visibility_type", visibilityType);
        JsonObject answer = new JsonObject();
        answer.add(key, json);
        return Reply.ok(answer);
    }

    private Reply createRate(Call call) throws ApiError {
        State.User me = call.user();
        State.Profile profile = profile(call.requiredParam("rate[user_job_id]"));
        int value = value(call, "rate[value]");
        String comment = call.requiredParam("rate[comment]").trim();
        int visibility = visibility(intParam(call, "rate[visibility]", 1));
        if (state.ownerOf(profile.id).id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
        if (state.ratingBy(me.id, profile.id, "regular") != null) {
            throw ApiError.domain(422, ALREADY_RATED, "already rated; edit the rating instead");
        }
        State.Rating rating = new State.Rating();
        rating.id = newId("r");
        rating.kind = "regular";
        rating.raterUserId = me.id;
        rating.profileId = profile.id;
        rating.value = value;
        rating.comment = comment;
        rating.visibility = visibility;
        rating.createdAt = now();
        state.seed.ratings.add(rating);
        return rateAnswer(201, rating, call);
    }

    // ---- open ratings (void_rates): a rating of someone at a company, by name ----

    /** OpenRatingEntity; extra_questions are the company's questions, until they are answered. */
    private JsonObject openRate(State.Rating rating, State.User viewer, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", rating.id);
        // company_id is left out: the app reads that deprecated key as a number; "company" has the id.
        State.Company company = state.company(rating.companyId);
        json.add("company", Entities.company(state, company, false));
        State.User rater = state.user(rating.raterUserId);
        if (rater != null) json.add("user", Entities.user(state, rater, viewer, null, baseUrl));
        json.addProperty("value", rating.value);
        json.addProperty("earned_points", State.POINTS_PER_RATING);
        json.addProperty("comment", rating.comment);
        json.addProperty("rated_user_name", rating.ratedUserName);
        json.addProperty("created_at", rating.createdAt);
        JsonArray questions = new JsonArray();
        if (company != null && rating.answers.isEmpty()) {
            for (State.Question question : company.openRatingQuestions) {
                JsonObject q = new JsonObject();
                q.addProperty("id", question.id);
                q.addProperty("content", question.content);
                q.addProperty("question_type", question.questionType);
                JsonArray options = new JsonArray();
                for (int i = 0; i < question.options.size(); i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", i + 1);
                    option.addProperty("content", question.options.get(i));
                    options.add(option);
                }
                q.add("options", options);
                questions.add(q);
            }
        }
        json.add("extra_questions", questions);
        JsonObject info = likesInfo(rating.id, viewer);
        json.add("likes_count", info.get("likes_count"));
        json.add("my_like_id", info.get("my_like_id"));
        json.addProperty("can_show_create_profile", offersProfile(viewer, rating.raterUserId));
        json.addProperty("url_to_share", baseUrl + "/void_rates/" + rating.id);
        return json;
    }

    private Reply createCompanyOpenRating(Call call) throws ApiError {
        State.Company company = state.company(call.pathParam("id"));
        if (company == null) throw ApiError.notFound("company " + call.pathParam("id"));
        return createOpenRating(call, company);
    }

    /**
     * Also company[name]: the place's first open rating makes it a company, with the place's
     * address and questions.
     */
    private Reply createPlaceOpenRating(Call call) throws ApiError {
        State.Place place = null;
        for (State.Place candidate : state.seed.places) if (candidate.id.equals(call.pathParam("id"))) place = candidate;
        if (place == null) throw ApiError.notFound("place " + call.pathParam("id"));
        State.Company company = new State.Company();
        company.id = newId("c");
        company.name = call.requiredParam("company[name]").trim();
        company.address = place.address;
        company.openRatingQuestions = place.openRatingQuestions;
        Reply reply = createOpenRating(call, company);
        state.seed.places.remove(place);
        return reply;
    }

    /**
     * Query void_rate[rated_user_name], [comment], [value]; CreateOpenRatingResponse {"void_rate"}.
     * A company not in the state yet (a place's) joins it with its first rating.
     */
    private Reply createOpenRating(Call call, State.Company company) throws ApiError {
        String name = call.requiredParam("void_rate[rated_user_name]").trim();
        if (name.isEmpty()) throw ApiError.unprocessable("rated_user_name is required");
        State.Rating rating = new State.Rating();
        rating.value = value(call, "void_rate[value]");
        rating.comment = call.requiredParam("void_rate[comment]").trim();
        rating.id = newId("r");
        rating.kind = "open";
        rating.raterUserId = call.user().id;
        rating.companyId = company.id;
        rating.ratedUserName = name;
        rating.createdAt = now();
        if (!state.seed.companies.contains(company)) state.seed.companies.add(company);
        state.seed.ratings.add(rating);
        JsonObject json = new JsonObject();
        json.add("void_rate", openRate(rating, call.user(), call.baseUrl));
        return Reply.created(json);
    }

    /**
     * GetOpenRatingResponse {"void_rate", "void_rate_configuration"}: anyone reads an open rating;
     * nobody replies to it, and the rated company's people may chat with its rater.
     */
    private Reply getOpenRating(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "open");
        JsonObject json = new JsonObject();
        json.add("void_rate", openRate(rating, call.user(), call.baseUrl));
        json.add("void_rate_configuration", configuration(call.user(), rating.raterUserId, null,
                rating.companyId.equals(call.user().mainCompanyId)));
        return Reply.ok(json);
    }

    /**
     * Multipart answers[][question_id], answers[][content], in pairs: the rater answers the
     * company's questions once; every id must be one of them. SendQuestionAnswersResponse.
     */
    private Reply answerOpenRatingQuestions(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("ratingId"), "open");
        if (!call.user().id.equals(rating.raterUserId)) throw ApiError.invalid(403, "only the rater answers");
        if (!rating.answers.isEmpty()) throw ApiError.unprocessable("already answered");
        List<State.Question> asked = state.company(rating.companyId).openRatingQuestions;
        Map<String, String> answers = new LinkedHashMap<>();
        String questionId = null;
        for (String[] part : Multipart.list(call)) {
            if (part[0].equals("answers[][question_id]")) {
                questionId = part[1];
            } else if (part[0].equals("answers[][content]") && questionId != null) {
                answers.put(questionId, part[1]);
                questionId = null;
            }
        }
        if (answers.isEmpty()) throw ApiError.unprocessable("answers are required");
        for (String id : answers.keySet()) {
            boolean known = false;
            for (State.Question question : asked) known |= String.valueOf(question.id).equals(id);
            if (!known) throw ApiError.unprocessable("question " + id + " was not asked");
        }
        rating.answers.putAll(answers);
        JsonObject json = new JsonObject();
        json.addProperty("answers_count", answers.size());
        return Reply.created(json);
    }

    /**
     * RatingsResponse {"generic_ratings": [{"resource": {"rate"|"void_rate"}}], "pagination"}: the
     * client and open ratings the user gave, newest first; "limited" gives the first few only.
     */
    private Reply ratingsGiven(Call call) throws ApiError {
        State.User user = state.user(call.pathParam("id"));
        if (user == null) throw ApiError.notFound("user " + call.pathParam("id"));
        int page = Math.max(1, intParam(call, "page", 1));
        boolean limited = "true".equals(call.param("limited"));
        List<State.Rating> given = new ArrayList<>();
        for (State.Rating rating : state.seed.ratings) {
            if (!user.id.equals(rating.raterUserId)) continue;
            if ("open".equals(rating.kind)
                    || ("regular".equals(rating.kind) && canRead(call.user(), rating.raterUserId, rating.profileId, rating.visibility))) {
                given.add(rating);
            }
        }
        given.sort((a, b) -> b.createdAt.compareTo(a.createdAt));
        int size = limited ? LIMITED_SIZE : PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (State.Rating rating : Entities.page(given, page, size)) {
            JsonObject resource = new JsonObject();
            if ("open".equals(rating.kind)) {
                resource.add("void_rate", openRate(rating, call.user(), call.baseUrl));
            } else {
                resource.add("rate", rate(rating, call.user(), call.baseUrl));
            }
            JsonObject item = new JsonObject();
            item.add("resource", resource);
            items.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("generic_ratings", items);
        json.add("pagination", Entities.pagination(page, !limited && page * size < given.size()));
        return Reply.ok(json);
    }

    private Reply getRate(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "regular");
        if (!canRead(call.user(), rating.raterUserId, rating.profileId, rating.visibility)) {
            throw ApiError.domain(403, 28, "private rating");
        }
        return rateAnswer(200, rating, call);
    }

    /** The caller's own regular rating, as a rating edits it; another user's is refused. */
    private State.Rating ownRate(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "regular");
        if (!call.user().id.equals(rating.raterUserId)) throw ApiError.invalid(403, "only the rater edits a rating");
        return rating;
    }

    /** EditRegularRatingResponse: the caller's own rating as the form loads it to rate again. */
    private Reply editRate(Call call) throws ApiError {
        State.Rating rating = ownRate(call);
        JsonObject rate = new JsonObject();
        rate.addProperty("id", rating.id);
        rate.addProperty("comment", rating.comment);
        rate.addProperty("value", rating.value);
        JsonObject json = new JsonObject();
        json.add("rate", rate);
        return Reply.ok(json);
    }

    private Reply updateRate(Call call) throws ApiError {
        State.Rating rating = ownRate(call);
        int value = value(call, "rate[value]");
        String comment = call.requiredParam("rate[comment]").trim();
        rating.visibility = visibility(intParam(call, "rate[visibility]", rating.visibility));
        rating.value = value;
        rating.comment = comment;
        return rateAnswer(200, rating, call);
    }

    private Reply profileRates(Call call) throws ApiError {
        State.Profile profile = profile(call.pathParam("id"));
        int page = Math.max(1, intParam(call, "page", 1));
        boolean limited = "true".equals(call.param("limited"));
        List<State.Rating> readable = new ArrayList<>();
        List<State.Rating> all = state.ratingsOfProfile(profile.id, "regular");
        for (int i = all.size() - 1; i >= 0; i--) {
            State.Rating rating = all.get(i);
            if (canRead(call.user(), rating.raterUserId, rating.profileId, rating.visibility)) readable.add(rating);
        }
        int size = limited ? LIMITED_SIZE : PAGE_SIZE;
        JsonArray rates = new JsonArray();
        for (State.Rating rating : Entities.page(readable, page, size)) rates.add(rate(rating, call.user(), call.baseUrl));
        JsonObject json = new JsonObject();
        json.add("rates", rates);
        json.add("pagination", Entities.pagination(page, !limited && page * size < readable.size()));
        return Reply.ok(json);
    }

    private Reply replyToRate(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "regular");
        return reply(call, rating.id, state.ownerOf(rating.profileId), call.param("rating_response[message]"));
    }

    private Reply reply(Call call, String id, State.User rated, String message) throws ApiError {
        State.User me = call.user();
        if (rated == null || !rated.id.equals(me.id)) throw ApiError.invalid(403, "only the rated user replies");
        if (message == null || message.trim().isEmpty()) throw ApiError.unprocessable("message is required");
        if (replies.containsKey(id)) throw ApiError.unprocessable("already replied");
        Reply_ reply = new Reply_();
        reply.message = message.trim();
        reply.userId = me.id;
        reply.createdAt = now();
        replies.put(id, reply);
        JsonObject json = new JsonObject();
        json.add("response", response(id, call.baseUrl));
        return Reply.created(json);
    }

    /**
     * Query validation_code: the rater proves the service took place with the code the rated
     * profile's company shows (its id, in capitals). CheckRatingValidationResponse
     * {"validation_status"}: 1 accepted, 2 rejected (another company's code), 4 already validated,
     * 5 not a code at all.
     */
    private Reply validate(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("ratingId"), "regular");
        if (!call.user().id.equals(rating.raterUserId)) throw ApiError.invalid(403, "only the rater validates a rating");
        String code = call.requiredParam("validation_code").trim().toUpperCase(java.util.Locale.ROOT);
        State.Profile profile = profile(rating.profileId);
        int status;
        if (validated.contains(rating.id)) {
            status = 4;
        } else if (profile.companyId != null && code.equals(profile.companyId.toUpperCase(java.util.Locale.ROOT))) {
            validated.add(rating.id);
            status = 1;
        } else if (state.company(code.toLowerCase(java.util.Locale.ROOT)) != null) {
            status = 2;
        } else {
            status = 5;
        }
        JsonObject json = new JsonObject();
        json.addProperty("validation_status", status);
        return Reply.ok(json);
    }

    private Reply report(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "regular");
        List<String> by = reports.computeIfAbsent(rating.id, k -> new ArrayList<>());
        if (!by.contains(call.user().id)) by.add(call.user().id);
        JsonObject json = new JsonObject();
        json.addProperty("reports_count", by.size());
        return Reply.ok(json);
    }

    // ---- likes ----

    private Reply likeAnswer(String id, State.User viewer, int status) {
        JsonObject json = new JsonObject();
        json.add("likes_info", likesInfo(id, viewer));
        return new Reply(status, json);
    }

    private Reply like(String id, Call call) {
        Map<String, String> of = likes.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (of.containsValue(call.user().id)) return likeAnswer(id, call.user(), 200);
        of.put(newId("l"), call.user().id);
        return likeAnswer(id, call.user(), 201);
    }

    private Reply unlike(String id, Call call) throws ApiError {
        Map<String, String> of = likes.getOrDefault(id, new LinkedHashMap<>());
        String likeId = call.pathParam("likeId");
        String owner = of.get(likeId);
        if (owner == null) throw ApiError.notFound("like " + likeId);
        if (!owner.equals(call.user().id)) throw ApiError.invalid(403, "not your like");
        of.remove(likeId);
        return likeAnswer(id, call.user(), 200);
    }

    private Reply like(Call call, String kind) throws ApiError {
        return like(rating(call.pathParam("id"), kind).id, call);
    }

    private Reply unlike(Call call, String kind) throws ApiError {
        return unlike(rating(call.pathParam("id"), kind).id, call);
    }

    private Reply likeAcknowledgement(Call call) throws ApiError {
        return like(acknowledgement(call.pathParam("id")).id, call);
    }

    private Reply unlikeAcknowledgement(Call call) throws ApiError {
        return unlike(acknowledgement(call.pathParam("id")).id, call);
    }

    // ---- internal ratings ----

    private Reply internalAnswer(int status, State.Rating rating, Call call) throws ApiError {
        State.User rated = state.ownerOf(rating.profileId);
        JsonObject json = new JsonObject();
        json.add("internal_rating", internalRating(rating, call.user(), call.baseUrl));
        JsonObject configuration = configuration(call.user(), rating.raterUserId, rated, true);
        // The API has no reply to an internal rating.
        configuration.addProperty("can_reply", false);
        json.add("internal_rating_configuration", configuration);
        return new Reply(status, json);
    }

    /**
     * InternalRatingConfigurationResponse: the colleague's profile as the rating screen shows it,
     * the viewer's own rating of it, and who decides the privacy (2: the rater chooses).
     */
    private Reply internalRatingConfiguration(Call call) throws ApiError {
        State.Profile profile = profile(call.pathParam("id"));
        State.User me = call.user();
        State.User rated = state.ownerOf(profile.id);
        if (rated.id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
        if (!sameCompany(me, rated)) throw ApiError.domain(403, OTHER_COMPANY, "not a colleague");
        return ratingScreenProfile(call, profile, rated, "internal_profile", "my_internal_rate_id", USER_CHOOSES_PRIVACY);
    }

    private Reply createInternalRating(Call call) throws ApiError {
        State.User me = call.user();
        State.Profile profile = profile(call.requiredParam("internal_rating[user_job_id]"));
        int value = value(call, "internal_rating[value]");
        String comment = call.requiredParam("internal_rating[comment]").trim();
        int visibility = visibility(intParam(call, "internal_rating[visibility]", 1));
        int position = position(intParam(call, "internal_rating[position]", 0));
        State.User rated = state.ownerOf(profile.id);
        if (rated.id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
        if (!sameCompany(me, rated)) throw ApiError.domain(403, OTHER_COMPANY, "not a colleague");
        if (state.ratingBy(me.id, profile.id, "internal") != null) {
            throw ApiError.domain(422, ALREADY_RATED, "already rated; edit the rating instead");
        }
        State.Rating rating = new State.Rating();
        rating.id = newId("r");
        rating.kind = "internal";
        rating.raterUserId = me.id;
        rating.profileId = profile.id;
        rating.value = value;
        rating.comment = comment;
        rating.visibility = visibility;
        rating.position = position;
        rating.createdAt = now();
        state.seed.ratings.add(rating);
        return internalAnswer(201, rating, call);
    }

    private Reply updateInternalRating(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "internal");
        if (!call.user().id.equals(rating.raterUserId)) throw ApiError.invalid(403, "only the rater edits a rating");
        int value = value(call, "internal_rating[value]");
        String comment = call.requiredParam("internal_rating[comment]").trim();
        rating.visibility = visibility(intParam(call, "internal_rating[visibility]", rating.visibility));
        rating.position = position(intParam(call, "internal_rating[position]", rating.position));
        rating.value = value;
        rating.comment = comment;
        return internalAnswer(200, rating, call);
    }

    private Reply getInternalRating(Call call) throws ApiError {
        State.Rating rating = rating(call.pathParam("id"), "internal");
        State.User me = call.user();
        State.User rated = state.ownerOf(rating.profileId);
        if (!canRead(me, rating.raterUserId, rating.profileId, rating.visibility) || !sameCompany(me, rated)) {
            throw ApiError.domain(403, 28, "not readable");
        }
        return internalAnswer(200, rating, call);
    }

    private Reply profileInternalRatings(Call call) throws ApiError {
        State.Profile profile = profile(call.pathParam("id"));
        int page = Math.max(1, intParam(call, "page", 1));
        boolean limited = "true".equals(call.param("limited"));
        List<State.Rating> readable = new ArrayList<>();
        List<State.Rating> all = state.ratingsOfProfile(profile.id, "internal");
        for (int i = all.size() - 1; i >= 0; i--) {
            State.Rating rating = all.get(i);
            if (canRead(call.user(), rating.raterUserId, rating.profileId, rating.visibility)) readable.add(rating);
        }
        int size = limited ? LIMITED_SIZE : PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (State.Rating rating : Entities.page(readable, page, size)) {
            items.add(internalRating(rating, call.user(), call.baseUrl));
        }
        JsonObject json = new JsonObject();
        json.add("internal_ratings", items);
        json.add("pagination", Entities.pagination(page, !limited && page * size < readable.size()));
        return Reply.ok(json);
    }

    // ---- acknowledgements ----

    /**
     * AcknowledgementConfigurationResponse: the colleague's profile, the company, the medal, the
     * reasons to choose from and whether the sender may keep it private.
     */
    private Reply acknowledgementConfiguration(Call call) throws ApiError {
        State.Profile profile = profile(call.pathParam("id"));
        State.User me = call.user();
        State.User rated = state.ownerOf(profile.id);
        if (rated.id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
        if (!sameCompany(me, rated)) throw ApiError.domain(403, OTHER_COMPANY, "not a colleague");
        JsonObject json = new JsonObject();
        json.add("profile", profileWithUser(profile, me, call.baseUrl));
        json.add("company", Entities.company(state, state.company(rated.mainCompanyId), false));
        json.add("medal", Entities.avatar(call.baseUrl + "/images/medal.png"));
        JsonArray reasons = new JsonArray();
        for (String name : state.seed.recognitionReasons) reasons.add(reason(name, call.baseUrl));
        json.add("reasons", reasons);
        json.add("help_button", null);
        json.addProperty("allow_private_visibility", true);
        JsonObject answer = new JsonObject();
        answer.add("configuration", json);
        return Reply.ok(answer);
    }

    /** GroupAcknowledgementConfigurationEntity: group acknowledgements are open to users of a company. */
    private Reply groupAcknowledgementConfiguration(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("active", state.company(call.user().mainCompanyId) != null);
        return Reply.ok(json);
    }

    private Reply createAcknowledgement(Call call) throws ApiError {
        State.User me = call.user();
        JsonObject body = call.jsonBody();
        JsonElement inner = body.get("internal_recognition");
        if (inner == null || !inner.isJsonObject()) throw ApiError.unprocessable("internal_recognition is required");
        JsonObject recognition = inner.getAsJsonObject();
        State.Profile profile = profile(string(recognition, "user_job_id"));
        String reason = reasonName(string(recognition, "recognition_reason_id"));
        String comment = string(recognition, "comment");
        if (comment == null || comment.trim().isEmpty()) throw ApiError.unprocessable("comment is required");
        int position = position(recognition.has("position") ? recognition.get("position").getAsInt() : 0);
        int visibility = visibility(recognition.has("visibility") ? recognition.get("visibility").getAsInt() : 1);
        State.User rated = state.ownerOf(profile.id);
        if (rated.id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
        if (!sameCompany(me, rated)) throw ApiError.domain(403, OTHER_COMPANY, "not a colleague");
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            if (ack.profileId.equals(profile.id) && me.id.equals(ack.senderUserId)) {
                throw ApiError.domain(422, ALREADY_ACKNOWLEDGED, "already acknowledged");
            }
        }
        if (acknowledgementsLeft(me.id) == 0) throw ApiError.domain(422, NO_ACKNOWLEDGEMENTS_LEFT, "none left");
        State.Acknowledgement ack = new State.Acknowledgement();
        ack.id = newId("a");
        ack.senderUserId = me.id;
        ack.profileId = profile.id;
        ack.reason = reason;
        ack.comment = comment.trim();
        ack.position = position;
        ack.visibility = visibility;
        ack.createdAt = now();
        state.seed.acknowledgements.add(ack);
        JsonObject json = new JsonObject();
        json.add("internal_recognition", recognition(ack, me, call.baseUrl));
        json.add("survey", null);
        return Reply.created(json);
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private Reply getAcknowledgement(Call call) throws ApiError {
        State.Acknowledgement ack = acknowledgement(call.pathParam("id"));
        State.User me = call.user();
        State.User rated = state.ownerOf(ack.profileId);
        if (!canRead(me, ack.senderUserId, ack.profileId, ack.visibility) || !sameCompany(me, rated)) {
            throw ApiError.domain(403, 28, "not readable");
        }
        JsonObject json = new JsonObject();
        json.add("internal_recognition", recognition(ack, me, call.baseUrl));
        json.add("internal_recognition_configuration", configuration(me, ack.senderUserId, rated, true));
        return Reply.ok(json);
    }

    /**
     * Query internal_recognition[position], [recognition_reason_id] and [comment]: the sender's new
     * role, reason and comment (an absent one changes nothing); the answer is the acknowledgement.
     */
    private Reply editAcknowledgement(Call call) throws ApiError {
        State.Acknowledgement ack = acknowledgement(call.pathParam("id"));
        State.User me = call.user();
        if (!me.id.equals(ack.senderUserId)) throw ApiError.invalid(403, "only the sender edits it");
        String reason = call.param("internal_recognition[recognition_reason_id]");
        String comment = call.param("internal_recognition[comment]");
        if (comment != null && comment.trim().isEmpty()) throw ApiError.unprocessable("comment is required");
        if (reason != null) ack.reason = reasonName(reason);
        if (comment != null) ack.comment = comment.trim();
        ack.position = position(intParam(call, "internal_recognition[position]", ack.position));
        return Reply.ok(recognition(ack, me, call.baseUrl));
    }

    private Reply receivedAcknowledgements(Call call) throws ApiError {
        State.User user = state.user(call.pathParam("id"));
        if (user == null) throw ApiError.notFound("user " + call.pathParam("id"));
        List<State.Acknowledgement> of = new ArrayList<>();
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            State.User rated = state.ownerOf(ack.profileId);
            if (rated != null && rated.id.equals(user.id)) of.add(ack);
        }
        return acknowledgementPage(call, of);
    }

    private Reply sentAcknowledgements(Call call) throws ApiError {
        State.User user = state.user(call.pathParam("id"));
        if (user == null) throw ApiError.notFound("user " + call.pathParam("id"));
        List<State.Acknowledgement> of = new ArrayList<>();
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            if (user.id.equals(ack.senderUserId)) of.add(ack);
        }
        return acknowledgementPage(call, of);
    }

    /** Newest first, the private ones only for their sender and receiver; "limit" is the page size. */
    private Reply acknowledgementPage(Call call, List<State.Acknowledgement> of) throws ApiError {
        int page = Math.max(1, intParam(call, "page", 1));
        int size = Math.max(1, intParam(call, "limit", PAGE_SIZE));
        List<State.Acknowledgement> readable = new ArrayList<>();
        for (int i = of.size() - 1; i >= 0; i--) {
            State.Acknowledgement ack = of.get(i);
            if (canRead(call.user(), ack.senderUserId, ack.profileId, ack.visibility)) readable.add(ack);
        }
        JsonArray items = new JsonArray();
        for (State.Acknowledgement ack : Entities.page(readable, page, size)) {
            JsonObject object = new JsonObject();
            object.add("internal_recognition", recognition(ack, call.user(), call.baseUrl));
            JsonObject item = new JsonObject();
            item.add("recognition_object", object);
            items.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("recognition_items", items);
        json.add("pagination", Entities.pagination(page, page * size < readable.size()));
        return Reply.ok(json);
    }

    // ---- group acknowledgements (v2 layer for create and edit, v1 for reading) ----

    /** Group names up to this many people; the group screen allows nine. */
    static final int GROUP_LIMIT = 9;

    private GroupAcknowledgement group(String id) throws ApiError {
        for (GroupAcknowledgement group : groups) if (group.id.equals(id)) return group;
        throw ApiError.notFound("group acknowledgement " + id);
    }

    /** GroupRecognitionBody {"groupal_recognition": {name, profile_ids, recognition_reason_id, comment, visibility}}. */
    private void fillGroup(GroupAcknowledgement group, Call call) throws ApiError {
        JsonElement inner = call.jsonBody().get("groupal_recognition");
        if (inner == null || !inner.isJsonObject()) throw ApiError.unprocessable("groupal_recognition is required");
        JsonObject body = inner.getAsJsonObject();
        State.User me = call.user();
        String name = string(body, "name");
        if (name == null || name.trim().isEmpty()) throw ApiError.unprocessable("name is required");
        String comment = string(body, "comment");
        if (comment == null || comment.trim().isEmpty()) throw ApiError.unprocessable("comment is required");
        String reason = reasonName(string(body, "recognition_reason_id"));
        List<String> ids = new ArrayList<>();
        JsonElement list = body.get("profile_ids");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) if (!ids.contains(id.getAsString())) ids.add(id.getAsString());
        }
        // An edit sends no people: the group keeps its own.
        if (ids.isEmpty() && group.id != null) ids = group.profileIds;
        if (ids.size() < 2 || ids.size() > GROUP_LIMIT) {
            throw ApiError.unprocessable("a group has 2 to " + GROUP_LIMIT + " colleagues");
        }
        for (String id : ids) {
            State.User rated = state.ownerOf(profile(id).id);
            if (rated.id.equals(me.id)) throw ApiError.domain(422, OWN_PROFILE, "own profile");
            if (!sameCompany(me, rated)) throw ApiError.domain(403, OTHER_COMPANY, "not a colleague");
        }
        group.name = name.trim();
        group.comment = comment.trim();
        group.reason = reason;
        group.profileIds = ids;
        group.visibility = visibility(body.has("visibility") ? body.get("visibility").getAsInt() : 1);
    }

    private Reply createGroupAcknowledgement(Call call) throws ApiError {
        GroupAcknowledgement group = new GroupAcknowledgement();
        fillGroup(group, call);
        group.id = newId("g");
        group.senderUserId = call.user().id;
        group.companyId = call.user().mainCompanyId;
        group.createdAt = now();
        groups.add(group);
        return Reply.created(groupJson(group, call.user(), call.baseUrl));
    }

    private Reply editGroupAcknowledgement(Call call) throws ApiError {
        GroupAcknowledgement group = group(call.pathParam("id"));
        if (!call.user().id.equals(group.senderUserId)) throw ApiError.invalid(403, "only the sender edits it");
        fillGroup(group, call);
        return Reply.ok(groupJson(group, call.user(), call.baseUrl));
    }

    /** GroupalRecognitionEntity. */
    private JsonObject groupJson(GroupAcknowledgement group, State.User viewer, String baseUrl) throws ApiError {
        JsonObject json = new JsonObject();
        common(json, group.id, group.senderUserId, 5, group.comment, group.createdAt, group.visibility, viewer, baseUrl,
                "/groupal_recognitions/");
        json.addProperty("group_name", group.name);
        json.add("reason", reason(group.reason, baseUrl));
        json.add("medal", Entities.avatar(baseUrl + "/images/medal.png"));
        JsonArray profiles = new JsonArray();
        for (String id : group.profileIds) profiles.add(profileWithUser(profile(id), viewer, baseUrl));
        json.add("profiles", profiles);
        json.addProperty("position", 0);
        return json;
    }

    private boolean inGroup(GroupAcknowledgement group, State.User user) {
        if (user.id.equals(group.senderUserId)) return true;
        for (String id : group.profileIds) {
            State.User rated = state.ownerOf(id);
            if (rated != null && rated.id.equals(user.id)) return true;
        }
        return false;
    }

    private boolean canReadGroup(GroupAcknowledgement group, State.User viewer) {
        if (viewer == null || group.companyId == null || !group.companyId.equals(viewer.mainCompanyId)) return false;
        return group.visibility != 0 || inGroup(group, viewer);
    }

    private Reply getGroupAcknowledgement(Call call) throws ApiError {
        GroupAcknowledgement group = group(call.pathParam("id"));
        if (!canReadGroup(group, call.user())) throw ApiError.domain(403, 28, "not readable");
        JsonObject json = new JsonObject();
        json.add("groupal_recognition", groupJson(group, call.user(), call.baseUrl));
        json.add("groupal_recognition_configuration", configuration(call.user(), group.senderUserId, null, true));
        return Reply.ok(json);
    }

    private Reply likeGroupAcknowledgement(Call call) throws ApiError {
        return like(group(call.pathParam("id")).id, call);
    }

    private Reply unlikeGroupAcknowledgement(Call call) throws ApiError {
        return unlike(group(call.pathParam("id")).id, call);
    }

    // ---- the company's recognition timeline ----

    /**
     * GetInternalRecognitionsNetworkResponse: acknowledgements and group acknowledgements within the
     * caller's main company, newest first, the private ones only for those they concern.
     */
    private Reply companyRecognitions(Call call) throws ApiError {
        State.User me = call.user();
        int page = Math.max(1, intParam(call, "page", 1));
        List<JsonObject> items = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            State.User rated = state.ownerOf(ack.profileId);
            if (rated == null || !sameCompany(me, rated)) continue;
            if (!canRead(me, ack.senderUserId, ack.profileId, ack.visibility)) continue;
            JsonObject object = new JsonObject();
            object.add("internal_recognition", recognition(ack, me, call.baseUrl));
            items.add(object);
            dates.add(ack.createdAt);
        }
        for (GroupAcknowledgement group : groups) {
            if (!canReadGroup(group, me)) continue;
            JsonObject object = new JsonObject();
            object.add("groupal_recognition", groupJson(group, me, call.baseUrl));
            items.add(object);
            dates.add(group.createdAt);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) order.add(i);
        order.sort((a, b) -> dates.get(b).compareTo(dates.get(a)));
        JsonArray list = new JsonArray();
        for (int i : Entities.page(order, page, PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.add("recognition_object", items.get(i));
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("recognition_items", list);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < items.size()));
        return Reply.ok(json);
    }

    /** GetRatesNetworkResponse: the public client ratings of the caller's company's profiles, newest first. */
    private Reply companyRates(Call call) throws ApiError {
        State.User me = call.user();
        int page = Math.max(1, intParam(call, "page", 1));
        List<State.Rating> of = new ArrayList<>();
        if (me.mainCompanyId != null) {
            for (State.Rating rating : state.seed.ratings) {
                State.User rated = rating.profileId == null ? null : state.ownerOf(rating.profileId);
                if ("regular".equals(rating.kind) && rated != null && sameCompany(me, rated)
                        && canRead(me, rating.raterUserId, rating.profileId, rating.visibility)) {
                    of.add(0, rating);
                }
            }
        }
        JsonArray rates = new JsonArray();
        for (State.Rating rating : Entities.page(of, page, PAGE_SIZE)) rates.add(rate(rating, me, call.baseUrl));
        JsonObject json = new JsonObject();
        json.add("rates", rates);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < of.size()));
        return Reply.ok(json);
    }

    private Reply replyToAcknowledgement(Call call) throws ApiError {
        State.Acknowledgement ack = acknowledgement(call.pathParam("id"));
        return reply(call, ack.id, state.ownerOf(ack.profileId), call.param("internal_recognition_response[message]"));
    }
}
