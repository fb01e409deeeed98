// Back-end stand-in (the app's server can't be had): trainings and onboardings — the lists, one
// training, and marking a training as viewed by the caller.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * v2 (under /api/): GET v1/trainings?type&amp;page (type 1 onboarding, 2 training;
 * "trainings", "pagination"), GET v1/trainings/{id} ("training"), POST
 * v1/trainings/{id}/mark_as_viewed. A training's "state" is the caller's: code 0 until the
 * caller marks it viewed, then 2 (done). Only the trainings of the caller's main company are shown.
 */
final class TrainingHandlers {

    static final int PAGE_SIZE = 10;
    static final int STATE_PENDING = 0;
    static final int STATE_VIEWED = 2;

    static final class Training {
        String id;
        String companyId;
        /** 1 onboarding, 2 training. */
        int type;
        String name;
        String content;
        String videoUrl;
        String pdfUrl;
        String createdAt;
        /** The users who marked it viewed. */
        Set<String> viewedBy = new LinkedHashSet<>();
    }

    private final State state;

    private TrainingHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        TrainingHandlers h = new TrainingHandlers(state);
        router.get("/api/v1/trainings", Access.USER, h::trainings);
        router.get("/api/v1/trainings/{id}", Access.USER, h::training);
        router.post("/api/v1/trainings/{id}/mark_as_viewed", Access.USER, h::markAsViewed);
    }

    private Training trainingOf(Call call) throws ApiError {
        String id = call.pathParam("id");
        for (Training training : state.seed.trainings) {
            if (training.id.equals(id) && training.companyId.equals(call.user().mainCompanyId)) return training;
        }
        throw ApiError.notFound("training");
    }

    private JsonObject json(Call call, Training training) {
        JsonObject stateJson = new JsonObject();
        stateJson.addProperty("code", training.viewedBy.contains(call.user().id) ? STATE_VIEWED : STATE_PENDING);
        stateJson.add("test_result", JsonNull.INSTANCE);
        JsonObject json = new JsonObject();
        json.addProperty("id", training.id);
        json.addProperty("name", training.name);
        json.addProperty("training_type", training.type == 1 ? "onboarding" : "training");
        json.addProperty("video_url", training.videoUrl);
        json.addProperty("pdf_url", training.pdfUrl);
        json.addProperty("content", training.content);
        json.addProperty("has_survey", false);
        json.add("state", stateJson);
        json.addProperty("created_at", training.createdAt == null ? null : training.createdAt.substring(0, 10));
        return json;
    }

    private Reply trainings(Call call) throws ApiError {
        int type;
        int page;
        try {
            type = Integer.parseInt(call.requiredParam("type"));
            String raw = call.param("page");
            page = raw == null ? 1 : Integer.parseInt(raw);
            if (page < 1) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("type and page must be numbers");
        }
        List<Training> trainings = new ArrayList<>();
        for (Training training : state.seed.trainings) {
            if (training.type == type && training.companyId.equals(call.user().mainCompanyId)) trainings.add(training);
        }
        JsonArray items = new JsonArray();
        for (Training training : Entities.page(trainings, page, PAGE_SIZE)) items.add(json(call, training));
        JsonObject pagination = new JsonObject();
        pagination.add("prev_page", page > 1 ? new JsonPrimitive(page - 1) : JsonNull.INSTANCE);
        pagination.add("next_page", page * PAGE_SIZE < trainings.size() ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        JsonObject json = new JsonObject();
        json.add("trainings", items);
        json.add("pagination", pagination);
        return Reply.ok(json);
    }

    private Reply training(Call call) throws ApiError {
        JsonObject json = new JsonObject();
        json.add("training", json(call, trainingOf(call)));
        return Reply.ok(json);
    }

    private Reply markAsViewed(Call call) throws ApiError {
        Training training = trainingOf(call);
        training.viewedBy.add(call.user().id);
        return Reply.ok(new JsonObject());
    }
}
