// Back-end stand-in (the app's server can't be had): the org chart — a main company with its
// companies, a company with its detail configuration and options, and its sections.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * <ul>
 * <li>GET /api/v1/main_companies/{id} (MainCompanyResponse: "main_company" with its
 * "companies"): the companies whose users have this main company (a company is its own main
 * company when no user names another).</li>
 * <li>GET /api/v3/companies/{id} (CompanyResponse: "company", "company_configuration").</li>
 * <li>GET /api/v1/companies/{id}/check_options (CheckCompanyOptionsResponse: "show_sections"):
 * true when the company has sections, so the org chart lists them.</li>
 * <li>GET /api/v2/companies/{id}/sections (DepartmentsResponse: "company" with "sections"),
 * GET /api/v1/sections/{id}/subsections (SubsectionsResponse: "section").</li>
 * <li>GET /api/v1/sections/{id}/check_options (DepartmentDetailOptions: "show_subsections"): true
 * when the section has subsections, so they are listed before its people.</li>
 * <li>GET /api/v1/sections/{id} (DepartmentResponse: "section" with its "company",
 * "section_configuration").</li>
 * <li>GET /api/v1/sections/{id}/profiles and GET /api/v1/subsections/{id}/profiles, ?name&amp;page
 * (ProfilesResponse: "profiles" with their "user", "pagination"): the profiles placed in the
 * section's tree, those whose owner's name holds the name filter.</li>
 * </ul>
 * Unknown ids answer 404.
 */
final class CompanyHandlers {

    private final State state;

    private CompanyHandlers(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        CompanyHandlers h = new CompanyHandlers(state);
        router.get("/api/v1/main_companies/{id}", Access.USER, h::mainCompany);
        router.get("/api/v3/companies/{id}", Access.USER, h::company);
        router.get("/api/v1/companies/{id}/check_options", Access.USER, h::checkOptions);
        router.get("/api/v2/companies/{id}/sections", Access.USER, h::sections);
        router.get("/api/v1/sections/{id}/subsections", Access.USER, h::subsections);
        router.get("/api/v1/sections/{id}/check_options", Access.USER, h::sectionOptions);
        router.get("/api/v1/sections/{id}", Access.USER, h::section);
        router.get("/api/v1/sections/{id}/profiles", Access.USER, h::sectionProfiles);
        router.get("/api/v1/subsections/{id}/profiles", Access.USER, h::sectionProfiles);
    }

    private State.Company companyOf(Call call) throws ApiError {
        State.Company company = state.company(call.pathParam("id"));
        if (company == null) throw ApiError.notFound("company");
        return company;
    }

    private Reply mainCompany(Call call) throws ApiError {
        String id = call.pathParam("id");
        List<State.Company> companies = new ArrayList<>();
        for (State.Company company : state.seed.companies) {
            boolean member = company.id.equals(id);
            for (State.User user : state.seed.users) {
                if (id.equals(user.mainCompanyId) && user.profiles != null) {
                    for (State.Profile profile : user.profiles) {
                        if (company.id.equals(profile.companyId)) member = true;
                    }
                }
            }
            if (member) companies.add(company);
        }
        if (companies.isEmpty()) throw ApiError.notFound("main company");
        State.Company own = state.company(id);
        JsonArray items = new JsonArray();
        for (State.Company company : companies) items.add(Entities.company(state, company, false));
        JsonObject main = new JsonObject();
        main.addProperty("id", id);
        main.addProperty("name", own != null ? own.name : companies.get(0).name);
        main.add("companies", items);
        JsonObject json = new JsonObject();
        json.add("main_company", main);
        return Reply.ok(json);
    }

    /** Open ratings may be left for a premium company; its people are shown to its own users. */
    private Reply company(Call call) throws ApiError {
        State.Company company = companyOf(call);
        boolean member = company.id.equals(call.user().mainCompanyId);
        JsonObject configuration = new JsonObject();
        configuration.addProperty("can_do_void_rate", company.premium);
        configuration.addProperty("can_show_profiles", member);
        configuration.addProperty("help_button", company.helpUrl);
        JsonObject json = new JsonObject();
        json.add("company", Entities.company(state, company, true));
        json.add("company_configuration", configuration);
        return Reply.ok(json);
    }

    private Reply checkOptions(Call call) throws ApiError {
        State.Company company = companyOf(call);
        JsonObject json = new JsonObject();
        json.addProperty("show_sections", !company.departments.isEmpty());
        return Reply.ok(json);
    }

    /** DepartmentsResponse: "company" with its "sections". */
    private Reply sections(Call call) throws ApiError {
        State.Company company = companyOf(call);
        JsonObject json = new JsonObject();
        json.add("company", Entities.company(state, company, true));
        return Reply.ok(json);
    }

    /** SubsectionsResponse: the "section" with its "subsections". */
    private Reply subsections(Call call) throws ApiError {
        State.Department department = state.department(call.pathParam("id"));
        if (department == null) throw ApiError.notFound("section");
        JsonObject json = new JsonObject();
        json.add("section", Entities.department(state, department));
        return Reply.ok(json);
    }

    private State.Department departmentOf(Call call) throws ApiError {
        State.Department department = state.department(call.pathParam("id"));
        if (department == null) throw ApiError.notFound("section");
        return department;
    }

    private Reply sectionOptions(Call call) throws ApiError {
        JsonObject json = new JsonObject();
        json.addProperty("show_subsections", !departmentOf(call).subsections.isEmpty());
        return Reply.ok(json);
    }

    /** DepartmentResponse: the section with its company, and what may be done there. */
    private Reply section(Call call) throws ApiError {
        State.Department department = departmentOf(call);
        State.Company company = state.companyOfDepartment(department.id);
        JsonObject section = Entities.department(state, department);
        section.add("company", Entities.company(state, company, false));
        JsonObject configuration = new JsonObject();
        configuration.addProperty("can_do_void_rate", company.premium);
        configuration.addProperty("help_button", company.helpUrl);
        JsonObject json = new JsonObject();
        json.add("section", section);
        json.add("section_configuration", configuration);
        return Reply.ok(json);
    }

    /** The profiles in the section's tree, PAGE_SIZE a page, each with its owner. */
    private Reply sectionProfiles(Call call) throws ApiError {
        State.Department department = departmentOf(call);
        String name = call.param("name");
        int page = call.page();
        List<JsonObject> matches = new ArrayList<>();
        for (State.User user : state.seed.users) {
            if (name != null && !user.fullName().toLowerCase().contains(name.toLowerCase())) continue;
            for (State.Profile profile : user.profiles) {
                if (profile.departmentId == null || !inTree(department, profile.departmentId)) continue;
                JsonObject entity = Entities.profile(state, profile, call.user(), call.baseUrl);
                JsonObject owner = new JsonObject();
                owner.addProperty("id", user.id);
                owner.addProperty("name", user.name);
                owner.addProperty("surname", user.surname);
                owner.addProperty("full_name", user.fullName());
                owner.add("avatar", Entities.avatar(user.avatarUrl));
                entity.add("user", owner);
                matches.add(entity);
            }
        }
        JsonArray profiles = new JsonArray();
        for (JsonObject profile : Entities.page(matches, page, PAGE_SIZE)) profiles.add(profile);
        JsonObject json = new JsonObject();
        json.add("profiles", profiles);
        json.add("pagination", Entities.pagination(page, page * PAGE_SIZE < matches.size()));
        return Reply.ok(json);
    }

    private static boolean inTree(State.Department department, String id) {
        if (department.id.equals(id)) return true;
        for (State.Department subsection : department.subsections) {
            if (inTree(subsection, id)) return true;
        }
        return false;
    }

    private static final int PAGE_SIZE = 20;
}
