// Stand-in for the app's backend (sign-in, training, attendance, photo and report services),
// written for tests and manual runs. State is kept in memory, seeded from a small JSON data file.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final List<String> HIERARCHY = List.of("state", "district", "block", "village");
    private static final Pattern PDF_PATH = Pattern.compile("/(reports|orders|certificates)/(.+)\\.pdf");

    private static final class Training {
        int id;
        JsonObject data;
        String createdBy;
        LocalDate start, end;
        boolean deleted;
        String deletedBy, deleteReason;
        final List<JsonObject> participants = new ArrayList<>(); // {id, name, post, mobile, ...}
        final Map<LocalDate, Map<String, Integer>> attendance = new HashMap<>();
        final List<JsonObject> uploads = new ArrayList<>();
        final Map<String, String> certificates = new HashMap<>(); // participant id -> path

        JsonObject participant(String pid) {
            return participants.stream().filter(p -> p.get("id").getAsString().equals(pid)).findFirst().orElse(null);
        }

        boolean attended(String pid) {
            return attendance.values().stream().anyMatch(day -> Integer.valueOf(1).equals(day.get(pid)));
        }

        long attendedCount() {
            return participants.stream().filter(p -> attended(p.get("id").getAsString())).count();
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // refresh token -> username
    private final Map<Integer, Training> trainings = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int nextTrainingId = 1, nextOtherId = 1, nextFileId = 1;

    private BackendStub(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        route("POST", "authService/refresh-token", this::refreshToken);
        route("POST", "authService/sso_login", this::ssoLogin);
        route("GET", "v6/buildup/get-app-version", (in, base) -> ok("app_version", seed.get("app_version")));
        route("POST", "v6/buildup/fetch-training-count", this::trainingCount);
        route("GET", "v6/buildup/fetch-training-subject", (in, base) -> ok("data", seed.get("subjects")));
        route("POST", "v6/buildup/fetch-training-submodules", this::submodules);
        route("GET", "v6/buildup/get-training-type", (in, base) -> ok("data", seed.get("training_types")));
        route("GET", "v6/buildup/get-event-location", (in, base) -> ok("data", seed.get("locations")));
        route("POST", "userService/list_roles_by_hirearcy", this::roles);
        route("POST", "masterService/get-villages-by-username", this::villages);
        route("POST", "v6/buildup/get-officer-list", this::officerList);
        route("POST", "v6/buildup/create-ndksp-training", this::createTraining);
        route("POST", "v6/buildup/get-pmu-training-list", this::trainingList);
        route("POST", "v6/buildup/delete-event", this::deleteEvent);
        route("POST", "v6/buildup/get-participant-list", this::participantList);
        route("POST", "v6/buildup/mark-attendance", this::markAttendance);
        route("POST", "v6/buildup/update_ndksp_training_participants", this::addParticipants);
        route("POST", "v6/buildup/get_daywise_attendance_check", this::daywiseCheck);
        route("POST", "v6/buildup/getUploadUrls", this::uploadUrls);
        route("POST", "v6/buildup/upload-images", this::uploadImages);
        route("POST", "v6/buildup/fetch-training-images", this::fetchImages);
        route("POST", "v6/buildup/get-report", this::report);
        route("POST", "v6/buildup/download-consolidated-report", (in, base) ->
                ok("pdf_url", base + "reports/consolidated-" + req(in, "username") + ".pdf"));
        route("POST", "v6/buildup/get-officer-by-training-id", this::officersByTraining);
        route("POST", "v6/buildup/pmuGenerateCertificate", this::generateCertificates);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port, Path dataFile) {
        try {
            return new BackendStub(port, JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start backend stub", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/data.json");
        System.out.println(start(port, data).baseUrl());
    }

    // ---- HTTP plumbing ----

    private void route(String method, String path, BiFunction<JsonObject, String, JsonObject> handler) {
        routes.put(method + " /" + path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Matcher pdf = PDF_PATH.matcher(path);
            if (path.startsWith("/files/")) {
                serveFile(ex, method, path.substring("/files/".length()), body);
            } else if (method.equals("GET") && pdf.matches()) {
                byte[] bytes;
                synchronized (this) {
                    bytes = pdfFor(pdf.group(1), pdf.group(2));
                }
                if (bytes == null) sendJson(ex, 404, fail(404, "Not found"));
                else send(ex, 200, "application/pdf", bytes);
            } else {
                BiFunction<JsonObject, String, JsonObject> handler = routes.get(method + " " + path);
                if (handler == null) {
                    sendJson(ex, 404, fail(404, "Not found"));
                    return;
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject in;
                if (type != null && type.startsWith("multipart/form-data")) {
                    in = parseMultipart(type, body);
                } else if (method.equals("GET")) {
                    in = new JsonObject();
                } else {
                    try {
                        in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    } catch (JsonParseException | IllegalStateException e) {
                        sendJson(ex, 400, fail(400, "Malformed JSON"));
                        return;
                    }
                }
                JsonObject out;
                try {
                    synchronized (this) {
                        out = handler.apply(in, base);
                    }
                } catch (RuntimeException e) {
                    sendJson(ex, 400, fail(400, "Bad request: " + e.getMessage()));
                    return;
                }
                sendJson(ex, 200, out);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized void serveFile(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if (method.equals("PUT")) {
            files.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            fileTypes.put(key, type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, -1);
        } else if (method.equals("GET") && files.containsKey(key)) {
            send(ex, 200, fileTypes.get(key), files.get(key));
        } else {
            sendJson(ex, 404, fail(404, "Not found"));
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Reads the text fields of a multipart/form-data body into a JSON object. */
    private static JsonObject parseMultipart(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) throw new IllegalArgumentException("multipart boundary missing");
        JsonObject fields = new JsonObject();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            fields.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    // ---- small helpers ----

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty(key, value);
        return o;
    }

    /** Failures carry the text under both keys the app reads: "message" and "response". */
    private static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("response", message);
        return o;
    }

    private static String opt(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String req(JsonObject o, String key) {
        String v = opt(o, key);
        if (v == null) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static int intOf(JsonObject o, String key) {
        return Integer.parseInt(req(o, key).trim());
    }

    private static Integer pageOf(JsonObject o) {
        return opt(o, "page") == null ? null : intOf(o, "page");
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsString()));
        return list;
    }

    /** Accepts both dd-MM-yyyy and yyyy-MM-dd. */
    private static LocalDate parseDate(String s) {
        return s.length() > 4 && s.charAt(4) == '-' ? LocalDate.parse(s) : LocalDate.parse(s, DMY);
    }

    /** Page size 10; no page means everything; a page past the end is empty. */
    private static JsonArray page(List<JsonObject> all, Integer page) {
        List<JsonObject> slice = all;
        if (page != null) {
            int from = (page - 1) * PAGE_SIZE;
            slice = page < 1 || from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        }
        JsonArray out = new JsonArray();
        slice.forEach(out::add);
        return out;
    }

    /** {data: {training_list: the page of rows, pagination: {current_page, last_page}}}. */
    private static JsonObject pagedList(List<JsonObject> rows, Integer page) {
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page == null ? 1 : page);
        pagination.addProperty("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        JsonObject data = new JsonObject();
        data.add("training_list", page(rows, page));
        data.add("pagination", pagination);
        return ok("data", data);
    }

    private Training find(JsonObject in, String key) {
        String id = opt(in, key);
        if (id == null || !id.trim().matches("\\d+")) return null;
        Training t = trainings.get(Integer.parseInt(id.trim()));
        return t == null || t.deleted ? null : t;
    }

    private static String status(Training t) {
        LocalDate today = LocalDate.now();
        return today.isBefore(t.start) ? "Upcoming" : today.isAfter(t.end) ? "Completed" : "Ongoing";
    }

    private List<Training> trainingsOf(String username) {
        List<Training> list = new ArrayList<>();
        for (Training t : trainings.values()) if (!t.deleted && t.createdBy != null && t.createdBy.equals(username)) list.add(t);
        list.sort((a, b) -> b.id - a.id); // newest first
        return list;
    }

    private JsonObject user(String username) {
        for (JsonObject u : objects(seed.getAsJsonArray("users"))) if (u.get("username").getAsString().equals(username)) return u;
        return null;
    }

    private JsonObject person(String username) {
        for (JsonObject p : objects(seed.getAsJsonArray("people"))) if (p.get("username").getAsString().equals(username)) return p;
        return null;
    }

    private void addOther(Training t, JsonObject other) {
        JsonObject p = new JsonObject();
        p.addProperty("id", "other-" + nextOtherId++);
        p.addProperty("name", req(other, "name"));
        p.addProperty("post", opt(other, "role") != null ? opt(other, "role") : "other");
        p.addProperty("mobile", opt(other, "mobile") != null ? opt(other, "mobile") : "");
        p.addProperty("gender", opt(other, "gender"));
        p.addProperty("email", opt(other, "email"));
        t.participants.add(p);
    }

    // ---- sign-in and reference data ----

    private JsonObject refreshToken(JsonObject in, String base) {
        JsonObject u = user(opt(in, "username"));
        if (u == null || !u.get("password").getAsString().equals(opt(in, "password"))) return fail(401, "Invalid Credentials");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("username").getAsString());
        return ok("refresh_token", token);
    }

    private JsonObject ssoLogin(JsonObject in, String base) {
        String username = opt(in, "username"), token = opt(in, "refresh_token");
        JsonObject u = user(username);
        if (u == null || token == null || !username.equals(tokens.get(token))) return fail(401, "Invalid Credentials");
        JsonObject data = u.deepCopy();
        data.remove("password");
        JsonObject out = ok("message", "Login successful");
        out.add("data", data);
        return out;
    }

    private JsonObject trainingCount(JsonObject in, String base) {
        List<Training> mine = trainingsOf(opt(in, "created_by"));
        JsonObject data = new JsonObject();
        data.addProperty("total", mine.size());
        data.addProperty("ongoing", mine.stream().filter(t -> status(t).equals("Ongoing")).count());
        data.addProperty("completed", mine.stream().filter(t -> status(t).equals("Completed")).count());
        return ok("data", data);
    }

    private JsonObject submodules(JsonObject in, String base) {
        int parent = intOf(in, "parent_subject_id");
        JsonArray out = new JsonArray();
        for (JsonObject s : objects(seed.getAsJsonArray("submodules"))) if (s.get("parent_subject_id").getAsInt() == parent) out.add(s);
        return ok("data", out);
    }

    /** Roles at or below the given level ("center"); an unknown or missing level gives all. */
    private JsonObject roles(JsonObject in, String base) {
        String center = opt(in, "center");
        int rank = center == null ? -1 : HIERARCHY.indexOf(center.toLowerCase());
        JsonArray out = new JsonArray();
        for (JsonObject r : objects(seed.getAsJsonArray("roles"))) {
            if (HIERARCHY.indexOf(r.get("level").getAsString()) >= rank) out.add(r);
        }
        return ok("data", out);
    }

    private JsonObject villages(JsonObject in, String base) {
        String username = req(in, "username"), roleId = opt(in, "role_id");
        JsonArray out = new JsonArray();
        for (JsonObject v : objects(seed.getAsJsonArray("villages"))) {
            boolean mine = strings(array(v, "usernames")).contains(username);
            boolean forRole = roleId == null || strings(array(v, "role_ids")).contains(roleId);
            if (mine && forRole) {
                JsonObject row = new JsonObject();
                row.add("code", v.get("code"));
                row.add("name", v.get("name"));
                out.add(row);
            }
        }
        return ok("data", out);
    }

    /**
     * Filters the people directory: role (empty = any role), level and code when given, and
     * villages / grampanchayat (place codes) for people who belong to a village.
     */
    private JsonObject officerList(JsonObject in, String base) {
        List<String> roles = strings(array(in, "role")), villages = strings(array(in, "villages"));
        List<String> panchayats = strings(array(in, "grampanchayat"));
        String level = opt(in, "level"), code = opt(in, "code");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : objects(seed.getAsJsonArray("people"))) {
            if (!roles.isEmpty() && !roles.contains(p.get("role_id").getAsString())) continue;
            if (level != null && !level.equalsIgnoreCase(p.get("level").getAsString())) continue;
            if (code != null && !code.equals(p.get("code").getAsString())) continue;
            String village = opt(p, "village");
            if (village != null && !villages.isEmpty() && !villages.contains(village)) continue;
            if (village != null && !panchayats.isEmpty() && !panchayats.contains(village)) continue;
            found.add(p);
        }
        return ok("data", page(found, pageOf(in)));
    }

    // ---- trainings ----

    private JsonObject createTraining(JsonObject in, String base) {
        JsonObject td = in.getAsJsonObject("trainingData");
        if (td == null) throw new IllegalArgumentException("missing trainingData");
        int days = intOf(td, "number_of_days");
        if (days < 1) throw new IllegalArgumentException("number_of_days must be at least 1");
        Training t = new Training();
        t.data = td.deepCopy();
        t.createdBy = opt(td, "created_by");
        t.start = parseDate(req(td, "event_start_date"));
        t.end = t.start.plusDays(days - 1);
        for (JsonElement e : array(in, "attendee_ids")) {
            String username = e.getAsString();
            if (t.participant(username) != null) continue;
            JsonObject person = person(username);
            JsonObject p = new JsonObject();
            p.addProperty("id", username);
            p.addProperty("name", person == null ? username
                    : person.get("first_name").getAsString() + " " + person.get("last_name").getAsString());
            p.addProperty("post", person == null ? "" : person.get("post").getAsString());
            p.addProperty("mobile", person == null ? "" : person.get("mobile").getAsString());
            t.participants.add(p);
        }
        objects(array(in, "other_participants")).forEach(o -> addOther(t, o));
        t.id = nextTrainingId++;
        trainings.put(t.id, t);
        JsonObject data = new JsonObject();
        data.addProperty("id", t.id);
        JsonObject out = ok("response", "Training created successfully");
        out.add("data", data);
        return out;
    }

    private JsonObject trainingList(JsonObject in, String base) {
        String wanted = opt(in, "status");
        List<JsonObject> rows = new ArrayList<>();
        for (Training t : trainingsOf(opt(in, "created_by"))) {
            if (wanted != null && !wanted.equalsIgnoreCase(status(t))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", t.id);
            r.addProperty("title", opt(t.data, "title"));
            r.addProperty("event_name", opt(t.data, "event_type"));
            r.addProperty("venue", opt(t.data, "venue"));
            r.addProperty("event_start_date", t.start.toString());
            r.addProperty("event_end_date", t.end.toString());
            r.addProperty("event_start_time", opt(t.data, "event_start_time"));
            r.addProperty("status", status(t));
            r.addProperty("ready_for_attendance", !LocalDate.now().isBefore(t.start));
            r.addProperty("training_order_report", base + "orders/" + t.id + ".pdf");
            r.addProperty("total_participants", t.participants.size());
            rows.add(r);
        }
        return pagedList(rows, pageOf(in));
    }

    private JsonObject deleteEvent(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        t.deleted = true;
        t.deletedBy = opt(in, "deleted_by");
        t.deleteReason = opt(in, "cancellation_reason");
        return ok("response", "Training deleted successfully");
    }

    // ---- participants and attendance ----

    private JsonObject participantList(JsonObject in, String base) {
        Training t = find(in, "event_id");
        if (t == null) return fail(404, "Training not found");
        String date = opt(in, "date");
        Map<String, Integer> day = date == null || date.isBlank() ? Map.of() : t.attendance.getOrDefault(parseDate(date), Map.of());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : t.participants) {
            JsonObject r = new JsonObject();
            for (String k : List.of("id", "name", "post", "mobile")) r.add(k, p.get(k));
            r.addProperty("is_selected", Integer.valueOf(1).equals(day.get(p.get("id").getAsString())));
            rows.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("attendee_list", page(rows, pageOf(in)));
        return ok("data", data);
    }

    private JsonObject markAttendance(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        Map<String, Integer> day = t.attendance.computeIfAbsent(parseDate(req(in, "training_date")), d -> new HashMap<>());
        for (JsonObject a : objects(array(in, "attendance"))) day.put(req(a, "participant_id"), intOf(a, "attendance_status"));
        return ok("response", "Attendance marked successfully");
    }

    private JsonObject addParticipants(JsonObject in, String base) {
        Training t = find(in, "event_id");
        if (t == null) return fail(404, "Training not found");
        objects(array(in, "other_participants")).forEach(o -> addOther(t, o));
        return ok("response", "Participants added successfully");
    }

    private JsonObject daywiseCheck(JsonObject in, String base) {
        Training t = find(in, "event_id");
        if (t == null) return fail(404, "Training not found");
        Map<String, Integer> day = t.attendance.get(parseDate(req(in, "attendance_date")));
        JsonObject data = new JsonObject();
        data.addProperty("image_upload", day != null && !day.isEmpty());
        return ok("data", data);
    }

    // ---- photos ----

    private JsonObject uploadUrls(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        JsonArray out = new JsonArray();
        for (int i = 0; i < 2; i++) {
            String url = base + "files/training-" + t.id + "-" + nextFileId++ + ".jpg";
            JsonObject o = new JsonObject();
            o.addProperty("upload_url", url);
            o.addProperty("file_url", url);
            out.add(o);
        }
        return ok("data", out);
    }

    private JsonObject uploadImages(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        JsonObject record = in.deepCopy();
        record.addProperty("upload_date", parseDate(req(in, "upload_date")).toString());
        record.add("images", array(in, "images"));
        t.uploads.add(record);
        return ok("response", "Images uploaded successfully");
    }

    private JsonObject fetchImages(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        String date = parseDate(req(in, "upload_date")).toString();
        JsonArray out = new JsonArray();
        for (JsonObject u : t.uploads) {
            if (!u.get("upload_date").getAsString().equals(date)) continue;
            for (JsonElement url : array(u, "images")) {
                JsonObject o = new JsonObject();
                o.add("image_url", url);
                out.add(o);
            }
        }
        return ok("data", out);
    }

    // ---- reports and certificates ----

    private JsonObject report(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        return ok("pdf_url", base + "reports/" + t.id + ".pdf");
    }

    private JsonObject officersByTraining(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : t.participants) {
            String pid = p.get("id").getAsString();
            if (!t.attended(pid)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("participant_id", pid);
            r.add("participant_name", p.get("name"));
            r.add("post", p.get("post"));
            r.addProperty("certificate_status", t.certificates.containsKey(pid) ? 1 : 0);
            r.addProperty("certificate_url", t.certificates.containsKey(pid) ? base + t.certificates.get(pid) : "");
            rows.add(r);
        }
        return pagedList(rows, pageOf(in));
    }

    private JsonObject generateCertificates(JsonObject in, String base) {
        Training t = find(in, "training_id");
        if (t == null) return fail(404, "Training not found");
        for (JsonElement e : array(in, "username")) {
            String pid = e.getAsString();
            if (t.participant(pid) != null) t.certificates.put(pid, "certificates/" + t.id + "-" + pid + ".pdf");
        }
        return ok("message", "Certificates generated successfully");
    }

    /** Builds the PDF for /reports/..., /orders/... or /certificates/...; null when there is none. */
    private byte[] pdfFor(String kind, String name) {
        if (kind.equals("reports") && name.startsWith("consolidated-")) {
            String username = name.substring("consolidated-".length());
            List<String> lines = new ArrayList<>(List.of("Consolidated training report: " + username));
            for (Training t : trainingsOf(username)) {
                lines.add(t.id + ". " + opt(t.data, "title") + " (" + t.start + " to " + t.end + ") " + status(t)
                        + " - participants: " + t.participants.size() + ", attended: " + t.attendedCount());
            }
            if (lines.size() == 1) lines.add("No trainings.");
            return Pdf.of(lines);
        }
        String[] parts = name.split("-", 2);
        if (!parts[0].matches("\\d+")) return null;
        Training t = trainings.get(Integer.parseInt(parts[0]));
        if (t == null || t.deleted) return null;
        String title = opt(t.data, "title"), dates = t.start + " to " + t.end;
        switch (kind) {
            case "reports":
                if (parts.length > 1) return null;
                List<String> lines = new ArrayList<>(List.of("Training report: " + title,
                        "Participants: " + t.participants.size() + ", attended: " + t.attendedCount(),
                        "Dates: " + dates + " (" + status(t) + ")"));
                t.attendance.keySet().stream().sorted().forEach(d -> lines.add(DMY.format(d) + ": present "
                        + t.attendance.get(d).values().stream().filter(v -> v == 1).count() + " of " + t.participants.size()));
                return Pdf.of(lines);
            case "orders":
                if (parts.length > 1) return null;
                return Pdf.of(List.of("Training order: " + title,
                        "Type: " + opt(t.data, "event_type") + ", venue: " + opt(t.data, "venue"),
                        "Dates: " + dates + ", starting at " + opt(t.data, "event_start_time"),
                        "Participants: " + t.participants.size()));
            default:
                if (parts.length < 2 || !t.certificates.containsKey(parts[1])) return null;
                return Pdf.of(List.of("Certificate of participation",
                        t.participant(parts[1]).get("name").getAsString() + " attended " + title,
                        "Dates: " + dates));
        }
    }
}
