// Back-end stand-in (the app's server can't be had): rooms and their ideas, with comments and
// votes, and posting or editing an idea.
package backend;

import com.google.gson.JsonArray;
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
import java.util.Map;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * v2 (under /api/): GET v3/rooms, GET v1/rooms/default, GET v1/rooms/{id}/ideas, GET
 * v1/ideas/configuration, GET v2/ideas/{id}, DELETE v1/ideas/{id}, POST v1/ideas/{id}/mark_as_read,
 * GET and POST v1/ideas/{id}/idea_comments, DELETE v1/ideas/{id}/idea_comments/{commentId}, POST
 * v1/ideas/{id}/idea_votes?idea_vote[value], POST v1/ideas/{id}/remove_vote. v1: POST /api/v2/ideas
 * and PUT /api/v2/ideas/{id} (multipart idea[title], idea[content], idea[room_id], idea[image],
 * idea[video_tmp]). Ideas are listed newest first; a title and a room that allows publishing are
 * required (422 otherwise); only the author may edit or delete an idea.
 */
final class IdeaHandlers {

    static final int PAGE_SIZE = 10;

    /** A room of the seed: "feed_room", "public_room" or "official_room". */
    static final class Room {
        String id;
        String name;
        String roomType;
        boolean publishingAllowed;
    }

    static final class Idea {
        String id;
        String roomId;
        String userId;
        String title;
        String content;
        String imageName;
        String createdAt;
        List<Comment> comments = new ArrayList<>();
        /** The users' votes: 1 up, -1 down. */
        Map<String, Integer> votes = new LinkedHashMap<>();
        boolean pinned;
    }

    static final class Comment {
        String id;
        String userId;
        String comment;
        String createdAt;
    }

    private final State state;
    private int nextId;

    private IdeaHandlers(State state) {
        this.state = state;
        this.nextId = state.seed.ideas.size() + 1;
    }

    static void register(Router router, State state) {
        IdeaHandlers h = new IdeaHandlers(state);
        router.get("/api/v3/rooms", Access.USER, h::rooms);
        router.get("/api/v1/rooms/default", Access.USER, h::defaultRoomIdeas);
        router.get("/api/v1/rooms/{id}/ideas", Access.USER, h::roomIdeas);
        router.get("/api/v1/ideas/configuration", Access.USER, h::configuration);
        router.get("/api/v2/ideas/{id}", Access.USER, h::idea);
        router.delete("/api/v1/ideas/{id}", Access.USER, h::destroy);
        router.post("/api/v1/ideas/{id}/mark_as_read", Access.USER, call -> Reply.ok(new JsonObject()));
        router.get("/api/v1/ideas/{id}/idea_comments", Access.USER, h::comments);
        router.post("/api/v1/ideas/{id}/idea_comments", Access.USER, h::comment);
        router.delete("/api/v1/ideas/{id}/idea_comments/{commentId}", Access.USER, h::destroyComment);
        router.post("/api/v1/ideas/{id}/idea_votes", Access.USER, h::vote);
        router.post("/api/v1/ideas/{id}/remove_vote", Access.USER, h::removeVote);
        router.post("/api/v2/ideas", Access.USER, h::create);
        router.put("/api/v2/ideas/{id}", Access.USER, h::update);
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
    }

    private Room room(String id) {
        for (Room room : state.seed.rooms) if (room.id.equals(id)) return room;
        return null;
    }

    private Idea ideaOf(Call call) throws ApiError {
        String id = call.pathParam("id");
        for (Idea idea : state.seed.ideas) if (idea.id.equals(id)) return idea;
        throw ApiError.notFound("idea");
    }

    private JsonObject roomJson(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("id", room.id);
        json.addProperty("name", room.name);
        json.addProperty("room_type", room.roomType);
        json.addProperty("publishing_allowed", room.publishingAllowed);
        return json;
    }

    private JsonObject ideaJson(Call call, Idea idea) {
        State.User me = call.user();
        State.User author = state.user(idea.userId);
        Room room = room(idea.roomId);
        int up = 0;
        int down = 0;
        for (int value : idea.votes.values()) {
            if (value > 0) up++;
            else down++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", idea.id);
        json.addProperty("title", idea.title);
        json.addProperty("content", idea.content);
        json.addProperty("content_html", idea.content);
        json.addProperty("comments_count", idea.comments.size());
        json.addProperty("positive_votes_count", up);
        json.addProperty("negative_votes_count", down);
        json.addProperty("current_user_vote", idea.votes.getOrDefault(me.id, 0));
        json.add("user", author == null ? JsonNull.INSTANCE : Entities.user(state, author, me, call.caller.session, call.baseUrl));
        // The author's job and company are those of their first profile, as on their own screen.
        State.Profile profile = author == null || author.profiles.isEmpty() ? null : author.profiles.get(0);
        json.add("job", profile == null ? JsonNull.INSTANCE : Entities.job(state.job(profile.jobId)));
        json.add("company", profile == null ? JsonNull.INSTANCE : Entities.company(state, state.company(profile.companyId), false));
        json.addProperty("created_at", idea.createdAt);
        json.addProperty("created_by_user", me.id.equals(idea.userId));
        json.add("image", idea.imageName == null ? JsonNull.INSTANCE
                : Entities.avatar(call.baseUrl + "/uploads/ideas/" + idea.id + "/" + idea.imageName));
        json.addProperty("creator_type", 1);
        json.addProperty("comments_allowed", true);
        json.addProperty("likes_allowed", true);
        json.addProperty("dislikes_allowed", true);
        json.addProperty("room_name", room == null ? null : room.name);
        json.add("room", room == null ? JsonNull.INSTANCE : roomJson(room));
        json.addProperty("pinned", idea.pinned);
        return json;
    }

    private JsonObject commentJson(Call call, Comment comment) {
        State.User me = call.user();
        State.User author = state.user(comment.userId);
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("created_at", comment.createdAt);
        json.addProperty("comment", comment.comment);
        json.add("user", author == null ? JsonNull.INSTANCE : Entities.user(state, author, me, call.caller.session, call.baseUrl));
        json.addProperty("created_by_user", me.id.equals(comment.userId));
        return json;
    }

    private Reply rooms(Call call) {
        JsonArray available = new JsonArray();
        JsonElementHolder feed = new JsonElementHolder();
        for (Room room : state.seed.rooms) {
            if ("feed_room".equals(room.roomType)) feed.value = roomJson(room);
            else available.add(roomJson(room));
        }
        JsonObject json = new JsonObject();
        json.add("feed_room", feed.value == null ? JsonNull.INSTANCE : feed.value);
        json.add("available_rooms", available);
        return Reply.ok(json);
    }

    private static final class JsonElementHolder {
        JsonObject value;
    }

    private Reply defaultRoomIdeas(Call call) throws ApiError {
        for (Room room : state.seed.rooms) {
            if ("feed_room".equals(room.roomType)) return Reply.ok(roomIdeas(call, room));
        }
        throw ApiError.notFound("room");
    }

    private Reply roomIdeas(Call call) throws ApiError {
        Room room = room(call.pathParam("id"));
        if (room == null) throw ApiError.notFound("room");
        return Reply.ok(roomIdeas(call, room));
    }

    /** The feed room shows the ideas of every room; the others their own. Pinned ideas first. */
    private JsonObject roomIdeas(Call call, Room room) throws ApiError {
        List<Idea> ideas = new ArrayList<>();
        for (Idea idea : state.seed.ideas) {
            if ("feed_room".equals(room.roomType) || idea.roomId.equals(room.id)) ideas.add(idea);
        }
        ideas.sort(Comparator.comparing((Idea i) -> i.pinned).thenComparing(i -> i.createdAt == null ? "" : i.createdAt).reversed());
        int page = call.page();
        JsonArray items = new JsonArray();
        for (Idea idea : Entities.page(ideas, page, PAGE_SIZE)) items.add(ideaJson(call, idea));
        JsonObject results = new JsonObject();
        results.add("ideas", items);
        results.add("pagination", Entities.pagination(page, page * PAGE_SIZE < ideas.size()));
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.add("room", roomJson(room));
        return json;
    }

    private Reply configuration(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("can_upload_image", true);
        return Reply.ok(json);
    }

    private Reply idea(Call call) throws ApiError {
        JsonObject json = new JsonObject();
        json.add("idea", ideaJson(call, ideaOf(call)));
        return Reply.ok(json);
    }

    private Reply destroy(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        if (!idea.userId.equals(call.user().id)) throw ApiError.invalid(403, "only the author may delete an idea");
        state.seed.ideas.remove(idea);
        return Reply.ok(new JsonObject());
    }

    private Reply comments(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        List<Comment> comments = new ArrayList<>(idea.comments);
        comments.sort(Comparator.comparing((Comment c) -> c.createdAt == null ? "" : c.createdAt).reversed());
        int page = call.page();
        JsonArray items = new JsonArray();
        for (Comment comment : Entities.page(comments, page, PAGE_SIZE)) items.add(commentJson(call, comment));
        JsonObject json = new JsonObject();
        json.add("comments", items);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < comments.size()));
        return Reply.ok(json);
    }

    /** JSON body {"idea_comment": {"comment": "..."}}; a blank comment is refused. */
    private Reply comment(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        String text = null;
        try {
            text = JsonParser.parseString(call.body).getAsJsonObject()
                    .getAsJsonObject("idea_comment").get("comment").getAsString();
        } catch (RuntimeException e) {
            // refused below
        }
        if (text == null || text.trim().isEmpty()) throw ApiError.unprocessable("a comment needs text");
        Comment comment = new Comment();
        comment.id = "ic" + (nextId++);
        comment.userId = call.user().id;
        comment.comment = text.trim();
        comment.createdAt = now();
        idea.comments.add(comment);
        JsonObject json = new JsonObject();
        json.add("idea_comment", commentJson(call, comment));
        return Reply.created(json);
    }

    private Reply destroyComment(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        String id = call.pathParam("commentId");
        for (Comment comment : idea.comments) {
            if (comment.id.equals(id)) {
                if (!comment.userId.equals(call.user().id)) throw ApiError.invalid(403, "only the author may delete a comment");
                idea.comments.remove(comment);
                return Reply.ok(new JsonObject());
            }
        }
        throw ApiError.notFound("comment");
    }

    /** idea_vote[value]: 1 or -1; a second vote replaces the first. */
    private Reply vote(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        int value;
        try {
            value = Integer.parseInt(call.requiredParam("idea_vote[value]"));
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value != 1 && value != -1) throw ApiError.unprocessable("a vote is 1 or -1");
        idea.votes.put(call.user().id, value);
        return Reply.created(voteJson(call, idea));
    }

    private Reply removeVote(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        idea.votes.remove(call.user().id);
        JsonObject json = new JsonObject();
        json.add("idea", ideaJson(call, idea));
        return Reply.ok(json);
    }

    private JsonObject voteJson(Call call, Idea idea) {
        JsonObject counts = ideaJson(call, idea);
        JsonObject vote = new JsonObject();
        vote.add("positive_votes_count", counts.get("positive_votes_count"));
        vote.add("negative_votes_count", counts.get("negative_votes_count"));
        vote.add("value", counts.get("current_user_vote"));
        JsonObject json = new JsonObject();
        json.add("idea_vote", vote);
        return json;
    }

    private Reply create(Call call) throws ApiError {
        Map<String, String> parts = Multipart.parts(call);
        Room room = room(parts.get("idea[room_id]"));
        if (room == null) throw ApiError.unprocessable("the idea needs a room");
        if (!room.publishingAllowed) throw ApiError.invalid(403, "this room does not take ideas");
        Idea idea = new Idea();
        idea.id = "i" + (nextId++);
        idea.roomId = room.id;
        idea.userId = call.user().id;
        idea.createdAt = now();
        fill(idea, parts);
        state.seed.ideas.add(idea);
        JsonObject json = new JsonObject();
        json.addProperty("id", idea.id);
        return Reply.created(json);
    }

    private Reply update(Call call) throws ApiError {
        Idea idea = ideaOf(call);
        if (!idea.userId.equals(call.user().id)) throw ApiError.invalid(403, "only the author may edit an idea");
        fill(idea, Multipart.parts(call));
        JsonObject json = new JsonObject();
        json.addProperty("id", idea.id);
        return Reply.ok(json);
    }

    private static void fill(Idea idea, Map<String, String> parts) throws ApiError {
        String title = parts.get("idea[title]");
        if (title == null || title.trim().isEmpty()) throw ApiError.unprocessable("the idea needs a title");
        idea.title = title.trim();
        idea.content = parts.getOrDefault("idea[content]", "");
        if (parts.containsKey("idea[image]")) idea.imageName = parts.get("idea[image]");
    }

}
