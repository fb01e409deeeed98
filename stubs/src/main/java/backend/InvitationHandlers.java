// Back-end stand-in (the app's server can't be had): invitations — a colleague invited to rate
// the caller (v1) and a Twitter friend invited by a tweet (v2).
package backend;

import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * <ul>
 * <li>POST /api/v1/internal_invitations?internal_invitation[invited_user_id]&amp;
 * internal_invitation[value]&amp;internal_invitation[comment] ("internal_invitation" with
 * "earned_points"): the invited user must be another user of the caller's main company.</li>
 * <li>POST /api/v1/invitations?invitation[comment]&amp;invitation[value]&amp;invitation[social_id]&amp;
 * invitation[social_provider] ("invitation" with "earned_points" and "invitation_url").</li>
 * </ul>
 * The value is 1 to 5 (422 otherwise); each invitation earns State.POINTS_PER_RATING,
 * as a rating does.
 */
final class InvitationHandlers {

    static final class Invitation {
        String id;
        String senderUserId;
        /** A user id, or a social network's user id for a social invitation. */
        String invitedId;
        String provider;
        int value;
        String comment;
        String createdAt;
    }

    private final State state;

    private InvitationHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        InvitationHandlers h = new InvitationHandlers(state);
        router.post("/api/v1/internal_invitations", Access.USER, h::internal);
        router.post("/api/v1/invitations", Access.USER, h::social);
    }

    private Invitation store(Call call, String invitedId, String provider, int value, String comment) {
        Invitation invitation = new Invitation();
        invitation.id = "inv" + (state.seed.invitations.size() + 1);
        invitation.senderUserId = call.user().id;
        invitation.invitedId = invitedId;
        invitation.provider = provider;
        invitation.value = value;
        invitation.comment = comment;
        invitation.createdAt = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        state.seed.invitations.add(invitation);
        return invitation;
    }

    private Reply internal(Call call) throws ApiError {
        State.User me = call.user();
        State.User invited = state.user(call.requiredParam("internal_invitation[invited_user_id]"));
        List<String> problems = new ArrayList<>();
        if (invited == null || invited == me || me.mainCompanyId == null || !me.mainCompanyId.equals(invited.mainCompanyId)) {
            problems.add("only a colleague can be invited");
        }
        int value = RatingHandlers.value(call, "internal_invitation[value]");
        if (!problems.isEmpty()) throw ApiError.unprocessable(problems.toArray(new String[0]));
        store(call, invited.id, null, value, call.param("internal_invitation[comment]"));
        JsonObject invitation = new JsonObject();
        invitation.addProperty("earned_points", State.POINTS_PER_RATING);
        JsonObject json = new JsonObject();
        json.add("internal_invitation", invitation);
        return Reply.created(json);
    }

    private Reply social(Call call) throws ApiError {
        String socialId = call.requiredParam("invitation[social_id]");
        String provider = call.requiredParam("invitation[social_provider]");
        int value = RatingHandlers.value(call, "invitation[value]");
        Invitation stored = store(call, socialId, provider, value, call.param("invitation[comment]"));
        JsonObject invitation = new JsonObject();
        invitation.addProperty("earned_points", (double) State.POINTS_PER_RATING);
        invitation.addProperty("invitation_url", call.baseUrl + "/invitations/" + stored.id);
        JsonObject json = new JsonObject();
        json.add("invitation", invitation);
        return Reply.created(json);
    }
}
