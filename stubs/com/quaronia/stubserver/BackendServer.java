/*
 * Stand-in for the app's own backend (nice-playlet-service / nice-finevideo-service), which can't
 * be had: a small working server on the JDK's com.sun.net.httpserver. It keeps users, coins and
 * money, sign-ins, tasks, likes and collects, unlock counts and red packets, withdrawals, the AB
 * value, the drama configs and the font list in memory and computes each answer from the request.
 * Its dramas are the DPSdk stand-in's catalogue (com/bytedance/sdk/dp/dramas.json), so both serve the
 * same ids, titles, covers and episode counts.
 *
 * Protocol, as the app's HTTP layer (RetrofitHelper, BaseRequestData, AesCipher) speaks it:
 * - POST, JSON body {phead:{...,access_token,deviceid,phoneid}, timestamp, sign, ...fields}.
 *   sign must be MD5(SIGN_SALT + timestamp) in lower-case hex; any other sign is refused.
 * - A body that is not JSON is AES/CBC/PKCS5 cipher text in Base64 (key = IV = the AES key, the
 *   setting finevideo.aesKey); such a request gets its answer encrypted the same way.
 * - Answers are the envelope {code, msg, costTime, data}: 0 success, -1 bad request (wrong sign,
 *   unreadable body), 500 server error, 10001 the access token is not (or no longer) valid,
 *   20003 refused by a business rule (already signed in, task not done, balance too low ...).
 */
package com.quaronia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every request enters handle, which sends a published file if the path names one, else reads the
 * body as JSON or Base64 cipher text, lets answer build the envelope and writes it back, encrypted
 * when the request was. answer refuses anything but POST, checks the sign, logs any dramaId and
 * passes the rest of the path to playlet or finevideo, which resolve the asking user and build
 * data from the in-memory maps. Failures are thrown as Refusal and keep their code; other
 * exceptions become 500. Shared maps sit under the server's monitor, each user's fields under that
 * user's own.
 */
public final class BackendServer {

    /** Salt of the body sign, as BaseRequestData.SIGN_HEAD has it. */
    public static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    /** Sign key of the cloud helpers' bodies, as BaseRequestBodyBuilder.signKey has it. */
    public static final String BUSINESS_SIGN_KEY = "YOUR_SIGN_KEY";
    /** Same default as the app's AesConfig. */
    public static final String DEFAULT_AES_KEY = "AES_KEY_16_CHARS";

    /** The DPSdk stand-in's drama catalogue, which this server serves too. */
    public static final String DRAMA_CATALOGUE = "com/bytedance/sdk/dp/dramas.json";

    /**
     * The same code goes out whatever HTTP status the path gets, so a client must read code in the
     * envelope, not the status.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = -1;
    public static final int CODE_SERVER_ERROR = 500;
    public static final int CODE_TOKEN_INVALID = 10001;
    public static final int CODE_REFUSED = 20003;

    /**
     * answer strips these prefixes, so the switch cases hold only the rest:
     * /nice-playlet-service/api/sign/signIn becomes sign/signIn.
     */
    private static final String PLAYLET = "/nice-playlet-service/api/";
    private static final String FINEVIDEO = "/nice-finevideo-service/api/";
    /** Paths the cloud helpers (com.quaronia.business) call with their own body builder. */
    private static final Set<String> CLOUD_KEY_APIS = new java.util.HashSet<>(java.util.Arrays.asList(
            FINEVIDEO + "tencent/getTenceSts", FINEVIDEO + "volcano/getAth", FINEVIDEO + "baidu/getAccessToken"));
    /** Coins per yuan when coins turn into money. */
    private static final int COINS_PER_YUAN = 10000;
    /**
     * level() gives 1 + experience / 100, so 250 experience is level 3 with 50 gained inside it.
     */
    private static final int EXPERIENCE_PER_LEVEL = 100;
    /**
     * Paid per episode an unlock frees; updateUnlock multiplies it by the number gained.
     */
    private static final int EXPERIENCE_PER_EPISODE = 10;
    /**
     * Money in yuan that awardNewUser adds at most once per user.
     */
    private static final double NEW_USER_AWARD = 0.3;
    /** Coins and red-packet money of sign-in days 1..7. */
    private static final int[] SIGN_COINS = {100, 200, 300, 400, 500, 600, 1000};
    /**
     * Indexed by (streak - 1) % 7 in signIn, so day 8 of a streak pays day 1's amounts again;
     * signIn parses these to doubles while signConfig sends them as text.
     */
    private static final String[] SIGN_MONEY = {"0.10", "0.20", "0.30", "0.40", "0.50", "0.60", "1.00"};
    /**
     * The only amounts createWithdraw accepts, each at most once per user, matched exactly against
     * the request's amount.
     */
    private static final double[] WITHDRAW_AMOUNTS = {0.3, 1.0, 5.0, 10.0};
    /** Red packets (the money of an ad-unlocked episode pair) a user can get a day. */
    private static final int DAILY_AD_REDPACKS = 10;
    /** How many of the hottest dramas advertising/list shows as banners. */
    private static final int AD_SLOTS = 3;
    /** getPlayletBaseConfig positions and how many of the hottest dramas each shows. */
    private static final Map<Integer, Integer> POSITION_SIZES = new HashMap<>();

    static {
        // Position 3 gets the 4 hottest dramas, 4 gets one, 5 gets six; baseConfig refuses any
        // other position with -1.
        POSITION_SIZES.put(3, 4);
        POSITION_SIZES.put(4, 1);
        POSITION_SIZES.put(5, 6);
    }

    /**
     * serializeNulls keeps null members such as data, videoUrl and config in the written JSON
     * instead of dropping them.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Source of access tokens, auth codes and cloud credential strings.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Null until start and again after stop; baseUrl reads its port, so baseUrl, publishFile and
     * any answer that builds a URL need a running server.
     */
    private HttpServer server;

    // ---- state ----
    private final Map<String, User> usersById = new LinkedHashMap<>();
    /**
     * Both indexes point at the same User objects as usersById; usersByDevice ties one user to
     * each device, and usersByToken holds only live tokens, so removing an entry ends that
     * session.
     */
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /**
     * Phone to the last code authcode sent; a newer request overwrites it, and checkAuthCode
     * removes it once it matches, so each code works once.
     */
    private final Map<String, String> authCodes = new HashMap<>();
    /**
     * Credential id to the secret and session token issueSecret handed out, read back through
     * cloudSecret and cloudToken; entries are never removed.
     */
    private final Map<String, String> cloudSecrets = new HashMap<>();
    private final Map<String, String> cloudTokens = new HashMap<>();
    /**
     * Catalogue order, then ids added by addOrUpdateDramas at the end; byHeat sorts a copy stably,
     * so this order only decides ties.
     */
    private final Map<Long, Drama> dramas = new LinkedHashMap<>();
    private final Map<String, String> sysConfig = new LinkedHashMap<>();
    /**
     * Type number to name, numbered from 1 in order of first appearance, both from the catalogue
     * and from addOrUpdateDramas.
     */
    private final Map<Integer, String> dramaTypes = new LinkedHashMap<>();
    /**
     * Font id to name; fontinfo/list builds each URL as baseUrl + fonts/<id>.ttf, which serves
     * bytes only if a file was published at that path.
     */
    private final Map<String, String> fonts = new LinkedHashMap<>();
    /**
     * What sys/app/update offers until setLatestVersion changes it; an app whose cversion is below
     * latestVersionCode is told to update.
     */
    private int latestVersionCode = 4341;
    private String latestVersionName = "1.1.3";
    private String latestDownUrl = "";
    private String latestApkMd5 = "";
    private String latestApkSize = "";
    private int latestForceUpdate = 0;
    /**
     * Given out and raised by userForDevice under the server lock.
     */
    private int nextUserId = 100001;
    /**
     * Every request that named a dramaId, as "api dramaId"; dramaRequests returns a copy, and the
     * list only grows.
     */
    private final List<String> dramaRequests = new ArrayList<>();

    /**
     * A task definition: type is the number the app claims it by, taskType picks the counter
     * taskProgress reads, needNum the count to reach and awardCoin the coins it pays.
     */
    static final class Task {
        final int type;
        final String taskType;
        final String name;
        final int needNum;
        final int awardCoin;

        Task(int type, String taskType, String name, int needNum, int awardCoin) {
            this.type = type;
            this.taskType = taskType;
            this.name = name;
            this.needNum = needNum;
            this.awardCoin = awardCoin;
        }
    }

    /**
     * An award is recorded per user and never reset, so each task pays at most once; WATCH_TIME
     * counts addUserStatistic calls, so 6 means six reports.
     */
    private static final Task[] TASKS = {
            new Task(1, "WATCH_EPISODE", "观看3集短剧", 3, 300),
            new Task(2, "WATCH_TIME", "观看短剧60秒", 6, 500),
            new Task(3, "LIKE_DRAMA", "点赞1部短剧", 1, 100),
    };

    /**
     * A withdrawal made; withdrawList and createWithdraw look at its amount to see which amounts
     * the user has already taken.
     */
    static final class Withdrawal {
        final String activityType;
        final double amount;
        final long time;

        Withdrawal(String activityType, double amount, long time) {
            this.activityType = activityType;
            this.amount = amount;
            this.time = time;
        }
    }

    /** One user, found by access token, else by the device that asks. */
    public static final class User {
        final String userId;
        /**
         * The current access token or null; newToken and logout keep it in step with usersByToken.
         */
        String token;
        String phone;
        String openid;
        String nickname;
        String avatarUrl = "";
        /**
         * registerType becomes 1 after a phone or openid login or a phone bind; lastLoginType
         * echoes the login request's type.
         */
        int registerType;
        int lastLoginType;
        /**
         * 0 or 1, fixed from the device id's hash when the user is made.
         */
        int abValue;
        /**
         * Request paths change coin and money only while holding this user's monitor, and round
         * money to two places with round2 after each change.
         */
        int coin;
        double money;
        /**
         * Total experience; both the level and the progress inside it are derived from it.
         */
        int experience;
        boolean newcomerAwarded;
        /**
         * signTotal counts all sign-ins; signStreak counts the current run and only counts while
         * lastSign is today or yesterday, as streak() checks.
         */
        int signTotal;
        int signStreak;
        LocalDate lastSign;
        /**
         * Counters the tasks read: episodesWatched grows with usertask/updateStatusTotal,
         * watchTicks with statistic/addUserStatistic.
         */
        int episodesWatched;
        int watchTicks;
        /**
         * The day redpacksToday belongs to; redpacksLeft resets the count when the day changes.
         */
        LocalDate redpackDay;
        int redpacksToday;
        /**
         * Task type to 1 once its coins were paid.
         */
        final Map<Integer, Integer> tasksAwarded = new HashMap<>();
        /**
         * Insertion-ordered, so like and collect lists come back in the order the user added them.
         */
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> collects = new LinkedHashSet<>();
        /**
         * Drama id to unlock count; no entry means the drama's lockEpisode.
         */
        final Map<Long, Integer> unlocks = new HashMap<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        /**
         * Set when the object is made; checkShowVip measures one day from it.
         */
        final long createdAt = System.currentTimeMillis();

        User(String userId) {
            this.userId = userId;
        }

        /**
         * 0 to 99 experience is level 1, 100 to 199 level 2; synchronized like the other getters
         * so a caller outside a request sees values written under the user's monitor.
         */
        public synchronized int level() {
            return 1 + experience / EXPERIENCE_PER_LEVEL;
        }

        public synchronized double money() {
            return money;
        }

        public synchronized int coin() {
            return coin;
        }

        /**
         * No lock: userId is final.
         */
        public String userId() {
            return userId;
        }

        public synchronized String token() {
            return token;
        }

        public synchronized String nickname() {
            return nickname;
        }
    }

    /**
     * A drama; a user with no unlock record starts at lockEpisode, and baseHeat plus pv plus the
     * users' likes and collects make its heat.
     */
    static final class Drama {
        final long id;
        String name;
        String coverUrl;
        String desc;
        int type;
        int total;
        int lockEpisode = 5;
        int sourceType = 1;
        int status = 1;
        int baseHeat;
        int pv;

        /**
         * coverUrl starts empty and desc as the name until the catalogue or an update sets them.
         */
        Drama(long id, String name, int type, int total, int baseHeat) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.total = total;
            this.baseHeat = baseHeat;
            this.coverUrl = "";
            this.desc = name;
        }
    }

    /**
     * The catalogue loads first, so a missing or unreadable catalogue makes the constructor throw
     * and no server is made.
     */
    public BackendServer() {
        loadDramaCatalogue();
        sysConfig.put("withdraw_rule", "满0.3元可提现，每日限1次");
        fonts.put("1", "思源黑体");
        fonts.put("2", "思源宋体");
        fonts.put("3", "站酷快乐体");
    }

    /**
     * The dramas are those of the DPSdk stand-in's catalogue (DRAMA_CATALOGUE on the class path), so both
     * stand-ins serve the same content: id, title, cover, episode count, type and description come from it,
     * each type name getting a number in order of first appearance. The server's own fields (lock episode,
     * source type, status, heat) are set here, the base heat falling with the catalogue order.
     */
    private void loadDramaCatalogue() {
        JsonArray list;
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(DRAMA_CATALOGUE)) {
            // getResourceAsStream gives null rather than throwing when the resource is absent.
            if (in == null) {
                throw new IllegalStateException("drama catalogue not on the class path: " + DRAMA_CATALOGUE);
            }
            list = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("dramas");
        } catch (IOException e) {
            throw new IllegalStateException("drama catalogue unreadable: " + DRAMA_CATALOGUE, e);
        }
        Map<String, Integer> typeIds = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            // A missing type becomes the empty name, which still gets a number like any other.
            String typeName = str(o, "type", "");
            Integer type = typeIds.get(typeName);
            if (type == null) {
                type = typeIds.size() + 1;
                typeIds.put(typeName, type);
                dramaTypes.put(type, typeName);
            }
            long id = o.get("id").getAsLong();
            // Base heat is 1000 × (size − i): with 20 dramas the first gets 20000 and the last
            // 1000, so catalogue order is the starting heat order.
            Drama d = new Drama(id, o.get("title").getAsString(), type, o.get("total").getAsInt(),
                    1000 * (list.size() - i));
            // An absent coverImage or desc keeps the Drama defaults of an empty cover and the name
            // as description.
            d.coverUrl = str(o, "coverImage", d.coverUrl);
            d.desc = str(o, "desc", d.desc);
            dramas.put(id, d);
        }
    }

    // ---- lifecycle ----

    /** Starts on 127.0.0.1 at the given port (0 = any free port); returns the base URL with its trailing slash. */
    public synchronized String start(int port) throws IOException {
        // Bound to loopback only; backlog 0 lets the JDK pick its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context for "/" sends every path to handle, which chooses between published files,
        // the two services and a 404.
        server.createContext("/", this::handle);
        // Up to four threads run handle at once, which is why the shared maps are guarded by this
        // object's monitor.
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        // The port is read back from the bound socket, so after start(0) it is the port the system
        // chose.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            // Delay 0 closes without waiting for open exchanges to finish.
            server.stop(0);
            server = null;
        }
    }

    /**
     * Starts a server on a free loopback port and points the app's setting finevideo.baseUrl
     * (read by UrlConfig) at it: what the start command and the tests call. The app builds its HTTP
     * client once per process, so one server serves the whole process.
     */
    public static synchronized BackendServer startForApp() throws IOException {
        // Made and started once per process; later calls return the same server and leave the
        // property as first set.
        if (forApp == null) {
            forApp = new BackendServer();
            System.setProperty("finevideo.baseUrl", forApp.start(0));
        }
        return forApp;
    }

    private static BackendServer forApp;

    public static void main(String[] args) throws Exception {
        // Default port 8080; an argument that isn't a number makes parseInt throw before anything
        // starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer();
        System.out.println("BackendServer listening at " + backend.start(port));
    }

    // ---- state a run or test can set up or read ----

    /** Gives the device's user the given level, money and coins (creating the user if new). */
    public synchronized User seedUser(String deviceId, int level, double money, int coin) {
        // Goes through userForDevice, so seeding an unknown device creates its user as a first
        // request would.
        User user = userForDevice(deviceId);
        synchronized (user) {
            // A level below 1 counts as 1; level 3 gives (3 − 1) × 100 = 200 experience, the start
            // of that level.
            user.experience = (Math.max(level, 1) - 1) * EXPERIENCE_PER_LEVEL;
            user.money = money;
            user.coin = coin;
        }
        return user;
    }

    /** Sets how many episodes the device's user has watched, which the watch-episode task counts. */
    public synchronized void seedEpisodesWatched(String deviceId, int episodes) {
        User user = userForDevice(deviceId);
        synchronized (user) {
            // The watch-episode task reads this, so 3 or more makes it claimable if not yet
            // awarded.
            user.episodesWatched = episodes;
        }
    }

    public synchronized User findUserByDevice(String deviceId) {
        // Null for a device that never asked and was never seeded; unlike userForDevice this
        // creates nothing.
        return usersByDevice.get(deviceId);
    }

    /** Ends the session of a token, as an expiry would: later requests with it get 10001. */
    public synchronized void expireToken(String token) {
        // Only the token map decides validity, so removing the entry makes user() answer 10001;
        // the user's own token is cleared only if it is still this one, leaving a newer token
        // untouched.
        User user = usersByToken.remove(token);
        if (user != null && token.equals(user.token)) {
            user.token = null;
        }
    }

    /** The code last sent to a phone by api/authcode (the stand-in of the SMS). */
    public synchronized String lastAuthCode(String phone) {
        // Null until authcode was called for the phone, and again once the code was used.
        return authCodes.get(phone);
    }

    /** The version api/sys/app/update offers, with its download URL, MD5, size text and whether it is forced. */
    public synchronized void setLatestVersion(int versionCode, String versionName, String downUrl, String apkMd5, String size,
            boolean forceUpdate) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
        latestDownUrl = downUrl;
        latestApkMd5 = apkMd5;
        latestApkSize = size;
        // Kept as 1 or 0, the form forceUpdate takes in the answer.
        latestForceUpdate = forceUpdate ? 1 : 0;
    }

    /** The requests that named a drama, as "api dramaId", in the order they came. */
    public synchronized List<String> dramaRequests() {
        // A copy, so the caller can keep it while requests go on adding.
        return new ArrayList<>(dramaRequests);
    }

    /** Puts a file (such as a new version's APK) on the server at the given path; returns its URL. */
    public synchronized String publishFile(String path, byte[] bytes) {
        // Keys carry the leading slash to match the request path handle looks up; the URL doesn't
        // repeat it because baseUrl ends with one.
        files.put("/" + path, bytes);
        return baseUrl() + path;
    }

    /**
     * Request path to file bytes; handle checks this before anything else, so a published path
     * shadows an API path of the same name.
     */
    private final Map<String, byte[]> files = new HashMap<>();

    /** A published file, whole or the one byte range "Range: bytes=from-[to]" asks for (206 with Content-Range). */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        // String.valueOf turns a missing Range header into "null", which doesn't match, so the
        // whole file is sent.
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        int from = 0;
        int to = file.length - 1;
        // matches needs the whole header to fit, so several ranges or a suffix range like
        // bytes=-100 get the whole file with 200.
        boolean partial = range.matches();
        if (partial) {
            from = Integer.parseInt(range.group(1));
            // An end past the file is cut to the last byte: bytes=0-999 on a 500-byte file sends
            // bytes 0-499 with Content-Range bytes 0-499/500.
            if (!range.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(range.group(2)));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // The length is to − from + 1; bytes=100- on a 500-byte file sends 400 bytes.
        exchange.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, from, to - from + 1);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        // costTime runs from here to just before the answer is encrypted and written.
        long start = System.currentTimeMillis();
        String path = exchange.getRequestURI().getPath();
        byte[] file;
        // Only the file lookup holds the server lock; the request itself is handled outside it.
        synchronized (this) {
            file = files.get(path);
        }
        if (file != null) {
            sendFile(exchange, file);
            return;
        }
        boolean encrypted = false;
        JsonObject envelope;
        try {
            // Trimmed so leading whitespace doesn't hide the opening brace the plain-JSON test
            // looks for.
            String body = readBody(exchange.getRequestBody()).trim();
            JsonObject request;
            // Only a body starting with { is read as plain JSON; any other non-empty body goes to
            // decrypt, and one that fails to decrypt or parse lands in the general catch as 500.
            if (body.startsWith("{")) {
                request = JsonParser.parseString(body).getAsJsonObject();
            } else if (!body.isEmpty()) {
                encrypted = true;
                request = JsonParser.parseString(decrypt(body)).getAsJsonObject();
            } else {
                // An empty body still reaches answer, where the missing timestamp and sign give
                // -1.
                request = new JsonObject();
            }
            envelope = answer(path, request, exchange.getRequestMethod());
        } catch (Refusal r) {
            envelope = envelope(r.code, r.getMessage(), null);
        } catch (Exception e) {
            envelope = envelope(CODE_SERVER_ERROR, "服务器错误: " + e, null);
        }
        // Replaces the 0 that envelope put in, keeping the field in its place between msg and
        // data.
        envelope.addProperty("costTime", (int) (System.currentTimeMillis() - start));
        String text = gson.toJson(envelope);
        // Encrypted only when the request was, so a client sending JSON gets JSON back.
        if (encrypted) {
            try {
                text = encrypt(text);
            } catch (Exception e) {
                // An encryption failure surfaces as an IOException before any header is sent.
                throw new IOException(e);
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                encrypted ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        // 200 for any path under the two services even when the envelope holds an error code;
        // other paths get 404 with a -1 or 500 envelope.
        int status = path.startsWith(PLAYLET) || path.startsWith(FINEVIDEO) ? 200 : 404;
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Thrown from anywhere under answer to stop with a request or business error; handle turns it
     * into an envelope with its code and message.
     */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * data goes through Gson's tree conversion, so maps, lists and boxed numbers nest as JSON;
     * null becomes an explicit JSON null, which serializeNulls keeps.
     */
    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("costTime", 0);
        o.add("data", data == null ? com.google.gson.JsonNull.INSTANCE : gson.toJsonTree(data));
        return o;
    }

    private JsonObject ok(Object data) {
        return envelope(CODE_OK, "success", data);
    }

    private JsonObject answer(String path, JsonObject req, String method) {
        // The method is checked before the sign, so any GET answers -1 without its fields being
        // read.
        if (!"POST".equals(method)) {
            throw new Refusal(CODE_BAD_REQUEST, "只支持POST");
        }
        // The three cloud-key paths are signed with the business key, all others with the body
        // salt; both use the same md5(salt + timestamp) rule.
        checkSign(req, CLOUD_KEY_APIS.contains(path) ? BUSINESS_SIGN_KEY : SIGN_SALT);
        // Logged before routing, so requests refused later (unknown drama, invalid token) still
        // appear in dramaRequests.
        if (req.has("dramaId")) {
            synchronized (this) {
                // The part after /api/ plus the id as sent, such as "nulock/getUserNulockNum 42".
                dramaRequests.add(path.substring(path.lastIndexOf("/api/") + 5) + " " + str(req, "dramaId"));
            }
        }
        if (path.startsWith(PLAYLET)) {
            return playlet(path.substring(PLAYLET.length()), req);
        }
        if (path.startsWith(FINEVIDEO)) {
            return finevideo(path.substring(FINEVIDEO.length()), req);
        }
        throw new Refusal(CODE_BAD_REQUEST, "未知接口: " + path);
    }

    /** sign = MD5(salt + timestamp), the way BaseRequestData (and BaseRequestBodyBuilder, for the cloud key paths) makes it. */
    private void checkSign(JsonObject req, String salt) {
        // A missing timestamp or sign, or a JSON null sign, is refused with -1 before any user
        // lookup.
        if (!req.has("timestamp") || !req.has("sign") || req.get("sign").isJsonNull()) {
            throw new Refusal(CODE_BAD_REQUEST, "缺少签名");
        }
        // The timestamp is read as a long and printed back, so a string "0012" is signed as 12; a
        // non-numeric one throws and answers 500.
        String timestamp = String.valueOf(req.get("timestamp").getAsLong());
        // Compared with md5's lower-case hex, so an upper-case sign is refused.
        if (!md5(salt + timestamp).equals(req.get("sign").getAsString())) {
            throw new Refusal(CODE_BAD_REQUEST, "签名错误");
        }
    }

    // ---- users ----

    private synchronized User userForDevice(String deviceId) {
        // Creates and indexes a user the first time a device is seen, under the server lock this
        // method takes.
        User user = usersByDevice.get(deviceId);
        if (user == null) {
            user = new User(String.valueOf(nextUserId++));
            user.nickname = "用户" + user.userId;
            // The AB bucket is fixed per device when the user is made.
            user.abValue = Math.abs(deviceId.hashCode()) % 2;
            usersById.put(user.userId, user);
            usersByDevice.put(deviceId, user);
        }
        return user;
    }

    /** The asking user: by access token if one is sent (10001 when the server doesn't hold it), else by device. */
    private synchronized User user(JsonObject req) {
        // A missing or non-object phead counts as empty, which ends at the device check with -1.
        JsonObject phead = req.has("phead") && req.get("phead").isJsonObject()
                ? req.getAsJsonObject("phead") : new JsonObject();
        String token = str(phead, "access_token");
        // A sent token decides alone: an unknown one answers 10001, and the device id is not tried
        // instead.
        if (!token.isEmpty()) {
            User user = usersByToken.get(token);
            if (user == null) {
                throw new Refusal(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return user;
        }
        String device = str(phead, "deviceid");
        if (device.isEmpty()) {
            // phoneid is the device key when deviceid is empty, the same order login uses.
            device = str(phead, "phoneid");
        }
        if (device.isEmpty()) {
            throw new Refusal(CODE_BAD_REQUEST, "缺少设备标识");
        }
        return userForDevice(device);
    }

    private synchronized String newToken(User user) {
        // The old token leaves the index first, so a user has at most one live token and each new
        // login ends the previous session.
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        // 16 random bytes become 32 lower-case hex characters.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        user.token = sb.toString();
        usersByToken.put(user.token, user);
        return user.token;
    }

    // ---- nice-playlet-service ----

    private JsonObject playlet(String api, JsonObject req) {
        // Every playlet path needs a user, so even catalogue paths such as querDramaType create a
        // user for a new device, or fail without a device or valid token.
        User user = user(req);
        // The user's monitor is held for the whole call, so two requests of one user run one after
        // the other while different users run in parallel.
        synchronized (user) {
            switch (api) {
                case "playlet/ab/getAbValue": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("newUserFlowAbValue", user.abValue);
                    return ok(d);
                }
                case "search/getPlayletBaseConfig":
                    return ok(baseConfig(integer(req, "type", 0)));
                case "search/getSearchInfo":
                    return ok(searchInfo(user));
                case "sign/signConfig":
                    return ok(signConfig(user, str(req, "activityType", "COMMON_SIGN")));
                case "sign/signIn":
                    return ok(signIn(user, str(req, "activityType", "COMMON_SIGN")));
                case "usertask/getActivityTaskConfig":
                    return ok(tasks(user, str(req, "activityType", "COMMON_TASK")));
                case "usertask/awardActivityTaskCoin":
                    // A missing type reads as 0, which matches no task and answers -1.
                    return ok(awardTask(user, integer(req, "type", 0)));
                case "usertask/updateStatusTotal":
                    // Each call counts one episode whatever the request holds and answers the new
                    // total.
                    user.episodesWatched++;
                    return ok(user.episodesWatched);
                case "statistic/addUserStatistic":
                    user.watchTicks++;
                    // Each report raises the user's tick count, which the watch-time task reads,
                    // and the drama's pv, which adds one to its heat.
                    dramaOrFail(longValue(req, "dramaId")).pv++;
                    return ok(user.watchTicks);
                case "withdraw/getWithdrawList":
                    return ok(withdrawList(user, str(req, "activityType", "REDPACK_WITHDRAW")));
                case "withdraw/createWithdraw":
                    return ok(createWithdraw(user, str(req, "activityType", "REDPACK_WITHDRAW"),
                            req.has("amount") ? req.get("amount").getAsDouble() : 0.0));
                case "app/collect/querDramaType":
                    return ok(dramaTypes());
                case "app/collect/querDramaConfig":
                    // Missing paging fields give page 1 of 20.
                    return ok(dramaPage(integer(req, "type", 0), integer(req, "pageNo", 1),
                            integer(req, "pageSize", 20)));
                case "app/collect/addOrUpdateDramaConfig":
                    return ok(addOrUpdateDramas(req));
                case "collect/likeOrCollect":
                    // operateType 0 likes and 1 collects, the missing default -1 is refused; the
                    // answer is the drama's counts after the change.
                    setLikeOrCollect(user, longValue(req, "dramaId"), integer(req, "operateType", -1), true);
                    return ok(likeInfo(user, longValue(req, "dramaId")));
                case "collect/cancelLikeOrCollect":
                    setLikeOrCollect(user, longValue(req, "dramaId"), integer(req, "operateType", -1), false);
                    return ok(likeInfo(user, longValue(req, "dramaId")));
                case "collect/getVideoLikeAndCollectInfo":
                    return ok(likeInfo(user, longValue(req, "dramaId")));
                case "collect/queryLikeOrColList":
                    return ok(likeOrCollectList(user, integer(req, "operateType", 0)));
                case "dramauser/getUserInfo":
                    return ok(userInfo(user));
                case "dramauser/awardNewUserCoin":
                    return ok(awardNewUser(user));
                case "nulock/getUserNulockNum": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    long dramaId = longValue(req, "dramaId");
                    // Without an unlock record the count is the drama's lockEpisode; an unknown
                    // dramaId answers 20003 either way.
                    d.put("nulockNum", user.unlocks.getOrDefault(dramaId, dramaOrFail(dramaId).lockEpisode));
                    return ok(d);
                }
                case "nulock/updateUserNulockNum":
                    return ok(updateUnlock(user, longValue(req, "dramaId"), integer(req, "lockNum", 0)));
                default:
                    throw new Refusal(CODE_BAD_REQUEST, "未知接口: " + api);
            }
        }
    }

    /**
     * Heat is baseHeat + pv + 100 per like + 200 per collect over all users: base 5000, 3 pv, two
     * likes and one collect give 5000 + 3 + 400 = 5403.
     */
    private int heat(Drama d) {
        int likes = 0;
        synchronized (this) {
            for (User u : usersById.values()) {
                if (u.likes.contains(d.id)) likes++;
                if (u.collects.contains(d.id)) likes += 2;
            }
        }
        return d.baseHeat + d.pv + 100 * likes;
    }

    /**
     * Each drama's heat is worked out once before sorting so the comparator doesn't recount users
     * per comparison; the sort is stable, so equal heats keep catalogue order.
     */
    private synchronized List<Drama> byHeat() {
        List<Drama> list = new ArrayList<>(dramas.values());
        Map<Long, Integer> heats = new HashMap<>();
        for (Drama d : list) heats.put(d.id, heat(d));
        list.sort(Comparator.comparing((Drama d) -> heats.get(d.id)).reversed());
        return list;
    }

    /**
     * An unknown id answers 20003.
     */
    private synchronized Drama dramaOrFail(long id) {
        Drama d = dramas.get(id);
        if (d == null) {
            throw new Refusal(CODE_REFUSED, "短剧不存在: " + id);
        }
        return d;
    }

    /** The dramas getPlayletBaseConfig answers for a position. */
    public List<Map<String, Object>> baseConfig(int position) {
        Integer size = POSITION_SIZES.get(position);
        if (size == null) {
            throw new Refusal(CODE_BAD_REQUEST, "未知位置: " + position);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Drama d : byHeat()) {
            if (out.size() >= size) break;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coverUrl", d.coverUrl);
            m.put("desc", d.desc);
            m.put("dramaId", d.id);
            m.put("dramaName", d.name);
            m.put("total", d.total);
            m.put("heatNum", heat(d));
            out.add(m);
        }
        return out;
    }

    /**
     * Both lists share the same map objects: the three hottest dramas become search words, and the
     * six hottest the user hasn't liked become the suggestions.
     */
    private Map<String, Object> searchInfo(User user) {
        List<Map<String, Object>> like = new ArrayList<>();
        List<Map<String, Object>> search = new ArrayList<>();
        for (Drama d : byHeat()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coverUrl", d.coverUrl);
            m.put("desc", d.desc);
            m.put("name", d.name);
            m.put("value", String.valueOf(d.id));
            m.put("total", d.total);
            // Search words are the hottest names; "guess you like" leaves out what the user liked.
            if (search.size() < 3) search.add(m);
            if (like.size() < 6 && !user.likes.contains(d.id)) like.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("likeInfoList", like);
        d.put("searchInfoList", search);
        return d;
    }

    private boolean signedToday(User user) {
        // LocalDate.now uses the JVM's default time zone, so sign-in and red-packet days turn at
        // that zone's midnight.
        return LocalDate.now().equals(user.lastSign);
    }

    /** Days signed in a row, counting today or yesterday as the end of the streak. */
    private int streak(User user) {
        if (user.lastSign == null) return 0;
        LocalDate today = LocalDate.now();
        // A sign-in yesterday keeps the streak alive for today; a gap of two days or more resets
        // it to 0.
        if (user.lastSign.equals(today) || user.lastSign.equals(today.minusDays(1))) return user.signStreak;
        return 0;
    }

    private Map<String, Object> signConfig(User user, String activityType) {
        int streak = streak(user);
        // Within a 7-day round: days already signed in this round.
        int doneInRound = streak == 0 ? 0 : ((streak - 1) % 7) + 1;
        // A full round shows 7 only on the day it was finished: streak 7 ending yesterday shows 0,
        // and the next sign-in shows 1.
        if (!signedToday(user) && doneInRound == 7) doneInRound = 0;
        List<Map<String, Object>> configs = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("awardType", 1);
            c.put("ctime", "");
            c.put("drawValue", SIGN_COINS[i]);
            c.put("id", i + 1);
            c.put("multiple", 1);
            c.put("multipleAward", SIGN_COINS[i]);
            c.put("prdId", "1410103");
            // The day number of the round, which the calendar labels "第N天"; signDay tells the signed ones.
            c.put("sign", i + 1);
            c.put("utime", "");
            c.put("repacketMoney", SIGN_MONEY[i]);
            configs.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("activityType", activityType);
        // true until seven sign-ins in total, whether in a row or not.
        d.put("firstWeek", user.signTotal < 7);
        d.put("sevendaySignNum", doneInRound);
        d.put("signConfig", configs);
        d.put("signDay", doneInRound);
        d.put("signStatus", signedToday(user) ? 1 : 0);
        d.put("succesSignDay", user.signTotal);
        return d;
    }

    private Map<String, Object> signIn(User user, String activityType) {
        if (signedToday(user)) {
            throw new Refusal(CODE_REFUSED, "今日已签到");
        }
        // The new streak extends yesterday's run or starts at 1; day indexes the 7-day tables, so
        // streak 9 pays day 2's 200 coins and 0.20.
        int streak = streak(user) + 1;
        int day = (streak - 1) % 7;
        user.signStreak = streak;
        user.lastSign = LocalDate.now();
        user.signTotal++;
        double money = Double.parseDouble(SIGN_MONEY[day]);
        user.coin += SIGN_COINS[day];
        // Rounded after each addition so repeated sums of tenths stay at two places.
        user.money = round2(user.money + money);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("moneyItem", SIGN_COINS[day]);
        d.put("multiple", 1);
        d.put("result", "success");
        d.put("sevendaySignNum", day + 1);
        d.put("sign", 1);
        d.put("succesSignDay", user.signTotal);
        // value is the money as a number, where signConfig sends the same amounts as text.
        d.put("value", money);
        return d;
    }

    /**
     * Progress is read live from the counters, so unliking a drama lowers the like task's progress
     * before it is claimed; an unknown taskType never progresses.
     */
    private int taskProgress(User user, Task t) {
        switch (t.taskType) {
            case "WATCH_EPISODE":
                return user.episodesWatched;
            case "WATCH_TIME":
                return user.watchTicks;
            case "LIKE_DRAMA":
                return user.likes.size();
            default:
                return 0;
        }
    }

    private List<Map<String, Object>> tasks(User user, String activityType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Task t : TASKS) {
            int done = taskProgress(user, t);
            int awarded = user.tasksAwarded.getOrDefault(t.type, 0);
            // Claimable only while nothing was paid and the counter reached needNum.
            boolean canAward = awarded == 0 && done >= t.needNum;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityType", activityType);
            m.put("awardCoin", t.awardCoin);
            m.put("awardNum", awarded);
            m.put("canAwardNum", canAward ? 1 : 0);
            // Capped at needNum, so 5 watched episodes show as 3 of 3.
            m.put("completeNum", Math.min(done, t.needNum));
            m.put("dailyType", 1);
            m.put("describe", t.name);
            m.put("extendField", "");
            m.put("needNum", t.needNum);
            m.put("orderNum", t.type);
            m.put("showAd", 0);
            m.put("taskIcon", "");
            m.put("taskName", t.name);
            // 2 once paid, 1 claimable, 0 still in progress.
            m.put("taskStatus", awarded > 0 ? 2 : (canAward ? 1 : 0));
            // The app claims a task with Integer.parseInt(taskType) as the request's "type".
            m.put("taskType", String.valueOf(t.type));
            m.put("utime", "");
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> awardTask(User user, int type) {
        Task task = null;
        for (Task t : TASKS) {
            // Types in TASKS are distinct, so at most one task matches.
            if (t.type == type) task = t;
        }
        if (task == null) {
            throw new Refusal(CODE_BAD_REQUEST, "未知任务: " + type);
        }
        // Checked in order: unknown type -1, already paid 20003, not done 20003.
        if (user.tasksAwarded.getOrDefault(type, 0) > 0) {
            throw new Refusal(CODE_REFUSED, "奖励已领取");
        }
        if (taskProgress(user, task) < task.needNum) {
            throw new Refusal(CODE_REFUSED, "任务未完成");
        }
        user.tasksAwarded.put(type, 1);
        user.coin += task.awardCoin;
        // Task coins also add money at 10000 coins per yuan: 300 coins add 0.03.
        user.money = round2(user.money + (double) task.awardCoin / COINS_PER_YUAN);
        Map<String, Object> d = new LinkedHashMap<>();
        // Coin values go out as doubles, such as 300.0.
        d.put("coin", (double) task.awardCoin);
        d.put("totalCoin", (double) user.coin);
        d.put("result", "success");
        return d;
    }

    private Map<String, Object> withdrawList(User user, String activityType) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (double amount : WITHDRAW_AMOUNTS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityType", activityType);
            m.put("withdrawMoney", amount);
            // An amount can be taken once; the first one is the new-user amount.
            boolean taken = false;
            for (Withdrawal w : user.withdrawals) {
                if (w.amount == amount) taken = true;
            }
            m.put("status", taken ? 1 : 0);
            // Needs the amount untaken and covered: with 0.80 in money, 0.3 can be taken and 1.0
            // can't.
            m.put("canWithdraw", !taken && user.money >= amount);
            items.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userCoin", user.coin);
        d.put("userMoney", user.money);
        d.put("withdrawListDto", items);
        return d;
    }

    private Map<String, Object> createWithdraw(User user, String activityType, double amount) {
        boolean known = false;
        // An amount outside WITHDRAW_AMOUNTS is a bad request (-1); a taken amount or too little
        // money is a business refusal (20003).
        for (double a : WITHDRAW_AMOUNTS) {
            if (a == amount) known = true;
        }
        if (!known) {
            throw new Refusal(CODE_BAD_REQUEST, "提现金额无效");
        }
        for (Withdrawal w : user.withdrawals) {
            if (w.amount == amount) throw new Refusal(CODE_REFUSED, "该档位已提现");
        }
        if (user.money < amount) {
            throw new Refusal(CODE_REFUSED, "余额不足");
        }
        // Money is taken at once and the withdrawal recorded with the request's time.
        user.money = round2(user.money - amount);
        user.withdrawals.add(new Withdrawal(activityType, amount, System.currentTimeMillis()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("withdrawMoney", amount);
        d.put("userMoney", user.money);
        d.put("result", "success");
        return d;
    }

    /**
     * Types in number order, the same numbers querDramaConfig filters on.
     */
    private synchronized Map<String, Object> dramaTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : dramaTypes.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", e.getKey());
            m.put("name", e.getValue());
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dramaTypeInfoList", list);
        return d;
    }

    /** type 0 = every type, ranked by heat; pageNo counts from 1. */
    private Map<String, Object> dramaPage(int type, int pageNo, int pageSize) {
        List<Drama> all = new ArrayList<>();
        for (Drama d : byHeat()) {
            if (type == 0 || d.type == type) all.add(d);
        }
        // pageNo and pageSize below 1 count as 1 for the offset, so page 3 of 20 starts at index
        // 40; the loop stops on the raw pageSize, so 0 or less gives an empty page.
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * Math.max(pageSize, 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < all.size() && list.size() < pageSize; i++) {
            Drama d = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coverUrl", d.coverUrl);
            m.put("dramaId", d.id);
            m.put("dramaName", d.name);
            m.put("dramaSourceType", d.sourceType);
            m.put("heatNum", heat(d));
            m.put("id", d.id);
            m.put("lockEpisode", d.lockEpisode);
            m.put("pv", d.pv);
            m.put("type", d.type);
            synchronized (this) {
                m.put("typeName", dramaTypes.getOrDefault(d.type, ""));
            }
            m.put("total", d.total);
            m.put("status", d.status);
            m.put("desc", d.desc);
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dramaConfigInfoList", list);
        return d;
    }

    private synchronized int addOrUpdateDramas(JsonObject req) {
        // A missing or non-array list changes nothing and answers 0.
        JsonArray list = req.has("list") && req.get("list").isJsonArray() ? req.getAsJsonArray("list") : new JsonArray();
        int changed = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            // dramaId is read as text and parsed, so a missing one throws and answers 500, with
            // earlier items of the list already applied.
            long id = Long.parseLong(str(o, "dramaId"));
            Drama d = dramas.get(id);
            if (d == null) {
                // A new id starts with type 0 and no episodes until the fields below fill them,
                // and joins the end of the drama map.
                d = new Drama(id, str(o, "dramaName"), 0, 0, 0);
                dramas.put(id, d);
            }
            d.name = str(o, "dramaName", d.name);
            d.coverUrl = str(o, "coverUrl", d.coverUrl);
            d.desc = str(o, "desc", d.desc);
            // Absent fields keep their current values, so an item can update only some of them.
            d.total = integer(o, "total", d.total);
            d.status = integer(o, "status", d.status);
            d.sourceType = integer(o, "dramaSourceType", d.sourceType);
            String typeName = str(o, "typeName", "");
            if (!typeName.isEmpty()) {
                Integer type = null;
                // Names are matched exactly; an unknown name is added with the next number, 4 when
                // three types are held.
                for (Map.Entry<Integer, String> t : dramaTypes.entrySet()) {
                    if (t.getValue().equals(typeName)) type = t.getKey();
                }
                if (type == null) {
                    type = dramaTypes.size() + 1;
                    dramaTypes.put(type, typeName);
                }
                d.type = type;
            }
            // Every item counts, new or updated.
            changed++;
        }
        return changed;
    }

    private void setLikeOrCollect(User user, long dramaId, int operateType, boolean on) {
        // The drama must exist even to cancel, so an unknown id answers 20003.
        dramaOrFail(dramaId);
        Set<Long> set;
        if (operateType == 0) {
            set = user.likes;
        } else if (operateType == 1) {
            set = user.collects;
        } else {
            throw new Refusal(CODE_BAD_REQUEST, "operateType 只能是0(点赞)或1(收藏)");
        }
        // Sets make a repeated like, or a cancel of nothing, change nothing.
        if (on) set.add(dramaId);
        else set.remove(dramaId);
    }

    private Map<String, Object> likeInfo(User user, long dramaId) {
        dramaOrFail(dramaId);
        // Counted over all users, each like or collect once per user.
        int likes = 0;
        int collects = 0;
        synchronized (this) {
            for (User u : usersById.values()) {
                if (u.likes.contains(dramaId)) likes++;
                if (u.collects.contains(dramaId)) collects++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dramaId", dramaId);
        d.put("hasLike", user.likes.contains(dramaId) ? 1 : 0);
        d.put("hasCollect", user.collects.contains(dramaId) ? 1 : 0);
        d.put("totalLike", likes);
        d.put("totalCollect", collects);
        // 10000 and more show in units of ten thousand: 12345 gives "1.2w".
        d.put("totalLikeStr", countText(likes));
        d.put("totalCollectStr", countText(collects));
        return d;
    }

    private List<Map<String, Object>> likeOrCollectList(User user, int operateType) {
        // Any operateType other than 1 lists likes.
        Set<Long> ids = operateType == 1 ? user.collects : user.likes;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Long id : ids) {
            Drama d;
            synchronized (this) {
                d = dramas.get(id);
            }
            if (d == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coverUrl", d.coverUrl);
            m.put("desc", d.desc);
            m.put("dramaId", String.valueOf(d.id));
            m.put("dramaName", d.name);
            m.put("total", d.total);
            // The raw unlock count, 0 when the user has none for the drama rather than its
            // lockEpisode.
            m.put("curEpisode", user.unlocks.getOrDefault(d.id, 0));
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> userInfo(User user) {
        int level = user.level();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("hasAwardNewcomer", user.newcomerAwarded ? 1 : 0);
        d.put("userCoin", user.coin);
        d.put("userLevel", level);
        d.put("userMoney", user.money);
        d.put("nextLevel", level + 1);
        // The app shows userExperience / nextLevelExperience as the progress to the next level:
        // the experience gained in this level and what the level needs.
        d.put("userExperience", user.experience - (level - 1) * EXPERIENCE_PER_LEVEL);
        d.put("nextLevelExperience", EXPERIENCE_PER_LEVEL);
        return d;
    }

    private Map<String, Object> awardNewUser(User user) {
        // The flag stays set, so a second claim answers 20003.
        if (user.newcomerAwarded) {
            throw new Refusal(CODE_REFUSED, "新人奖励已领取");
        }
        user.newcomerAwarded = true;
        user.money = round2(user.money + NEW_USER_AWARD);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("awardMoney", NEW_USER_AWARD);
        return d;
    }

    /**
     * lockNum is the new unlock count of the drama: the app plays episode n free while n < count, so
     * a new user starts at the drama's lockEpisode and total + 1 frees every episode. Each newly
     * unlocked episode gives experience; an unlock brings a red packet of money while any are left today.
     */
    private Map<String, Object> updateUnlock(User user, long dramaId, int lockNum) {
        Drama d = dramaOrFail(dramaId);
        int before = user.unlocks.getOrDefault(dramaId, d.lockEpisode);
        // The count never goes down and is capped at total + 1: with lockEpisode 5, total 20 and
        // lockNum 8, after is 8 and gained 3; lockNum 3 keeps 5 and gains nothing.
        int after = Math.min(Math.max(lockNum, before), d.total + 1);
        int gained = after - before;
        user.unlocks.put(dramaId, after);
        int experience = gained * EXPERIENCE_PER_EPISODE;
        // A red packet needs a gain and one left today; it pays 0.01 per gained episode, so 3
        // episodes pay 0.03, and uses one of the day's ten whatever the gain.
        boolean redpack = gained > 0 && redpacksLeft(user) > 0;
        if (redpack) user.redpacksToday++;
        double money = redpack ? round2(gained * 0.01) : 0.0;
        user.experience += experience;
        user.money = round2(user.money + money);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("awardExperience", experience);
        r.put("awardMoney", money);
        return r;
    }

    /**
     * Also rolls the count over on the first call of a new day, so just reading the remainder
     * resets yesterday's count.
     */
    private int redpacksLeft(User user) {
        if (!LocalDate.now().equals(user.redpackDay)) {
            user.redpackDay = LocalDate.now();
            user.redpacksToday = 0;
        }
        return Math.max(0, DAILY_AD_REDPACKS - user.redpacksToday);
    }

    // ---- nice-finevideo-service ----

    private JsonObject finevideo(String api, JsonObject req) {
        // authcode and login run before any user lookup, since their callers may have no token
        // yet.
        switch (api) {
            case "authcode": {
                String phone = str(req, "phone");
                // Eleven digits starting with 1.
                if (!phone.matches("1\\d{10}")) {
                    throw new Refusal(CODE_BAD_REQUEST, "手机号格式错误");
                }
                // Four digits with leading zeros, such as 0042; a new request replaces the
                // previous code.
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                synchronized (this) {
                    authCodes.put(phone, code);
                }
                return ok(null);
            }
            // Both spellings route to login.
            case "login/":
            case "login":
                return ok(login(req));
            default:
                break;
        }
        User user = user(req);
        synchronized (user) {
            switch (api) {
                case "logout": {
                    // Removing the token from the index ends the session; the answer still carries
                    // the last login type.
                    synchronized (this) {
                        if (user.token != null) usersByToken.remove(user.token);
                    }
                    user.token = null;
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("lastLoginType", user.lastLoginType);
                    return ok(d);
                }
                case "user/detail": {
                    String userId = str(req, "userId");
                    User target;
                    synchronized (this) {
                        // An empty userId means the asking user; an unknown id answers 20003.
                        target = userId.isEmpty() ? user : usersById.get(userId);
                    }
                    if (target == null) {
                        throw new Refusal(CODE_REFUSED, "用户不存在");
                    }
                    return ok(loginResponse(target));
                }
                case "app/user/bind_account": {
                    String phone = str(req, "accountId");
                    // Binding needs the code authcode sent for that phone, and uses it up.
                    checkAuthCode(phone, str(req, "code"));
                    user.phone = phone;
                    user.registerType = 1;
                    return ok(loginResponse(user));
                }
                case "user_work/checkShowVip":
                    // Out of the VIP trial page once a day has passed since the user was made.
                    return ok(System.currentTimeMillis() - user.createdAt > 24L * 3600 * 1000);
                case "sys/config": {
                    String key = str(req, "key");
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("key", key);
                    synchronized (this) {
                        // An unknown key answers an empty value rather than an error; the
                        // constructor sets only withdraw_rule.
                        d.put("value", sysConfig.getOrDefault(key, ""));
                    }
                    return ok(d);
                }
                case "sys/app/update":
                    return ok(appUpdate(req));
                case "app/ad/redpackremain": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    // Reading the remainder may reset the day's count, as redpacksLeft does on a
                    // new day.
                    d.put("remainNum", redpacksLeft(user));
                    return ok(d);
                }
                case "fontinfo/list": {
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (this) {
                        for (Map.Entry<String, String> f : fonts.entrySet()) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("id", f.getKey());
                            m.put("name", f.getValue());
                            // baseUrl takes the server lock again inside this block; Java monitors
                            // are reentrant, so it doesn't block.
                            m.put("url", baseUrl() + "fonts/" + f.getKey() + ".ttf");
                            list.add(m);
                        }
                    }
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("fontInfoList", list);
                    return ok(d);
                }
                case "advertising/list": {
                    // The banners are the hottest dramas; no click target is held for them.
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Drama dr : byHeat()) {
                        if (list.size() >= AD_SLOTS) break;
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", String.valueOf(dr.id));
                        m.put("picUrl", dr.coverUrl);
                        m.put("title", dr.name);
                        list.add(m);
                    }
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("list", list);
                    return ok(d);
                }
                case "video/app/detail": {
                    // The videos the server holds are the dramas; it keeps no video file, so videoUrl stays null.
                    String id = str(req, "id");
                    // Only digits pass, so the id can be parsed as a drama id.
                    if (!id.matches("\\d+")) throw new Refusal(CODE_BAD_REQUEST, "视频id无效");
                    Drama dr = dramaOrFail(Long.parseLong(id));
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", id);
                    d.put("title", dr.name);
                    d.put("videoUrl", null);
                    d.put("coverUrl", dr.coverUrl);
                    d.put("userNickname", user.nickname);
                    return ok(d);
                }
                case "activity/treasure/share_lucky": {
                    String amount = str(req, "amount");
                    String phone = str(req, "userPhone");
                    // Up to two decimals and above zero: "5" and "5.5" pass, "5.555" and "0"
                    // don't; the amount goes back with two decimals, such as 5.50.
                    if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                        throw new Refusal(CODE_BAD_REQUEST, "金额无效");
                    }
                    if (!phone.matches("1\\d{10}")) throw new Refusal(CODE_BAD_REQUEST, "手机号格式错误");
                    String money = String.format(Locale.ROOT, "%.2f", Double.parseDouble(amount));
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("amount", money);
                    d.put("shareUrl", baseUrl() + "h5/treasure/share?userId=" + user.userId + "&amount=" + money
                            + "&phone=" + phone.substring(0, 3) + "****" + phone.substring(7));
                    return ok(d);
                }
                case "tencent/getTenceSts": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    // Each call issues a fresh id, secret and token, recorded by issueSecret so
                    // cloudSecret and cloudToken can find them later.
                    String id = "AKID" + hex(12), token = hex(24);
                    d.put("tmpSecretId", id);
                    d.put("tmpSecretKey", issueSecret(id, token));
                    d.put("token", token);
                    return ok(d);
                }
                case "volcano/getAth": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    String ak = "AKLT" + hex(12), token = hex(24);
                    d.put("ak", ak);
                    d.put("sk", issueSecret(ak, token));
                    d.put("sessionToken", token);
                    return ok(d);
                }
                case "baidu/getAccessToken": {
                    Map<String, Object> d = new LinkedHashMap<>();
                    // The token ends with a Unix time 30 days ahead; issueSecret keys it by
                    // itself, so cloudToken(token) returns the token.
                    String token = "24." + hex(16) + "." + (System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
                    issueSecret(token, token);
                    d.put("accessToken", token);
                    return ok(d);
                }
                default:
                    throw new Refusal(CODE_BAD_REQUEST, "未知接口: " + api);
            }
        }
    }

    /**
     * The code must match the last one sent and is removed once it does, so a second use answers
     * 20003; a wrong code leaves the sent one in place.
     */
    private void checkAuthCode(String phone, String code) {
        synchronized (this) {
            String sent = authCodes.get(phone);
            if (sent == null || !sent.equals(code)) {
                throw new Refusal(CODE_REFUSED, "验证码错误");
            }
            authCodes.remove(phone);
        }
    }

    /** type 0 logs the device's user in; a phone login (with phone and code) checks the sent code. */
    private Map<String, Object> login(JsonObject req) {
        // type is only recorded as lastLoginType; which branch runs depends on the fields present.
        int type = integer(req, "type", 0);
        // Unlike user(), a phead that isn't a JSON object makes getAsJsonObject throw, answering
        // 500.
        JsonObject phead = req.has("phead") ? req.getAsJsonObject("phead") : new JsonObject();
        String device = str(phead, "deviceid");
        if (device.isEmpty()) device = str(phead, "phoneid");
        if (device.isEmpty()) throw new Refusal(CODE_BAD_REQUEST, "缺少设备标识");
        User user;
        String phone = str(req, "phone");
        // Phone comes before openid and openid before a plain device login; a user already holding
        // the phone or openid is reused, else the device's user takes it on.
        if (!phone.isEmpty()) {
            checkAuthCode(phone, str(req, "code"));
            synchronized (this) {
                user = null;
                for (User u : usersById.values()) {
                    if (phone.equals(u.phone)) user = u;
                }
                if (user == null) {
                    user = userForDevice(device);
                    user.phone = phone;
                }
            }
            user.registerType = 1;
        } else if (!str(req, "openid").isEmpty()) {
            String openid = str(req, "openid");
            synchronized (this) {
                user = null;
                for (User u : usersById.values()) {
                    if (openid.equals(u.openid)) user = u;
                }
                if (user == null) {
                    user = userForDevice(device);
                    user.openid = openid;
                }
            }
            user.registerType = 1;
            // nickname and headImg replace the profile only when sent.
            user.nickname = str(req, "nickname", user.nickname);
            user.avatarUrl = str(req, "headImg", user.avatarUrl);
        } else {
            user = userForDevice(device);
        }
        // A new token on every login, ending the user's previous session.
        synchronized (user) {
            user.lastLoginType = type;
            newToken(user);
            return loginResponse(user);
        }
    }

    private Map<String, Object> loginResponse(User user) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", user.userId);
        // null for a logged-out user.
        d.put("accessToken", user.token);
        d.put("userNickname", user.nickname);
        d.put("avatarUrl", user.avatarUrl);
        d.put("phone", user.phone);
        d.put("vip", 0);
        d.put("vipExpireTime", "");
        d.put("registerType", user.registerType);
        d.put("lastLoginType", user.lastLoginType);
        // value carries the user's money.
        d.put("value", user.money);
        return d;
    }

    /** Compares the asking app's cversion with the latest version the server holds. */
    private Map<String, Object> appUpdate(JsonObject req) {
        JsonObject phead = req.has("phead") ? req.getAsJsonObject("phead") : new JsonObject();
        // A missing cversion reads as 0, which any positive latest code is above.
        int current = integer(phead, "cversion", 0);
        Map<String, Object> d = new LinkedHashMap<>();
        synchronized (this) {
            boolean newer = latestVersionCode > current;
            d.put("isUpdateFlag", newer);
            if (newer) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("versionName", latestVersionName);
                c.put("versionCode", latestVersionCode);
                c.put("description", "发现新版本 " + latestVersionName);
                c.put("forceUpdate", latestForceUpdate);
                c.put("downUrl", latestDownUrl);
                c.put("apkMd5", latestApkMd5);
                c.put("size", latestApkSize);
                d.put("config", c);
            } else {
                // An explicit null when there is no update, kept in the JSON by serializeNulls.
                d.put("config", null);
            }
        }
        return d;
    }

    /** Temporary cloud credentials handed out, id to secret and token, for a cloud stand-in to check signatures with. */
    private synchronized String issueSecret(String id, String token) {
        // 20 random bytes as 40 hex characters; the same id issued again would replace the earlier
        // secret and token.
        String secret = hex(20);
        cloudSecrets.put(id, secret);
        cloudTokens.put(id, token);
        return secret;
    }

    public synchronized String cloudSecret(String id) {
        return cloudSecrets.get(id);
    }

    /** The session token issued with the credential id (for Baidu, the access token itself). */
    public synchronized String cloudToken(String id) {
        return cloudTokens.get(id);
    }

    /**
     * Gives 2 × bytes lower-case hex characters.
     */
    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---- helpers ----

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream and 0 only for an empty buffer, so stopping at
        // anything not above 0 ends at the same point here.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        // Decoded as UTF-8 whatever the request's Content-Type says.
        return out.toString("UTF-8");
    }

    private static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        // getAsString also turns numbers and booleans into text, so dramaId 42 reads as "42"; a
        // JSON object or array throws.
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int integer(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        // A string such as "3" is parsed too; non-numeric text throws and answers 500.
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static long longValue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            // A required field: missing or null answers -1 naming the key.
            throw new Refusal(CODE_BAD_REQUEST, "缺少参数: " + key);
        }
        return e.getAsLong();
    }

    private static double round2(double v) {
        // Scales, rounds half up and scales back: 0.1 + 0.2 gives 0.30000000000000004, which comes
        // back as 0.3.
        return Math.round(v * 100.0) / 100.0;
    }

    private static String countText(int n) {
        return n >= 10000 ? String.format(Locale.ROOT, "%.1fw", n / 10000.0) : String.valueOf(n);
    }

    static String aesKey() {
        // Read at each call, so changing the property changes the key for the next request.
        return System.getProperty("finevideo.aesKey", DEFAULT_AES_KEY);
    }

    static String encrypt(String text) throws Exception {
        Cipher c = cipher(Cipher.ENCRYPT_MODE);
        // Standard Base64 with padding and no line breaks.
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64) throws Exception {
        Cipher c = cipher(Cipher.DECRYPT_MODE);
        // Trimmed before decoding; a wrong key or corrupt text throws, which handle answers with
        // 500.
        return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // The key's UTF-8 bytes serve as both key and IV, and the CBC IV must be 16 bytes, so the
        // key text must encode to exactly 16 bytes.
        byte[] key = aesKey().getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    static String md5(String text) {
        try {
            // Lower-case hex, two characters per byte, the form checkSign compares against.
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
