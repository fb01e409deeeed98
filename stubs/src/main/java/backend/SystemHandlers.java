// Back-end stand-in (the app's server can't be had): the start-up system endpoints — version check
// and splash image.
package backend;

import com.google.gson.JsonObject;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * GET /api/v2/system/check_os_version (CheckOsVersionCallback: action 0 run, 1 update suggested,
 * 2 update mandatory, 3 maintenance) and GET /api/v1/home/get_splash_image
 * (GetSplashImageResponse.imageCode).
 */
final class SystemHandlers {

    private final State state;

    private SystemHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        SystemHandlers h = new SystemHandlers(state);
        router.get("/api/v2/system/check_os_version", Access.APP, h::checkOsVersion);
        router.get("/api/v1/home/get_splash_image", Access.APP_OPTIONAL_USER, h::splashImage);
    }

    /** Query version, os_type, app_type; the answer compares version with the seed's os_versions. */
    private Reply checkOsVersion(Call call) throws ApiError {
        String version = call.requiredParam("version");
        int osType = intParam(call, "os_type");
        int[] asked = parseVersion(version);
        if (asked == null) {
            throw ApiError.unprocessable("version must be dotted numbers, got " + version);
        }
        State.OsVersion known = state.osVersion(osType);
        if (known == null) {
            throw ApiError.unprocessable("unknown os_type " + osType);
        }
        int action;
        if (state.seed.maintenance) {
            action = 3;
        } else if (compare(asked, parseVersion(known.minimum)) < 0) {
            action = 2;
        } else if (compare(asked, parseVersion(known.latest)) < 0) {
            action = 1;
        } else {
            action = 0;
        }
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("latest_version", known.latest);
        json.addProperty("minimum_version", known.minimum);
        return Reply.ok(json);
    }

    /** The caller's main company's splash image, else the default one. */
    private Reply splashImage(Call call) {
        State.User user = call.user();
        State.Company company = user == null ? null : state.company(user.mainCompanyId);
        int code = company != null && company.splashImageCode != null
                ? company.splashImageCode : state.seed.defaultSplashImageCode;
        JsonObject json = new JsonObject();
        json.addProperty("image_code", code);
        return Reply.ok(json);
    }

    private static int intParam(Call call, String name) throws ApiError {
        String value = call.requiredParam(name);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable(name + " must be a number, got " + value);
        }
    }

    static int[] parseVersion(String version) {
        if (version == null || !version.trim().matches("\\d+(\\.\\d+)*")) return null;
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                numbers[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return numbers;
    }

    /** Numeric, part by part; a missing part counts as 0 ("3.1" == "3.1.0"). */
    static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }
}
