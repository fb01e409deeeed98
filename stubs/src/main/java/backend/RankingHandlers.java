// Back-end stand-in (the app's server can't be had): the rankings — raters by points (all time
// and this month) and professionals of one job by their clients' average rating.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * Query user_id (whose ranking, default the caller) and limited (only the first LIMIT rows).
 * <ul>
 * <li>GET /api/v1/ranking/top_total and /api/v1/ranking/top (RaterRankingResponse): the users of
 * the user's main company by points (State.pointsOf); "top" counts the last 30 days only. Ties go by name.</li>
 * <li>GET /api/v1/ranking/top_job_country (RatedRankingResponse): the profiles of the user's job
 * with client ratings, by their average regular rating; the user's own profile is in "meta".</li>
 * </ul>
 */
final class RankingHandlers {

    static final int LIMIT = 3;

    private final State state;

    private RankingHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        RankingHandlers h = new RankingHandlers(state);
        router.get("/api/v1/ranking/top_total", Access.USER, call -> h.raters(call, false));
        router.get("/api/v1/ranking/top", Access.USER, call -> h.raters(call, true));
        router.get("/api/v1/ranking/top_job_country", Access.USER, h::job);
    }

    private State.User userOf(Call call) throws ApiError {
        String id = call.param("user_id");
        if (id == null || id.isEmpty()) return call.user();
        State.User user = state.user(id);
        if (user == null) throw ApiError.notFound("user");
        return user;
    }

    private static boolean limited(Call call) {
        return Boolean.parseBoolean(call.param("limited"));
    }

    private JsonObject raterItem(State.User user, int points) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("surname", user.surname);
        json.add("avatar", Entities.avatar(user.avatarUrl));
        json.addProperty("total_points", (double) points);
        return json;
    }

    private Reply raters(Call call, boolean monthly) throws ApiError {
        State.User user = userOf(call);
        String since = monthly ? OffsetDateTime.now(ZoneOffset.UTC).minusDays(30)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")) : null;
        Map<State.User, Integer> points = new LinkedHashMap<>();
        for (State.User other : state.seed.users) {
            boolean sameCompany = user.mainCompanyId == null ? other == user : user.mainCompanyId.equals(other.mainCompanyId);
            if (sameCompany) points.put(other, state.pointsOf(other, since));
        }
        List<State.User> ordered = new ArrayList<>(points.keySet());
        ordered.sort(Comparator.comparing((State.User u) -> -points.get(u)).thenComparing(State.User::fullName));
        JsonArray ranking = new JsonArray();
        for (State.User other : limited(call) ? ordered.subList(0, Math.min(LIMIT, ordered.size())) : ordered) {
            ranking.add(raterItem(other, points.get(other)));
        }
        JsonObject currentUser = new JsonObject();
        currentUser.add("ranking_position", raterItem(user, points.get(user)));
        JsonObject meta = new JsonObject();
        meta.add("current_user", currentUser);
        meta.addProperty("current_position", ordered.indexOf(user) + 1);
        JsonObject json = new JsonObject();
        json.add("ranking", ranking);
        json.add("meta", meta);
        return Reply.ok(json);
    }

    private Reply job(Call call) throws ApiError {
        State.User user = userOf(call);
        State.Profile own = user.profiles == null || user.profiles.isEmpty() ? null : user.profiles.get(0);
        if (own == null || own.jobId == null) throw ApiError.unprocessable("the user has no job to rank");
        List<State.Profile> profiles = new ArrayList<>();
        Map<State.Profile, State.User> owners = new LinkedHashMap<>();
        for (State.User other : state.seed.users) {
            if (other.profiles == null) continue;
            for (State.Profile profile : other.profiles) {
                if (own.jobId.equals(profile.jobId) && !state.ratingsOfProfile(profile.id, "regular").isEmpty()) {
                    profiles.add(profile);
                    owners.put(profile, other);
                }
            }
        }
        profiles.sort(Comparator.comparing((State.Profile p) -> -averageOf(p)).thenComparing(p -> owners.get(p).fullName()));
        JsonArray ranking = new JsonArray();
        List<State.Profile> shown = limited(call) ? profiles.subList(0, Math.min(LIMIT, profiles.size())) : profiles;
        for (State.Profile profile : shown) ranking.add(ratedItem(call, owners.get(profile), profile));
        int position = profiles.indexOf(own) + 1;
        JsonObject meta = new JsonObject();
        meta.add("current_profile", ratedItem(call, user, own));
        meta.addProperty("current_position", position > 0 ? position : profiles.size() + 1);
        State.Job job = state.job(own.jobId);
        meta.add("job", job == null ? JsonNull.INSTANCE : Entities.job(job));
        // The ranking's country: the profile's own address, else the address of its company.
        State.Company company = own.companyId == null ? null : state.company(own.companyId);
        State.Address address = own.address != null ? own.address : company == null ? null : company.address;
        meta.add("address", address == null ? JsonNull.INSTANCE : Entities.address(address));
        JsonObject json = new JsonObject();
        json.add("ranking", ranking);
        json.add("meta", meta);
        return Reply.ok(json);
    }

    private double averageOf(State.Profile profile) {
        Double average = State.average(state.ratingsOfProfile(profile.id, "regular"));
        return average == null ? 0 : average;
    }

    private JsonObject ratedItem(Call call, State.User user, State.Profile profile) {
        JsonObject json = new JsonObject();
        json.add("user", Entities.user(state, user, call.user(), call.caller.session, call.baseUrl));
        json.addProperty("rating", averageOf(profile));
        return json;
    }
}
