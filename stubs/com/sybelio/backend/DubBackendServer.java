/*
 * start must run before any request, since it fills catalogue, the videos, users, records and
 * homeworkSaves maps and baseUrl, turning each record's minutesAgo into createTime and publishTime
 * relative to that moment. Every request goes through handle, which holds this object's lock, so
 * answer and its helpers use the shared maps and nextId one request at a time. Query and form
 * parameters merge into one map, with the body winning on a repeated key. An ApiError thrown
 * anywhere becomes the error answer, and successful data passes through absolute before sending. A
 * homework save adds a record only when its video_url was uploaded in this run.
 */
package com.sybelio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the dubbing backend server: a small HTTP server on loopback that serves the
 * catalogue of a JSON data file (channels, albums, videos with their segments, a homework unit,
 * users and their earlier dubs, share texts) and the media files next to it under /media/, and
 * keeps what users do while it runs: dub records (save, publish, delete), uploaded files (served
 * back under /uploads/) and homework saves. Answers are {"result":"success","data":...} or
 * {"result":"error","errorCode":n,"message":"..."}; parameters come as a form body or query.
 * The data file is the system property "dub.backend.catalogue", else stubs/backend/catalogue.json
 * under the working directory.
 */
public class DubBackendServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    private volatile HttpServer server;
    private String baseUrl;
    private Path mediaDir;
    private Path uploadDir;
    private JsonObject catalogue;
    private final Map<String, JsonObject> videos = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, JsonObject> homeworkSaves = new HashMap<>();
    private final Map<String, String> uploaders = new HashMap<>();
    /** Ids of new records and uploads; the data file's records are numbered below it. */
    private int nextId = 1000;

    /**
     * Loads the data file and serves on the loopback address at the port (0: a free one); answers
     * the base URL.
     */
    public synchronized String start(int port) throws IOException {
        File file = new File(System.getProperty("dub.backend.catalogue", "stubs/backend/catalogue.json"));
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mediaDir = file.getAbsoluteFile().getParentFile().toPath().resolve("media");
        uploadDir = Files.createTempDirectory("dub-uploads");
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            videos.put(str(e.getAsJsonObject(), "dubId"), e.getAsJsonObject());
        }
        for (JsonElement e : catalogue.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : catalogue.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            long created = now - r.remove("minutesAgo").getAsLong() * 60000L;
            r.addProperty("createTime", created);
            r.addProperty("publishTime", r.get("published").getAsBoolean() ? created : 0L);
            records.add(r);
        }
        for (JsonElement e : catalogue.getAsJsonArray("homeworkSaves")) {
            homeworkSaves.put(str(e.getAsJsonObject(), "dubbing_id"), e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        InetAddress host = server.getAddress().getAddress();
        String name = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
        baseUrl = "http://" + name + ":" + server.getAddress().getPort();
        return baseUrl;
    }

    /**
     * Stops serving and forgets the uploads of this run. Not synchronized: HttpServer.stop waits for
     * the request in progress, whose handler takes this object's lock.
     */
    public void stop() {
        HttpServer running = server;
        if (running != null) {
            server = null;
            running.stop(0);
            File[] uploads = uploadDir.toFile().listFiles();
            for (File upload : uploads == null ? new File[0] : uploads) {
                upload.delete();
            }
            uploadDir.toFile().delete();
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                sendFile(ex, mediaDir, path.substring(7));
                return;
            }
            if (path.startsWith("/uploads/")) {
                sendFile(ex, uploadDir, path.substring(9));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            JsonElement data;
            try {
                data = answer(path, p, body);
            } catch (ApiError e) {
                JsonObject err = new JsonObject();
                err.addProperty("result", "error");
                err.addProperty("errorCode", e.code);
                err.addProperty("message", e.getMessage());
                send(ex, e.status, err);
                return;
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("result", "success");
            ok.add("data", absolute(data));
            send(ex, 200, ok);
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(String path, Map<String, String> p, byte[] body) throws IOException {
        switch (path) {
            case "/v1/dubbing/channel/list.vpage": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("channels")) {
                    list.add(pick(e.getAsJsonObject(), "id", "name", "desc", "type", "newCount"));
                }
                JsonObject data = new JsonObject();
                data.add("categories", list);
                return data;
            }
            case "/v1/dubbing/album/list.vpage": {
                JsonObject channel = find(catalogue.getAsJsonArray("channels"), "id", need(p, "category_id"));
                JsonArray levels = channel.getAsJsonArray("levels");
                if (levels == null) {
                    throw new ApiError(400, "channel has no albums: " + p.get("category_id"));
                }
                int level = Integer.parseInt(p.getOrDefault("level", "0"));
                boolean known = false;
                for (JsonElement l : levels) {
                    known |= l.getAsJsonObject().get("level").getAsInt() == level;
                }
                int current = known ? level : channel.get("currentLevel").getAsInt();
                JsonArray albums = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("albums")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "categoryId").equals(str(channel, "id")) && a.get("level").getAsInt() == current) {
                        JsonObject info = pick(a, "albumId", "albumName", "imageUrl", "newCount");
                        int finished = 0;
                        for (JsonElement v : a.getAsJsonArray("videos")) {
                            finished += dubbed(p.get("user_id"), v.getAsString()) ? 1 : 0;
                        }
                        info.addProperty("finishedCount", finished);
                        info.addProperty("totalCount", a.getAsJsonArray("videos").size());
                        albums.add(info);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("levels", levels);
                data.addProperty("currentLevel", current);
                data.add("albumList", albums);
                return data;
            }
            case "/v1/dubbing/album/detail.vpage": {
                JsonObject album = find(catalogue.getAsJsonArray("albums"), "albumId", need(p, "album_id"));
                JsonArray list = new JsonArray();
                for (JsonElement v : album.getAsJsonArray("videos")) {
                    list.add(videoInfo(video(v.getAsString()), dubbed(p.get("user_id"), v.getAsString()), false));
                }
                return list;
            }
            case "/v1/dubbing/video/detail.vpage":
                return videoDetail(video(need(p, "dub_id")), p.get("user_id"));
            case "/v1/dubbing/video/segments.vpage":
                return pick(video(need(p, "dub_id")), "segments", "coverUrl", "videoUrl");
            case "/v1/dubbing/record/detail.vpage":
                return recordInfo(record(need(p, "history_dub_id"), null), p.get("s_id"));
            case "/v1/dubbing/record/save.vpage": {
                JsonObject v = video(need(p, "dub_id"));
                boolean publish = "1".equals(p.get("mode"));
                JsonObject r = addRecord(need(p, "user_id"), str(v, "dubId"), need(p, "video_url"), publish, null);
                return recordInfo(r, str(r, "userId"));
            }
            case "/v1/dubbing/record/list.vpage": {
                String userId = need(p, "user_id");
                boolean published = "1".equals(need(p, "publish_state"));
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                List<JsonObject> mine = new ArrayList<>();
                int[] counts = new int[2];
                for (JsonObject r : records) {
                    if (userId.equals(str(r, "userId"))) {
                        boolean isPublished = r.get("published").getAsBoolean();
                        counts[isPublished ? 1 : 0]++;
                        if (isPublished == published) {
                            mine.add(r);
                        }
                    }
                }
                mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < mine.size() && i < page * PAGE_SIZE; i++) {
                    list.add(recordView(mine.get(i)));
                }
                JsonObject data = new JsonObject();
                data.add("voiceList", list);
                data.addProperty("publishedCount", counts[1]);
                data.addProperty("unpublishedCount", counts[0]);
                return data;
            }
            case "/v1/dubbing/record/delete.vpage": {
                List<JsonObject> doomed = new ArrayList<>();
                for (String id : need(p, "voice_ids").split(",")) {
                    doomed.add(record(id, need(p, "user_id")));
                }
                records.removeAll(doomed);
                return JsonNull.INSTANCE;
            }
            case "/v1/dubbing/record/publish.vpage": {
                JsonObject r = record(need(p, "voice_id"), need(p, "user_id"));
                r.addProperty("published", true);
                r.addProperty("publishTime", System.currentTimeMillis());
                return JsonNull.INSTANCE;
            }
            case "/v1/dubbing/homework/unit.vpage": {
                JsonObject unit = find(catalogue.getAsJsonArray("units"), "unitId", need(p, "unit_id"));
                JsonArray list = new JsonArray();
                for (JsonElement v : unit.getAsJsonArray("videos")) {
                    list.add(videoInfo(video(v.getAsString()), homeworkSaves.containsKey(v.getAsString()), true));
                }
                return list;
            }
            case "/v1/dubbing/homework/save.vpage": {
                JsonObject save;
                try {
                    save = JsonParser.parseString(need(p, "json")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "homework answer is not JSON");
                }
                JsonObject v = video(str(save, "dubbing_id"));
                homeworkSaves.put(str(v, "dubId"), save);
                String uploader = uploaders.get(str(save, "video_url"));
                if (uploader != null) {
                    addRecord(uploader, str(v, "dubId"), str(save, "video_url"), false, homeworkName(str(v, "dubId")));
                }
                return JsonNull.INSTANCE;
            }
            case "/v1/dubbing/homework/record.vpage":
                return homeworkRecord(need(p, "dub_id"));
            case "/v1/user/file/dubbing/upload.vpage": {
                if (body.length == 0) {
                    throw new ApiError(400, "empty upload");
                }
                String name = (++nextId) + "-" + p.getOrDefault("type", "file") + "-"
                        + p.getOrDefault("file_name", "upload").replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploadDir.resolve(name), body);
                String url = baseUrl + "/uploads/" + name;
                uploaders.put(url, p.get("user_id"));
                return new JsonPrimitive(url);
            }
            default:
                throw new ApiError(404, "no such path: " + path, 404);
        }
    }

    private JsonObject videoInfo(JsonObject v, boolean finished, boolean homework) {
        JsonObject info = pick(v, "dubId", "videoName", "summary", "coverUrl", "videoUrl", "level", "topics", "duration", "open");
        info.addProperty("sentenceCount", String.valueOf(v.getAsJsonArray("segments").size()));
        info.addProperty("finished", finished);
        if (homework) {
            info.add("knowledgePoints", v.get("keyWords"));
            info.add("knowledgeSentences", v.get("keySentences"));
            info.add("downloadResources", v.get("downloadResources"));
        }
        return info;
    }

    private JsonObject videoDetail(JsonObject v, String userId) {
        JsonObject info = pick(v, "dubId", "summary", "level", "coverUrl", "videoUrl", "keyWords", "keySentences", "topics", "showUserCount");
        info.add("name", v.get("videoName"));
        JsonArray history = new JsonArray();
        for (JsonObject r : records) {
            if (str(r, "dubId").equals(str(v, "dubId")) && r.get("published").getAsBoolean()) {
                JsonObject h = pick(r, "voiceId", "userId");
                h.add("userName", user(str(r, "userId")).get("userName"));
                h.add("userAvatarUrl", user(str(r, "userId")).get("userAvatarUrl"));
                history.add(h);
            }
        }
        info.add("historyList", history);
        info.addProperty("dubingCount", count(userId, false));
        JsonObject detail = new JsonObject();
        detail.add("videoInfo", info);
        detail.addProperty("shareTitle", shareTitle(v));
        detail.add("shareContent", share("content"));
        detail.add("shareUrl", v.get("videoUrl"));
        detail.add("shareImage", v.get("coverUrl"));
        return detail;
    }

    private JsonObject recordView(JsonObject r) {
        JsonObject v = video(str(r, "dubId"));
        JsonObject u = user(str(r, "userId"));
        JsonObject view = pick(r, "voiceId", "dubId", "videoUrl", "createTime", "publishTime", "homework", "homeworkName");
        view.add("originDubId", v.get("dubId"));
        view.add("videoName", v.get("videoName"));
        view.add("imageUrl", v.get("coverUrl"));
        view.add("summary", v.get("summary"));
        view.add("level", v.get("level"));
        view.addProperty("completeCount", v.getAsJsonArray("segments").size());
        view.addProperty("synthesised", true);
        view.add("userName", u.get("userName"));
        view.add("userAvatarUrl", u.get("userAvatarUrl"));
        view.addProperty("isOffline", v.has("isOffline") && v.get("isOffline").getAsBoolean());
        return view;
    }

    private JsonObject recordInfo(JsonObject r, String userId) {
        JsonObject v = video(str(r, "dubId"));
        JsonObject info = new JsonObject();
        info.add("record", recordView(r));
        info.addProperty("todayDubCount", count(userId, true));
        info.addProperty("totalDubCount", count(userId, false));
        info.addProperty("shareTitle", shareTitle(v));
        info.add("shareContent", share("content"));
        info.add("shareUrl", r.get("videoUrl"));
        info.add("shareImageUrl", v.get("coverUrl"));
        return info;
    }

    private JsonObject homeworkRecord(String dubId) {
        JsonObject save = homeworkSaves.get(dubId);
        if (save == null) {
            throw new ApiError(404, "no homework saved for dub: " + dubId);
        }
        JsonObject v = video(dubId);
        Map<String, JsonObject> scores = new HashMap<>();
        JsonArray answers = save.getAsJsonArray("student_homework_answers");
        for (JsonElement e : answers == null ? new JsonArray() : answers) {
            JsonObject a = e.getAsJsonObject();
            JsonArray details = a.getAsJsonArray("oral_score_details");
            if (details != null && details.size() > 0 && details.get(0).getAsJsonArray().size() > 0) {
                scores.put(str(a, "question_id"), details.get(0).getAsJsonArray().get(0).getAsJsonObject());
            }
        }
        JsonArray segments = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("segments")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonObject score = scores.get(str(s, "questionId"));
            if (score != null) {
                s.add("recordScore", score.get("standard_score"));
                s.add("standardScore", score.get("standard_score"));
                s.add("macScore", score.get("mac_score"));
                s.add("fluency", score.get("fluency"));
                s.add("integrity", score.get("integrity"));
                s.add("pronunciation", score.get("pronunciation"));
                s.add("audio", score.get("audio"));
            }
            segments.add(s);
        }
        JsonObject item = new JsonObject();
        item.add("videoUrl", save.get("video_url"));
        item.add("coverUrl", v.get("coverUrl"));
        item.add("segments", segments);
        item.addProperty("title", shareTitle(v));
        item.add("content", share("content"));
        item.add("shareUrl", save.get("video_url"));
        item.add("imageUrl", v.get("coverUrl"));
        return item;
    }

    private JsonObject addRecord(String userId, String dubId, String videoUrl, boolean publish, String homeworkName) {
        long now = System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("voiceId", "r" + (++nextId));
        r.addProperty("userId", userId);
        r.addProperty("dubId", dubId);
        r.addProperty("videoUrl", videoUrl);
        r.addProperty("published", publish);
        r.addProperty("createTime", now);
        r.addProperty("publishTime", publish ? now : 0L);
        r.addProperty("homework", homeworkName != null);
        r.addProperty("homeworkName", homeworkName);
        records.add(r);
        return r;
    }

    /** The user's dubs, all or only today's; earlier dubs of the data file count in the total. */
    private int count(String userId, boolean today) {
        int n = today || !users.containsKey(userId) || !users.get(userId).has("previousDubCount")
                ? 0 : users.get(userId).get("previousDubCount").getAsInt();
        LocalDate now = LocalDate.now();
        for (JsonObject r : records) {
            if (str(r, "userId").equals(userId) && (!today || now.equals(Instant.ofEpochMilli(
                    r.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate()))) {
                n++;
            }
        }
        return n;
    }

    private boolean dubbed(String userId, String dubId) {
        for (JsonObject r : records) {
            if (str(r, "userId").equals(userId) && str(r, "dubId").equals(dubId)) {
                return true;
            }
        }
        return false;
    }

    private String homeworkName(String dubId) {
        for (JsonElement e : catalogue.getAsJsonArray("units")) {
            if (e.getAsJsonObject().getAsJsonArray("videos").contains(new JsonPrimitive(dubId))) {
                return str(e.getAsJsonObject(), "homeworkName");
            }
        }
        return null;
    }

    private String shareTitle(JsonObject v) {
        return String.format(share("title").getAsString(), str(v, "videoName"));
    }

    private JsonElement share(String key) {
        return catalogue.getAsJsonObject("share").get(key);
    }

    private JsonObject video(String dubId) {
        JsonObject v = videos.get(dubId);
        if (v == null) {
            throw new ApiError(404, "unknown dub: " + dubId);
        }
        return v;
    }

    private JsonObject user(String userId) {
        JsonObject u = users.get(userId);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userName", userId);
        }
        return u;
    }

    /** The record with that id, of that user unless userId is null. */
    private JsonObject record(String voiceId, String userId) {
        for (JsonObject r : records) {
            if (str(r, "voiceId").equals(voiceId) && (userId == null || userId.equals(str(r, "userId")))) {
                return r;
            }
        }
        throw new ApiError(404, "unknown record: " + voiceId);
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement e : list) {
            if (id.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "unknown " + key + ": " + id);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, "missing parameter: " + key);
        }
        return v;
    }

    /** A copy with the data file's relative media names ("media/x.mp4") made absolute URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(baseUrl + "/" + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) {
                a.add(absolute(c));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                o.add(c.getKey(), absolute(c.getValue()));
            }
            return o;
        }
        return e;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void sendFile(HttpExchange ex, Path dir, String name) throws IOException {
        Path f = dir.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(dir) || !Files.isRegularFile(f)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".m4a") ? "audio/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f, out);
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An error answer: code and message in the JSON, status the HTTP status. */
    private static final class ApiError extends RuntimeException {
        final int code;
        final int status;

        ApiError(int code, String msg) {
            this(code, msg, 200);
        }

        ApiError(int code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }
}
