// Back-end stand-in (the app's server can't be had): the suggestion box — its categories and
// configuration, and sending a suggestion.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * v2: GET /api/v1/main_suggestion_categories ("main_suggestion_categories" with their
 * "suggestion_categories"), GET /api/v1/suggestions/configuration ("can_be_confidential": true
 * for the users of a premium company). v1: POST /api/v1/suggestions, multipart suggestion[title],
 * suggestion[content], suggestion[suggestion_category_id], suggestion[confidential],
 * suggestion[image]; a title, a content and a known category are required (422 otherwise).
 */
final class SuggestionHandlers {

    static final class MainCategory {
        String id;
        String name;
        List<Category> suggestionCategories = new ArrayList<>();
    }

    static final class Category {
        String id;
        String name;
    }

    static final class Suggestion {
        String id;
        String userId;
        String categoryId;
        String title;
        String content;
        boolean confidential;
        String imageName;
        String createdAt;
    }

    private final State state;

    private SuggestionHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        SuggestionHandlers h = new SuggestionHandlers(state);
        router.get("/api/v1/main_suggestion_categories", Access.USER, h::categories);
        router.get("/api/v1/suggestions/configuration", Access.USER, h::configuration);
        router.post("/api/v1/suggestions", Access.USER, h::create);
    }

    private Reply categories(Call call) {
        JsonArray mains = new JsonArray();
        for (MainCategory main : state.seed.suggestionCategories) {
            JsonArray categories = new JsonArray();
            for (Category category : main.suggestionCategories) {
                JsonObject json = new JsonObject();
                json.addProperty("id", category.id);
                json.addProperty("name", category.name);
                categories.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", main.id);
            json.addProperty("name", main.name);
            json.add("suggestion_categories", categories);
            mains.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("main_suggestion_categories", mains);
        return Reply.ok(json);
    }

    private Reply configuration(Call call) {
        State.Company company = state.company(call.user().mainCompanyId);
        JsonObject json = new JsonObject();
        json.addProperty("can_be_confidential", company != null && company.premium);
        return Reply.ok(json);
    }

    private boolean knownCategory(String id) {
        for (MainCategory main : state.seed.suggestionCategories) {
            for (Category category : main.suggestionCategories) {
                if (category.id.equals(id)) return true;
            }
        }
        return false;
    }

    private Reply create(Call call) throws ApiError {
        Map<String, String> parts = Multipart.parts(call);
        String title = parts.getOrDefault("suggestion[title]", "").trim();
        String content = parts.getOrDefault("suggestion[content]", "").trim();
        String categoryId = parts.get("suggestion[suggestion_category_id]");
        List<String> problems = new ArrayList<>();
        if (title.isEmpty()) problems.add("a suggestion needs a title");
        if (content.isEmpty()) problems.add("a suggestion needs a content");
        if (categoryId == null || !knownCategory(categoryId)) problems.add("a suggestion needs a known category");
        if (!problems.isEmpty()) throw ApiError.unprocessable(problems.toArray(new String[0]));
        Suggestion suggestion = new Suggestion();
        suggestion.id = "s" + (state.seed.suggestions.size() + 1);
        suggestion.userId = call.user().id;
        suggestion.categoryId = categoryId;
        suggestion.title = title;
        suggestion.content = content;
        suggestion.confidential = Boolean.parseBoolean(parts.get("suggestion[confidential]"));
        suggestion.imageName = parts.get("suggestion[image]");
        suggestion.createdAt = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        state.seed.suggestions.add(suggestion);
        JsonObject json = new JsonObject();
        json.addProperty("id", suggestion.id);
        return Reply.created(json);
    }
}
