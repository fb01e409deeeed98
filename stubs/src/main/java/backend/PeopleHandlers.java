// Back-end stand-in (the app's server can't be had): people and profiles: a user's detail, the
// people and company searches, the job picker, editing one's own user, deleting a profile or the
// account, leaving a company, and blocking or reporting a user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * v1 paths as restV1/API.java writes them; v2 paths (data/network/API.kt) under /api/. Blocks and
 * reports live here: a user someone blocked no longer shows up in that person's searches.
 */
final class PeopleHandlers {

    /** How many results a search summary (limited=true) shows. */
    static final int SUMMARY_SIZE = 3;

    private final State state;
    private final Tokens tokens;
    /** blocker id to the ids they blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    /** reported user id to the ids of who reported them. */
    private final Map<String, Set<String>> reports = new HashMap<>();

    private PeopleHandlers(State state, Tokens tokens) {
        this.state = state;
        this.tokens = tokens;
    }

    static void register(Router router, State state, Tokens tokens) {
        PeopleHandlers h = new PeopleHandlers(state, tokens);
        router.get("/api/v7/users/{userId}", Access.USER, h::user);
        router.get("/api/v1/users/{userId}/basic_info", Access.USER, h::user);
        router.get("/api/v1/users/get_id_from_slug", Access.USER, h::idFromSlug);
        router.get("/api/v1/users/full_search", Access.USER, h::searchUsers);
        router.get("/api/v2/companies/full_search_with_places", Access.USER, h::searchCompanies);
        router.get("/api/v1/main_companies/current/search_profiles", Access.USER, h::searchColleagues);
        router.get("/api/v1/search/get_config", Access.USER, h::searchConfiguration);
        router.get("/api/v1/jobs/search", Access.APP_OPTIONAL_USER, h::searchJobs);
        router.get("/api/v4/profiles/{profileId}", Access.USER, h::profile);
        router.get("/api/v2/users/{userId}/profiles_for_asking_ratings", Access.USER, h::profilesForAskingRatings);
        router.get("/api/v2/profiles/{profileId}/share", Access.USER, h::profile);
        router.get("/api/v3/users/{userId}/edit", Access.USER, h::editInfo);
        router.put("/api/v3/users/{userId}", Access.USER, h::update);
        router.delete("/api/v2/profiles/{profileId}", Access.USER, h::deleteProfile);
        router.put("/api/v2/profiles/{profileId}", Access.USER, h::updateProfile);
        router.post("/api/v3/profiles/create_professional", Access.USER, h::createAtCompany);
        router.post("/api/v3/profiles/create_particular", Access.USER, h::createParticular);
        router.post("/api/v2/profiles/{profileId}/to_company", Access.USER, h::toCompany);
        router.get("/api/v2/profiles/{profileId}/profile_single_info", Access.USER, h::singleInfo);
        router.get("/api/v1/profiles/{profileId}/get_user_id", Access.USER, h::userIdOfProfile);
        router.post("/api/v1/profiles/{profileId}/leave_company", Access.USER, h::leaveCompany);
        router.delete("/api/v1/users", Access.USER, h::deleteAccount);
        router.post("/api/v1/users/{userId}/block", Access.USER, h::block);
        router.post("/api/v2/users/{userId}/report", Access.USER, h::report);
    }

    private State.User target(Call call, String name) throws ApiError {
        State.User user = state.user(call.pathParam(name));
        if (user == null) throw ApiError.notFound("user");
        return user;
    }

    /** UserResponse: the user and what the caller may do on their screen. */
    private Reply user(Call call) throws ApiError {
        State.User me = call.user();
        State.User user = target(call, "userId");
        if (isBlocked(me, user)) throw ApiError.invalid(403, "user blocked");
        JsonObject json = new JsonObject();
        json.add("user", Entities.user(state, user, me, null, call.baseUrl));
        json.add("user_configuration", Entities.userConfiguration(state, user, me));
        return Reply.ok(json);
    }

    /** GetUserIdResponse for a u/&lt;slug&gt; link. */
    private Reply idFromSlug(Call call) throws ApiError {
        String slug = call.requiredParam("slug").trim();
        for (State.User user : state.seed.users) {
            if (slug.equalsIgnoreCase(user.slug)) {
                JsonObject json = new JsonObject();
                json.addProperty("id", user.id);
                return Reply.ok(json);
            }
        }
        throw ApiError.notFound("user");
    }

    /**
     * UserSearchResponse. term: matched against name, surname, job and company (all words must
     * match); blank lists everyone. limited: the short list of a search summary, the first
     * SUMMARY_SIZE. The caller, and whoever they blocked, are left out; the best rated come first.
     */
    private Reply searchUsers(Call call) {
        State.User me = call.user();
        String[] words = words(call.param("term"));
        boolean limited = "true".equalsIgnoreCase(call.param("limited"));
        List<JsonObject> found = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (State.User user : state.seed.users) {
            if (user.id.equals(me.id) || isBlocked(me, user) || !"active".equals(user.status)) continue;
            State.Profile profile = user.profiles.isEmpty() ? null : user.profiles.get(0);
            State.Job job = profile == null ? null : state.job(profile.jobId);
            State.Company company = profile == null ? null : state.company(profile.companyId);
            String haystack = String.join(" ", user.name, nz(user.surname), job == null ? "" : job.name,
                    company == null ? "" : company.name).toLowerCase(Locale.ROOT);
            if (!matchesAll(haystack, words)) continue;
            List<State.Rating> ratings = profile == null ? List.of() : state.ratingsOfProfile(profile.id, "regular");
            JsonObject json = new JsonObject();
            json.addProperty("user_id", user.id);
            json.add("user_avatar", Entities.avatar(user.avatarUrl));
            json.addProperty("user_name", user.name);
            json.addProperty("user_surname", user.surname);
            json.addProperty("job_name", job == null ? null : job.name);
            json.addProperty("company_name", company == null ? null : company.name);
            json.addProperty("profile_avg", State.average(ratings));
            json.addProperty("profile_ratings_count", ratings.size());
            json.add("address", Entities.address(company != null ? company.address : user.address));
            insertByCount(found, counts, json, ratings.size());
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : limited ? found.subList(0, Math.min(SUMMARY_SIZE, found.size())) : found) list.add(item);
        JsonObject json = new JsonObject();
        json.add("searched_users", list);
        return Reply.ok(json);
    }

    /** CompanySearchResponse: companies and places whose name or city holds every word of term (limited: the first SUMMARY_SIZE of each). */
    private Reply searchCompanies(Call call) {
        String[] words = words(call.param("term"));
        boolean limited = "true".equalsIgnoreCase(call.param("limited"));
        JsonArray companies = new JsonArray();
        for (State.Company company : state.seed.companies) {
            String city = company.address == null ? "" : nz(company.address.cityName);
            if (!matchesAll((company.name + " " + city).toLowerCase(Locale.ROOT), words)) continue;
            if (limited && companies.size() >= SUMMARY_SIZE) break;
            List<State.Rating> ratings = state.ratingsOfCompany(company.id);
            JsonObject json = new JsonObject();
            json.addProperty("id", company.id);
            json.addProperty("name", company.name);
            json.addProperty("avatar_url", company.avatarUrl);
            json.add("address", Entities.address(company.address));
            json.addProperty("avg_rate", State.average(ratings));
            json.addProperty("rates_count", ratings.size());
            companies.add(json);
        }
        JsonArray places = new JsonArray();
        for (State.Place place : state.seed.places) {
            String city = place.address == null ? "" : nz(place.address.cityName);
            if (!matchesAll((place.name + " " + city).toLowerCase(Locale.ROOT), words)) continue;
            if (limited && places.size() >= SUMMARY_SIZE) break;
            JsonObject json = new JsonObject();
            json.addProperty("place_id", place.id);
            json.addProperty("name", place.name);
            json.add("address", Entities.address(place.address));
            places.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("companies", companies);
        json.add("places", places);
        return Reply.ok(json);
    }

    /** GetSearchConfigurationNetworkResponse: the Twitter module only for users without a company. */
    private Reply searchConfiguration(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("twitter_module_enabled", call.user().mainCompanyId == null);
        return Reply.ok(json);
    }

    /** JobsResponse: jobs whose name holds every word of name. */
    private Reply searchJobs(Call call) {
        String[] words = words(call.param("name"));
        JsonArray jobs = new JsonArray();
        for (State.Job job : state.seed.jobs) {
            if (matchesAll(job.name.toLowerCase(Locale.ROOT), words)) jobs.add(Entities.job(job));
        }
        JsonObject json = new JsonObject();
        json.add("jobs", jobs);
        return Reply.ok(json);
    }

    /** ProfileResponse: a profile and what the caller may see of it. */
    private Reply profile(Call call) throws ApiError {
        State.User me = call.user();
        String id = call.pathParam("profileId");
        for (State.User user : state.seed.users) {
            for (State.Profile profile : user.profiles) {
                if (!profile.id.equals(id)) continue;
                if (isBlocked(me, user)) throw ApiError.invalid(403, "user blocked");
                JsonObject json = new JsonObject();
                JsonObject entity = Entities.profile(state, profile, me, call.baseUrl);
                JsonObject owner = new JsonObject();
                owner.addProperty("id", user.id);
                owner.addProperty("name", user.name);
                owner.addProperty("surname", user.surname);
                owner.add("avatar", Entities.avatar(user.avatarUrl));
                entity.add("user", owner);
                json.add("profile", entity);
                JsonObject configuration = new JsonObject();
                boolean colleague = profile.companyId != null && profile.companyId.equals(me.mainCompanyId);
                configuration.addProperty("can_show_public_ratings", true);
                configuration.addProperty("can_show_internal_ratings", colleague);
                configuration.addProperty("can_show_internal_recognitions", colleague);
                configuration.addProperty("can_show_profile_progress", user.id.equals(me.id));
                configuration.addProperty("can_show_job_ranking", true);
                json.add("profile_configuration", configuration);
                return Reply.ok(json);
            }
        }
        throw ApiError.notFound("profile");
    }

    private State.User self(Call call, String name) throws ApiError {
        State.User me = call.user();
        if (!me.id.equals(call.pathParam(name))) throw ApiError.invalid(403, "not your user");
        return me;
    }

    /** EditUserInfoResponse: the caller's own data and first profile. */
    private Reply editInfo(Call call) throws ApiError {
        State.User me = self(call, "userId");
        State.Company company = state.company(me.mainCompanyId);
        JsonObject user = new JsonObject();
        user.addProperty("name", me.name);
        user.addProperty("surname", me.surname);
        user.add("avatar", Entities.avatar(me.avatarUrl));
        user.addProperty("phone", me.phone);
        if (!me.profiles.isEmpty()) user.add("profile", Entities.profile(state, me.profiles.get(0), me, call.baseUrl));
        user.addProperty("has_360_company", company != null && company.has360);
        user.addProperty("main_company_id", me.mainCompanyId);
        user.addProperty("can_edit_profile", !"blocked".equals(me.status));
        user.addProperty("can_delete_profile", !me.profiles.isEmpty());
        JsonObject json = new JsonObject();
        json.add("user", user);
        return Reply.ok(json);
    }

    /**
     * The edit form, multipart (user[name], user[surname], user[phone], user[locale],
     * user[country], user[avatar_attributes][file]). The name can't be emptied.
     */
    private Reply update(Call call) throws ApiError {
        State.User me = self(call, "userId");
        Map<String, String> parts = multipart(call);
        String name = text(parts, "user[name]");
        if (name != null && name.trim().isEmpty()) throw ApiError.unprocessable("name can't be blank");
        if (name != null) me.name = name.trim();
        String surname = text(parts, "user[surname]");
        if (surname != null) me.surname = surname.trim();
        String phone = text(parts, "user[phone]");
        if (phone != null) me.phone = phone.trim().isEmpty() ? null : phone.trim();
        String locale = text(parts, "user[locale]");
        if (locale != null) me.locale = locale;
        String country = text(parts, "user[country]");
        if (country != null) me.country = country;
        if (parts.containsKey("user[avatar_attributes][file]")) {
            me.avatarUrl = call.baseUrl + "/avatars/" + me.id + "-" + parts.get("user[avatar_attributes][file]").length() + ".jpg";
        }
        JsonObject json = new JsonObject();
        json.add("user", Entities.user(state, me, me, null, call.baseUrl));
        return Reply.ok(json);
    }

    private State.Profile ownProfile(Call call) throws ApiError {
        State.User me = call.user();
        String id = call.pathParam("profileId");
        for (State.Profile profile : me.profiles) {
            if (profile.id.equals(id)) return profile;
        }
        throw ApiError.notFound("profile");
    }

    private Reply deleteProfile(Call call) throws ApiError {
        State.Profile profile = ownProfile(call);
        call.user().profiles.remove(profile);
        return Reply.ok(new JsonObject());
    }

    /**
     * Query profile[job_id] (a known job), profile[description], and for a particular profile
     * profile[address_attributes][raw_address] (its place). Absent parameters change nothing.
     */
    private Reply updateProfile(Call call) throws ApiError {
        State.Profile profile = ownProfile(call);
        String jobId = call.param("profile[job_id]");
        if (jobId != null) {
            if (state.job(jobId) == null) throw ApiError.unprocessable("unknown job");
            profile.jobId = jobId;
        }
        String description = call.param("profile[description]");
        if (description != null) profile.description = description;
        String rawAddress = call.param("profile[address_attributes][raw_address]");
        // The app sends its place's address and coordinates with each save; the same address keeps
        // the place as it is, with its city and country.
        if (rawAddress != null && (profile.address == null || !rawAddress.equals(profile.address.rawAddress))) {
            profile.address = place(call);
        }
        return Reply.ok(new JsonObject());
    }

    /**
     * The company a picked place stands for. The place picker's ids are the name-based UUID of
     * the place's name (lower case), so a company is found by its own name's UUID.
     */
    private State.Company companyOfPlace(String placeId) throws ApiError {
        if (placeId == null || placeId.trim().isEmpty()) throw ApiError.unprocessable("place_id is required");
        for (State.Company company : state.seed.companies) {
            String key = company.name.toLowerCase(Locale.ROOT);
            String id = java.util.UUID.nameUUIDFromBytes(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
            if (id.equals(placeId) || company.id.equals(placeId)) return company;
        }
        throw ApiError.unprocessable("no company at this place");
    }

    private State.Job knownJob(Call call) throws ApiError {
        State.Job job = state.job(call.requiredParam("profile[job_id]"));
        if (job == null) throw ApiError.unprocessable("unknown job");
        return job;
    }

    private Reply newProfile(State.User me, State.Job job, State.Company company, String description, State.Address address) {
        State.Profile profile = new State.Profile();
        int n = 1;
        for (State.User user : state.seed.users) n += user.profiles.size();
        profile.id = "p" + n + "-" + me.id;
        profile.jobId = job.id;
        profile.companyId = company == null ? null : company.id;
        profile.description = description;
        profile.address = address;
        me.profiles.add(profile);
        if (company != null && me.mainCompanyId == null) me.mainCompanyId = company.id;
        JsonObject json = new JsonObject();
        json.addProperty("id", profile.id);
        return Reply.created(json);
    }

    /** Query profile[job_id], profile[description], place_id: a job at the company of that place. */
    private Reply createAtCompany(Call call) throws ApiError {
        State.Job job = knownJob(call);
        State.Company company = companyOfPlace(call.param("place_id"));
        return newProfile(call.user(), job, company, call.param("profile[description]"), null);
    }

    /** profile[address_attributes][raw_address], [latitude] and [longitude]: a particular's place. */
    private static State.Address place(Call call) {
        State.Address address = new State.Address();
        address.rawAddress = call.param("profile[address_attributes][raw_address]");
        String latitude = call.param("profile[address_attributes][latitude]");
        String longitude = call.param("profile[address_attributes][longitude]");
        address.latitude = latitude == null ? null : Double.valueOf(latitude);
        address.longitude = longitude == null ? null : Double.valueOf(longitude);
        return address;
    }

    /** Query profile[job_id], profile[description] and the place's address: one's own job. */
    private Reply createParticular(Call call) throws ApiError {
        State.Job job = knownJob(call);
        if (call.param("profile[address_attributes][raw_address]") == null) throw ApiError.unprocessable("the place is required");
        return newProfile(call.user(), job, null, call.param("profile[description]"), place(call));
    }

    /** Query place_id: one's own job becomes a job at the company of that place. */
    private Reply toCompany(Call call) throws ApiError {
        State.Profile profile = ownProfile(call);
        State.Company company = companyOfPlace(call.param("place_id"));
        profile.companyId = company.id;
        State.User me = call.user();
        if (me.mainCompanyId == null) me.mainCompanyId = company.id;
        return Reply.ok(new JsonObject());
    }

    private State.User ownerOf(String profileId) throws ApiError {
        State.User owner = state.ownerOf(profileId);
        if (owner == null) throw ApiError.notFound("profile");
        return owner;
    }

    /** ProfileOptionsResponse: one's own profiles, each of which clients can be asked to rate. */
    private Reply profilesForAskingRatings(Call call) throws ApiError {
        State.User me = self(call, "userId");
        JsonArray profiles = new JsonArray();
        for (State.Profile profile : me.profiles) {
            JsonObject json = new JsonObject();
            json.addProperty("id", profile.id);
            json.addProperty("rating_type", 1);
            json.add("job", Entities.job(state.job(profile.jobId)));
            json.addProperty("editable", true);
            profiles.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("profiles", profiles);
        return Reply.ok(json);
    }

    /** GetProfileSingleInfoNetworkResponse. */
    private Reply singleInfo(Call call) throws ApiError {
        String id = call.pathParam("profileId");
        State.User owner = ownerOf(id);
        for (State.Profile profile : owner.profiles) {
            if (profile.id.equals(id)) {
                JsonObject json = new JsonObject();
                json.add("profile", Entities.profile(state, profile, call.user(), call.baseUrl));
                return Reply.ok(json);
            }
        }
        throw ApiError.notFound("profile");
    }

    /** GetUserIdNetworkResponse. */
    private Reply userIdOfProfile(Call call) throws ApiError {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", ownerOf(call.pathParam("profileId")).id);
        return Reply.ok(json);
    }

    /** The profile stays as a particular one; the user leaves the company with it. */
    private Reply leaveCompany(Call call) throws ApiError {
        State.Profile profile = ownProfile(call);
        State.User me = call.user();
        if (profile.companyId == null) throw ApiError.unprocessable("the profile has no company");
        if (profile.companyId.equals(me.mainCompanyId)) me.mainCompanyId = null;
        profile.companyId = null;
        profile.departmentId = null;
        return Reply.ok(new JsonObject());
    }

    /** The account is gone: its session ends and its e-mail no longer logs in. */
    private Reply deleteAccount(Call call) {
        State.User me = call.user();
        tokens.closeSession(call.caller.session);
        state.seed.users.remove(me);
        blocked.remove(me.id);
        return Reply.ok(new JsonObject());
    }

    private Reply block(Call call) throws ApiError {
        State.User me = call.user();
        State.User user = target(call, "userId");
        if (user.id.equals(me.id)) throw ApiError.unprocessable("you can't block yourself");
        blocked.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(user.id);
        return Reply.ok(new JsonObject());
    }

    private Reply report(Call call) throws ApiError {
        State.User me = call.user();
        State.User user = target(call, "userId");
        reports.computeIfAbsent(user.id, k -> new LinkedHashSet<>()).add(me.id);
        return Reply.ok(new JsonObject());
    }

    private boolean isBlocked(State.User viewer, State.User user) {
        Set<String> ids = blocked.get(viewer.id);
        return ids != null && ids.contains(user.id);
    }

    // ---- small helpers ----

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * GetMainCompanyProfilesNetworkResponse {"profiles": [SimpleProfileEntity]}: the profiles of
     * the caller's colleagues (same main company, active, not the caller) whose name matches every
     * word of "name".
     */
    private Reply searchColleagues(Call call) {
        State.User me = call.user();
        String[] words = words(call.param("name"));
        JsonArray list = new JsonArray();
        for (State.User user : state.seed.users) {
            if (user.id.equals(me.id) || me.mainCompanyId == null || !me.mainCompanyId.equals(user.mainCompanyId)
                    || !"active".equals(user.status)) continue;
            if (!matchesAll(user.fullName().toLowerCase(Locale.ROOT), words)) continue;
            for (State.Profile profile : user.profiles) {
                JsonObject json = new JsonObject();
                json.addProperty("id", profile.id);
                json.addProperty("full_name", user.fullName());
                json.add("avatar", Entities.avatar(user.avatarUrl));
                json.addProperty("avatar_url", user.avatarUrl);
                list.add(json);
            }
        }
        JsonObject json = new JsonObject();
        json.add("profiles", list);
        return Reply.ok(json);
    }

    private static String[] words(String term) {
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        return t.isEmpty() ? new String[0] : t.split("\\s+");
    }

    private static boolean matchesAll(String haystack, String[] words) {
        for (String word : words) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    /** Keeps the list sorted by count, highest first, stable for equal counts. */
    private static void insertByCount(List<JsonObject> list, List<Integer> counts, JsonObject item, int count) {
        int i = 0;
        while (i < counts.size() && counts.get(i) >= count) i++;
        list.add(i, item);
        counts.add(i, count);
    }

    private static String text(Map<String, String> parts, String name) {
        return parts.get(name);
    }

    /** The parts of a multipart/form-data body by name, as text. */
    private static Map<String, String> multipart(Call call) throws ApiError {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) throw ApiError.unprocessable("a multipart body is required");
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body = call.body == null ? "" : call.body;
        Map<String, String> parts = new LinkedHashMap<>();
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = chunk.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = chunk.substring(0, headersEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String value = chunk.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name, value);
        }
        return parts;
    }
}
