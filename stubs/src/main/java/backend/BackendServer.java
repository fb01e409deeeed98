// Back-end stand-in (the app's server can't be had; see GUIDE.md "The back end"): a small working
// replacement on the JDK's HTTP server and Gson, with its state in memory, seeded from
// backend/seed.json, serving the v1 (restV1/API.java) and v2 (data/network/API.kt) paths the app
// calls and the token flow its interceptors use.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Tests: {@code BackendServer server = new BackendServer().start(0);} (0 picks a free loopback
 * port), then {@link #baseUrl()} and {@link #stop()}. Alone:
 * {@code java -cp <stubs classes>:<gson jar> backend.BackendServer [port] [seed file]}.
 * <p>
 * Each endpoint group is one small class with a {@code register} method (AuthHandlers,
 * SystemHandlers, UserHandlers, HomeHandlers); a new group is written the same way and
 * registered in the constructor.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    private final State state;
    private final Tokens tokens;
    private final Router router;
    private final Object lock = new Object();
    private HttpServer http;
    private ExecutorService executor;

    /** With the seed on the class path (backend/seed.json). */
    public BackendServer() throws IOException {
        this(State.fromResource(State.DEFAULT_SEED));
    }

    /** With another seed file of the same shape. */
    public BackendServer(Path seedFile) throws IOException {
        this(State.fromFile(seedFile));
    }

    private BackendServer(State state) {
        this.state = state;
        this.tokens = new Tokens(state);
        this.router = new Router(tokens, lock);
        AuthHandlers.register(router, state, tokens);
        SystemHandlers.register(router, state);
        UserHandlers.register(router, state, tokens);
        HomeHandlers.register(router, state);
        HomeScreenHandlers.register(router, state, tokens);
        PeopleHandlers.register(router, state, tokens);
        GeofenceHandlers.register(router, state);
        RatingHandlers.register(router, state);
        ChatHandlers.register(router, state);
        CompanyHandlers.register(router, state);
        IdeaHandlers.register(router, state);
        SuggestionHandlers.register(router, state);
        RankingHandlers.register(router, state);
        TrainingHandlers.register(router, state);
        InvitationHandlers.register(router, state);
        SurveyHandlers.register(router, state);
        TwitterHandlers.register(router, state);
    }

    /** Listens on the loopback address; port 0 picks a free one (see {@link #baseUrl()}). */
    public synchronized BackendServer start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started on port " + http.getAddress().getPort());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        http = server;
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = null;
        executor = null;
    }

    /** What R.string.backend_url must hold to reach this server (no trailing slash). */
    public String baseUrl() {
        InetSocketAddress address;
        synchronized (this) {
            if (http == null) throw new IllegalStateException("not started");
            address = http.getAddress();
        }
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The first OAuth client of the seed (what the app's client id/secret resources must hold). */
    public String clientId() {
        return state.seed.oauthClients.get(0).clientId;
    }

    public String clientSecret() {
        return state.seed.oauthClients.get(0).clientSecret;
    }

    /** App tokens issued from now on live this long. */
    public void setAppTokenTtl(Duration ttl) {
        synchronized (lock) {
            tokens.setAppTokenTtl(ttl);
        }
    }

    /** User tokens issued or refreshed from now on live this long. */
    public void setUserTokenTtl(Duration ttl) {
        synchronized (lock) {
            tokens.setUserTokenTtl(ttl);
        }
    }

    /** Moves the server's clock on, so tokens expire without waiting. */
    public void advanceClock(Duration by) {
        synchronized (lock) {
            tokens.advanceClock(by);
        }
    }

    /** While on, the version check answers "under maintenance". */
    public void setMaintenance(boolean on) {
        synchronized (lock) {
            state.seed.maintenance = on;
        }
    }

    /** From now on the version check tells an app of this OS type (1 Android) below this version to update. */
    public void setMinimumVersion(int osType, String minimum) {
        synchronized (lock) {
            state.osVersion(osType).minimum = minimum;
        }
    }

    /** Prints each request and its status to stderr. */
    public void setVerbose(boolean verbose) {
        router.setVerbose(verbose);
    }

    /** The requests answered so far, oldest first, as "METHOD /path -> status". */
    public List<String> requests() {
        List<Router.Logged> log = router.log();
        String[] lines = new String[log.size()];
        for (int i = 0; i < lines.length; i++) lines[i] = log.get(i).toString();
        return List.of(lines);
    }

    public void clearRequests() {
        router.clearLog();
    }

    /** The push tokens the user's devices posted. */
    public List<String> pushTokensOf(String userId) {
        synchronized (lock) {
            State.User user = state.user(userId);
            return user == null ? List.of() : List.copyOf(user.pushTokens);
        }
    }

    /** The confirmation link that the last change of e-mail to this address sent; null when none is open. */
    public String confirmationLinkOf(String email) {
        synchronized (lock) {
            State.User user = state.userByEmail(email);
            return user == null || user.confirmationToken == null
                    ? null : HomeScreenHandlers.confirmationLink(baseUrl(), user);
        }
    }

    /** Arguments: [port (default 8089)] [seed file (default: backend/seed.json on the class path)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = args.length > 1 ? new BackendServer(Paths.get(args[1])) : new BackendServer();
        server.setVerbose(true);
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Back-end stand-in listening: backend_url=" + server.baseUrl()
                + " api_url=" + server.baseUrl() + "/api/ (Ctrl-C stops it)");
    }
}
