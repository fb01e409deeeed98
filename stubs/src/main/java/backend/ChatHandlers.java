// Back-end stand-in (the app's server can't be had): chats between users — the caller's chat
// list, one chat, its messages, and sending a message.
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
 * A chat is the set of messages between two users; its id is the two user ids, sorted and joined
 * with "-", so either side names the same chat.
 * <ul>
 * <li>GET /api/v1/users/me/chats?page (ChatListResponse: "chats", "pagination"): newest first.</li>
 * <li>GET /api/v2/chats/{chatId} (ChatResponse: "chat"); reading it marks its messages to the
 * caller as read.</li>
 * <li>GET /api/v1/chats/{chatId}/messages?page (ChatMessageListResponse: "messages",
 * "pagination"): newest first.</li>
 * <li>POST /api/v1/messages?message[destination_user_id]&amp;message[content] (EmptyResponse).</li>
 * <li>GET /api/v1/users/{userId}/get_chat_id (ChatIdResponse: "chat_id", absent while there is no
 * message between the caller and that user).</li>
 * <li>GET /api/v4/activities?page (NotificationsResponse: "activities"), newest first: each message
 * to the caller as a new-chat activity (activity_type 4, its sender and chat as resource), and each
 * acknowledgement of one of the caller's profiles as an acknowledgement-received activity
 * (activity_type 21, its sender and internal_recognition as resource; ids after the messages'),
 * and each performance survey of the caller's company in which the caller evaluates someone, while
 * a period of it is open, as a survey-created activity (activity_type 44, the survey and its company
 * as resource, dated at the period's start; ids after the acknowledgements').</li>
 * </ul>
 * Only the two participants may read a chat (403 for anyone else).
 */
final class ChatHandlers {

    static final int PAGE_SIZE = 20;

    private final State state;

    private ChatHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        ChatHandlers h = new ChatHandlers(state);
        router.get("/api/v1/users/me/chats", Access.USER, h::chats);
        router.get("/api/v2/chats/{chatId}", Access.USER, h::chat);
        router.get("/api/v1/chats/{chatId}/messages", Access.USER, h::messages);
        router.post("/api/v1/messages", Access.USER, h::send);
        router.get("/api/v4/activities", Access.USER, h::activities);
        router.get("/api/v1/users/{userId}/get_chat_id", Access.USER, h::chatIdWith);
    }

    /** ChatIdResponse: the caller's chat with that user, or no chat_id while they have exchanged no message. */
    private Reply chatIdWith(Call call) throws ApiError {
        State.User me = call.user();
        State.User other = state.user(call.pathParam("userId"));
        if (other == null) throw ApiError.notFound("user");
        JsonObject json = new JsonObject();
        if (!between(me.id, other.id).isEmpty()) json.addProperty("chat_id", chatId(me.id, other.id));
        return Reply.ok(json);
    }

    static String chatId(String userA, String userB) {
        return userA.compareTo(userB) <= 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /** The other participant of a chat the caller takes part in. */
    private State.User otherOf(Call call, String chatId) throws ApiError {
        State.User me = call.user();
        String[] ids = chatId.split("-", 2);
        if (ids.length != 2) throw ApiError.notFound("chat");
        String other;
        if (ids[0].equals(me.id)) other = ids[1];
        else if (ids[1].equals(me.id)) other = ids[0];
        else throw ApiError.invalid(403, "not a participant of this chat");
        State.User user = state.user(other);
        if (user == null) throw ApiError.notFound("chat");
        return user;
    }

    /** Newest first. */
    private List<State.Message> between(String userA, String userB) {
        List<State.Message> result = new ArrayList<>();
        for (State.Message message : state.seed.messages) {
            if ((message.fromUserId.equals(userA) && message.toUserId.equals(userB))
                    || (message.fromUserId.equals(userB) && message.toUserId.equals(userA))) {
                result.add(message);
            }
        }
        result.sort(Comparator.comparing((State.Message m) -> m.createdAt == null ? "" : m.createdAt).reversed());
        return result;
    }

    private JsonObject message(Call call, State.Message message) {
        State.User sender = state.user(message.fromUserId);
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("created_at", message.createdAt);
        json.add("created_by", Entities.user(state, sender, call.user(), call.caller.session, call.baseUrl));
        json.addProperty("message", message.content);
        return json;
    }

    private JsonObject chat(Call call, State.User other, List<State.Message> messages) {
        State.User me = call.user();
        int unread = 0;
        for (State.Message message : messages) {
            if (!message.read && message.toUserId.equals(me.id)) unread++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", chatId(me.id, other.id));
        json.addProperty("unread_messages_count", unread);
        json.add("other_participant", Entities.user(state, other, me, call.caller.session, call.baseUrl));
        json.add("last_message", messages.isEmpty() ? JsonNull.INSTANCE : message(call, messages.get(0)));
        return json;
    }

    private Reply chats(Call call) throws ApiError {
        State.User me = call.user();
        Map<String, List<State.Message>> byOther = new LinkedHashMap<>();
        for (State.Message message : state.seed.messages) {
            String other = message.fromUserId.equals(me.id) ? message.toUserId
                    : message.toUserId.equals(me.id) ? message.fromUserId : null;
            if (other != null && !byOther.containsKey(other)) byOther.put(other, between(me.id, other));
        }
        List<Map.Entry<String, List<State.Message>>> entries = new ArrayList<>(byOther.entrySet());
        entries.sort(Comparator.comparing((Map.Entry<String, List<State.Message>> e) -> {
            String at = e.getValue().get(0).createdAt;
            return at == null ? "" : at;
        }).reversed());
        int page = call.page();
        JsonArray items = new JsonArray();
        for (Map.Entry<String, List<State.Message>> entry : Entities.page(entries, page, PAGE_SIZE)) {
            State.User other = state.user(entry.getKey());
            if (other != null) items.add(chat(call, other, entry.getValue()));
        }
        JsonObject json = new JsonObject();
        json.add("chats", items);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < entries.size()));
        return Reply.ok(json);
    }

    private Reply chat(Call call) throws ApiError {
        State.User me = call.user();
        State.User other = otherOf(call, call.pathParam("chatId"));
        List<State.Message> messages = between(me.id, other.id);
        JsonObject chat = chat(call, other, messages);
        for (State.Message message : messages) {
            if (message.toUserId.equals(me.id)) message.read = true;
        }
        JsonObject json = new JsonObject();
        json.add("chat", chat);
        return Reply.ok(json);
    }

    private Reply messages(Call call) throws ApiError {
        State.User me = call.user();
        State.User other = otherOf(call, call.pathParam("chatId"));
        List<State.Message> messages = between(me.id, other.id);
        int page = call.page();
        JsonArray items = new JsonArray();
        for (State.Message message : Entities.page(messages, page, PAGE_SIZE)) items.add(message(call, message));
        JsonObject json = new JsonObject();
        json.add("messages", items);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < messages.size()));
        return Reply.ok(json);
    }

    /** The message goes to the destination user; blank content and unknown users are refused. */
    private Reply send(Call call) throws ApiError {
        State.User me = call.user();
        String to = call.requiredParam("message[destination_user_id]");
        String content = call.requiredParam("message[content]").trim();
        State.User destination = state.user(to);
        if (destination == null) throw ApiError.notFound("user");
        if (destination.id.equals(me.id)) throw ApiError.unprocessable("a message needs another user");
        State.Message message = new State.Message();
        message.id = "m" + (state.seed.messages.size() + 1);
        message.fromUserId = me.id;
        message.toUserId = destination.id;
        message.content = content;
        message.createdAt = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        state.seed.messages.add(message);
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("chat_id", chatId(me.id, destination.id));
        return Reply.created(json);
    }

    static final int ACTIVITY_NEW_CHAT = 4;
    static final int ACTIVITY_ACKNOWLEDGEMENT_RECEIVED = 21;
    static final int ACTIVITY_PERFORMANCE_SURVEY_CREATED = 44;

    private Reply activities(Call call) throws ApiError {
        State.User me = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (State.Message message : state.seed.messages) {
            State.User sender = state.user(message.fromUserId);
            if (!message.toUserId.equals(me.id) || sender == null) continue;
            JsonObject resource = new JsonObject();
            resource.add("user", Entities.user(state, sender, me, call.caller.session, call.baseUrl));
            resource.add("chat", chat(call, sender, between(me.id, sender.id)));
            mine.add(activity(state.seed.messages.indexOf(message) + 1, ACTIVITY_NEW_CHAT, message.read, message.createdAt, resource));
        }
        RatingHandlers ratings = new RatingHandlers(state);
        for (State.Acknowledgement ack : state.seed.acknowledgements) {
            State.User sender = state.user(ack.senderUserId);
            boolean toMe = me.profiles.stream().anyMatch(profile -> profile.id.equals(ack.profileId));
            if (!toMe || sender == null) continue;
            JsonObject resource = new JsonObject();
            resource.add("user", Entities.user(state, sender, me, call.caller.session, call.baseUrl));
            resource.add("internal_recognition", ratings.recognition(ack, me, call.baseUrl));
            int id = state.seed.messages.size() + state.seed.acknowledgements.indexOf(ack) + 1;
            mine.add(activity(id, ACTIVITY_ACKNOWLEDGEMENT_RECEIVED, true, ack.createdAt, resource));
        }
        for (SurveyHandlers.Survey survey : state.seed.performanceSurveys) {
            SurveyHandlers.Period open = SurveyHandlers.openPeriod(survey);
            if (open == null || !survey.companyId.equals(me.mainCompanyId) || !survey.evaluations.containsKey(me.id)) continue;
            JsonObject simpleSurvey = new JsonObject();
            simpleSurvey.addProperty("id", survey.id);
            simpleSurvey.addProperty("name", survey.name);
            simpleSurvey.addProperty("is_self_evaluation", false);
            simpleSurvey.addProperty("anonymous", survey.anonymous);
            JsonObject resource = new JsonObject();
            resource.add("survey", simpleSurvey);
            resource.add("company", Entities.company(state, state.company(survey.companyId), false));
            int id = state.seed.messages.size() + state.seed.acknowledgements.size() + state.seed.performanceSurveys.indexOf(survey) + 1;
            mine.add(activity(id, ACTIVITY_PERFORMANCE_SURVEY_CREATED, true, open.startDate, resource));
        }
        mine.sort(Comparator.comparing((JsonObject a) -> a.get("created_at").isJsonNull() ? "" : a.get("created_at").getAsString()).reversed());
        int page = call.page();
        JsonArray items = new JsonArray();
        for (JsonObject activity : Entities.page(mine, page, PAGE_SIZE)) items.add(activity);
        JsonObject json = new JsonObject();
        json.add("activities", items);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < mine.size()));
        return Reply.ok(json);
    }

    private static JsonObject activity(int id, int type, boolean read, String createdAt, JsonObject resource) {
        JsonObject activity = new JsonObject();
        activity.addProperty("id", id);
        activity.addProperty("activity_type", type);
        activity.addProperty("read", read);
        activity.addProperty("created_at", createdAt);
        activity.add("resource", resource);
        return activity;
    }

}
