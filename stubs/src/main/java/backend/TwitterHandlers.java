// Stand-in for Twitter's REST API v1.1 (can't be had here), served by the back-end stand-in so
// that the Twitter Kit stand-in's api_url can point at it: the accounts the signed-in Twitter
// account follows.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * GET /1.1/friends/list.json?count: "users" (id_str, screen_name, name, profile_image_url_https)
 * that the caller follows, at most count (default 20, at most 200). The caller is the seeded
 * account whose screen name the bearer token starts with ("screen_name:..." as the Twitter Kit
 * stand-in's sign-in makes it); any other token is refused with 401.
 */
final class TwitterHandlers {

    static final class Account {
        String idStr;
        String screenName;
        String name;
        List<String> friends = new ArrayList<>();
    }

    private final State state;

    private TwitterHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        TwitterHandlers h = new TwitterHandlers(state);
        router.get("/1.1/friends/list.json", Access.PUBLIC, h::friends);
    }

    private Account account(String id) {
        for (Account account : state.seed.twitterAccounts) if (account.idStr.equals(id)) return account;
        return null;
    }

    private Reply friends(Call call) throws ApiError {
        String token = call.authorization != null && call.authorization.startsWith("Bearer ")
                ? call.authorization.substring("Bearer ".length()) : "";
        Account caller = null;
        for (Account account : state.seed.twitterAccounts) {
            // Any bearer token that starts with a seeded screen name and a colon is accepted,
            // where the real API checks an OAuth token.
            if (token.startsWith(account.screenName + ":")) caller = account;
        }
        if (caller == null) throw ApiError.invalid(401, "Invalid or expired token");
        int count;
        try {
            // Cursor, user_id and screen_name are ignored, and no next_cursor or previous_cursor
            // comes back, unlike the real endpoint, which pages through the list.
            count = call.param("count") == null ? 20 : Math.min(200, Integer.parseInt(call.param("count")));
        } catch (NumberFormatException e) {
            throw ApiError.invalid(400, "count must be a number");
        }
        JsonArray users = new JsonArray();
        for (String id : caller.friends) {
            Account friend = account(id);
            if (friend == null || users.size() >= count) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id_str", friend.idStr);
            json.addProperty("screen_name", friend.screenName);
            json.addProperty("name", friend.name);
            json.addProperty("profile_image_url_https", call.baseUrl + "/images/twitter-" + friend.idStr + ".png");
            users.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("users", users);
        return Reply.ok(json);
    }
}
