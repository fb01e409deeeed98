// Back-end stand-in (the app's server can't be had): performance and training surveys — the
// surveys a profile can take, their blocks of questions, and the answers sent for them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * v2 (under /api/): GET v2/profiles/{profileId}/get_all_performance_surveys ("surveys_count",
 * "surveys"), GET v2/performance_surveys/{id}/blocks/{blockId} and v1/surveys/{id}/blocks/{blockId}
 * ("block"), POST v3/performance_surveys/{id}/performance_answers/create_multiple?survey_period_id
 * and POST v1/training_surveys/{id}/generic_answers/create_multiple (body "profile_id",
 * "block_answers" with "block_id" and "answers" of "question_id" and "content"). A send that leaves
 * a required question of an answered block without content is refused (422); a stored send
 * answers "status" with the number of answers it kept.
 *
 * <p>Push surveys: GET v3/push_surveys/availables ("push_surveys": those of the caller's company
 * that the caller has not finished), GET v3/surveys/{id}/blocks/{blockId} ("block"; guudjob_error
 * 23 once the caller has finished that push survey) and POST v1/blocks/{blockId}/push_answers
 * (body "push_answers" of "question_id" and "content"), which keeps the block's answers under the
 * caller's response to its survey, refuses an unanswered required question (422), and answers
 * "next_block_id" (null once the block finishes the survey, which finishes the response) and, for
 * a survey that shows results, "survey_response_id" once finished. GET
 * v1/survey_responses/{id}/performance_result (only for the answering user) scores that response:
 * a block's percentage is the mean value of the options chosen in its questions whose options
 * carry values, the survey's is the blocks' mean weighted by their weights, and the coworkers'
 * percentages are the same means over the other users' finished responses to the survey.
 *
 * <p>Internal service surveys: GET v1/profiles/{profileId}/get_all_internal_service_surveys (those
 * of the profile's company, for a caller of that company; same shape as the performance list),
 * their blocks through v1/surveys/{id}/blocks/{blockId}, and POST
 * v1/internal_service_surveys/{id}/internal_service_answers/create_multiple (body "profile_id" and
 * "answers" of "question_id" and "content", all blocks together), which refuses an unanswered
 * required question of the survey (422) and otherwise keeps the answers for that profile.
 *
 * <p>Review surveys: a company's survey for the raters of its profiles (RatingHandlers hands it
 * out with a new regular rating), its blocks through v1/surveys/{id}/blocks/{blockId}, and POST
 * v1/review_surveys/{id}/interaction_answers/create_multiple?rate_id (body as for an internal
 * service survey), for the caller's own rating, once.
 *
 * <p>Performance evaluation: a performance survey has periods and names the profiles each
 * evaluator evaluates; its answers (above) are kept as a response of the caller about the profile
 * (a user id stands for that user's first profile). GET v2/performance_surveys/sent_survey_responses
 * (the caller's responses), v1/performance_surveys/received_survey_responses (those about the
 * caller's profiles) and v1/performance_surveys/survey_responses_as_manager (those about the people
 * whose manager the caller is), each ?page&amp;name; GET v1/performance_surveys/{id}/survey_periods
 * and v1/performance_surveys/{id}/employees_to_evaluate?page&amp;name (the people the caller
 * evaluates in it while a period is open).
 */
final class SurveyHandlers {

    static final class Survey {
        String id;
        String companyId;
        String name;
        boolean sendEmailToEmployee;
        /** Push surveys only: what the list shows. */
        String description;
        String startDate;
        boolean anonymous;
        /** Push surveys: whether a finished response is scored (see performance_result). */
        boolean showResults;
        String target;
        List<Block> blocks = new ArrayList<>();
        /** Performance surveys: their periods, and the profiles that each evaluator (a user id) evaluates. */
        List<Period> periods = new ArrayList<>();
        Map<String, List<String>> evaluations = new LinkedHashMap<>();
    }

    /** A performance survey's period; its dates are yyyy-MM-dd'T'HH:mm:ssZ in UTC. */
    static final class Period {
        String id;
        String startDate;
        String endDate;
    }

    static final class Block {
        String id;
        String name;
        String description = "";
        String nextBlockId;
        boolean finishTheSurvey;
        /** Push surveys that show results: the block's target percentage and its weight. */
        String target;
        float weight = 1;
        List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        String id;
        /** "type_open", "type_close", "type_close_with_value" or "type_close_custom". */
        String questionType;
        String title;
        String description = "";
        boolean required;
        boolean multiple;
        List<Option> options = new ArrayList<>();
    }

    static final class Option {
        String id;
        String content;
        /** The score (0 to 100) that choosing this option gives, for questions that are scored. */
        Integer value;
    }

    /** One send: the answering user, the evaluated profile, the period and the answers. */
    static final class Response {
        String id;
        String surveyId;
        String userId;
        String profileId;
        String periodId;
        /** Review surveys: the regular rating answered for. */
        String rateId;
        /** question id to its content (several choices joined with ","). */
        Map<String, String> answers = new LinkedHashMap<>();
        /** Push surveys: set once a block that ends the survey is answered. */
        boolean finished;
        /** Performance surveys: when the answers were sent. */
        String doneAt;
    }

    private final State state;

    private SurveyHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        SurveyHandlers h = new SurveyHandlers(state);
        router.get("/api/v2/profiles/{profileId}/get_all_performance_surveys", Access.USER, h::surveys);
        router.get("/api/v2/performance_surveys/{id}/blocks/{blockId}", Access.USER, h::block);
        router.get("/api/v1/surveys/{id}/blocks/{blockId}", Access.USER, h::block);
        router.post("/api/v3/performance_surveys/{id}/performance_answers/create_multiple", Access.USER, h::answer);
        router.post("/api/v1/training_surveys/{id}/generic_answers/create_multiple", Access.USER, h::answer);
        router.get("/api/v1/profiles/{profileId}/get_all_internal_service_surveys", Access.USER, h::internalSurveys);
        router.post("/api/v1/internal_service_surveys/{id}/internal_service_answers/create_multiple", Access.USER, h::internalAnswers);
        router.post("/api/v1/review_surveys/{id}/interaction_answers/create_multiple", Access.USER, h::reviewAnswers);
        router.get("/api/v3/push_surveys/availables", Access.USER, h::availablePushSurveys);
        router.get("/api/v3/surveys/{id}/blocks/{blockId}", Access.USER, h::pushSurveyBlock);
        router.post("/api/v1/blocks/{blockId}/push_answers", Access.USER, h::pushAnswers);
        router.get("/api/v1/survey_responses/{id}/performance_result", Access.USER, h::performanceResult);
        router.get("/api/v2/performance_surveys/sent_survey_responses", Access.USER, h::sentResponses);
        router.get("/api/v1/performance_surveys/received_survey_responses", Access.USER, h::receivedResponses);
        router.get("/api/v1/performance_surveys/survey_responses_as_manager", Access.USER, h::responsesAsManager);
        router.get("/api/v1/performance_surveys/{id}/survey_periods", Access.USER, h::surveyPeriods);
        router.get("/api/v1/performance_surveys/{id}/employees_to_evaluate", Access.USER, h::employeesToEvaluate);
    }

    private Survey surveyOf(Call call) throws ApiError {
        String id = call.pathParam("id");
        for (Survey survey : state.seed.performanceSurveys) if (survey.id.equals(id)) return survey;
        for (Survey survey : state.seed.internalSurveys) if (survey.id.equals(id)) return survey;
        for (Survey survey : state.seed.reviewSurveys) if (survey.id.equals(id)) return survey;
        throw ApiError.notFound("survey");
    }

    /** The profile id itself, or a user id's first profile. */
    private String profileIdOf(String id) {
        State.User user = state.user(id);
        return user != null && !user.profiles.isEmpty() ? user.profiles.get(0).id : id;
    }

    /** The company of a profile id, or of a user id's first profile. */
    private String companyOfProfile(String id) {
        for (State.User user : state.seed.users) {
            if (user.profiles == null) continue;
            for (State.Profile profile : user.profiles) {
                if (profile.id.equals(id)) return profile.companyId;
            }
            if (user.id.equals(id) && !user.profiles.isEmpty()) return user.profiles.get(0).companyId;
        }
        return null;
    }

    private JsonObject blockJson(Block block) {
        JsonArray questions = new JsonArray();
        for (Question question : block.questions) {
            JsonArray options = new JsonArray();
            for (Option option : question.options) {
                JsonObject json = new JsonObject();
                json.addProperty("id", option.id);
                json.addProperty("content", option.content);
                json.addProperty("has_question_to_show", false);
                options.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", question.id);
            json.addProperty("question_type", question.questionType);
            json.addProperty("title", question.title);
            json.addProperty("description", question.description);
            json.addProperty("required", question.required);
            json.add("options", options);
            json.addProperty("multiple", question.multiple);
            questions.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", block.id);
        json.addProperty("name", block.name);
        json.addProperty("description", block.description);
        json.addProperty("next_block_id", block.nextBlockId);
        json.add("questions", questions);
        json.addProperty("finish_the_survey", block.finishTheSurvey);
        return json;
    }

    private Reply surveys(Call call) {
        return surveyList(state.seed.performanceSurveys, companyOfProfile(call.pathParam("profileId")));
    }

    private Reply internalSurveys(Call call) {
        String companyId = companyOfProfile(call.pathParam("profileId"));
        boolean colleague = companyId != null && companyId.equals(companyOfProfile(call.user().id));
        return surveyList(colleague ? state.seed.internalSurveys : new ArrayList<>(), companyId);
    }

    private Reply surveyList(List<Survey> all, String companyId) {
        JsonArray surveys = new JsonArray();
        for (Survey survey : all) {
            if (!survey.companyId.equals(companyId)) continue;
            JsonArray blocks = new JsonArray();
            for (Block block : survey.blocks) blocks.add(blockJson(block));
            JsonObject json = new JsonObject();
            json.addProperty("id", survey.id);
            json.addProperty("name", survey.name);
            json.add("blocks", blocks);
            json.addProperty("send_email_to_employee", survey.sendEmailToEmployee);
            json.addProperty("anonymous", survey.anonymous);
            surveys.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("surveys_count", surveys.size());
        json.add("surveys", surveys);
        return Reply.ok(json);
    }

    private Reply block(Call call) throws ApiError {
        Survey survey = surveyOf(call);
        String id = call.pathParam("blockId");
        for (Block block : survey.blocks) {
            if (block.id.equals(id)) {
                JsonObject json = new JsonObject();
                json.add("block", blockJson(block));
                return Reply.ok(json);
            }
        }
        throw ApiError.notFound("block");
    }

    private static String contentOf(JsonObject answer) {
        JsonElement content = answer.get("content");
        if (content == null || content instanceof JsonNull) return "";
        if (content.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement part : content.getAsJsonArray()) parts.add(part.getAsString());
            return String.join(",", parts);
        }
        return content.getAsString();
    }

    private Reply answer(Call call) throws ApiError {
        Survey survey = surveyOf(call);
        JsonObject body;
        try {
            body = JsonParser.parseString(call.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.unprocessable("the answers must be JSON");
        }
        Response response = new Response();
        response.id = "sr" + (state.seed.surveyResponses.size() + 1);
        response.surveyId = survey.id;
        response.userId = call.user().id;
        response.profileId = body.has("profile_id") && !body.get("profile_id").isJsonNull() ? profileIdOf(body.get("profile_id").getAsString()) : null;
        response.periodId = call.param("survey_period_id");
        response.doneAt = OffsetDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
        List<String> problems = new ArrayList<>();
        JsonArray blockAnswers = body.has("block_answers") ? body.getAsJsonArray("block_answers") : new JsonArray();
        for (JsonElement element : blockAnswers) {
            JsonObject blockAnswer = element.getAsJsonObject();
            String blockId = blockAnswer.get("block_id").getAsString();
            Block block = null;
            for (Block candidate : survey.blocks) if (candidate.id.equals(blockId)) block = candidate;
            if (block == null) throw ApiError.unprocessable("unknown block " + blockId);
            Map<String, String> given = new LinkedHashMap<>();
            for (JsonElement a : blockAnswer.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                given.put(answer.get("question_id").getAsString(), contentOf(answer));
            }
            for (Question question : block.questions) {
                String content = given.get(question.id);
                if (question.required && (content == null || content.trim().isEmpty())) {
                    problems.add("\"" + question.title + "\" needs an answer");
                }
            }
            response.answers.putAll(given);
        }
        if (response.answers.isEmpty()) problems.add("no answers");
        if (!problems.isEmpty()) throw ApiError.unprocessable(problems.toArray(new String[0]));
        state.seed.surveyResponses.add(response);
        JsonObject json = new JsonObject();
        json.addProperty("status", response.answers.size());
        return Reply.created(json);
    }

    // ---- push surveys ----

    /** The caller's response to a push survey, null when there is none yet. */
    private Response pushResponseOf(Survey survey, State.User user) {
        for (Response response : state.seed.surveyResponses) {
            if (response.surveyId.equals(survey.id) && response.userId.equals(user.id)) return response;
        }
        return null;
    }

    private boolean finishedBy(Survey survey, State.User user) {
        Response response = pushResponseOf(survey, user);
        return response != null && response.finished;
    }

    private Reply availablePushSurveys(Call call) {
        String companyId = companyOfProfile(call.user().id);
        JsonArray surveys = new JsonArray();
        for (Survey survey : state.seed.pushSurveys) {
            if (!survey.companyId.equals(companyId) || finishedBy(survey, call.user())) continue;
            State.Company company = state.company(survey.companyId);
            JsonObject json = new JsonObject();
            json.addProperty("id", survey.id);
            json.addProperty("name", survey.name);
            json.addProperty("description", survey.description);
            json.addProperty("first_block_id", survey.blocks.isEmpty() ? null : survey.blocks.get(0).id);
            json.addProperty("start_date", survey.startDate);
            json.add("main_company_avatar", Entities.avatar(company != null && company.avatarUrl != null
                    ? company.avatarUrl : call.baseUrl + "/images/company-" + survey.companyId + ".png"));
            json.addProperty("anonymous", survey.anonymous);
            surveys.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("push_surveys", surveys);
        return Reply.ok(json);
    }

    private Reply pushSurveyBlock(Call call) throws ApiError {
        String id = call.pathParam("id");
        for (Survey survey : state.seed.pushSurveys) {
            if (!survey.id.equals(id)) continue;
            if (finishedBy(survey, call.user())) throw ApiError.domain(422, 23, "survey already answered");
            for (Block block : survey.blocks) {
                if (block.id.equals(call.pathParam("blockId"))) {
                    JsonObject json = new JsonObject();
                    json.add("block", blockJson(block));
                    return Reply.ok(json);
                }
            }
            throw ApiError.notFound("block");
        }
        throw ApiError.notFound("survey");
    }

    private Reply pushAnswers(Call call) throws ApiError {
        String blockId = call.pathParam("blockId");
        Survey survey = null;
        Block block = null;
        for (Survey candidate : state.seed.pushSurveys) {
            for (Block b : candidate.blocks) {
                if (b.id.equals(blockId)) {
                    survey = candidate;
                    block = b;
                }
            }
        }
        if (block == null) throw ApiError.notFound("block");
        if (finishedBy(survey, call.user())) throw ApiError.domain(422, 23, "survey already answered");
        JsonObject body = call.jsonBody();
        Map<String, String> given = new LinkedHashMap<>();
        if (body.has("push_answers") && body.get("push_answers").isJsonArray()) {
            for (JsonElement a : body.getAsJsonArray("push_answers")) {
                JsonObject answer = a.getAsJsonObject();
                given.put(answer.get("question_id").getAsString(), contentOf(answer));
            }
        }
        List<String> problems = new ArrayList<>();
        for (Question question : block.questions) {
            String content = given.get(question.id);
            if (question.required && (content == null || content.trim().isEmpty())) {
                problems.add("\"" + question.title + "\" needs an answer");
            }
        }
        if (!problems.isEmpty()) throw ApiError.unprocessable(problems.toArray(new String[0]));
        Response response = pushResponseOf(survey, call.user());
        if (response == null) {
            response = new Response();
            response.id = "sr" + (state.seed.surveyResponses.size() + 1);
            response.surveyId = survey.id;
            response.userId = call.user().id;
            state.seed.surveyResponses.add(response);
        }
        response.answers.putAll(given);
        String next = block.finishTheSurvey ? null : block.nextBlockId;
        if (next == null) response.finished = true;
        JsonObject json = new JsonObject();
        json.addProperty("status", given.size());
        json.addProperty("next_block_id", next);
        if (response.finished && survey.showResults) json.addProperty("survey_response_id", response.id);
        return Reply.created(json);
    }

    // ---- internal service surveys ----

    private Reply internalAnswers(Call call) throws ApiError {
        return keepAnswers(call, state.seed.internalSurveys, null);
    }

    /** Query rate_id: the caller's regular rating that the answers are for, answered once. */
    private Reply reviewAnswers(Call call) throws ApiError {
        String rateId = call.param("rate_id");
        State.Rating rating = null;
        for (State.Rating candidate : state.seed.ratings) {
            if (candidate.id.equals(rateId) && "regular".equals(candidate.kind) && call.user().id.equals(candidate.raterUserId)) {
                rating = candidate;
            }
        }
        if (rating == null) throw ApiError.unprocessable("rate_id must be a rating of the caller");
        for (Response response : state.seed.surveyResponses) {
            if (rating.id.equals(response.rateId)) throw ApiError.unprocessable("already answered");
        }
        return keepAnswers(call, state.seed.reviewSurveys, rating.id);
    }

    /** Keeps the answers to one of the surveys given for the profile sent (and the rating rateId, if any). */
    private Reply keepAnswers(Call call, List<Survey> surveys, String rateId) throws ApiError {
        String id = call.pathParam("id");
        Survey survey = null;
        for (Survey candidate : surveys) if (candidate.id.equals(id)) survey = candidate;
        if (survey == null) throw ApiError.notFound("survey");
        JsonObject body = call.jsonBody();
        Response response = new Response();
        response.surveyId = survey.id;
        response.userId = call.user().id;
        response.rateId = rateId;
        response.profileId = body.has("profile_id") && !body.get("profile_id").isJsonNull() ? body.get("profile_id").getAsString() : null;
        if (response.profileId == null || !survey.companyId.equals(companyOfProfile(response.profileId))) {
            throw ApiError.unprocessable("profile_id must be a profile of the survey's company");
        }
        if (body.has("answers") && body.get("answers").isJsonArray()) {
            for (JsonElement a : body.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                response.answers.put(answer.get("question_id").getAsString(), contentOf(answer));
            }
        }
        List<String> problems = new ArrayList<>();
        for (Block block : survey.blocks) {
            for (Question question : block.questions) {
                String content = response.answers.get(question.id);
                if (question.required && (content == null || content.trim().isEmpty())) {
                    problems.add("\"" + question.title + "\" needs an answer");
                }
            }
        }
        if (!problems.isEmpty()) throw ApiError.unprocessable(problems.toArray(new String[0]));
        state.seed.surveyResponses.add(response);
        JsonObject json = new JsonObject();
        json.addProperty("status", response.answers.size());
        return Reply.created(json);
    }

    // ---- push survey results ----

    /** The mean value of the options chosen in the block's scored questions; 0 when none was chosen. */
    private static double blockScore(Block block, Response response) {
        double sum = 0;
        int count = 0;
        for (Question question : block.questions) {
            String chosen = response.answers.get(question.id);
            if (chosen == null) continue;
            for (Option option : question.options) {
                if (option.value != null && option.id.equals(chosen)) {
                    sum += option.value;
                    count++;
                }
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static double surveyScore(Survey survey, Response response) {
        double sum = 0;
        double weights = 0;
        for (Block block : survey.blocks) {
            sum += blockScore(block, response) * block.weight;
            weights += block.weight;
        }
        return weights == 0 ? 0 : sum / weights;
    }

    private static String percent(double value) {
        return String.valueOf(Math.round(value));
    }

    private Reply performanceResult(Call call) throws ApiError {
        Response response = null;
        for (Response candidate : state.seed.surveyResponses) {
            if (call.pathParam("id").equals(candidate.id)) response = candidate;
        }
        if (response == null || !response.finished) throw ApiError.notFound("survey response");
        if (!response.userId.equals(call.user().id)) throw ApiError.invalid(403, "not your survey response");
        Survey survey = null;
        for (Survey candidate : state.seed.pushSurveys) if (candidate.id.equals(response.surveyId)) survey = candidate;
        if (survey == null || !survey.showResults) throw ApiError.notFound("survey results");
        List<Response> coworkers = new ArrayList<>();
        for (Response other : state.seed.surveyResponses) {
            if (other.surveyId.equals(survey.id) && other.finished && !other.userId.equals(response.userId)) coworkers.add(other);
        }
        JsonArray blocks = new JsonArray();
        double coworkersTotal = 0;
        for (Response other : coworkers) coworkersTotal += surveyScore(survey, other);
        for (Block block : survey.blocks) {
            double theirs = 0;
            for (Response other : coworkers) theirs += blockScore(block, other);
            JsonObject json = new JsonObject();
            json.addProperty("id", block.id);
            json.addProperty("name", block.name);
            json.addProperty("target", block.target);
            json.addProperty("weight", block.weight);
            json.addProperty("percentage", percent(blockScore(block, response)));
            json.addProperty("percentage_coworkers", percent(coworkers.isEmpty() ? 0 : theirs / coworkers.size()));
            blocks.add(json);
        }
        JsonObject results = new JsonObject();
        results.add("survey_period", JsonNull.INSTANCE);
        results.addProperty("survey_percentage", percent(surveyScore(survey, response)));
        results.addProperty("survey_target", survey.target);
        results.addProperty("survey_percentage_coworkers", percent(coworkers.isEmpty() ? 0 : coworkersTotal / coworkers.size()));
        State.User user = call.user();
        State.Company company = state.company(user.mainCompanyId);
        JsonObject profile = new JsonObject();
        profile.addProperty("full_name", user.fullName());
        profile.add("avatar", Entities.avatar(user.avatarUrl));
        profile.addProperty("main_company_name", company == null ? "" : company.name);
        JsonObject surveyResponse = new JsonObject();
        surveyResponse.add("profile", profile);
        surveyResponse.add("survey_results", results);
        surveyResponse.add("blocks_results", blocks);
        JsonObject json = new JsonObject();
        json.add("survey_response", surveyResponse);
        return Reply.ok(json);
    }

    // ---- performance evaluation ----

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** Responses and employees per page. */
    static final int PAGE_SIZE = 10;

    /** The survey's period that holds the present moment, null when none does. */
    static Period openPeriod(Survey survey) {
        String now = OffsetDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
        for (Period period : survey.periods) {
            if (period.startDate.compareTo(now) <= 0 && now.compareTo(period.endDate) <= 0) return period;
        }
        return null;
    }

    /** Whether the viewer evaluates one of the user's profiles in a performance survey with an open period. */
    static boolean evaluates(State state, State.User viewer, State.User user) {
        for (Survey survey : state.seed.performanceSurveys) {
            List<String> evaluated = survey.evaluations.get(viewer.id);
            if (evaluated == null || openPeriod(survey) == null) continue;
            for (State.Profile profile : user.profiles) {
                if (evaluated.contains(profile.id)) return true;
            }
        }
        return false;
    }

    private Survey performanceSurvey(String id) throws ApiError {
        for (Survey survey : state.seed.performanceSurveys) if (survey.id.equals(id)) return survey;
        throw ApiError.notFound("survey");
    }

    private static boolean matches(String query, String... texts) {
        if (query == null || query.trim().isEmpty()) return true;
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private Reply sentResponses(Call call) throws ApiError {
        State.User me = call.user();
        return responsePage(call, response -> me.id.equals(response.userId));
    }

    private Reply receivedResponses(Call call) throws ApiError {
        State.User me = call.user();
        return responsePage(call, response -> state.ownerOf(response.profileId) == me);
    }

    private Reply responsesAsManager(Call call) throws ApiError {
        State.User me = call.user();
        return responsePage(call, response -> me.id.equals(state.ownerOf(response.profileId).managerId));
    }

    /**
     * GetPerformanceSurveyItemsNetworkResponse: the performance survey responses that [wanted]
     * takes, whose survey or evaluated person's name holds the query "name", newest first, a page
     * of them. Each carries the evaluated profile with its user, the survey with its score (as
     * performance_result scores a push survey) and target, and whether its sender may still edit
     * it (its period is open).
     */
    private Reply responsePage(Call call, Predicate<Response> wanted) throws ApiError {
        List<JsonObject> items = new ArrayList<>();
        for (Response response : state.seed.surveyResponses) {
            Survey survey = null;
            for (Survey candidate : state.seed.performanceSurveys) if (candidate.id.equals(response.surveyId)) survey = candidate;
            State.User owner = response.profileId == null ? null : state.ownerOf(response.profileId);
            if (survey == null || owner == null || !wanted.test(response)) continue;
            if (!matches(call.param("name"), survey.name, owner.fullName())) continue;
            State.Profile evaluated = null;
            for (State.Profile profile : owner.profiles) if (profile.id.equals(response.profileId)) evaluated = profile;
            JsonObject profile = Entities.profile(state, evaluated, call.user(), call.baseUrl);
            profile.add("user", Entities.user(state, owner, call.user(), null, call.baseUrl));
            JsonObject results = new JsonObject();
            results.addProperty("survey_percentage", Math.round(surveyScore(survey, response)));
            results.addProperty("survey_target", survey.target);
            JsonObject surveyJson = new JsonObject();
            surveyJson.addProperty("id", survey.id);
            surveyJson.addProperty("name", survey.name);
            surveyJson.addProperty("done_at", response.doneAt);
            surveyJson.add("survey_results", results);
            Period open = openPeriod(survey);
            JsonObject json = new JsonObject();
            json.addProperty("id", response.id);
            json.add("profile", profile);
            json.add("survey", surveyJson);
            json.addProperty("can_edit", response.userId.equals(call.user().id) && open != null && open.id.equals(response.periodId));
            json.addProperty("survey_period_id", response.periodId);
            json.addProperty("first_block_id", survey.blocks.isEmpty() ? null : survey.blocks.get(0).id);
            items.add(json);
        }
        items.sort(Comparator.comparing((JsonObject item) -> item.getAsJsonObject("survey").get("done_at").getAsString()).reversed());
        return page(call, "survey_responses", items);
    }

    private Reply page(Call call, String key, List<JsonObject> items) throws ApiError {
        int page = call.page();
        JsonArray array = new JsonArray();
        for (JsonObject item : Entities.page(items, page, PAGE_SIZE)) array.add(item);
        JsonObject json = new JsonObject();
        json.add(key, array);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < items.size()));
        return Reply.ok(json);
    }

    /** GetPerformanceSurveyPeriodsNetworkResponse: the survey's periods, each with the survey's blocks. */
    private Reply surveyPeriods(Call call) throws ApiError {
        Survey survey = performanceSurvey(call.pathParam("id"));
        JsonArray periods = new JsonArray();
        for (Period period : survey.periods) {
            JsonArray blocks = new JsonArray();
            for (Block block : survey.blocks) blocks.add(blockJson(block));
            JsonObject json = new JsonObject();
            json.addProperty("id", period.id);
            json.add("blocks", blocks);
            json.addProperty("start_date", period.startDate);
            json.addProperty("end_date", period.endDate);
            periods.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("survey_periods", periods);
        return Reply.ok(json);
    }

    /**
     * GetPerformanceSurveyEmployeesToEvaluateNetworkResponse: the users whose profiles the caller
     * evaluates in the survey while a period of it is open, whose full name holds the query
     * "name", a page of them; each is named by its user id.
     */
    private Reply employeesToEvaluate(Call call) throws ApiError {
        Survey survey = performanceSurvey(call.pathParam("id"));
        List<String> evaluated = openPeriod(survey) == null ? null : survey.evaluations.get(call.user().id);
        List<JsonObject> items = new ArrayList<>();
        for (State.User user : state.seed.users) {
            boolean theirs = false;
            for (State.Profile profile : user.profiles) theirs |= evaluated != null && evaluated.contains(profile.id);
            if (!theirs || !matches(call.param("name"), user.fullName())) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", user.id);
            json.add("avatar", Entities.avatar(user.avatarUrl));
            json.addProperty("full_name", user.fullName());
            json.addProperty("avatar_url", user.avatarUrl);
            items.add(json);
        }
        return page(call, "profiles", items);
    }
}
