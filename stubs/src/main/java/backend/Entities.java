// Back-end stand-in (the app's server can't be had): the JSON shapes of the app's entity classes
// (restV1/entity), built from the state, shared by the endpoint groups.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys are the JSON names the app's Gson reads: the @SerializedName argument where a field has
 * one (UserEntity, ProfileEntity, AvatarEntity, JobEntity, UserLevelEntity), else the field name
 * in snake_case (FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, as RestServices and ApiDataSource
 * build their Gson). Nested objects are cut where they would recurse (a profile inside a user
 * carries no user; a department inside a company carries no company).
 */
final class Entities {

    private Entities() {
    }

    /** A list page's links: the previous page number and the next one, null where there is none. */
    static JsonObject pagination(int page, boolean more) {
        JsonObject pagination = new JsonObject();
        pagination.add("prev_page", page > 1 ? new JsonPrimitive(page - 1) : JsonNull.INSTANCE);
        pagination.add("next_page", more ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        return pagination;
    }

    /** The items of page [page] (from 1) of [all], [size] a page; none past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** AvatarEntity: one picture, so every size has the same URL. */
    static JsonObject avatar(String url) {
        if (url == null || url.isEmpty()) return null;
        JsonObject avatar = new JsonObject();
        avatar.addProperty("url", url);
        avatar.addProperty("url_small", url);
        avatar.addProperty("url_medium", url);
        avatar.addProperty("url_big", url);
        return avatar;
    }

    /** AddressEntity (the fields AddressMapper reads). */
    static JsonObject address(State.Address address) {
        if (address == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("id", address.id);
        json.addProperty("raw_address", address.rawAddress);
        json.addProperty("city_name", address.cityName);
        json.addProperty("country_code", address.countryCode);
        json.addProperty("country_name", address.countryName);
        json.addProperty("latitude", address.latitude);
        json.addProperty("longitude", address.longitude);
        return json;
    }

    /** JobEntity. */
    static JsonObject job(State.Job job) {
        if (job == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("id", job.id);
        json.addProperty("name", job.name);
        return json;
    }

    /** UserLevelEntity. */
    static JsonObject level(State.Level level) {
        if (level == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("name", level.name);
        json.addProperty("max_points", level.maxPoints);
        return json;
    }

    /** DepartmentEntity with its profile count (subtree) and subsections. */
    static JsonObject department(State state, State.Department department) {
        JsonObject json = new JsonObject();
        json.addProperty("id", department.id);
        json.addProperty("name", department.name);
        json.addProperty("count_profiles", state.countProfiles(department));
        JsonArray subsections = new JsonArray();
        for (State.Department subsection : department.subsections) {
            subsections.add(department(state, subsection));
        }
        json.add("subsections", subsections);
        return json;
    }

    /** A short DepartmentEntity (id and name), as a profile refers to its section. */
    static JsonObject departmentRef(State.Department department) {
        if (department == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("id", department.id);
        json.addProperty("name", department.name);
        return json;
    }

    /** CompanyEntity with ratings counted from the state and, when asked, its departments. */
    static JsonObject company(State state, State.Company company, boolean withSections) {
        if (company == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("id", company.id);
        json.addProperty("name", company.name);
        json.add("address", address(company.address));
        json.add("avatar", avatar(company.avatarUrl));
        json.addProperty("premium", company.premium);
        List<State.Rating> ratings = state.ratingsOfCompany(company.id);
        json.addProperty("rates_count", ratings.size());
        json.addProperty("avg_rate", State.average(ratings));
        if (withSections) {
            JsonArray sections = new JsonArray();
            for (State.Department department : company.departments) {
                sections.add(department(state, department));
            }
            json.add("sections", sections);
        }
        return json;
    }

    /**
     * ProfileEntity. The counts and averages come from the ratings and acknowledgements of the
     * state; my_rate_id and my_internal_rate_id are the viewer's own ones.
     */
    static JsonObject profile(State state, State.Profile profile, State.User viewer, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", profile.id);
        json.add("job", job(state.job(profile.jobId)));
        json.add("company", company(state, state.company(profile.companyId), false));
        json.add("section", departmentRef(state.department(profile.departmentId)));
        json.addProperty("description", profile.description);
        json.add("address", address(profile.address));
        json.addProperty("url_to_share", baseUrl + "/rated?profile_id=" + profile.id);
        List<State.Rating> regular = state.ratingsOfProfile(profile.id, "regular");
        List<State.Rating> internal = state.ratingsOfProfile(profile.id, "internal");
        String viewerId = viewer == null ? null : viewer.id;
        State.Rating mine = state.ratingBy(viewerId, profile.id, "regular");
        State.Rating myInternal = state.ratingBy(viewerId, profile.id, "internal");
        json.addProperty("avg_rate", State.average(regular));
        json.addProperty("my_rate_id", mine == null ? null : mine.id);
        json.addProperty("total_rates", regular.size());
        json.addProperty("rates_count", regular.size());
        json.addProperty("avg_internal_rating", State.average(internal));
        json.addProperty("my_internal_rate_id", myInternal == null ? null : myInternal.id);
        json.addProperty("internal_ratings_count", internal.size());
        json.addProperty("internal_recognitions_count", state.acknowledgementsOfProfile(profile.id).size());
        return json;
    }

    /**
     * UserEntity. The session token and the unread counts are the user's own business: they are
     * there only when the viewer is the user.
     */
    static JsonObject user(State state, State.User user, State.User viewer, Tokens.Session session, String baseUrl) {
        boolean self = viewer != null && viewer.id.equals(user.id);
        State.Company company = state.company(user.mainCompanyId);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("surname", user.surname);
        json.addProperty("full_name", user.fullName());
        json.addProperty("avatar_url", user.avatarUrl);
        json.add("avatar", avatar(user.avatarUrl));
        json.add("level", level(state.levelOf(user)));
        JsonArray profiles = new JsonArray();
        for (State.Profile profile : user.profiles) {
            profiles.add(profile(state, profile, viewer, baseUrl));
        }
        json.add("profiles", profiles);
        json.addProperty("premium", company != null && company.premium);
        json.addProperty("has_360_company", company != null && company.has360);
        json.addProperty("main_company_id", user.mainCompanyId);
        json.addProperty("locale", user.locale);
        json.addProperty("total_rates_made", state.ratingsMadeBy(user.id, "regular"));
        json.addProperty("total_void_rates_made", state.ratingsMadeBy(user.id, "open"));
        json.addProperty("url_to_share", baseUrl + "/u/" + user.slug);
        if (self) {
            json.addProperty("email", user.email);
            json.add("address", address(user.address));
            json.addProperty("birthdate", user.birthdate);
            json.addProperty("phone", user.phone);
            json.addProperty("ask_location", user.askLocation);
            json.addProperty("token", session == null ? null : session.accessToken);
            json.addProperty("unread_chats", state.unreadChats(user.id));
            json.addProperty("unread_notifications", state.unreadNotifications(user.id));
        }
        return json;
    }

    /**
     * UserDetailConfigurationEntity: what the viewer may do on the user's screen, from the
     * features of the main company they share.
     */
    static JsonObject userConfiguration(State state, State.User user, State.User viewer) {
        boolean self = viewer != null && viewer.id.equals(user.id);
        State.Company company = state.company(user.mainCompanyId);
        boolean sameCompany = company != null && viewer != null && company.id.equals(viewer.mainCompanyId);
        State.Features features = company == null ? new State.Features() : company.features;
        JsonObject json = new JsonObject();
        json.addProperty("can_edit", self);
        // Codes of AvailableAction, by the rules of RatingHandlers' can_rate, can_internal_rating and
        // can_recognise: anyone may rate another's profile (1); a colleague of the same main company
        // may also rate internally (2) and acknowledge (3), and answer the company's internal
        // service survey when it has one (4); an evaluator of the user in an open performance
        // survey may evaluate them (9).
        JsonArray actions = new JsonArray();
        if (!self && viewer != null && !user.profiles.isEmpty()) {
            actions.add(1);
            if (viewer.mainCompanyId != null && viewer.mainCompanyId.equals(user.mainCompanyId)) {
                actions.add(2);
                actions.add(3);
                if (state.seed.internalSurveys.stream().anyMatch(survey -> survey.companyId.equals(user.mainCompanyId))) {
                    actions.add(4);
                }
            }
            if (SurveyHandlers.evaluates(state, viewer, user)) actions.add(9);
        }
        json.add("available_actions", actions);
        json.addProperty("can_request_ratings", self && !user.profiles.isEmpty());
        json.addProperty("internal_invitation_enabled", sameCompany && features.internalInvitations);
        json.addProperty("chat_enabled", !self && sameCompany && features.chat);
        json.addProperty("can_share", true);
        json.addProperty("can_show_public_ratings", true);
        json.addProperty("can_show_internal_recognitions", company != null);
        json.addProperty("can_show_user_progress", self);
        json.addProperty("can_show_ranking", company != null && features.ranking);
        json.addProperty("can_show_onboarding", self && company != null && features.onboarding);
        json.addProperty("can_show_job_ranking", !user.profiles.isEmpty());
        json.addProperty("can_show_tabs", company != null);
        json.addProperty("can_show_single_info", company == null);
        json.addProperty("help_button", company == null ? null : company.helpUrl);
        return json;
    }

    /** ErrorUserInfoResponse: who must confirm the e-mail, with the session to resume. */
    static JsonObject userInfo(State.User user, Tokens.Session session) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("email", user.email);
        if (session != null) {
            json.addProperty("access_token", session.accessToken);
            json.addProperty("refresh_token", session.refreshToken);
        }
        return json;
    }
}
