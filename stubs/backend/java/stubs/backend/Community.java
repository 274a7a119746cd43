/*
 * The stand-in backend's per-user lists (not part of the app): the watchlist, ratings, watch
 * positions, comments with their threads, flags and reply/mention notifications, the
 * notifications inbox with its read and seen state, and push token registration; seeded from
 * stubs/backend/data/users.json and kept in memory.
 */
package stubs.backend;

import static stubs.backend.StubBackend.HOUR;
import static stubs.backend.StubBackend.iso;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Catalog.Item;
import stubs.backend.StubBackend.Fail;
import stubs.backend.StubBackend.Req;

final class Community {
    private static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9_]{3,20})");

    private final StubBackend backend;
    private final Catalog catalog;
    private final Accounts accounts;
    /** Per user id: watchlist item uuids (newest first), ratings by item uuid, positions by item uuid. */
    private final Map<Integer, List<String>> watchlists = new HashMap<>();
    private final Map<Integer, Map<String, String>> ratings = new HashMap<>();
    private final Map<Integer, Map<String, int[]>> positions = new HashMap<>();
    private final Map<Integer, Set<String>> pushTokens = new HashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private int nextNotification;

    Community(StubBackend backend, JsonObject data) {
        this.backend = backend;
        this.catalog = backend.catalog;
        this.accounts = backend.accounts;
        data.getAsJsonObject("watchlists").entrySet().forEach(e -> {
            List<String> list = watchlist(Integer.parseInt(e.getKey()));
            StubBackend.strings(e.getValue()).forEach(ref -> list.add(catalog.ref(ref).uuid));
        });
        data.getAsJsonObject("ratings").entrySet().forEach(e -> e.getValue().getAsJsonObject().entrySet().forEach(r ->
                ratings.computeIfAbsent(Integer.parseInt(e.getKey()), k -> new LinkedHashMap<>()).put(vod(r.getKey()).uuid, r.getValue().getAsString())));
        data.getAsJsonObject("positions").entrySet().forEach(e -> e.getValue().getAsJsonObject().entrySet().forEach(p ->
                positions.computeIfAbsent(Integer.parseInt(e.getKey()), k -> new HashMap<>()).put(vod(p.getKey()).uuid, new int[]{p.getValue().getAsInt(), 0})));
        long t0 = backend.t0;
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Item topic = catalog.ref(str(c, "topic"));
            JsonObject comment = comment(topic, accounts.byId(c.get("user").getAsInt()), str(c, "message"),
                    c.has("parent") ? comments.get(StubBackend.uuid("comment", str(c, "parent"))) : null, t0 - c.get("hours_ago").getAsLong() * HOUR,
                    StubBackend.uuid("comment", str(c, "id")));
            if (c.has("flags")) {
                comment.add("flags", c.get("flags"));
            }
            if (c.has("deleted_hours_ago")) {
                comment.addProperty("deleted_at", iso(t0 - c.get("deleted_hours_ago").getAsLong() * HOUR));
            }
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject meta = meta(n);
            JsonObject notification = notification(accounts.byId(n.get("user").getAsInt()), str(n, "token"), str(n, "title"), str(n, "body"),
                    meta, t0 - n.get("hours_ago").getAsLong() * HOUR, n.has("expired") && n.get("expired").getAsBoolean());
            if (n.get("read").getAsBoolean()) {
                notification.getAsJsonObject("attributes").add("read_at", notification.getAsJsonObject("attributes").get("created_at"));
            }
            notification.addProperty("_seen", n.get("seen").getAsBoolean());
        }
    }

    private Item vod(String slug) {
        Item item = catalog.get("episode", slug);
        return item != null ? item : catalog.need("bonus_feature", slug);
    }

    private List<String> watchlist(int userId) {
        return watchlists.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    // ---- watchlist ----

    private JsonObject listResponse(JsonObject user) {
        JsonArray items = new JsonArray();
        for (String uuid : watchlist(id(user))) {
            Item item = catalog.byUuid.get(uuid);
            items.add(o("type", item.type, "uuid", uuid));
        }
        return o("data", o("id", id(user), "type", "watchlist", "uuid", StubBackend.uuid("watchlist", str(user, "uuid")),
                "owner_uuid", user.get("uuid"), "privacy_level", "private", "name", "Watchlist", "items", items));
    }

    // ---- comments ----

    private JsonObject comment(Item topic, JsonObject owner, String message, JsonObject parent, long created, String uuid) {
        JsonObject c = o("uuid", uuid, "message", message, "owner_name", owner.get("username"), "created_at", iso(created),
                "deleted_at", null, "owner_uuid", owner.get("uuid"), "owner_image", accounts.pictureUrl(owner), "topic_type", topic.type,
                "flags", o("abuse", 0, "spam", 0), "child_comments_total_count", 0, "child_comments", new JsonArray());
        c.addProperty("_topic", topic.uuid);
        c.addProperty("_parent", parent == null ? null : str(parent, "uuid"));
        c.addProperty("_owner", id(owner));
        comments.put(uuid, c);
        return c;
    }

    private List<JsonObject> children(String uuid) {
        return comments.values().stream().filter(c -> uuid.equals(str(c, "_parent"))).toList();
    }

    /** A comment as the app reads it: newest replies first (three at most) and their count. */
    private JsonObject commentJson(JsonObject c, boolean withReplies) {
        JsonObject json = new JsonObject();
        c.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> json.add(e.getKey(), e.getValue()));
        List<JsonObject> replies = children(str(c, "uuid"));
        json.addProperty("child_comments_total_count", replies.size());
        JsonArray latest = new JsonArray();
        if (withReplies) {
            replies.stream().sorted(Comparator.comparing((JsonObject x) -> str(x, "created_at")).reversed()).limit(3)
                    .forEach(x -> latest.add(commentJson(x, false)));
        }
        json.add("child_comments", latest);
        return json;
    }

    private JsonObject needComment(String uuid) {
        JsonObject c = comments.get(uuid);
        if (c == null) {
            throw new Fail(404, "not_found", "No comment \"" + uuid + "\".");
        }
        return c;
    }

    private JsonObject ownComment(Req r, boolean orModerator) {
        JsonObject user = r.user();
        JsonObject c = needComment(r.param(0));
        boolean moderator = orModerator && StubBackend.strings(user.get("roles")).contains("moderator");
        if (c.get("_owner").getAsInt() != id(user) && !moderator) {
            throw new Fail(403, "forbidden", "Only its author can change this comment.");
        }
        if (!c.get("deleted_at").isJsonNull()) {
            throw new Fail(422, "unprocessable_entity", "This comment was deleted.");
        }
        return c;
    }

    private JsonObject postComment(Req r) {
        JsonObject user = r.user();
        if (user.get("member_tier_i").getAsInt() < 0) {
            throw new Fail(403, "forbidden", "Create a free account to join the conversation.");
        }
        JsonObject body = r.json();
        Item topic = catalog.byUuid.get(str(body, "topic_uuid"));
        String message = str(body, "message");
        if (topic == null) {
            throw new Fail(404, "not_found", "No topic \"" + str(body, "topic_uuid") + "\".");
        }
        if (message == null || message.isBlank()) {
            throw Fail.invalid(Map.of("message", List.of("can't be blank")));
        }
        JsonObject parent = str(body, "parent_uuid") == null ? null : needComment(str(body, "parent_uuid"));
        if (parent != null && parent.has("_parent") && !parent.get("_parent").isJsonNull()) {
            parent = comments.get(str(parent, "_parent"));
        }
        JsonObject c = comment(topic, user, message.trim(), parent, System.currentTimeMillis(), UUID.randomUUID().toString());
        notifyAbout(c, parent, topic);
        return o("data", commentJson(c, true));
    }

    /** The author of the comment replied to, and each user mentioned as @username, get a notification. */
    private void notifyAbout(JsonObject c, JsonObject parent, Item topic) {
        JsonObject author = accounts.byId(c.get("_owner").getAsInt());
        Set<JsonObject> told = new LinkedHashSet<>();
        told.add(author);
        String thread = parent != null ? str(parent, "uuid") : str(c, "uuid");
        if (parent != null) {
            JsonObject owner = accounts.byId(parent.get("_owner").getAsInt());
            if (told.add(owner)) {
                notification(owner, "someone_replies_to_my_comment", "New reply", author.get("username").getAsString() + " replied to your comment.",
                        commentMeta("new_", author, c, topic, thread), System.currentTimeMillis(), false);
            }
        }
        Matcher m = MENTION.matcher(str(c, "message"));
        while (m.find()) {
            JsonObject mentioned = accounts.byLogin(m.group(1));
            if (mentioned != null && m.group(1).equalsIgnoreCase(str(mentioned, "username")) && told.add(mentioned)) {
                notification(mentioned, "someone_mentions_me_in_an_svod_comment", "You were mentioned",
                        author.get("username").getAsString() + " mentioned you.", commentMeta("", author, c, topic, thread), System.currentTimeMillis(), false);
            }
        }
    }

    // ---- notifications ----

    private static final String[] META_KEYS = {"notify.template_token", "notify.notification_id", "extra.deep_linking_url", "extra.url",
        "extra.show_name", "extra.episode_name", "extra.episode_image_url", "extra.stream_event_name", "extra.stream_image_url",
        "extra.stream_uuid", "extra.episode_uuid", "extra.comment_uuid", "extra.comment_author_member_tier",
        "extra.comment_author_profile_image_url", "extra.comment_author_username", "extra.comment_body",
        "extra.new_comment_author_member_tier", "extra.new_comment_author_profile_image_url", "extra.new_comment_author_username",
        "extra.new_comment_body"};

    /** The metadata of a seeded notification, from the episode, stream or comment it names. */
    private JsonObject meta(JsonObject n) {
        if (n.has("episode")) {
            Item ep = vod(str(n, "episode"));
            String link = "rt://episode/" + ep.slug;
            return o("extra.deep_linking_url", link, "extra.url", link, "extra.show_name", ep.show.title, "extra.episode_name", ep.title,
                    "extra.episode_image_url", catalog.images(ep.slug).get(0).getAsJsonObject().getAsJsonObject("links").get("self"),
                    "extra.episode_uuid", ep.uuid);
        } else if (n.has("stream")) {
            Item stream = catalog.need("livestream", str(n, "stream"));
            String link = "rt://live/" + stream.slug;
            return o("extra.deep_linking_url", link, "extra.url", link, "extra.stream_event_name", stream.title,
                    "extra.stream_image_url", catalog.images(stream.slug).get(0).getAsJsonObject().getAsJsonObject("links").get("self"),
                    "extra.stream_uuid", stream.uuid);
        }
        JsonObject c = needComment(StubBackend.uuid("comment", str(n, "comment")));
        JsonObject parent = str(c, "_parent") == null ? c : comments.get(str(c, "_parent"));
        boolean reply = str(n, "token").equals("someone_replies_to_my_comment");
        return commentMeta(reply ? "new_" : "", accounts.byId(c.get("_owner").getAsInt()), c, catalog.byUuid.get(str(c, "_topic")), str(parent, "uuid"));
    }

    private JsonObject commentMeta(String prefix, JsonObject author, JsonObject c, Item topic, String thread) {
        String link = "rt://episode/" + topic.uuid + "?comment=" + thread;
        return o("extra.url", link, "extra.episode_uuid", topic.uuid, "extra.episode_name", topic.title, "extra.comment_uuid", thread,
                "extra." + prefix + "comment_author_member_tier", author.get("member_tier"),
                "extra." + prefix + "comment_author_profile_image_url", accounts.pictureUrl(author),
                "extra." + prefix + "comment_author_username", author.get("username"), "extra." + prefix + "comment_body", c.get("message"));
    }

    private JsonObject notification(JsonObject user, String token, String title, String body, JsonObject extra, long created, boolean expired) {
        String id = String.valueOf(++nextNotification);
        JsonObject meta = new JsonObject();
        for (String key : META_KEYS) {
            meta.add(key, extra.has(key) ? extra.get(key) : null);
        }
        meta.addProperty("notify.template_token", token);
        meta.addProperty("notify.notification_id", id);
        JsonObject n = o("id", id, "type", "notification", "attributes", o("user_uuid", user.get("uuid"), "notification_code", token,
                "created_at", iso(created), "notify_at", iso(created), "read_at", null, "expired_at", iso(created + (expired ? HOUR : 90 * StubBackend.DAY)),
                "in_app_pushed", true, "notification_content", o("in_app_push", o("enabled", "true", "title", title, "body", body))), "meta", meta);
        n.addProperty("_user", id(user));
        n.addProperty("_seen", false);
        notifications.add(n);
        return n;
    }

    private static JsonObject notificationJson(JsonObject n) {
        return o("id", n.get("id"), "type", n.get("type"), "attributes", n.get("attributes"), "meta", n.get("meta"));
    }

    private List<JsonObject> inbox(JsonObject user) {
        return notifications.stream().filter(n -> n.get("_user").getAsInt() == id(user))
                .sorted(Comparator.comparing((JsonObject n) -> str(n.getAsJsonObject("attributes"), "created_at")).reversed()).toList();
    }

    /** The inbox, newest first, paged by token: links.next names the page after the last id given. */
    private JsonObject notificationsPage(Req r) {
        JsonObject user = r.user();
        long now = System.currentTimeMillis();
        boolean skipExpired = "true".equals(r.q("skip_expired"));
        String unseen = r.q("unseen"), unread = r.q("unread");
        List<JsonObject> all = inbox(user).stream()
                .filter(n -> !skipExpired || StubBackend.parseIso(str(n.getAsJsonObject("attributes"), "expired_at")) > now)
                .filter(n -> unseen == null || n.get("_seen").getAsBoolean() != Boolean.parseBoolean(unseen))
                .filter(n -> unread == null || n.getAsJsonObject("attributes").get("read_at").isJsonNull() == Boolean.parseBoolean(unread))
                .toList();
        int from = 0;
        String after = r.q("after");
        for (int i = 0; after != null && i < all.size(); i++) {
            if (str(all.get(i), "id").equals(after)) {
                from = i + 1;
            }
        }
        int perPage = Math.max(1, r.intQ("per_page", 20));
        List<JsonObject> page = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + perPage));
        JsonArray data = new JsonArray();
        page.forEach(n -> data.add(notificationJson(n)));
        String next = null;
        if (from + perPage < all.size()) {
            StringBuilder url = new StringBuilder("/api/v2/my/notifications?inbox=true&skip_expired=" + skipExpired);
            if (unseen != null) {
                url.append("&unseen=").append(unseen);
            }
            if (unread != null) {
                url.append("&unread=").append(unread);
            }
            next = url.append("&after=").append(str(page.get(page.size() - 1), "id")).toString();
        }
        return o("data", data, "meta", o("per_page", perPage), "links", o("prev", null, "next", next));
    }

    // ---- routes ----

    void routes() {
        StubBackend b = backend;
        b.route("GET", "api/v1/watchlist", r -> listResponse(r.user()));
        b.route("PUT", "api/v1/watchlist/add", r -> {
            JsonObject user = r.user();
            Item item = catalog.byUuid.get(r.q("item_uuid"));
            if (item == null || (r.q("item_type") != null && !item.type.equals(r.q("item_type")))) {
                throw new Fail(404, "not_found", "No " + r.q("item_type") + " \"" + r.q("item_uuid") + "\".");
            }
            List<String> list = watchlist(id(user));
            if (!list.contains(item.uuid)) {
                list.add(0, item.uuid);
            }
            return listResponse(user);
        });
        b.route("DELETE", "api/v1/watchlist/remove", r -> {
            JsonObject user = r.user();
            if (!watchlist(id(user)).remove(r.q("item_uuid"))) {
                throw new Fail(404, "not_found", "\"" + r.q("item_uuid") + "\" is not on the watchlist.");
            }
            return listResponse(user);
        });

        b.route("GET", "api/v1/users/me/ratings/bulk_fetch", r -> {
            Map<String, String> mine = ratings.getOrDefault(id(r.user()), Map.of());
            JsonArray data = new JsonArray();
            for (String uuid : r.qs("item_uuids[]")) {
                if (mine.containsKey(uuid)) {
                    data.add(o("item_uuid", uuid, "item_type", catalog.byUuid.get(uuid).type, "rating", mine.get(uuid)));
                }
            }
            return o("data", data);
        });
        b.route("POST", "api/v1/users/me/ratings", r -> {
            JsonObject user = r.user();
            JsonObject body = r.json();
            Item item = catalog.byUuid.get(str(body, "item_uuid"));
            String rating = str(body, "rating");
            if (item == null) {
                throw new Fail(404, "not_found", "No item \"" + str(body, "item_uuid") + "\".");
            }
            if (!"1".equals(rating) && !"-1".equals(rating)) {
                throw Fail.invalid(Map.of("rating", List.of("must be 1 or -1")));
            }
            ratings.computeIfAbsent(id(user), k -> new LinkedHashMap<>()).put(item.uuid, rating);
            return o("data", o("item_uuid", item.uuid, "item_type", item.type, "rating", rating));
        });
        b.route("DELETE", "api/v1/users/me/ratings/*", r -> {
            if (ratings.getOrDefault(id(r.user()), new HashMap<>()).remove(r.param(0)) == null) {
                throw new Fail(404, "not_found", "\"" + r.param(0) + "\" is not rated.");
            }
            return new JsonObject();
        });

        b.route("POST", "api/v1/my/played_positions", r -> {
            JsonObject user = r.user();
            Item item = catalog.byUuid.get(r.form("item_id"));
            if (item == null) {
                throw new Fail(404, "not_found", "No item \"" + r.form("item_id") + "\".");
            }
            try {
                int time = Integer.parseInt(r.form("time"));
                int percentage = r.form("percentage") == null ? 0 : Integer.parseInt(r.form("percentage"));
                positions.computeIfAbsent(id(user), k -> new HashMap<>()).put(item.uuid, new int[]{Math.max(0, time), percentage});
            } catch (NumberFormatException e) {
                throw Fail.invalid(Map.of("time", List.of("is not a number")));
            }
            return o("uuid", item.uuid, "value", r.form("time"));
        });
        b.route("GET", "api/v1/my/played_positions/mget/*", r -> {
            Map<String, int[]> mine = positions.getOrDefault(id(r.user()), Map.of());
            JsonArray list = new JsonArray();
            for (String uuid : r.param(0).split(",")) {
                int[] p = mine.get(uuid.trim());
                if (p != null) {
                    list.add(o("uuid", uuid.trim(), "value", String.valueOf(p[0])));
                }
            }
            return list;
        });

        b.route("GET", "api/v2/topics/*/comments", r -> {
            List<JsonObject> top = comments.values().stream().filter(c -> r.param(0).equals(str(c, "_topic")) && str(c, "_parent") == null)
                    .sorted(Comparator.comparing((JsonObject c) -> str(c, "created_at")).reversed()).map(c -> commentJson(c, true)).toList();
            return Catalog.page(top, r.intQ("page", 1), Math.max(1, r.intQ("per_page", Catalog.PER_PAGE)));
        });
        b.route("GET", "api/v2/comments/*/thread", r -> {
            needComment(r.param(0));
            List<JsonObject> replies = children(r.param(0)).stream().sorted(Comparator.comparing((JsonObject c) -> str(c, "created_at")))
                    .map(c -> commentJson(c, false)).toList();
            return Catalog.page(replies, r.intQ("page", 1), Math.max(1, r.intQ("per_page", Catalog.PER_PAGE)));
        });
        b.route("GET", "api/v2/comments/*", r -> o("data", commentJson(needComment(r.param(0)), true)));
        b.route("POST", "api/v2/comments", this::postComment);
        b.route("PUT", "api/v2/comments/*", r -> {
            JsonObject c = ownComment(r, false);
            String message = str(r.json(), "message");
            if (message == null || message.isBlank()) {
                throw Fail.invalid(Map.of("message", List.of("can't be blank")));
            }
            c.addProperty("message", message.trim());
            return o("data", commentJson(c, true));
        });
        b.route("PATCH", "api/v2/comments/*/flag", r -> {
            JsonObject user = r.user();
            JsonObject c = needComment(r.param(0));
            String type = str(r.json(), "type");
            if (!"spam".equals(type) && !"abuse".equals(type)) {
                throw Fail.invalid(Map.of("type", List.of("must be spam or abuse")));
            }
            JsonObject flaggedBy = c.has("_flagged_by") ? c.getAsJsonObject("_flagged_by") : new JsonObject();
            c.add("_flagged_by", flaggedBy);
            if (!flaggedBy.has(id(user) + type)) {
                flaggedBy.addProperty(id(user) + type, true);
                JsonObject flags = c.getAsJsonObject("flags").deepCopy();
                flags.addProperty(type, flags.get(type).getAsInt() + 1);
                c.add("flags", flags);
            }
            return o("data", commentJson(c, true));
        });
        b.route("DELETE", "api/v2/comments/*", r -> {
            JsonObject c = ownComment(r, true);
            c.addProperty("deleted_at", iso(System.currentTimeMillis()));
            c.addProperty("message", "");
            return o("data", commentJson(c, true));
        });

        b.route("GET", "api/v2/my/notifications", this::notificationsPage);
        b.route("PUT", "api/v2/my/notifications/mark_all_as_read", r -> {
            String now = iso(System.currentTimeMillis());
            inbox(r.user()).stream().map(n -> n.getAsJsonObject("attributes")).filter(a -> a.get("read_at").isJsonNull())
                    .forEach(a -> a.addProperty("read_at", now));
            return new JsonObject();
        });
        b.route("PUT", "api/v2/my/notifications/mark_all_as_seen", r -> {
            inbox(r.user()).forEach(n -> n.addProperty("_seen", true));
            return new JsonObject();
        });
        b.route("PUT", "api/v2/my/notifications/*/mark_as_read", r -> {
            JsonObject n = inbox(r.user()).stream().filter(x -> str(x, "id").equals(r.param(0))).findFirst()
                    .orElseThrow(() -> new Fail(404, "not_found", "No notification \"" + r.param(0) + "\"."));
            if (n.getAsJsonObject("attributes").get("read_at").isJsonNull()) {
                n.getAsJsonObject("attributes").addProperty("read_at", iso(System.currentTimeMillis()));
            }
            n.addProperty("_seen", true);
            return o("data", notificationJson(n));
        });
        b.route("POST", "api/v2/my/fcm_instances", r -> {
            JsonObject user = r.user();
            String token = str(r.json(), "registration_token");
            if (token == null || token.isBlank()) {
                throw Fail.invalid(Map.of("registration_token", List.of("can't be blank")));
            }
            pushTokens.computeIfAbsent(id(user), k -> new LinkedHashSet<>()).add(token);
            return o("registration_token", token);
        });
    }

    Set<String> pushTokens(JsonObject user) {
        return pushTokens.getOrDefault(id(user), Set.of());
    }
}
