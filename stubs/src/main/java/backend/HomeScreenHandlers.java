// Back-end stand-in (the app's server can't be had): what the home screen, its side menu and the
// first-run steps after login ask for, and the Azure single sign-on.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * v1: GET /api/v5/users/me/sidebar_data, GET /api/v1/users/me/available_global_products,
 * GET /api/v2/main_company_timeline and /api/v1/general_timeline, GET /api/v1/users/me/
 * show_screen_user_type, PUT /api/v1/users/update_user_type, PUT /api/v2/users/update_email,
 * POST /api/v1/sso/login_with_saml; GET /users/confirmation, the page a changed e-mail's link
 * opens, which confirms it and sends the browser on to /users/confirmed, the page the app takes.
 * v2: GET /api/v1/available_locales, GET /api/v1/users/me/account_configuration,
 * POST /api/v1/users/me/accept_terms_conditions_no_premium and /api/v1/users/me/accepted_rgpd,
 * POST /api/v2/sso/login_with_saml.
 */
final class HomeScreenHandlers {

    /** Timeline entries per page. */
    static final int PAGE_SIZE = 10;

    /** The languages the app is offered in: locale code and its name in that language. */
    private static final String[][] LOCALES = {{"es", "Español"}, {"en", "English"}, {"pt", "Português"}};

    private final State state;
    private final Tokens tokens;

    private HomeScreenHandlers(State state, Tokens tokens) {
        this.state = state;
        this.tokens = tokens;
    }

    static void register(Router router, State state, Tokens tokens) {
        HomeScreenHandlers h = new HomeScreenHandlers(state, tokens);
        router.get("/api/v5/users/me/sidebar_data", Access.USER, h::sidebar);
        router.get("/api/v1/users/me/available_global_products", Access.USER, h::availableProducts);
        router.get("/api/v2/main_company_timeline", Access.USER, h::companyTimeline);
        router.get("/api/v1/general_timeline", Access.USER, h::generalTimeline);
        router.get("/api/v1/users/me/show_screen_user_type", Access.USER, h::showUserType);
        router.put("/api/v1/users/update_user_type", Access.USER, h::updateUserType);
        router.put("/api/v2/users/update_email", Access.USER, h::updateEmail);
        router.get("/users/confirmation", Access.PUBLIC, h::confirmEmail);
        router.get("/users/confirmed", Access.PUBLIC, call -> Reply.ok(new JsonPrimitive("e-mail confirmed")));
        router.get("/api/v1/available_locales", Access.APP_OPTIONAL_USER, h::locales);
        router.get("/api/v1/users/me/account_configuration", Access.USER, h::accountConfiguration);
        router.post("/api/v1/users/me/accept_terms_conditions_no_premium", Access.USER, h::acceptTerms);
        router.post("/api/v1/users/me/accepted_rgpd", Access.USER, h::acceptGdpr);
        router.post("/api/v1/sso/login_with_saml", Access.APP, h::ssoLoginByEmail);
        router.post("/api/v2/sso/login_with_saml", Access.APP, h::ssoLoginByToken);
    }

    // ---- side menu ----

    /**
     * SidebarResponse: the caller, the products of their main company (each with its show flag
     * and name: performance evaluation for a company with the 360 product, surveys while one of
     * its push surveys is unfinished by the caller), whether that company is premium, and the menu
     * links (the company's help page).
     */
    private Reply sidebar(Call call) {
        State.User user = call.user();
        State.Company company = state.company(user.mainCompanyId);
        boolean employee = company != null;
        State.Features features = employee ? company.features : new State.Features();
        JsonObject products = new JsonObject();
        products.add("home_view", product(employee, "Home"));
        products.add("communication", product(employee && company.home.showCommunicationTab, "Communication"));
        products.add("recognition", product(employee, "Recognition"));
        products.add("review", product(employee, "Reviews"));
        products.add("performance_evaluation", product(employee && company.has360, "Performance evaluation"));
        products.add("onboarding", product(features.onboarding, "Onboarding"));
        products.add("keep_learning", product(features.onboarding, "Keep learning"));
        products.add("available_push_surveys", product(employee && pendingPushSurvey(user), "Surveys"));
        products.add("suggestion_box", product(employee, "Suggestion box"));
        products.add("instructions_url", product(employee && company.helpUrl != null,
                employee ? company.helpUrl : null));
        JsonArray links = new JsonArray();
        if (employee && company.helpUrl != null) {
            JsonObject link = new JsonObject();
            link.addProperty("title", company.name + " help");
            link.addProperty("url", company.helpUrl);
            links.add(link);
        }
        JsonObject json = new JsonObject();
        json.add("user", Entities.user(state, user, user, null, call.baseUrl));
        json.add("available_products", products);
        json.addProperty("is_premium", employee && company.premium);
        json.add("menu_links", links);
        return Reply.ok(json);
    }

    /** Whether the user's main company has a push survey that the user has not finished. */
    private boolean pendingPushSurvey(State.User user) {
        for (SurveyHandlers.Survey survey : state.seed.pushSurveys) {
            if (!survey.companyId.equals(user.mainCompanyId)) continue;
            boolean finished = false;
            for (SurveyHandlers.Response response : state.seed.surveyResponses) {
                finished |= response.surveyId.equals(survey.id) && response.userId.equals(user.id) && response.finished;
            }
            if (!finished) return true;
        }
        return false;
    }

    private static JsonObject product(boolean show, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("show", show);
        json.addProperty("name", name);
        return json;
    }

    /**
     * GetAvailableGlobalProductsResponse: the codes of the company features the caller has
     * (1 chat, 2 internal invitations, 3 onboarding, 4 ranking), none without a company.
     */
    private Reply availableProducts(Call call) {
        State.Company company = state.company(call.user().mainCompanyId);
        JsonArray codes = new JsonArray();
        if (company != null) {
            if (company.features.chat) codes.add(1);
            if (company.features.internalInvitations) codes.add(2);
            if (company.features.onboarding) codes.add(3);
            if (company.features.ranking) codes.add(4);
        }
        JsonObject json = new JsonObject();
        json.add("available_products", codes);
        return Reply.ok(json);
    }

    // ---- timelines ----

    /** TimelineResponse of the ratings the caller's main company's profiles received; 403 without one. */
    private Reply companyTimeline(Call call) throws ApiError {
        State.User user = call.user();
        if (state.company(user.mainCompanyId) == null) {
            throw ApiError.invalid(403, "the user has no main company");
        }
        List<State.Rating> ratings = new ArrayList<>();
        for (State.Profile profile : state.profilesOfCompany(user.mainCompanyId)) {
            ratings.addAll(state.ratingsOfProfile(profile.id, "regular"));
        }
        return Reply.ok(timeline(call, ratings));
    }

    /** TimelineResponse of every client rating. */
    private Reply generalTimeline(Call call) throws ApiError {
        List<State.Rating> ratings = new ArrayList<>();
        for (State.Rating rating : state.seed.ratings) {
            if ("regular".equals(rating.kind)) ratings.add(rating);
        }
        return Reply.ok(timeline(call, ratings));
    }

    /** Newest first, PAGE_SIZE a page; pagination.next_page is null on the last page. */
    private JsonObject timeline(Call call, List<State.Rating> ratings) throws ApiError {
        int page = call.page();
        ratings.sort(Comparator.comparing((State.Rating r) -> r.createdAt == null ? "" : r.createdAt).reversed());
        JsonArray items = new JsonArray();
        for (State.Rating rating : Entities.page(ratings, page, PAGE_SIZE)) {
            JsonObject resource = new JsonObject();
            resource.add("rate", rating(call, rating));
            JsonObject item = new JsonObject();
            item.add("resource", resource);
            items.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("timeline_items", items);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < ratings.size()));
        return json;
    }


    /** RegularRatingEntity: the rater as "user", the rated profile with its owner. */
    private JsonObject rating(Call call, State.Rating rating) {
        State.User viewer = call.user();
        JsonObject json = new JsonObject();
        json.addProperty("id", rating.id);
        json.addProperty("value", rating.value);
        json.addProperty("comment", rating.comment);
        json.addProperty("created_at", rating.createdAt);
        json.addProperty("visibility", 0);
        json.addProperty("url_to_share", call.baseUrl + "/rates/" + rating.id);
        State.User rater = state.user(rating.raterUserId);
        if (rater != null) json.add("user", Entities.user(state, rater, viewer, null, call.baseUrl));
        State.Profile profile = profile(rating.profileId);
        if (profile != null) {
            JsonObject rated = Entities.profile(state, profile, viewer, call.baseUrl);
            State.User owner = state.ownerOf(profile.id);
            if (owner != null) rated.add("user", Entities.user(state, owner, viewer, null, call.baseUrl));
            json.add("rated_profile", rated);
        }
        return json;
    }

    private State.Profile profile(String id) {
        State.User owner = state.ownerOf(id);
        if (owner == null) return null;
        for (State.Profile profile : owner.profiles) {
            if (profile.id.equals(id)) return profile;
        }
        return null;
    }


    // ---- first-run steps ----

    /**
     * ShouldShowGlovoScreenResponse: the user-kind screen is shown to a user outside any company
     * who has not chosen a kind yet, with their first profile (null when they have none).
     */
    private Reply showUserType(Call call) {
        State.User user = call.user();
        boolean show = user.mainCompanyId == null && user.userType == null;
        JsonObject json = new JsonObject();
        json.addProperty("result", show);
        if (!user.profiles.isEmpty()) {
            JsonObject profile = Entities.profile(state, user.profiles.get(0), user, call.baseUrl);
            profile.add("user", Entities.user(state, user, user, null, call.baseUrl));
            json.add("profile", profile);
        } else {
            json.add("profile", JsonNull.INSTANCE);
        }
        return Reply.ok(json);
    }

    /** Query user[user_type] (1 rater, 2 rated). */
    private Reply updateUserType(Call call) throws ApiError {
        String raw = call.requiredParam("user[user_type]");
        int type;
        try {
            type = Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("user[user_type] must be a number");
        }
        if (type != 1 && type != 2) {
            throw ApiError.unprocessable("user[user_type] must be 1 or 2");
        }
        call.user().userType = type;
        return Reply.ok(new JsonObject());
    }

    /**
     * Query user[email]: the new address must be well formed and not another account's (409 code
     * 8); it then has to be confirmed again, by the link that is printed here in place of the mail
     * that would send it. The answer is a JSON string.
     */
    private Reply updateEmail(Call call) throws ApiError {
        String email = call.requiredParam("user[email]").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.unprocessable("user[email] is not an e-mail address");
        }
        State.User user = call.user();
        State.User holder = state.userByEmail(email);
        if (holder != null && holder != user) {
            throw ApiError.domain(409, 8, "e-mail already in use");
        }
        if (holder == null) {
            user.email = email;
            user.confirmed = false;
            user.confirmationToken = UUID.randomUUID().toString();
            System.out.println("Confirmation link for " + email + ": " + confirmationLink(call.baseUrl, user));
        }
        return Reply.ok(new JsonPrimitive("confirmation sent to " + email));
    }

    /** The link a change of e-mail sends: the confirmation page with the user's token. */
    static String confirmationLink(String baseUrl, State.User user) {
        return baseUrl + "/users/confirmation?confirmation_token=" + user.confirmationToken;
    }

    /**
     * Query confirmation_token, one that a change of e-mail sent: confirms that address and
     * redirects to /users/confirmed; 404 otherwise.
     */
    private Reply confirmEmail(Call call) throws ApiError {
        String token = call.requiredParam("confirmation_token");
        for (State.User user : state.seed.users) {
            if (token.equals(user.confirmationToken)) {
                user.confirmed = true;
                user.confirmationToken = null;
                return Reply.redirect(call.baseUrl + "/users/confirmed");
            }
        }
        throw ApiError.notFound("confirmation token");
    }

    /** List of LocaleOptionEntity: every offered language, the caller's first. */
    private Reply locales(Call call) {
        State.User user = call.caller == null ? null : call.caller.user;
        String current = user == null || user.locale == null ? "" : user.locale.toLowerCase(Locale.ROOT);
        JsonArray options = new JsonArray();
        List<JsonElement> rest = new ArrayList<>();
        for (String[] locale : LOCALES) {
            JsonObject option = new JsonObject();
            option.addProperty("value", locale[0]);
            option.addProperty("text", locale[1]);
            if (locale[0].equals(current)) options.add(option); else rest.add(option);
        }
        rest.forEach(options::add);
        return Reply.ok(options);
    }

    /** GetAccountConfigurationNetworkResponse: accounts outside a company may be deleted from the app. */
    private Reply accountConfiguration(Call call) {
        JsonObject configuration = new JsonObject();
        configuration.addProperty("can_delete_account", call.user().mainCompanyId == null);
        JsonObject json = new JsonObject();
        json.add("account_configuration", configuration);
        return Reply.ok(json);
    }

    private Reply acceptTerms(Call call) {
        call.user().termsConditionsNoPremium = true;
        return Reply.ok(new JsonObject());
    }

    /** Query rgpd_accepted_at, the moment the user accepted (required). */
    private Reply acceptGdpr(Call call) throws ApiError {
        call.user().rgpdAcceptedAt = call.requiredParam("rgpd_accepted_at");
        return Reply.ok(new JsonObject());
    }

    // ---- Azure single sign-on ----

    /**
     * Query user[email] and main_company_code (the Azure application id): an account with that
     * address in the company whose sign-on uses that id gets a session (LoginNetworkResponse);
     * anyone else is not registered (404 code 24).
     */
    private Reply ssoLoginByEmail(Call call) throws ApiError {
        String email = call.requiredParam("user[email]");
        String code = call.requiredParam("main_company_code");
        State.User user = state.userByEmail(email);
        State.Company company = user == null ? null : state.company(user.mainCompanyId);
        if (company == null || !code.equals(company.ssoCode)) {
            throw ApiError.domain(404, 24, "no account of this company for " + email.trim());
        }
        return AuthHandlers.loggedIn(tokens, call, user);
    }

    /**
     * Body {"sso_token", "main_company_code"}: the token is the MSAL stand-in's unsigned JWT, whose
     * "upn" claim names the account. That account, when it is a user of the company whose sign-on
     * uses that code, gets a session (LoginNetworkResponse); an unreadable token or anyone else is
     * not registered (404 code 24); a code no company signs on with is refused (422).
     */
    private Reply ssoLoginByToken(Call call) throws ApiError {
        JsonObject body = call.jsonBody();
        JsonElement code = body.get("main_company_code");
        JsonElement token = body.get("sso_token");
        if (code == null || !code.isJsonPrimitive() || token == null || !token.isJsonPrimitive()) {
            throw ApiError.unprocessable("sso_token and main_company_code are required");
        }
        for (State.Company company : state.seed.companies) {
            if (code.getAsString().equals(company.ssoCode)) {
                State.User user = state.userByEmail(upn(token.getAsString()));
                if (user == null || !company.id.equals(user.mainCompanyId)) {
                    throw ApiError.domain(404, 24, "the token names no account of " + company.name);
                }
                return AuthHandlers.loggedIn(tokens, call, user);
            }
        }
        throw ApiError.unprocessable("no company signs on with " + code.getAsString());
    }

    /** The "upn" claim of a JWT's payload; "" when the token is not one. */
    private static String upn(String token) {
        try {
            byte[] payload = Base64.getUrlDecoder().decode(token.split("\\.")[1]);
            JsonObject claims = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has("upn") ? claims.get("upn").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
