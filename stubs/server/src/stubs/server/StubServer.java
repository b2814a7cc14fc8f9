/*
 * Answers the app's API from memory. handle counts each path and sends 1/gmap/tile to tile;
 * everything else goes through the synchronized dispatch, so all state changes happen one request
 * at a time. A login opens a Session found again through the signed s-jwt-auth token or the
 * SESSION cookie. surveyStart fills the Account's context from the location tree, and uploads, the
 * dashboard, the OTP and Pic2Pay read that context. surveyEnd clears it back to the state.
 */
package stubs.server;

import static stubs.server.Http.error;

import stubs.server.Http.Part;
import stubs.server.Http.Reply;
import stubs.server.Http.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the REST API behind network/APIService): an HTTPS server on
 * 127.0.0.1 serving every APIService path under /api, with its own state in memory, seeded from
 * stubs/server/data.json (users and passwords, the district → division → mandal → panchayat →
 * village tree, support data, survey companies, OCR words). It logs users in (cookie SESSION and
 * header s-jwt-auth), keeps each user's context, stores what the app uploads, renders map tiles,
 * and issues and checks the survey-stop OTP.
 *
 * <p>The certificate is self-signed for 127.0.0.1, made with the JDK's keytool into
 * target/stub-server/ on first start (Tls). A client trusts it through {@link #trustStore()}; in a
 * test, {@link #trustInThisJvm()} before the app builds its HTTP client.
 *
 * <p>In a test: {@code StubServer server = StubServer.start(0); server.port(); ... server.stop();}.
 * Alone: {@code bash stubs/server/run.sh 8443}.
 */
public final class StubServer {

    public static final String TRUST_STORE_PASSWORD = "stubserver";
    private static final String DATA_FILE = "stubs/server/data.json";

    /** Paths of the single-record uploads (POST 1/{type}) and of the bulk ones (POST 1/{type}/Bulk). */
    public static final List<String> RECORD_TYPES = List.of("HouseFamilyCitizen", "Auction", "Trade",
            "Advertisement", "Kolagaram", "VacantLand", "PendingProperty", "OrgEmploy");
    public static final List<String> BULK_TYPES = List.of("House", "Auction", "Trade", "Advertisement",
            "Kolagaram", "VacantLand", "PendingProperty", "OrgEmploy");

    /** Login answer header with the session token; requests send it back (or the SESSION cookie). */
    public static final String JWT_HEADER = "s-jwt-auth";
    /** Request header carrying the hex MD5 of a bulk upload's file. */
    public static final String CHECKSUM_HEADER = "fileCheckSum";

    // Error codes the app compares (network/ApiUtils, constants/Constants).
    static final String E_INVALID_INPUT = "E0005";
    static final String E_OTP_MAX_TRIES = "E1002";
    static final String E_OTP_EXPIRED = "E1003";
    static final String E_OTP_INVALID = "E1004";
    /** The login answer's surveyuser header for a registered user not yet made a survey executive. */
    static final String NOT_CONVERTED = "Survey User is not Converted to Survey Executive";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    /**
     * A fresh random key for each server, so a token signed by one run never verifies in another.
     */
    private final byte[] jwtKey = new byte[32];

    // ---- state ----
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Node> nodes = new HashMap<>();
    private final List<Node> states = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Otp> stopOtps = new HashMap<>();
    private final Map<String, List<Record>> records = new LinkedHashMap<>();
    private final Map<String, List<BulkFile>> bulkFiles = new LinkedHashMap<>();
    private final List<JsonObject> ocrWords = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> surveys = new ArrayList<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> signUpOtpData = new ArrayList<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    private StubServer(int port, JsonObject data) throws Exception {
        this.data = data;
        RANDOM.nextBytes(jwtKey);
        load();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    // =============================================================================================
    // Lifecycle and test API
    // =============================================================================================

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data file found from the project dir. */
    public static StubServer start(int port) throws IOException {
        return start(port, findDataFile());
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        try (InputStream in = dataFile != null ? Files.newInputStream(dataFile)
                : StubServer.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IOException(DATA_FILE + " not found (run from the project dir or put it on the class path)");
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Tls.ensure();
            return new StubServer(port, data);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stub server failed to start", e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form the app keeps as its host name (base URL https://host/api). */
    public String host() {
        return "127.0.0.1:" + port();
    }

    /** PKCS12 file holding only the server certificate, password {@link #TRUST_STORE_PASSWORD}. */
    public static Path trustStore() throws IOException {
        Tls.ensure();
        return Tls.trustStore();
    }

    /**
     * Makes this JVM's default trust (javax.net.ssl.trustStore) the stub certificate, so a client
     * built with the platform's default trust manager (the app's OkHttp) accepts this server.
     * Call before the first HTTPS request.
     */
    public static void trustInThisJvm() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Records stored by POST 1/{type} (type one of {@link #RECORD_TYPES}), latest version per id. */
    public synchronized List<JsonObject> uploads(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (Record r : records.getOrDefault(type, List.of())) {
            out.add(r.body.deepCopy());
        }
        return out;
    }

    /** Archive files stored by POST 1/{type}/Bulk (type one of {@link #BULK_TYPES}). */
    public synchronized List<BulkFile> bulkUploads(String type) {
        return new ArrayList<>(bulkFiles.getOrDefault(type, List.of()));
    }

    /** The survey-stop OTP last issued to this login name and still open, or null. */
    public synchronized String issuedOtp(String username) {
        Otp otp = stopOtps.get(username);
        return otp == null ? null : otp.code;
    }

    /** Sign-ups accepted by POST 1/SurveyUser (the RegisterUser bodies). */
    public synchronized List<JsonObject> registrations() {
        return copies(registrations);
    }

    /** The user's context as GET 1/CtxDto returns it. */
    public synchronized JsonObject context(String username) {
        return contextOf(accounts.get(username));
    }

    /** Surveys started and ended so far: user, panchayatId, villageId, startedAt, endedAt. */
    public synchronized List<JsonObject> surveys() {
        return copies(surveys);
    }

    public synchronized List<JsonObject> ocrWords() {
        return copies(ocrWords);
    }

    /** Bodies received by POST 1/SurveyUserOtp. */
    public synchronized List<JsonObject> signUpOtpData() {
        return copies(signUpOtpData);
    }

    /** Bodies received by PUT 1/BugReportDocument. */
    public synchronized List<JsonObject> reports() {
        return copies(reports);
    }

    /** How many requests reached this path (after /api/, e.g. "login", "1/gmap/tile"). */
    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: StubServer <port>");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in on https://" + s.host() + "/api");
        System.out.println("Trust store: " + trustStore() + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
        synchronized (StubServer.class) {
            StubServer.class.wait();
        }
    }

    // =============================================================================================
    // Files: data file, key store
    // =============================================================================================

    /** The project dir: the one holding stubs/server/data.json, from user.dir or from this class's location. */
    private static Path projectDir() {
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve(DATA_FILE))) {
                return p;
            }
        }
        try {
            Path p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) {
                if (Files.isRegularFile(p.resolve(DATA_FILE))) {
                    return p;
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source: fall back to the class path
        }
        return null;
    }

    private static Path findDataFile() {
        Path dir = projectDir();
        return dir == null ? null : dir.resolve(DATA_FILE);
    }

    /** target/stub-server of the project dir: the key and trust stores. */
    static Path workDir() {
        Path dir = projectDir();
        return dir != null ? dir.resolve("target/stub-server")
                : Paths.get(System.getProperty("java.io.tmpdir"), "stub-server");
    }

    // =============================================================================================
    // Data
    // =============================================================================================

    private void load() {
        for (JsonElement e : data.getAsJsonArray("states")) {
            states.add(node(e.getAsJsonObject(), null, 0));
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            Account a = new Account(e.getAsJsonObject());
            accounts.put(a.username, a);
        }
        // Seeded words are dated a day back, each 1 ms after the one before, so they keep the data
        // file's order and a later createdTimeInMs skips all of them.
        long created = System.currentTimeMillis() - 86_400_000L;
        for (JsonElement e : data.getAsJsonArray("ocrWords")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("id", UUID.randomUUID().toString());
            w.addProperty("createdTimeInMs", created++);
            w.addProperty("uploaded", true);
            ocrWords.add(w);
        }
        RECORD_TYPES.forEach(t -> records.put(t, new ArrayList<>()));
        BULK_TYPES.forEach(t -> bulkFiles.put(t, new ArrayList<>()));
    }

    private static final String[] LEVELS = {"state", "district", "division", "mandal", "panchayat", "village"};
    private static final String[] CHILDREN = {"districts", "divisions", "mandals", "panchayats", "villages"};

    private Node node(JsonObject o, Node parent, int level) {
        Node n = new Node(o, parent, LEVELS[level]);
        nodes.put(n.id, n);
        // Villages (level 5) have no CHILDREN entry, so the recursion stops there.
        if (level < CHILDREN.length && o.has(CHILDREN[level])) {
            for (JsonElement c : o.getAsJsonArray(CHILDREN[level])) {
                n.children.add(node(c.getAsJsonObject(), n, level + 1));
            }
        }
        return n;
    }

    // =============================================================================================
    // HTTP plumbing
    // =============================================================================================

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                Reply.error(404, "Not found", null).send(ex);
                return;
            }
            String p = path.substring("/api/".length());
            hits.computeIfAbsent(p, k -> new AtomicInteger()).incrementAndGet();
            Request req = new Request(ex, p);
            Reply reply;
            try {
                // Tiles bypass the synchronized dispatch, so rendering a PNG does not hold the
                // state lock; tile takes the lock only to check the session.
                reply = p.equals("1/gmap/tile") ? tile(req) : dispatch(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.error(500, "Internal error: " + e, null);
            }
            reply.send(ex);
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private synchronized Reply dispatch(Request r) {
        String m = r.method;
        String p = r.path;
        if (p.equals("login")) {
            return m.equals("POST") ? login(r) : notAllowed();
        }
        if (p.equals("logout")) {
            return m.equals("GET") ? logout(r) : notAllowed();
        }
        if (!p.startsWith("1/")) {
            return Reply.error(404, "Not found", null);
        }
        Session s = session(r);
        if (s == null) {
            return Reply.error(401, "Login required", null);
        }
        String api = p.substring(2);
        if (s.client != null) {
            // A device-token session may make only the calls its client is there for.
            if (!strings(s.client.getAsJsonArray("allow")).contains(m + " " + api)) {
                return Reply.error(403, "Not allowed for this client", null);
            }
            if (api.equals("SurveyUser")) {
                return registerSurveyUser(r);
            }
            if (api.equals("SurveyUserOtp")) {
                return storeSignUpOtpData(r);
            }
            // Route/sb and the company names: answered below, as for a user.
        }
        Account a = s.account;
        switch (m + " " + api) {
            case "GET Route/sb": return Reply.json(200, obj("hostnameApi", host()));
            case "GET UserSessionDto": return userSession(a);
            case "GET CtxDto": return Reply.json(200, contextOf(a));
            case "GET District/list": return list(r, "state", "districtList");
            case "GET Division/list": return list(r, "district", "divisionList");
            case "GET Mandal/list": return list(r, "division", "mandalResult");
            case "GET Panchayat/list": return list(r, "mandal", "panchayatResult");
            case "GET Village/list": return list(r, "panchayat", "villageResult");
            case "GET PanchayatSurveyStart": return surveyStart(r, a);
            case "GET DashboardSummary": return dashboardSummary(r, a);
            case "GET PanchayatSurveyEndReq": return surveyStopOtpRequest(r, a);
            case "GET PanchayatSurveyEnd": return surveyEnd(r, a);
            case "GET SupportDto/survey/sb": return support(r);
            case "GET SurveyManpowerCompany/namesList": return companies();
            case "GET AadhaarOCRWord": return ocrWordsSince(r);
            case "POST AadhaarOCRWord": return storeOcrWords(r);
            case "PUT BugReportDocument": return storeReport(r, a);
            case "GET Invoice/invoiceList": return invoices(r);
            case "GET Pic2Pay/qrStr": return pic2Pay(r, a);
            default:
                break;
        }
        for (String type : RECORD_TYPES) {
            if (api.equals(type)) {
                return m.equals("POST") ? storeRecord(r, a, type) : notAllowed();
            }
        }
        for (String type : BULK_TYPES) {
            if (api.equals(type + "/Bulk")) {
                return m.equals("POST") ? storeBulk(r, a, type) : notAllowed();
            }
        }
        return Reply.error(404, "Not found", null);
    }

    private static Reply notAllowed() {
        return Reply.error(405, "Method not allowed", null);
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** A 400 whose ApiErrorCode header carries the code the app's showErrorCodeAlert reads. */
    private static Reply invalid(String message) {
        return Reply.error(400, message, E_INVALID_INPUT);
    }

    // =============================================================================================
    // Login, sessions, context
    // =============================================================================================

    private Reply login(Request r) {
        JsonObject body = r.jsonObject();
        String username = body == null ? null : str(body, "username");
        String password = body == null ? null : str(body, "password");
        if (username == null || password == null) {
            return Reply.error(401, "Bad credentials", null);
        }
        JsonObject anonymousClients = data.getAsJsonObject("anonymousClients");
        String[] parts = username.split("\\|");
        if (parts.length == 3 && anonymousClients.has(parts[0])) {
            // Device-token client (sign-up, routing): "<client>|<device id>|<token>", password =
            // device id, token = the client's PBE encryption of "<device id>|<time in ms>" made in
            // the last ten minutes.
            JsonObject client = anonymousClients.getAsJsonObject(parts[0]);
            String token = pbeDecrypt(client, parts[2]);
            String[] t = token == null ? new String[0] : token.split("\\|");
            boolean fresh = false;
            try {
                // Math.abs also accepts a time up to ten minutes in the future.
                fresh = t.length == 2 && Math.abs(System.currentTimeMillis() - Long.parseLong(t[1])) < 600_000L;
            } catch (NumberFormatException ignored) {
                // not a time: refused below
            }
            // fresh is false unless t has exactly two parts, so t[0] is read only when it exists.
            if (!parts[1].equals(password) || !fresh || !t[0].equals(parts[1])) {
                return Reply.error(401, "Bad credentials", null);
            }
            return openSession(null, client);
        }
        Account a = accounts.get(username);
        if (a == null || !a.password.equals(password)) {
            return Reply.error(401, "Bad credentials", null);
        }
        if (a.status.equals("LOCKED")) {
            return Reply.error(423, "User locked", null).header("surveyuser", "userlocked");
        }
        if (a.status.equals("NOT_CONVERTED")) {
            return Reply.error(400, NOT_CONVERTED, null).header("surveyuser", NOT_CONVERTED);
        }
        return openSession(a, null);
    }

    private Reply openSession(Account a, JsonObject client) {
        Session s = new Session(UUID.randomUUID().toString(), a, client);
        sessions.put(s.id, s);
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", a == null ? "anonymous" : a.username);
        claims.addProperty("sid", s.id);
        claims.addProperty("iat", now);
        // exp is in seconds: with a 30-minute timeout it is iat + 1800.
        claims.addProperty("exp", now + sessionTimeoutMinutes() * 60);
        return Reply.empty(200)
                .header("Set-Cookie", "SESSION=" + s.id + "; Path=/api; Secure; HttpOnly")
                .header(JWT_HEADER, jwt(claims));
    }

    private Reply logout(Request r) {
        Session s = session(r);
        if (s != null) {
            sessions.remove(s.id);
        }
        return Reply.empty(200);
    }

    /** The caller's live session from its s-jwt-auth header or SESSION cookie; touches it. */
    private Session session(Request r) {
        String sid = null;
        String token = r.header(JWT_HEADER);
        if (token != null && !token.isEmpty()) {
            JsonObject claims = verifyJwt(token);
            if (claims != null) {
                sid = str(claims, "sid");
            }
        }
        // The cookie is used only when the header is missing, badly signed or expired.
        if (sid == null) {
            sid = r.cookie("SESSION");
        }
        Session s = sid == null ? null : sessions.get(sid);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        // The timeout runs from the last request, not from login: with 30 minutes, a session idle
        // for 30 minutes and 1 ms is dropped.
        if (now - s.lastSeen > sessionTimeoutMinutes() * 60_000L) {
            sessions.remove(s.id);
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    private long sessionTimeoutMinutes() {
        return data.getAsJsonObject("session").get("sessionTimeoutMinutes").getAsLong();
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64.encodeToString(hmac(head + "." + body));
    }

    private JsonObject verifyJwt(String token) {
        try {
            String[] p = token.split("\\.");
            if (p.length != 3 || !MessageDigest.isEqual(Base64.getUrlDecoder().decode(p[2]), hmac(p[0] + "." + p[1]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            // exp is in seconds, so it is scaled to milliseconds before the comparison.
            return claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis() ? null : claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply userSession(Account a) {
        JsonObject u = a.json;
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("designation", str(u, "designation"));
        o.addProperty("mobileNumber", str(u, "mobileNumber"));
        o.addProperty("emailId", str(u, "emailId"));
        o.addProperty("base64EncodedJpegImage", "");
        o.addProperty("sessionTimeout", sessionTimeoutMinutes());
        o.addProperty("offlineTimeout", data.getAsJsonObject("session").get("offlineTimeoutDays").getAsLong());
        o.addProperty("flushData", false);
        o.addProperty("startVal", u.get("aadhaarStartVal").getAsLong());
        o.addProperty("endVal", u.get("aadhaarEndVal").getAsLong());
        return Reply.json(200, o);
    }

    private JsonObject contextOf(Account a) {
        if (a == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        for (String level : LEVELS) {
            Node n = a.context.get(level);
            o.addProperty(level + "Id", n == null ? null : n.id);
            o.addProperty(level + "Name", n == null ? null : n.name);
        }
        o.addProperty("qualified", a.json.get("qualified").getAsBoolean());
        return o;
    }

    // =============================================================================================
    // Location tree, survey start / dashboard / end
    // =============================================================================================

    private Reply list(Request r, String parentLevel, String field) {
        Node parent = nodes.get(r.query("id"));
        if (parent == null || !parent.level.equals(parentLevel)) {
            return invalid("Unknown " + parentLevel + " id");
        }
        JsonArray items = new JsonArray();
        for (Node c : parent.children) {
            JsonObject i = new JsonObject();
            i.addProperty("id", c.id);
            i.addProperty("value", c.name);
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add(field, items);
        return Reply.json(200, o);
    }

    /** The village vId in panchayat id, or null when either is unknown or they do not match. */
    private Node village(String panchayatId, String villageId) {
        Node v = nodes.get(villageId);
        if (v == null || !v.level.equals("village") || !v.parent.id.equals(panchayatId)) {
            return null;
        }
        return v;
    }

    private Reply surveyStart(Request r, Account a) {
        Node v = village(r.query("id"), r.query("vId"));
        if (v == null) {
            return invalid("Unknown panchayat or village");
        }
        if (v.completed) {
            // The app shows its survey-completed message for 406.
            return Reply.error(406, "Survey of this village is already completed", null);
        }
        // Starting a survey replaces the whole context with the village's chain up to its state.
        a.context.clear();
        for (Node n = v; n != null; n = n.parent) {
            a.context.put(n.level, n);
        }
        JsonObject survey = new JsonObject();
        survey.addProperty("user", a.username);
        survey.addProperty("panchayatId", v.parent.id);
        survey.addProperty("villageId", v.id);
        survey.addProperty("startedAt", System.currentTimeMillis());
        surveys.add(survey);
        return Reply.json(200, dashboard(a, v));
    }

    private Reply dashboardSummary(Request r, Account a) {
        String vId = r.query("vId");
        Node v = vId == null || vId.isEmpty() ? a.context.get("village") : nodes.get(vId);
        if (v == null || !v.level.equals("village")) {
            return invalid("Unknown village");
        }
        return Reply.json(200, dashboard(a, v));
    }

    private JsonObject dashboard(Account a, Node v) {
        Node p = v.parent;
        JsonObject d = new JsonObject();
        d.addProperty("currentPanchayatId", p.id);
        String[] names = {"stateName", "districtName", "divisionName", "mandalName", "panchayatName", "villageName"};
        int i = names.length - 1;
        // Walks from the village up to the state, filling the names from villageName back to
        // stateName.
        for (Node n = v; n != null; n = n.parent) {
            d.addProperty(names[i--], n.name);
        }
        d.addProperty("panchayatGeoCode", str(p.json, "geoCode"));
        d.addProperty("panchayatLat", str(p.json, "lat"));
        d.addProperty("panchayatLng", str(p.json, "lng"));
        d.addProperty("villageLandmark", str(v.json, "landmark"));
        d.addProperty("villageLandmarkLat", str(v.json, "landmarkLat"));
        d.addProperty("villageLandmarkLng", str(v.json, "landmarkLng"));

        // Asset counts from what was uploaded: the user's by day, the panchayat's by type.
        ZoneId zone = ZoneId.systemDefault();
        long today = LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli();
        long day = 86_400_000L;
        int todayN = 0, yesterdayN = 0, weekN = 0, monthN = 0, totalN = 0;
        double minutes = 0;
        int timed = 0;
        java.util.Set<String> panchayats = new java.util.HashSet<>();
        Map<String, Integer> byType = new HashMap<>();
        for (Map.Entry<String, List<Record>> e : records.entrySet()) {
            for (Record rec : e.getValue()) {
                if (rec.user.equals(a.username)) {
                    totalN++;
                    todayN += rec.receivedAt >= today ? 1 : 0;
                    yesterdayN += rec.receivedAt >= today - day && rec.receivedAt < today ? 1 : 0;
                    // The week is today plus the six days before it; the month is today plus the
                    // 29 days before it.
                    weekN += rec.receivedAt >= today - 6 * day ? 1 : 0;
                    monthN += rec.receivedAt >= today - 29 * day ? 1 : 0;
                    if (rec.panchayatId != null) {
                        panchayats.add(rec.panchayatId);
                    }
                    Double t = rec.avgSurveyMinutes();
                    if (t != null) {
                        minutes += t;
                        timed++;
                    }
                }
                // Counted by the panchayat stamped on the record at upload, whoever uploaded it.
                if (p.id.equals(rec.panchayatId)) {
                    byType.merge(e.getKey(), 1, Integer::sum);
                }
            }
        }
        for (JsonObject s : surveys) {
            if (str(s, "user").equals(a.username)) {
                panchayats.add(str(s, "panchayatId"));
            }
        }
        d.addProperty("todayAssetCount", String.valueOf(todayN));
        d.addProperty("yesterdayAssetCount", String.valueOf(yesterdayN));
        d.addProperty("weekAssetCount", String.valueOf(weekN));
        d.addProperty("monthAssetCount", String.valueOf(monthN));
        d.addProperty("totalAssetCount", String.valueOf(totalN));
        d.addProperty("totalPanchayatCount", String.valueOf(panchayats.size()));
        d.addProperty("avgAssetTimeMin", timed == 0 ? 0.0 : minutes / timed);
        int assets = byType.values().stream().mapToInt(Integer::intValue).sum();
        d.addProperty("currentPanchyatAssetCount", String.valueOf(assets));
        d.addProperty("currentPanchayatHouseCount", String.valueOf(byType.getOrDefault("HouseFamilyCitizen", 0)));
        d.addProperty("currentPanchayatKolagaramCount", String.valueOf(byType.getOrDefault("Kolagaram", 0)));
        d.addProperty("currentPanchayatAdvertisementCount", String.valueOf(byType.getOrDefault("Advertisement", 0)));
        d.addProperty("currentPanchayatTradeLicenseCount", String.valueOf(byType.getOrDefault("Trade", 0)));
        d.addProperty("currentPanchayatAuctionCount", String.valueOf(byType.getOrDefault("Auction", 0)));
        d.addProperty("currentPanchayatVacantLandCount", String.valueOf(byType.getOrDefault("VacantLand", 0)));
        d.addProperty("targetSurveyAssetCount", v.json.get("targetSurveyAssetCount").getAsInt());
        d.addProperty("updatedTime", String.valueOf(System.currentTimeMillis()));
        d.addProperty("errorMultipleOrg", false);
        d.addProperty("qualified", a.json.get("qualified").getAsBoolean());
        d.add("streetName", v.json.getAsJsonArray("streets").deepCopy());
        d.addProperty("landSurveyNumber", String.join(",", strings(v.json.getAsJsonArray("landSurveyNumbers"))));

        // Offline map areas and the number of tiles the app fetches for them (zoom 16 to 20).
        JsonArray areas = v.json.getAsJsonArray("mapAreas").deepCopy();
        long tiles = 0;
        for (JsonElement e : areas) {
            JsonObject b = e.getAsJsonObject();
            for (int z = 16; z <= 20; z++) {
                long[] t = tileRange(b.get("southwestLat").getAsDouble(), b.get("southwestLng").getAsDouble(),
                        b.get("northeastLat").getAsDouble(), b.get("northeastLng").getAsDouble(), z);
                // Columns times rows at each zoom. For example, a box whose x range is 46967 to
                // 46968 and whose y range is 30000 to 30002 adds 2 × 3 = 6 tiles.
                tiles += (t[1] - t[0] + 1) * (t[3] - t[2] + 1);
            }
        }
        d.add("gmapsCoordsList", areas);
        d.addProperty("totalSuccessTileCount", String.valueOf(tiles));
        d.addProperty("totalFailedTileCount", "0");
        d.addProperty("villTotalTileCount", String.valueOf(tiles));
        return d;
    }

    /** minX, maxX, minY, maxY of the slippy-map tiles covering the box at zoom z. */
    static long[] tileRange(double swLat, double swLng, double neLat, double neLng, int z) {
        // Tile y grows southward, so the north-east latitude gives the smallest y.
        return new long[]{tileX(swLng, z), tileX(neLng, z), tileY(neLat, z), tileY(swLat, z)};
    }

    private static long tileX(double lng, int z) {
        return (long) Math.floor((lng + 180) / 360 * (1L << z));
    }

    private static long tileY(double lat, int z) {
        double r = Math.toRadians(lat);
        return (long) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1L << z));
    }

    /** Checks that id/vId are the village the user is surveying; null when they are. */
    private Reply checkCurrentSurvey(Request r, Account a) {
        Node v = village(r.query("id"), r.query("vId"));
        if (v == null || a.context.get("village") != v) {
            return invalid("No survey running for this panchayat and village");
        }
        return null;
    }

    private Reply surveyStopOtpRequest(Request r, Account a) {
        Reply bad = checkCurrentSurvey(r, a);
        if (bad != null) {
            return bad;
        }
        JsonObject cfg = data.getAsJsonObject("otp");
        Otp otp = new Otp();
        // Four digits: the app's survey-stop screen takes the OTP in four one-digit boxes.
        otp.code = String.format("%04d", RANDOM.nextInt(10_000));
        otp.expiresAt = System.currentTimeMillis() + cfg.get("validMinutes").getAsLong() * 60_000L;
        stopOtps.put(a.username, otp);
        return Reply.empty(200);
    }

    /**
     * How the app encrypts the OTP (utils/CryptoUtil.encrypt(panchayatId, otp)): PBEWithMD5AndDES,
     * the panchayat id as password, zero salt, 19 iterations.
     */
    private static JsonObject otpCipher(String panchayatId) {
        JsonObject m = new JsonObject();
        m.addProperty("algorithm", "PBEWithMD5AndDES");
        m.addProperty("secret", panchayatId == null ? "" : panchayatId);
        m.addProperty("iterations", 19);
        return m;
    }

    private Reply surveyEnd(Request r, Account a) {
        Reply bad = checkCurrentSurvey(r, a);
        if (bad != null) {
            return bad;
        }
        Otp otp = stopOtps.get(a.username);
        if (otp == null || System.currentTimeMillis() > otp.expiresAt) {
            stopOtps.remove(a.username);
            return Reply.error(400, "OTP expired", E_OTP_EXPIRED);
        }
        int maxTries = data.getAsJsonObject("otp").get("maxTries").getAsInt();
        if (otp.tries >= maxTries) {
            return Reply.error(400, "OTP tries exceeded", E_OTP_MAX_TRIES);
        }
        // The app sends the OTP encrypted with the panchayat id as password, so it is decrypted
        // with that id's cipher before the comparison.
        String sent = pbeDecrypt(otpCipher(r.query("id")), r.query("otp"));
        if (!otp.code.equals(sent)) {
            otp.tries++;
            // With maxTries 3, the third wrong code already answers E1002 instead of E1004.
            return otp.tries >= maxTries ? Reply.error(400, "OTP tries exceeded", E_OTP_MAX_TRIES)
                    : Reply.error(400, "Invalid OTP", E_OTP_INVALID);
        }
        stopOtps.remove(a.username);
        Node v = a.context.get("village");
        // The mark stays for the life of this server, so a later surveyStart for the village
        // answers 406.
        v.completed = true;
        for (int i = surveys.size() - 1; i >= 0; i--) {
            JsonObject s = surveys.get(i);
            if (str(s, "user").equals(a.username) && str(s, "villageId").equals(v.id) && !s.has("endedAt")) {
                s.addProperty("endedAt", System.currentTimeMillis());
                break;
            }
        }
        Node state = a.context.get("state");
        a.context.clear();
        a.context.put("state", state);
        return Reply.empty(200);
    }

    // =============================================================================================
    // Map tiles
    // =============================================================================================

    private Reply tile(Request r) {
        synchronized (this) {
            if (session(r) == null) {
                return Reply.error(401, "Login required", null);
            }
        }
        if (!r.method.equals("GET")) {
            return notAllowed();
        }
        long x, y;
        int z;
        try {
            x = Long.parseLong(r.query("x"));
            y = Long.parseLong(r.query("y"));
            z = Integer.parseInt(r.query("z"));
        } catch (RuntimeException e) {
            return invalid("x, y and z must be numbers");
        }
        // At zoom z, x and y run from 0 to 2^z − 1; at z = 2 that is 0 to 3.
        if (z < 0 || z > 22 || x < 0 || y < 0 || x >= 1L << z || y >= 1L << z) {
            return invalid("No tile " + z + "/" + x + "/" + y);
        }
        return Reply.json(200, obj("content", Base64.getEncoder().encodeToString(tilePng(x, y, z))));
    }

    /** A 256×256 PNG whose colour comes from x, y and z, with a grid and a darker frame. */
    static byte[] tilePng(long x, long y, int z) {
        int size = 256;
        int h = (int) ((x * 73856093L ^ y * 19349663L ^ z * 83492791L) & 0xFFFFFF);
        // Each channel lies between 120 and 247. Frame pixels are shifted right by 2 (a quarter)
        // and grid lines by 1 (a half).
        int r = 120 + (h & 0x7F), g = 120 + ((h >> 8) & 0x7F), b = 120 + ((h >> 16) & 0x7F);
        byte[] raw = new byte[size * (1 + size * 3)];
        int k = 0;
        for (int row = 0; row < size; row++) {
            // The PNG filter byte "none" that starts every scanline.
            raw[k++] = 0;
            for (int col = 0; col < size; col++) {
                boolean frame = row < 2 || col < 2 || row >= size - 2 || col >= size - 2;
                boolean grid = row % 32 == 0 || col % 32 == 0;
                int f = frame ? 2 : grid ? 1 : 0;
                raw[k++] = (byte) (r >> f);
                raw[k++] = (byte) (g >> f);
                raw[k++] = (byte) (b >> f);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 1, 0, 0, 0, 1, 0, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.writeBytes(t);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        // The PNG chunk CRC covers the type and the body, not the length.
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // =============================================================================================
    // Uploads
    // =============================================================================================

    /**
     * Stores one record (replacing an earlier upload of the same id). A record without its ids is
     * refused with 400 and an errMap body, which the app's sync code stores as the record's error.
     */
    private Reply storeRecord(Request r, Account a, String type) {
        JsonObject body = r.jsonObject();
        Map<String, String> errors = new LinkedHashMap<>();
        String id = null;
        if (body == null) {
            errors.put("body", "must be a JSON object");
        } else if (type.equals("HouseFamilyCitizen")) {
            id = requireId(body, "houseDto", errors);
        } else if (type.equals("Auction")) {
            id = requireId(body, "auctionData", errors);
            requireId(body, "activeAuction", errors);
        } else {
            id = requireId(body, null, errors);
        }
        if (!errors.isEmpty()) {
            return fieldErrors("Invalid " + type + " record", errors);
        }
        List<Record> list = records.get(type);
        final String recordId = id;
        list.removeIf(old -> old.id.equals(recordId));
        // The record is stamped with the panchayat the user is surveying when it arrives; with no
        // survey running, it is stamped with none.
        Node p = a.context.get("panchayat");
        list.add(new Record(id, body, a.username, p == null ? null : p.id, System.currentTimeMillis()));
        return Reply.empty(200);
    }

    private static String requireId(JsonObject body, String member, Map<String, String> errors) {
        String field = member == null ? "id" : member + ".id";
        JsonObject o = member == null ? body
                : body.has(member) && body.get(member).isJsonObject() ? body.getAsJsonObject(member) : null;
        String id = o == null ? null : str(o, "id");
        if (id == null || id.trim().isEmpty()) {
            errors.put(field, "must not be empty");
            return null;
        }
        return id;
    }

    /**
     * Stores an archive sent as multipart part "file" once its MD5 matches the checksum header and
     * it reads as a ZIP; otherwise 400.
     */
    private Reply storeBulk(Request r, Account a, String type) {
        String contentType = r.header("Content-Type");
        Part file = null;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            for (Part part : Part.parse(r.body(), contentType)) {
                if ("file".equals(part.name) && part.filename != null) {
                    file = part;
                }
            }
        }
        if (file == null) {
            return invalid("Multipart part 'file' missing");
        }
        String expected = r.header(CHECKSUM_HEADER);
        String md5 = md5Hex(file.content);
        if (expected == null || !md5.equalsIgnoreCase(expected.trim())) {
            return invalid("Checksum mismatch");
        }
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.content))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        } catch (IOException e) {
            // A stream that breaks off counts as no ZIP; an archive with no entries is refused the
            // same way.
            entries.clear();
        }
        if (entries.isEmpty()) {
            return invalid("File is not a ZIP archive");
        }
        bulkFiles.get(type).add(new BulkFile(file.filename, file.content, md5, entries, a.username));
        return Reply.empty(200);
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // =============================================================================================
    // Support, companies, OCR words, reports, invoices, Pic2Pay, sign-up
    // =============================================================================================

    private Reply support(Request r) {
        JsonObject all = data.getAsJsonObject("support");
        String lng = r.query("lng");
        // An unknown or missing lng falls back to the "en" entry.
        JsonObject s = lng != null && all.has(lng) ? all.getAsJsonObject(lng) : all.getAsJsonObject("en");
        return Reply.json(200, s.deepCopy());
    }

    private Reply companies() {
        JsonObject o = new JsonObject();
        o.add("namesList", data.getAsJsonArray("surveyCompanies").deepCopy());
        return Reply.json(200, o);
    }

    /** Words created after createdTimeInMs (all when it is empty), with the newest time. */
    private Reply ocrWordsSince(Request r) {
        String since = r.query("createdTimeInMs");
        long after;
        try {
            after = since == null || since.isEmpty() ? -1 : Long.parseLong(since);
        } catch (NumberFormatException e) {
            return invalid("createdTimeInMs must be a number");
        }
        JsonArray list = new JsonArray();
        long max = after;
        for (JsonObject w : ocrWords) {
            long t = w.get("createdTimeInMs").getAsLong();
            if (t > after) {
                list.add(w.deepCopy());
                max = Math.max(max, t);
            }
        }
        JsonObject o = new JsonObject();
        o.add("aadhaarOCRWordApiSyncDtoList", list);
        // Stays null only when no word matched and no since time was sent.
        o.addProperty("maxCreatedTimeInMs", max < 0 ? null : String.valueOf(max));
        return Reply.json(200, o);
    }

    /** Stores uploaded corrections; a word already known gets the new correction. */
    private Reply storeOcrWords(Request r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonArray()) {
            return fieldErrors("Invalid input", Map.of("body", "must be a JSON array"));
        }
        Map<String, String> errors = new LinkedHashMap<>();
        int i = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject w = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            for (String f : new String[]{"wrongWord", "correctWord"}) {
                String v = str(w, f);
                if (v == null || v.trim().isEmpty()) {
                    errors.put("[" + i + "]." + f, "must not be empty");
                }
            }
            i++;
        }
        if (!errors.isEmpty()) {
            return fieldErrors("Invalid OCR words", errors);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            // A word is matched by wrongWord. Its replacement gets the next time in order (now++),
            // so a client asking with its last maxCreatedTimeInMs receives it.
            ocrWords.removeIf(w -> str(w, "wrongWord").equals(str(in, "wrongWord")));
            JsonObject w = new JsonObject();
            w.addProperty("id", str(in, "id") != null ? str(in, "id") : UUID.randomUUID().toString());
            w.addProperty("wrongWord", str(in, "wrongWord"));
            w.addProperty("correctWord", str(in, "correctWord"));
            w.addProperty("createdTimeInMs", now++);
            w.addProperty("uploaded", true);
            ocrWords.add(w);
        }
        return Reply.empty(200);
    }

    /** A 400 whose errMap gives each refused field its message, as the app reads it. */
    private static Reply fieldErrors(String message, Map<String, String> errors) {
        JsonObject err = error(400, message);
        err.add("errMap", Http.GSON.toJsonTree(errors));
        return Reply.json(400, err);
    }

    private Reply storeReport(Request r, Account a) {
        JsonObject body = r.jsonObject();
        if (body == null || str(body, "url") == null || str(body, "responseCode") == null) {
            return invalid("url and responseCode are required");
        }
        JsonObject report = body.deepCopy();
        report.addProperty("reportedBy", a.username);
        reports.add(report);
        return Reply.empty(200);
    }

    /** One invoice per completed village survey of the panchayat, with its uploaded asset count. */
    private Reply invoices(Request r) {
        Node p = nodes.get(r.query("id"));
        if (p == null || !p.level.equals("panchayat")) {
            return invalid("Unknown panchayat id");
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : surveys) {
            if (str(s, "panchayatId").equals(p.id) && s.has("endedAt")) {
                int assets = 0;
                for (List<Record> recs : records.values()) {
                    for (Record rec : recs) {
                        assets += p.id.equals(rec.panchayatId) && str(s, "user").equals(rec.user) ? 1 : 0;
                    }
                }
                JsonObject inv = s.deepCopy();
                inv.addProperty("assetCount", assets);
                list.add(inv);
            }
        }
        JsonObject o = new JsonObject();
        o.add("invoiceList", list);
        return Reply.json(200, o);
    }

    /**
     * The payment QR string of the user's current panchayat, encrypted with the key of encMethod;
     * cipher names that method's algorithm.
     */
    private Reply pic2Pay(Request r, Account a) {
        JsonObject methods = data.getAsJsonObject("pic2PayMethods");
        String method = r.query("encMethod");
        JsonObject m = method == null || !methods.has(method) ? null : methods.getAsJsonObject(method);
        if (m == null || !str(m, "algorithm").equals(r.query("cipher"))) {
            return invalid("Unknown encMethod or cipher");
        }
        Node p = a.context.get("panchayat");
        if (p == null) {
            return invalid("No survey running");
        }
        // panchayat id, panchayat name and village id joined with '|'. A panchayat in the context
        // always comes with its village, since surveyStart fills the whole chain.
        String qr = p.id + "|" + p.name + "|" + a.context.get("village").id;
        return Reply.json(200, obj("encData", pbeEncrypt(m, qr)));
    }

    /** PBE with the entry's algorithm, secret and iterations and a zero salt, as the app's CryptoUtil(s); Base64. */
    static String pbeEncrypt(JsonObject m, String text) {
        try {
            byte[] enc = pbe(m, Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(enc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses pbeEncrypt; null when the text does not decrypt. */
    static String pbeDecrypt(JsonObject m, String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // A '+' that reached the query unescaped arrives as a space.
            byte[] enc = Base64.getDecoder().decode(base64.trim().replace(' ', '+'));
            return new String(pbe(m, Cipher.DECRYPT_MODE).doFinal(enc), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher pbe(JsonObject m, int mode) throws Exception {
        String algorithm = str(m, "algorithm");
        SecretKey key = SecretKeyFactory.getInstance(algorithm).generateSecret(new PBEKeySpec(str(m, "secret").toCharArray()));
        Cipher c = Cipher.getInstance(algorithm);
        // Eight zero bytes as salt, matching what pbeEncrypt and pbeDecrypt expect on both sides.
        c.init(mode, key, new PBEParameterSpec(new byte[8], m.get("iterations").getAsInt()));
        return c;
    }

    /**
     * Sign-up (RegisterUser): a field that is missing or wrong, or an Aadhaar, mobile or e-mail
     * already registered, is refused with 400 and errMap {field: message key}, the keys the app's
     * ApiUtils.handleRegisterUserErrorMap shows. Otherwise the user can log in with the mobile
     * number and password, as a survey user not yet converted to survey executive.
     */
    private Reply registerSurveyUser(Request r) {
        JsonObject u = r.jsonObject();
        if (u == null) {
            return fieldErrors("Invalid input", Map.of("body", "must be a JSON object"));
        }
        Map<String, String> errors = new LinkedHashMap<>();
        String[][] required = {{"name", "name.se"}, {"surName", "surName"}, {"aadharId", "aadharId"},
                {"gender", "gender"}, {"martialStatus", "marriedStatus"}, {"dob", "dob"}, {"address", "address"},
                {"mobileNumber", "mobileNumber"}, {"email", "email"}, {"osver", "osver"}, {"make", "make"},
                {"model", "model"}, {"devUuid", "devUuid"}, {"surveyCompanyName", "surveyCompanyName"},
                {"tshirtSize", "tshirtSize"}, {"userPassword", "userPassword"}, {"confirmPassword", "confirmPassword"}};
        for (String[] f : required) {
            String v = str(u, f[0]);
            if (v == null || v.trim().isEmpty()) {
                errors.put(f[0], "SurveyUser.form." + f[1] + ".error");
            }
        }
        String aadhaar = str(u, "aadharId");
        String mobile = str(u, "mobileNumber");
        String email = str(u, "email");
        for (Account a : accounts.values()) {
            if (aadhaar != null && aadhaar.equals(str(a.json, "aadhaar"))) {
                errors.put("aadharId", "SurveyUser.form.aadharId.error");
            }
            if (mobile != null && mobile.equals(str(a.json, "mobileNumber"))) {
                errors.put("mobileNumber", "SurveyUser.form.mobileNumber.error");
            }
            if (email != null && email.equalsIgnoreCase(str(a.json, "emailId"))) {
                errors.put("email", "SurveyUser.form.email.error");
            }
        }
        // Format checks run after the duplicate checks and write to the same keys, so each field
        // has one entry in errMap.
        if (aadhaar != null && !aadhaar.matches("\\d{12}")) {
            errors.put("aadharId", "SurveyUser.form.aadharId.error");
        }
        if (mobile != null && !mobile.matches("\\d{10}")) {
            errors.put("mobileNumber", "SurveyUser.form.mobileNumber.error");
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email", "SurveyUser.form.email.error");
        }
        String company = str(u, "surveyCompanyName");
        if (company != null && !strings(data.getAsJsonArray("surveyCompanies")).contains(company)) {
            errors.put("surveyCompanyName", "SurveyUser.form.surveyCompanyName.error");
        }
        // Both passwords arrive Base64-encoded. The decoded one is stored as the new account's
        // login password.
        String password = decodeBase64(str(u, "userPassword"));
        if (str(u, "userPassword") != null && (password == null || password.isEmpty())) {
            errors.put("userPassword", "SurveyUser.form.userPassword.error");
        } else if (password != null && str(u, "confirmPassword") != null
                && !password.equals(decodeBase64(str(u, "confirmPassword")))) {
            errors.put("confirmPassword", "SurveyUser.form.confirmPassword.error.notmatch");
        }
        if (!errors.isEmpty()) {
            return fieldErrors("Invalid registration", errors);
        }
        registrations.add(u.deepCopy());
        JsonObject acc = new JsonObject();
        acc.addProperty("username", mobile);
        acc.addProperty("password", password);
        // Ids follow the account count: with three accounts the new one is U-1004.
        acc.addProperty("userId", "U-" + (1001 + accounts.size()));
        acc.addProperty("userName", str(u, "name") + " " + str(u, "surName"));
        acc.addProperty("designation", "Survey User");
        acc.addProperty("mobileNumber", mobile);
        acc.addProperty("emailId", email);
        acc.addProperty("aadhaar", aadhaar);
        acc.addProperty("qualified", false);
        acc.addProperty("status", "NOT_CONVERTED");
        acc.addProperty("stateId", states.get(0).id);
        acc.addProperty("aadhaarStartVal", 0);
        acc.addProperty("aadhaarEndVal", 0);
        Account a = new Account(acc);
        accounts.put(a.username, a);
        return Reply.empty(200);
    }

    private static String decodeBase64(String text) {
        try {
            return text == null ? null : new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Keeps the sign-up OTP data the app pushes (a JSON object). */
    private Reply storeSignUpOtpData(Request r) {
        JsonObject body = r.jsonObject();
        if (body == null || body.size() == 0) {
            return invalid("OTP data must be a JSON object");
        }
        signUpOtpData.add(body.deepCopy());
        return Reply.empty(200);
    }

    // =============================================================================================
    // Helpers and small types
    // =============================================================================================

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    private final class Account {
        final JsonObject json;
        final String username;
        final String password;
        final String status;
        /** The user's current place per level (state … village). */
        final Map<String, Node> context = new HashMap<>();

        Account(JsonObject json) {
            this.json = json;
            this.username = str(json, "username");
            this.password = str(json, "password");
            // A user without a status in the data file logs in as ACTIVE.
            this.status = str(json, "status") == null ? "ACTIVE" : str(json, "status");
            Node state = nodes.get(str(json, "stateId"));
            if (state != null) {
                context.put("state", state);
            }
        }
    }

    private static final class Node {
        final JsonObject json;
        final String id;
        final String name;
        final String level;
        final Node parent;
        final List<Node> children = new ArrayList<>();
        boolean completed;

        Node(JsonObject json, Node parent, String level) {
            this.json = json;
            this.id = str(json, "id");
            this.name = str(json, "name");
            this.parent = parent;
            this.level = level;
            this.completed = json.has("surveyCompleted") && json.get("surveyCompleted").getAsBoolean();
        }
    }

    private static final class Session {
        final String id;
        final Account account;
        /** The device-token client (data file anonymousClients entry) of a session without a user. */
        final JsonObject client;
        long lastSeen = System.currentTimeMillis();

        Session(String id, Account account, JsonObject client) {
            this.id = id;
            this.account = account;
            this.client = client;
        }
    }

    private static final class Otp {
        String code;
        long expiresAt;
        int tries;
    }

    private static final class Record {
        final String id;
        final JsonObject body;
        final String user;
        final String panchayatId;
        final long receivedAt;

        Record(String id, JsonObject body, String user, String panchayatId, long receivedAt) {
            this.id = id;
            this.body = body;
            this.user = user;
            this.panchayatId = panchayatId;
            this.receivedAt = receivedAt;
        }

        /** The record's avgSurveyTime (minutes) when it is a number, looked up in nested objects too. */
        Double avgSurveyMinutes() {
            for (JsonObject o : new JsonObject[]{body, sub("houseDto"), sub("auctionData")}) {
                String v = str(o, "avgSurveyTime");
                if (v != null) {
                    try {
                        return Double.parseDouble(v);
                    } catch (NumberFormatException ignored) {
                        return null;
                    }
                }
            }
            return null;
        }

        private JsonObject sub(String key) {
            return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : null;
        }
    }

    /** One archive received by a bulk upload. */
    public static final class BulkFile {
        public final String fileName;
        public final byte[] content;
        public final String md5;
        public final List<String> zipEntries;
        public final String uploadedBy;

        BulkFile(String fileName, byte[] content, String md5, List<String> zipEntries, String uploadedBy) {
            this.fileName = fileName;
            this.content = content;
            this.md5 = md5;
            this.zipEntries = Collections.unmodifiableList(zipEntries);
            this.uploadedBy = uploadedBy;
        }
    }
}
