// Back-end stand-in (the app's server can't be had): the in-memory state, seeded from
// backend/seed.json, that every answer is computed from.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The seed's data model and the queries the handlers share. Not thread-safe on its own: the
 * router runs one call at a time.
 */
final class State {

    static final String DEFAULT_SEED = "/backend/seed.json";
    static final int POINTS_PER_RATING = 10;
    static final int POINTS_PER_ACKNOWLEDGEMENT = 5;

    // ---- seed model (JSON keys are the snake_case of the field names) ----

    static final class Seed {
        List<OAuthClient> oauthClients = new ArrayList<>();
        TokenSettings tokens = new TokenSettings();
        List<OsVersion> osVersions = new ArrayList<>();
        boolean maintenance;
        int defaultSplashImageCode;
        int minPasswordLength = 6;
        List<Level> levels = new ArrayList<>();
        List<Job> jobs = new ArrayList<>();
        List<Company> companies = new ArrayList<>();
        List<Place> places = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Rating> ratings = new ArrayList<>();
        List<Acknowledgement> acknowledgements = new ArrayList<>();
        /** Names of the reasons an acknowledgement is given for; "reason<n>" is the n-th one's id. */
        List<String> recognitionReasons = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Geofence> geofences = new ArrayList<>();
        List<IdeaHandlers.Room> rooms = new ArrayList<>();
        List<IdeaHandlers.Idea> ideas = new ArrayList<>();
        List<SuggestionHandlers.MainCategory> suggestionCategories = new ArrayList<>();
        List<SuggestionHandlers.Suggestion> suggestions = new ArrayList<>();
        List<TrainingHandlers.Training> trainings = new ArrayList<>();
        List<InvitationHandlers.Invitation> invitations = new ArrayList<>();
        List<SurveyHandlers.Survey> performanceSurveys = new ArrayList<>();
        List<SurveyHandlers.Survey> pushSurveys = new ArrayList<>();
        List<SurveyHandlers.Survey> internalSurveys = new ArrayList<>();
        /** Surveys a company asks its clients after a regular rating of one of its profiles. */
        List<SurveyHandlers.Survey> reviewSurveys = new ArrayList<>();
        List<TwitterHandlers.Account> twitterAccounts = new ArrayList<>();
        List<SurveyHandlers.Response> surveyResponses = new ArrayList<>();
    }

    static final class OAuthClient {
        String clientId;
        String clientSecret;
    }

    static final class TokenSettings {
        long appTokenTtlSeconds = 86400;
        long userTokenTtlSeconds = 3600;
    }

    /** Versions per os_type: below minimum the update is mandatory, below latest suggested. */
    static final class OsVersion {
        int osType;
        String minimum;
        String latest;
    }

    /** A user level reaches up to maxPoints; points are counted by {@link #pointsOf}. */
    static final class Level {
        String name;
        double maxPoints;
    }

    static final class Job {
        String id;
        String name;
    }

    static final class Address {
        String id;
        String rawAddress;
        String cityName;
        String countryCode;
        String countryName;
        Double latitude;
        Double longitude;
    }

    static final class Company {
        String id;
        String name;
        boolean premium;
        @SerializedName("has_360")
        boolean has360;
        Integer splashImageCode;
        String avatarUrl;
        String helpUrl;
        /** The Azure application id its single sign-on sends as main_company_code; null without SSO. */
        String ssoCode;
        Address address;
        Home home = new Home();
        Features features = new Features();
        List<Department> departments = new ArrayList<>();
        /** The extra questions asked after an open rating of the company (QuestionEntity). */
        List<Question> openRatingQuestions = new ArrayList<>();
        /** Whether its profiles' raters validate their ratings with the code the company shows. */
        boolean validatesRatings;
        /** Where its profiles' raters are asked to rate the company too; null for none. */
        RatingProvider externalRatingProvider;
    }

    /** An outside site where a company is rated (ExternalRatingProviderEntity). */
    static final class RatingProvider {
        String title;
        String actionText;
        String avatarUrl;
        String url;
    }

    /** An extra question: type 1 open, 2 numeric, 3 choice (QuestionMapper's codes). */
    static final class Question {
        long id;
        String content;
        int questionType;
        List<String> options = new ArrayList<>();
    }

    /** A place on the map that no company holds yet; its first open rating makes it a company. */
    static final class Place {
        String id;
        String name;
        Address address;
        /** The extra questions asked after an open rating of the place, as for a company. */
        List<Question> openRatingQuestions = new ArrayList<>();
    }

    /** What the home screen shows for a company's users. */
    static final class Home {
        boolean showCompanyTimeline;
        boolean showGeneralTimeline;
        boolean showCommunicationTab;
        String homeView;
    }

    static final class Features {
        boolean chat;
        boolean internalInvitations;
        boolean onboarding;
        boolean ranking;
    }

    static final class Department {
        String id;
        String name;
        List<Department> subsections = new ArrayList<>();
    }

    static final class User {
        String id;
        String slug;
        String name;
        String surname;
        String email;
        String password;
        /** "active", "banned" or "blocked". */
        String status = "active";
        boolean confirmed = true;
        /** The token of the confirmation link sent for a changed address, until it is followed. */
        String confirmationToken;
        String locale;
        String country;
        String mainCompanyId;
        /** The user who manages this user in their company; null when nobody does. */
        String managerId;
        String phone;
        String birthdate;
        String avatarUrl;
        boolean askLocation;
        Address address;
        String rgpdAcceptedAt;
        boolean termsConditionsNoPremium;
        /** Chosen on the user-kind screen (1 rater, 2 rated); null until then. */
        Integer userType;
        List<Profile> profiles = new ArrayList<>();
        /** Push (FCM) tokens this user's devices posted. */
        Set<String> pushTokens = new LinkedHashSet<>();

        String fullName() {
            return surname == null || surname.isEmpty() ? name : name + " " + surname;
        }
    }

    /** A user's job at a company (or a particular one, when companyId is null). */
    static final class Profile {
        String id;
        String jobId;
        String companyId;
        String departmentId;
        String description;
        /** A particular's place (a profile at a company has the company's). */
        Address address;
    }

    /** kind: "regular" (from a client), "internal" (from a colleague) or "open" (void rate). */
    static final class Rating {
        String id;
        String kind = "regular";
        String raterUserId;
        String profileId;
        String companyId;
        int value;
        String comment;
        String createdAt;
        /** 1 public, 0 private (read by the rater and the rated user only). */
        int visibility = 1;
        /** Internal ratings: the rater's rank to the rated (-1 below, 0 same, 1 above, 2 other). */
        int position;
        /** Open ratings: the name of the person rated at the company. */
        String ratedUserName;
        /** Open ratings: the answers to the company's extra questions, by question id. */
        Map<String, String> answers = new LinkedHashMap<>();
    }

    static final class Acknowledgement {
        String id;
        String senderUserId;
        String profileId;
        String reason;
        String comment;
        String createdAt;
        int visibility = 1;
        int position;
    }

    static final class Notification {
        String id;
        String userId;
        String text;
        boolean read;
        String createdAt;
    }

    static final class Message {
        String id;
        String fromUserId;
        String toUserId;
        String content;
        boolean read;
        String createdAt;
    }

    static final class Geofence {
        String id;
        double latitude;
        double longitude;
        int radius;
        int secondsInside;
        String expiresAt;
    }

    // ---- loading ----

    static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    final Seed seed;
    private int nextUserNumber;

    private State(Seed seed) {
        this.seed = seed;
        this.nextUserNumber = seed.users.size() + 1;
    }

    static State fromResource(String resource) throws IOException {
        InputStream in = State.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("seed resource not found: " + resource);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new State(parse(reader));
        }
    }

    static State fromFile(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new State(parse(reader));
        }
    }

    private static Seed parse(Reader reader) throws IOException {
        Seed seed = SEED_GSON.fromJson(reader, Seed.class);
        if (seed == null) {
            throw new IOException("empty seed");
        }
        for (User user : seed.users) {
            if (user.pushTokens == null) user.pushTokens = new LinkedHashSet<>();
            if (user.profiles == null) user.profiles = new ArrayList<>();
        }
        return seed;
    }

    // ---- queries ----

    OAuthClient client(String clientId, String clientSecret) {
        for (OAuthClient client : seed.oauthClients) {
            if (client.clientId.equals(clientId) && client.clientSecret.equals(clientSecret)) {
                return client;
            }
        }
        return null;
    }

    User user(String id) {
        for (User user : seed.users) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    /** The user who holds the profile with this id; null when none does. */
    User ownerOf(String profileId) {
        for (User user : seed.users) {
            for (Profile profile : user.profiles) {
                if (profile.id.equals(profileId)) return user;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        String wanted = normalizeEmail(email);
        for (User user : seed.users) {
            if (normalizeEmail(user.email).equals(wanted)) return user;
        }
        return null;
    }

    static String normalizeEmail(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    Company company(String id) {
        if (id == null) return null;
        for (Company company : seed.companies) {
            if (company.id.equals(id)) return company;
        }
        return null;
    }

    Job job(String id) {
        if (id == null) return null;
        for (Job job : seed.jobs) {
            if (job.id.equals(id)) return job;
        }
        return null;
    }

    /** The department with this id anywhere in a company's tree. */
    Department department(String id) {
        if (id == null) return null;
        for (Company company : seed.companies) {
            Department found = find(company.departments, id);
            if (found != null) return found;
        }
        return null;
    }

    private static Department find(List<Department> departments, String id) {
        for (Department department : departments) {
            if (department.id.equals(id)) return department;
            Department found = find(department.subsections, id);
            if (found != null) return found;
        }
        return null;
    }

    /** The company whose tree holds this department. */
    Company companyOfDepartment(String departmentId) {
        for (Company company : seed.companies) {
            if (find(company.departments, departmentId) != null) return company;
        }
        return null;
    }

    /** Every profile in the company, of any user. */
    List<Profile> profilesOfCompany(String companyId) {
        List<Profile> result = new ArrayList<>();
        for (User user : seed.users) {
            for (Profile profile : user.profiles) {
                if (companyId.equals(profile.companyId)) result.add(profile);
            }
        }
        return result;
    }

    /** Profiles placed in the department or any of its subsections. */
    int countProfiles(Department department) {
        int count = 0;
        for (User user : seed.users) {
            for (Profile profile : user.profiles) {
                if (profile.departmentId != null && find(List.of(department), profile.departmentId) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    List<Rating> ratingsOfProfile(String profileId, String kind) {
        List<Rating> result = new ArrayList<>();
        for (Rating rating : seed.ratings) {
            if (profileId.equals(rating.profileId) && kind.equals(rating.kind)) result.add(rating);
        }
        return result;
    }

    /** Regular ratings of the company's profiles plus open ratings of the company itself. */
    List<Rating> ratingsOfCompany(String companyId) {
        List<Rating> result = new ArrayList<>();
        for (Profile profile : profilesOfCompany(companyId)) {
            result.addAll(ratingsOfProfile(profile.id, "regular"));
        }
        for (Rating rating : seed.ratings) {
            if ("open".equals(rating.kind) && companyId.equals(rating.companyId)) result.add(rating);
        }
        return result;
    }

    int ratingsMadeBy(String userId, String kind) {
        int count = 0;
        for (Rating rating : seed.ratings) {
            if (userId.equals(rating.raterUserId) && kind.equals(rating.kind)) count++;
        }
        return count;
    }

    Rating ratingBy(String raterUserId, String profileId, String kind) {
        if (raterUserId == null) return null;
        for (Rating rating : seed.ratings) {
            if (raterUserId.equals(rating.raterUserId) && profileId.equals(rating.profileId)
                    && kind.equals(rating.kind)) {
                return rating;
            }
        }
        return null;
    }

    List<Acknowledgement> acknowledgementsOfProfile(String profileId) {
        List<Acknowledgement> result = new ArrayList<>();
        for (Acknowledgement ack : seed.acknowledgements) {
            if (profileId.equals(ack.profileId)) result.add(ack);
        }
        return result;
    }

    static Double average(List<Rating> ratings) {
        if (ratings.isEmpty()) return null;
        double sum = 0;
        for (Rating rating : ratings) sum += rating.value;
        return Math.round(sum / ratings.size() * 100) / 100.0;
    }

    /**
     * A user's points since a date (null: all time): POINTS_PER_RATING for each rating they gave
     * and invitation they sent, POINTS_PER_ACKNOWLEDGEMENT for each acknowledgement they sent.
     */
    int pointsOf(User user, String since) {
        int points = 0;
        for (Rating rating : seed.ratings) {
            if (user.id.equals(rating.raterUserId) && counts(rating.createdAt, since)) points += POINTS_PER_RATING;
        }
        for (Acknowledgement ack : seed.acknowledgements) {
            if (user.id.equals(ack.senderUserId) && counts(ack.createdAt, since)) points += POINTS_PER_ACKNOWLEDGEMENT;
        }
        for (InvitationHandlers.Invitation invitation : seed.invitations) {
            if (user.id.equals(invitation.senderUserId) && counts(invitation.createdAt, since)) points += POINTS_PER_RATING;
        }
        return points;
    }

    /** Dates are compared as text: the seed's format sorts in time order. */
    private static boolean counts(String createdAt, String since) {
        return since == null || (createdAt != null && createdAt.compareTo(since) >= 0);
    }

    /** The first level whose ceiling the user's points do not pass, else the top one. */
    Level levelOf(User user) {
        if (seed.levels.isEmpty()) return null;
        int points = pointsOf(user, null);
        for (Level level : seed.levels) {
            if (points <= level.maxPoints) return level;
        }
        return seed.levels.get(seed.levels.size() - 1);
    }

    int unreadNotifications(String userId) {
        int count = 0;
        for (Notification notification : seed.notifications) {
            if (userId.equals(notification.userId) && !notification.read) count++;
        }
        return count;
    }

    /** Chats (distinct senders) with at least one unread message to this user. */
    int unreadChats(String userId) {
        Set<String> senders = new LinkedHashSet<>();
        for (Message message : seed.messages) {
            if (userId.equals(message.toUserId) && !message.read) senders.add(message.fromUserId);
        }
        return senders.size();
    }

    OsVersion osVersion(int osType) {
        for (OsVersion version : seed.osVersions) {
            if (version.osType == osType) return version;
        }
        return null;
    }

    // ---- changes ----

    User addUser(String name, String surname, String email, String password, String locale, String country) {
        User user = new User();
        do {
            user.id = "u" + nextUserNumber++;
        } while (user(user.id) != null);
        user.name = name;
        user.surname = surname;
        user.email = email.trim();
        user.password = password;
        user.locale = locale;
        user.country = country;
        user.slug = slugOf(user.fullName(), user.id);
        seed.users.add(user);
        return user;
    }

    private String slugOf(String fullName, String id) {
        String base = fullName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
        if (base.isEmpty()) base = "user";
        for (User user : seed.users) {
            if (base.equals(user.slug)) return base + "-" + id;
        }
        return base;
    }

    /** A device's push token belongs to one user: posting it moves it from any other user. */
    void addPushToken(User owner, String token) {
        for (User user : seed.users) {
            if (user != owner) user.pushTokens.remove(token);
        }
        owner.pushTokens.add(token);
    }
}
