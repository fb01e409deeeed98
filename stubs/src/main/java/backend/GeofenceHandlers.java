// Back-end stand-in (the app's server can't be had): the geofences near the user and their
// triggers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * GET /api/v1/geofences?latitude&longitude (GeofencesResponse: the seed's geofences within
 * {@link #NEARBY_METRES} of the point, coordinates as strings), POST /api/v1/triggered_geofences
 * (ids, latitude, longitude, accuracy as query parameters; each id must be known) and POST
 * /api/v1/geofences/{geofenceId}/opened.
 */
final class GeofenceHandlers {

    static final double NEARBY_METRES = 50_000;

    private final State state;

    private GeofenceHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        GeofenceHandlers h = new GeofenceHandlers(state);
        router.get("/api/v1/geofences", Access.USER, h::nearby);
        router.post("/api/v1/triggered_geofences", Access.USER, h::trigger);
        router.post("/api/v1/geofences/{geofenceId}/opened", Access.USER, h::opened);
    }

    private Reply nearby(Call call) throws ApiError {
        double latitude = coordinate(call, "latitude");
        double longitude = coordinate(call, "longitude");
        JsonArray list = new JsonArray();
        for (State.Geofence geofence : state.seed.geofences) {
            if (distanceMetres(latitude, longitude, geofence.latitude, geofence.longitude) > NEARBY_METRES) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", geofence.id);
            json.addProperty("latitude", String.valueOf(geofence.latitude));
            json.addProperty("longitude", String.valueOf(geofence.longitude));
            json.addProperty("radius", geofence.radius);
            json.addProperty("seconds_inside", geofence.secondsInside);
            json.add("expires_at", geofence.expiresAt == null ? JsonNull.INSTANCE : new JsonPrimitive(geofence.expiresAt));
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("geofences", list);
        return Reply.ok(json);
    }

    private Reply trigger(Call call) throws ApiError {
        List<String> ids = call.query.get("triggered_geofences[ids][]");
        if (ids == null || ids.isEmpty()) throw ApiError.unprocessable("triggered_geofences[ids][] is required");
        coordinate(call, "triggered_geofences[latitude]");
        coordinate(call, "triggered_geofences[longitude]");
        for (String id : ids) {
            if (geofence(id) == null) throw ApiError.notFound("geofence " + id);
        }
        return Reply.ok(new JsonObject());
    }

    private Reply opened(Call call) throws ApiError {
        if (geofence(call.pathParam("geofenceId")) == null) throw ApiError.notFound("geofence " + call.pathParam("geofenceId"));
        return Reply.ok(new JsonObject());
    }

    private State.Geofence geofence(String id) {
        for (State.Geofence geofence : state.seed.geofences) {
            if (geofence.id.equals(id)) return geofence;
        }
        return null;
    }

    private static double coordinate(Call call, String name) throws ApiError {
        try {
            return Double.parseDouble(call.requiredParam(name));
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable(name + " must be a number");
        }
    }

    /** Great-circle distance (haversine) on a sphere of the Earth's mean radius. */
    static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
