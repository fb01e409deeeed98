// Back-end stand-in (the app's server can't be had): the home screen's configuration.
package backend;

import com.google.gson.JsonObject;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * GET /api/v3/home/get_config (HomeConfigurationEntity), from the caller's main company: its home
 * settings and chat feature, and the company itself with its departments. A user without a
 * company gets the general timeline only.
 */
final class HomeHandlers {

    private final State state;

    private HomeHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        HomeHandlers h = new HomeHandlers(state);
        router.get("/api/v3/home/get_config", Access.USER, h::configuration);
    }

    private Reply configuration(Call call) {
        State.Company company = state.company(call.user().mainCompanyId);
        JsonObject json = new JsonObject();
        if (company == null) {
            json.addProperty("show_company_timeline", false);
            json.addProperty("show_general_timeline", true);
            json.addProperty("show_communication_tab", false);
            json.addProperty("show_chat", false);
        } else {
            json.addProperty("show_company_timeline", company.home.showCompanyTimeline);
            json.addProperty("show_general_timeline", company.home.showGeneralTimeline);
            json.addProperty("show_communication_tab", company.home.showCommunicationTab);
            json.addProperty("show_chat", company.features.chat);
            json.add("my_main_company", Entities.company(state, company, true));
            json.addProperty("home_view", company.home.homeView);
        }
        return Reply.ok(json);
    }
}
