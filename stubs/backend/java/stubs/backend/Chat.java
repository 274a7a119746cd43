/*
 * The stand-in backend's live chat (not part of the app): one room per live stream, kept in
 * memory and seeded from stubs/backend/data/users.json ("chat"). A socket.io server (engine.io's
 * websocket transport on Jetty, on the chat port, path /api/chat) relays each message to its room
 * and runs the slash commands: /mute, /unmute, /block, /unblock for everyone; /pin, /unpin, /slow,
 * /slowoff, /timeout and /removeMsg for chat moderators and admins; /clear, /firston, /firstoff for
 * admins. It refuses messages in slow mode too soon, in first-only mode from non-premium members,
 * and from timed-out users. The chat REST the app calls (history, rooms, blocked and muted lists,
 * block/unblock/mute/unmute) is served on both ports; every other route answers on the chat port
 * too.
 */
package stubs.backend;

import static stubs.backend.StubBackend.GSON;
import static stubs.backend.StubBackend.iso;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.ServerUpgradeRequest;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;
import org.json.JSONArray;
import org.json.JSONObject;

import stubs.backend.Catalog.Item;
import stubs.backend.StubBackend.Fail;
import stubs.backend.StubBackend.Reply;
import stubs.backend.StubBackend.Req;

final class Chat {
    /** The role labels the app's chat reads (its ChatBadge). */
    static final String MODERATOR = "global_chat_moderator", ADMIN = "global_chat_admin";
    private static final int DEFAULT_SLOW_SECONDS = 30, DEFAULT_TIMEOUT_SECONDS = 300;
    /** The author of the server's notices: a user without a name, so the app labels them "Announcement". */
    private static final JsonObject SYSTEM = o("id", "system", "type", "system", "attributes", o("roles", List.of(), "badges", List.of()));

    private static final class Room {
        final String id;
        final String description;
        final List<JsonObject> messages = new ArrayList<>();
        boolean slow, firstOnly;
        int slowInterval;
        String lastClearedAt;
        JsonObject pinned;
        /** The signed-in users in the room, by socket; one user may have several. */
        final Map<SocketIoSocket, JsonObject> present = new LinkedHashMap<>();
        /** When each user (by id) last wrote here, for slow mode. */
        final Map<Integer, Long> lastSent = new HashMap<>();

        Room(String id, String description) {
            this.id = id;
            this.description = description;
        }
    }

    private final StubBackend backend;
    private final Accounts accounts;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Per user id: the uuids of the users they blocked or muted (hidden from their chat). */
    private final Map<Integer, Set<String>> blocked = new HashMap<>(), muted = new HashMap<>();
    /** Per user id: until when they may not write. */
    private final Map<Integer, Long> timeouts = new HashMap<>();
    private int nextMessage;
    private Server jetty;
    private EngineIoServer engine;
    private SocketIoNamespace namespace;

    Chat(StubBackend backend, JsonObject data) {
        this.backend = backend;
        this.accounts = backend.accounts;
        for (Item stream : backend.catalog.all("livestream")) {
            rooms.put(stream.uuid, new Room(stream.uuid, str(stream.attributes, "description")));
        }
        for (JsonElement e : data.getAsJsonArray("chat")) {
            JsonObject m = e.getAsJsonObject();
            Room room = rooms.get(backend.catalog.need("livestream", str(m, "room")).uuid);
            room.messages.add(message(room, accounts.byId(m.get("user").getAsInt()), str(m, "text"),
                    backend.t0 - m.get("minutes_ago").getAsLong() * 60_000L));
        }
    }

    // ---- the data the app reads ----

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static boolean staff(JsonObject user) {
        List<String> roles = StubBackend.strings(user.get("roles"));
        return roles.contains(MODERATOR) || roles.contains(ADMIN);
    }

    private static boolean admin(JsonObject user) {
        return StubBackend.strings(user.get("roles")).contains(ADMIN);
    }

    private static boolean premium(JsonObject user) {
        return user.get("member_tier_i").getAsInt() >= 1;
    }

    /** A user as the chat sends it (the app's chat User): id is the account's uuid. */
    private JsonObject chatUser(JsonObject u) {
        return o("id", u.get("uuid"), "type", "user", "attributes", o("username", u.get("username"), "roles", u.get("roles"),
                "badges", u.get("badges"), "member_tier", u.get("member_tier"), "pictures", o("tb", o("profile", accounts.pictureUrl(u))),
                "preferences", o("user_hex_color", u.get("user_color"))));
    }

    private JsonObject roomJson(Room room) {
        return o("id", room.id, "properties", o("description", room.description, "lastClearedAt", room.lastClearedAt,
                "pinned", room.pinned, "poll", null, "slow", room.slow, "slowInterval", room.slowInterval, "firstOnly", room.firstOnly));
    }

    private JsonObject message(Room room, JsonObject user, String text, long sent) {
        return o("id", String.valueOf(++nextMessage), "text", text, "roomId", room.id, "timeUser", sent + ":" + str(user, "uuid"),
                "userId", null, "properties", o("type", null, "user", chatUser(user)),
                "slow", room.slow, "slowInterval", room.slowInterval, "firstOnly", room.firstOnly);
    }

    /** A server notice of the given kind; userId is the user a mute or block is about. */
    private JsonObject notice(Room room, String type, String text, String userId) {
        return o("id", String.valueOf(++nextMessage), "text", text, "roomId", room.id, "timeUser", System.currentTimeMillis() + ":system",
                "userId", userId, "properties", o("type", type, "user", SYSTEM),
                "slow", room.slow, "slowInterval", room.slowInterval, "firstOnly", room.firstOnly);
    }

    private Room room(String id) {
        Room room = id == null ? null : rooms.get(id);
        if (room == null) {
            throw new Fail(404, "not_found", "No chat room \"" + id + "\".");
        }
        return room;
    }

    private JsonObject target(String userUuid) {
        JsonObject target = accounts.byUuid(userUuid);
        if (target == null) {
            throw new Fail(404, "not_found", "No user \"" + userUuid + "\".");
        }
        return target;
    }

    private Set<String> list(Map<Integer, Set<String>> lists, JsonObject user) {
        return lists.computeIfAbsent(id(user), k -> new LinkedHashSet<>());
    }

    // ---- REST ----

    void routes() {
        StubBackend b = backend;
        b.route("GET", "api/v2/rooms", r -> {
            JsonArray list = new JsonArray();
            rooms.values().forEach(room -> list.add(roomJson(room)));
            return list;
        });
        b.route("GET", "api/v2/messages/*/*", r -> {
            Room room = room(r.param(0));
            int limit;
            try {
                limit = Integer.parseInt(r.param(1));
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad_request", "The limit must be a number.");
            }
            JsonArray list = new JsonArray();
            room.messages.subList(Math.max(0, room.messages.size() - Math.max(0, limit)), room.messages.size()).forEach(list::add);
            return list;
        });
        b.route("GET", "api/v2/users/blocked", r -> o("userIds", list(blocked, r.user())));
        b.route("GET", "api/v2/users/muted", r -> o("userIds", list(muted, r.user())));
        b.route("POST", "api/v2/users/block/*", r -> hide(blocked, r.user(), target(r.param(0)), true));
        b.route("POST", "api/v2/users/unblock/*", r -> hide(blocked, r.user(), target(r.param(0)), false));
        b.route("POST", "api/v2/users/mute/*", r -> hide(muted, r.user(), target(r.param(0)), true));
        b.route("POST", "api/v2/users/unmute/*", r -> hide(muted, r.user(), target(r.param(0)), false));
    }

    private JsonObject hide(Map<Integer, Set<String>> lists, JsonObject user, JsonObject target, boolean add) {
        if (target == user) {
            throw new Fail(422, "unprocessable_entity", "You can't do that to yourself.");
        }
        if (add) {
            list(lists, user).add(str(target, "uuid"));
        } else {
            list(lists, user).remove(str(target, "uuid"));
        }
        return new JsonObject();
    }

    // ---- the socket ----

    void start(int port) {
        engine = new EngineIoServer(EngineIoServerOptions.newFromDefault());
        namespace = new SocketIoServer(engine).namespace("/");
        namespace.on("connection", args -> connected((SocketIoSocket) args[0]));
        jetty = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        WebSocketUpgradeHandler upgrades = WebSocketUpgradeHandler.from(jetty, container ->
                container.addMapping("/api/chat/*", (request, response, callback) -> new EngineSocket(engine, request)));
        upgrades.setHandler(new Routes());
        jetty.setHandler(upgrades);
        try {
            jetty.start();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to start the chat server", e);
        }
    }

    int port() {
        return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    void stop() {
        try {
            jetty.stop();
        } catch (Exception ignored) {
            // stopping anyway
        }
        engine.shutdown();
    }

    private interface Event {
        void on(SocketIoSocket socket, JSONObject payload);
    }

    private void on(SocketIoSocket socket, String event, Event handler) {
        socket.on(event, args -> {
            synchronized (backend) {
                try {
                    handler.on(socket, args.length > 0 && args[0] instanceof JSONObject payload ? payload : new JSONObject());
                } catch (Fail f) {
                    socket.send("exception", json(o("type", "command", "message", str(f.body, "message"))));
                }
            }
        });
    }

    private void connected(SocketIoSocket socket) {
        // "get users" comes first: it puts the socket in the room and answers with the room.
        on(socket, "get users", (s, p) -> {
            Room room = rooms.get(p.optString("roomId"));
            if (room == null) {
                s.send("join failed", json(o("roomId", p.optString("roomId"))));
                return;
            }
            s.joinRoom(room.id);
            JsonArray users = new JsonArray();
            new LinkedHashSet<>(room.present.values()).forEach(u -> users.add(chatUser(u)));
            s.send("user update", json(users));
            s.send("room joined", json(roomJson(room)));
        });
        // "join room" makes a signed-in user one of the room's present users.
        on(socket, "join room", (s, p) -> {
            Room room = rooms.get(p.optString("roomId"));
            if (room == null) {
                s.send("join failed", json(o("roomId", p.optString("roomId"))));
                return;
            }
            s.joinRoom(room.id);
            JsonObject user = user(s);
            if (user != null && !room.present.containsKey(s)) {
                boolean arriving = !room.present.containsValue(user);
                room.present.put(s, user);
                if (arriving) {
                    s.broadcast(room.id, "new user", json(chatUser(user)));
                }
            }
        });
        on(socket, "chat message", (s, p) -> post(s, p));
        // Without a poll a vote ("#...") is a message like any other.
        on(socket, "vote", (s, p) -> post(s, p));
        on(socket, "command", (s, p) -> {
            String text = p.optString("text").trim();
            if (text.startsWith("/")) {
                command(s, room(p.optString("roomId")), text);
            } else {
                post(s, p);
            }
        });
        socket.on("disconnect", args -> {
            synchronized (backend) {
                for (Room room : rooms.values()) {
                    JsonObject user = room.present.remove(socket);
                    if (user != null && !room.present.containsValue(user)) {
                        namespace.broadcast(room.id, "user left", json(chatUser(user)));
                    }
                }
            }
        });
    }

    /** The signed-in user of the socket's session token, checked on every event; null when none or expired. */
    private JsonObject user(SocketIoSocket socket) {
        String token = socket.getInitialQuery().get("token");
        return token == null ? null : accounts.userOfAccessToken(token);
    }

    private static void refuse(SocketIoSocket socket, String type, String message) {
        socket.send("exception", json(o("type", type, "message", message)));
    }

    private void post(SocketIoSocket socket, JSONObject payload) {
        Room room = room(payload.optString("roomId"));
        JsonObject user = user(socket);
        if (user == null) {
            socket.send("unauthorized");
            return;
        }
        String text = payload.optString("text").trim();
        if (text.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        Long until = timeouts.get(id(user));
        if (until != null && until > now) {
            refuse(socket, "timeout", "You are timed out for " + seconds(until - now) + " more seconds.");
            return;
        }
        if (room.firstOnly && !premium(user) && !staff(user)) {
            refuse(socket, "first", "Only FIRST members can chat while FIRST-only mode is on.");
            return;
        }
        Long last = room.lastSent.get(id(user));
        if (room.slow && !staff(user) && last != null && now - last < room.slowInterval * 1000L) {
            refuse(socket, "slow", "Slow mode is on: wait " + seconds(last + room.slowInterval * 1000L - now) + " more seconds.");
            return;
        }
        room.lastSent.put(id(user), now);
        JsonObject message = message(room, user, text, now);
        room.messages.add(message);
        namespace.broadcast(room.id, "chat message", json(message));
    }

    private static long seconds(long millis) {
        return (millis + 999) / 1000;
    }

    private void command(SocketIoSocket socket, Room room, String text) {
        JsonObject user = user(socket);
        if (user == null) {
            socket.send("unauthorized");
            return;
        }
        String[] words = text.split("\\s+");
        String command = words[0].toLowerCase(Locale.ROOT);
        String argument = words.length > 1 ? words[1] : null;
        boolean staff = staff(user), admin = admin(user);
        switch (command) {
            case "/mute", "/unmute", "/block", "/unblock" -> {
                JsonObject target = named(argument);
                if (target == user) {
                    refuse(socket, "command", "You can't " + command.substring(1) + " yourself.");
                    return;
                }
                boolean add = !command.startsWith("/un");
                hide(command.endsWith("mute") ? muted : blocked, user, target, add);
                String verb = command.substring(1) + (command.endsWith("mute") ? "d" : "ed");
                socket.send("announcement", json(notice(room, command.substring(1), "You " + verb + " @" + str(target, "username") + ".", str(target, "uuid"))));
            }
            case "/timeout" -> {
                requireRole(staff, command);
                JsonObject target = named(argument);
                int seconds = words.length > 2 ? number(words[2]) : DEFAULT_TIMEOUT_SECONDS;
                timeouts.put(id(target), System.currentTimeMillis() + seconds * 1000L);
                room.present.forEach((s, u) -> {
                    if (u == target) {
                        refuse(s, "timeout", "You have been timed out for " + seconds + " seconds.");
                    }
                });
                socket.send("announcement", json(notice(room, "timeout", "@" + str(target, "username") + " is timed out for " + seconds + " seconds.", str(target, "uuid"))));
            }
            case "/slow", "/slowoff" -> {
                requireRole(staff, command);
                room.slow = command.equals("/slow");
                room.slowInterval = room.slow ? (argument != null ? number(argument) : DEFAULT_SLOW_SECONDS) : 0;
                announce(room, room.slow ? "slow on" : "slow off", room.slow ? "Slow mode is on: one message every " + room.slowInterval + " seconds." : "Slow mode is off.");
            }
            case "/firston", "/firstoff" -> {
                requireRole(admin, command);
                room.firstOnly = command.equals("/firston");
                announce(room, room.firstOnly ? "first on" : "first off", room.firstOnly ? "FIRST-only mode is on." : "FIRST-only mode is off.");
            }
            case "/pin", "/unpin" -> {
                requireRole(staff, command);
                String pinned = text.substring(words[0].length()).trim();
                if (command.equals("/pin") && pinned.isEmpty()) {
                    throw new Fail(422, "unprocessable_entity", "Usage: /pin <message>");
                }
                room.pinned = command.equals("/pin") ? o("text", pinned, "user", chatUser(user)) : null;
                announce(room, command.substring(1), command.equals("/pin") ? "Pinned: " + pinned : "The pinned message was removed.");
            }
            case "/clear" -> {
                requireRole(admin, command);
                room.messages.clear();
                room.lastClearedAt = iso(System.currentTimeMillis());
                namespace.broadcast(room.id, "chat cleared");
            }
            case "/removemsg" -> {
                requireRole(staff, command);
                JsonObject message = room.messages.stream().filter(m -> str(m, "timeUser").equals(argument)).findFirst()
                        .orElseThrow(() -> new Fail(404, "not_found", "That message is no longer in the chat."));
                room.messages.remove(message);
                namespace.broadcast(room.id, "remove message", json(o("id", message.get("id"))));
            }
            default -> refuse(socket, "command", "Unknown command " + words[0] + ".");
        }
    }

    private void announce(Room room, String type, String text) {
        namespace.broadcast(room.id, "announcement", json(notice(room, type, text, null)));
    }

    private static void requireRole(boolean allowed, String command) {
        if (!allowed) {
            throw new Fail(403, "forbidden", "You are not allowed to use " + command + ".");
        }
    }

    private JsonObject named(String argument) {
        String name = argument == null ? "" : argument.startsWith("@") ? argument.substring(1) : argument;
        JsonObject target = name.isEmpty() ? null : accounts.byLogin(name);
        if (target == null || !name.equalsIgnoreCase(str(target, "username"))) {
            throw new Fail(404, "not_found", name.isEmpty() ? "Name a user: @username." : "No user named @" + name + ".");
        }
        return target;
    }

    private static int number(String value) {
        try {
            int n = Integer.parseInt(value);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Fail(422, "unprocessable_entity", "\"" + value + "\" is not a number of seconds.");
    }

    /** socket.io sends org.json values. */
    private static JSONObject json(JsonObject object) {
        try {
            return new JSONObject(GSON.toJson(object));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray json(JsonArray array) {
        try {
            return new JSONArray(GSON.toJson(array));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- transport: engine.io's websocket on Jetty, every other request to the routes ----

    /** Public: Jetty calls the listener's methods through a public lookup. */
    public static final class EngineSocket extends EngineIoWebSocket implements Session.Listener.AutoDemanding {
        private final EngineIoServer engine;
        private final Map<String, String> query = new HashMap<>();
        private final Map<String, List<String>> headers = new HashMap<>();
        private Session session;

        EngineSocket(EngineIoServer engine, ServerUpgradeRequest request) {
            this.engine = engine;
            StubBackend.parseForm(request.getHttpURI().getQuery()).forEach((k, v) -> query.put(k, v.get(0)));
            for (HttpField field : request.getHeaders()) {
                headers.computeIfAbsent(field.getName(), k -> new ArrayList<>()).add(field.getValue());
            }
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            engine.handleWebSocket(this);
        }

        @Override
        public void onWebSocketText(String message) {
            emit("message", message);
        }

        @Override
        public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            emit("message", (Object) bytes);
            callback.succeed();
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            emit("close");
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            emit("error", "write error", String.valueOf(cause.getMessage()));
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public Map<String, List<String>> getConnectionHeaders() {
            return headers;
        }

        @Override
        public void write(String message) {
            session.sendText(message, Callback.NOOP);
        }

        @Override
        public void write(byte[] message) {
            session.sendBinary(ByteBuffer.wrap(message), Callback.NOOP);
        }

        @Override
        public void close() {
            session.close();
        }
    }

    private final class Routes extends Handler.Abstract {
        @Override
        public boolean handle(Request request, Response response, org.eclipse.jetty.util.Callback callback) throws Exception {
            Map<String, String> headers = new HashMap<>();
            for (HttpField field : request.getHeaders()) {
                headers.put(field.getName(), field.getValue());
            }
            byte[] body = Content.Source.asInputStream(request).readAllBytes();
            Reply reply = backend.reply(new Req(backend, request.getMethod(), request.getHttpURI().getPath(), request.getHttpURI().getQuery(), headers, body));
            response.setStatus(reply.status);
            reply.headers.forEach((k, v) -> response.getHeaders().put(k, v));
            response.getHeaders().put("Content-Type", reply.type);
            boolean empty = "HEAD".equals(request.getMethod()) || reply.body.length == 0;
            response.write(true, empty ? ByteBuffer.allocate(0) : ByteBuffer.wrap(reply.body), callback);
            return true;
        }
    }
}
