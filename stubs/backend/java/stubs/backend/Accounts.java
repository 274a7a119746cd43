/*
 * The stand-in backend's accounts (not part of the app): users with their passwords from
 * stubs/backend/data/users.json, OAuth tokens (password and refresh grants, revoke), sign-up,
 * password reset requests, the user's own profile edits, Google and Facebook sign-in with the
 * accounts the data set lists, the avatar upload (a presigned form, the S3 form upload that keeps
 * the file and serves it back, then the picture URL), plans, purchase receipts and account
 * deletion requests.
 */
package stubs.backend;

import static stubs.backend.StubBackend.DAY;
import static stubs.backend.StubBackend.iso;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.StubBackend.Fail;
import stubs.backend.StubBackend.Req;

final class Accounts {
    static final long ACCESS_TOKEN_LIFETIME = 2 * 3_600_000L;

    /** An issued access token, its refresh token and when it stops working. */
    private static final class Token {
        final JsonObject user;
        final String refresh;
        long expires;

        Token(JsonObject user, String refresh, long expires) {
            this.user = user;
            this.refresh = refresh;
            this.expires = expires;
        }
    }

    private final StubBackend backend;
    final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    /** Password reset requests: email to the reset token that a mail would carry. */
    final Map<String, String> passwordResets = new LinkedHashMap<>();
    private final JsonObject data;
    /** The S3 stand-in: "bucket/key" to the uploaded file, and its content type. */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<String, JsonObject> receipts = new LinkedHashMap<>();
    private final byte[] signingKey = StubBackend.randomToken(32).getBytes(StandardCharsets.UTF_8);

    Accounts(StubBackend backend, JsonObject data) {
        this.backend = backend;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("created_at", iso(backend.t0 - u.get("created_days_ago").getAsLong() * DAY));
            JsonObject s = u.get("sponsorship").isJsonNull() ? null : u.getAsJsonObject("sponsorship");
            u.add("sponsorship_details", o(
                    "sponsorship_starts_at", s == null ? null : iso(backend.t0 - s.get("starts_days_ago").getAsLong() * DAY),
                    "sponsorship_ends_at", s == null ? null : iso(backend.t0 + s.get("ends_in_days").getAsLong() * DAY),
                    "sponsorship_type", s == null ? null : s.get("type"),
                    "double_gold_ends_at", null,
                    "is_trial", s == null ? null : s.get("is_trial")));
            users.add(u);
        }
        for (JsonElement e : data.getAsJsonArray("facebook")) {
            JsonObject account = e.getAsJsonObject();
            if (!account.get("linked_to").isJsonNull()) {
                byId(account.get("linked_to").getAsInt()).add("facebook_id", account.get("id"));
            }
        }
    }

    // ---- users ----

    JsonObject byId(int id) {
        return users.stream().filter(u -> u.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    JsonObject byUuid(String uuid) {
        return users.stream().filter(u -> str(u, "uuid").equals(uuid)).findFirst().orElse(null);
    }

    /** By email or username, ignoring case, as the sign-in form takes either. */
    JsonObject byLogin(String login) {
        return login == null ? null : users.stream().filter(u -> login.equalsIgnoreCase(str(u, "email"))
                || login.equalsIgnoreCase(str(u, "username"))).findFirst().orElse(null);
    }

    String pictureUrl(JsonObject user) {
        String picture = str(user, "picture_url");
        return picture != null ? picture : backend.base + "images/avatar-" + str(user, "username") + "/profile.png";
    }

    /** The UserData the app decodes; another user's email is left out. */
    JsonObject userData(JsonObject u, boolean self) {
        JsonObject picture = o("profile", pictureUrl(u));
        List<String> social = new ArrayList<>();
        if (u.has("google_id")) {
            social.add("google");
        }
        if (u.has("facebook_id")) {
            social.add("facebook");
        }
        return o("attributes", o("uuid", u.get("uuid"), "username", u.get("username"), "member_tier", u.get("member_tier"),
                "member_tier_i", u.get("member_tier_i"), "email", self ? u.get("email") : null,
                "pictures", o("tb", picture, "md", picture), "sponsorship_details", u.get("sponsorship_details"),
                "badges", u.get("badges"), "roles", u.get("roles"), "preferences", o("user_color", u.get("user_color")),
                "created_at", u.get("created_at"), "social_connected", social, "birthday", u.get("birthday"),
                "sex", u.get("sex"), "location", u.get("location"), "about", u.get("about")));
    }

    /** Sign-up: a free member, checked as the backend would (unique email and username, sane password). */
    JsonObject create(String username, String email, String password) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        checkUsername(username, null, errors);
        checkEmail(email, null, errors);
        checkPassword(password, password, errors);
        if (!errors.isEmpty()) {
            throw Fail.invalid(errors);
        }
        int id = users.stream().mapToInt(u -> u.get("id").getAsInt()).max().orElse(0) + 1;
        JsonObject u = o("id", id, "uuid", UUID.randomUUID().toString(), "username", username, "email", email, "password", password,
                "member_tier", "free", "member_tier_i", 0, "created_at", iso(System.currentTimeMillis()), "badges", List.of(),
                "roles", List.of(), "user_color", "#9E9E9E", "birthday", null, "sex", null, "location", null, "about", null,
                "sponsorship_details", o("sponsorship_starts_at", null, "sponsorship_ends_at", null, "sponsorship_type", null,
                        "double_gold_ends_at", null, "is_trial", null));
        users.add(u);
        return u;
    }

    private void checkUsername(String username, JsonObject self, Map<String, List<String>> errors) {
        if (username == null || !username.matches("[A-Za-z0-9_]{3,20}")) {
            errors.put("username", List.of("must be 3 to 20 letters, digits or underscores"));
        } else if (users.stream().anyMatch(u -> u != self && username.equalsIgnoreCase(str(u, "username")))) {
            errors.put("username", List.of("has already been taken"));
        }
    }

    private void checkEmail(String email, JsonObject self, Map<String, List<String>> errors) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email", List.of("is invalid"));
        } else if (users.stream().anyMatch(u -> u != self && email.equalsIgnoreCase(str(u, "email")))) {
            errors.put("email", List.of("has already been taken"));
        }
    }

    private static void checkPassword(String password, String confirmation, Map<String, List<String>> errors) {
        if (password == null || password.length() < 8) {
            errors.put("password", List.of("is too short (minimum is 8 characters)"));
        } else if (!password.equals(confirmation)) {
            errors.put("password_confirmation", List.of("doesn't match Password"));
        }
    }

    // ---- tokens ----

    JsonObject issue(JsonObject user) {
        String access = StubBackend.randomToken(24), refresh = StubBackend.randomToken(24);
        accessTokens.put(access, new Token(user, refresh, System.currentTimeMillis() + ACCESS_TOKEN_LIFETIME));
        refreshTokens.put(refresh, user);
        return o("access_token", access, "refresh_token", refresh, "token_type", "Bearer",
                "expires_in", ACCESS_TOKEN_LIFETIME / 1000, "created_at", System.currentTimeMillis() / 1000, "user_id", user.get("id"));
    }

    JsonObject userOfAccessToken(String token) {
        Token t = accessTokens.get(token);
        return t == null || t.expires <= System.currentTimeMillis() ? null : t.user;
    }

    void expireAccessTokens() {
        accessTokens.values().forEach(t -> t.expires = 0);
    }

    /** Signs the user out everywhere (password change, account deletion). */
    void revokeAll(JsonObject user) {
        accessTokens.values().removeIf(t -> t.user == user);
        refreshTokens.values().removeIf(u -> u == user);
    }

    private JsonObject token(Req r) {
        String grant = r.form("grant_type");
        if ("password".equals(grant)) {
            String login = r.form("username"), password = r.form("password");
            if (login == null || password == null) {
                throw new Fail(400, "invalid_request", "Enter your email and password.");
            }
            JsonObject user = byLogin(login);
            if (user == null || !password.equals(str(user, "password"))) {
                throw new Fail(400, "invalid_grant", "The email or password you entered is incorrect.");
            }
            if (user.has("delete_requested_at")) {
                throw new Fail(400, "invalid_grant", "This account is being deleted.");
            }
            return issue(user);
        } else if ("refresh_token".equals(grant)) {
            String refresh = r.form("refresh_token");
            JsonObject user = refresh == null ? null : refreshTokens.remove(refresh);
            if (user == null) {
                throw new Fail(400, "invalid_grant", "The refresh token is invalid or was already used.");
            }
            accessTokens.values().removeIf(t -> t.refresh.equals(refresh));
            return issue(user);
        }
        throw new Fail(400, "unsupported_grant_type", "Grant type \"" + grant + "\" is not supported.");
    }

    /** RFC 7009: revoking answers 200 even for a token that is unknown or already revoked. */
    private JsonObject revoke(Req r) {
        String token = r.form("token");
        Token access = token == null ? null : accessTokens.remove(token);
        if (access != null) {
            refreshTokens.remove(access.refresh);
        } else if (token != null && refreshTokens.remove(token) != null) {
            accessTokens.values().removeIf(t -> t.refresh.equals(token));
        }
        return new JsonObject();
    }

    /** The user named in the path, who must be the signed-in user. */
    private JsonObject own(Req r) {
        JsonObject user = r.user();
        if (!str(user, "uuid").equals(r.param(0))) {
            throw new Fail(403, "forbidden", "You can only change your own account.");
        }
        return user;
    }

    private static JsonObject nested(Req r, String key) {
        JsonElement e = r.json().get(key);
        if (e == null || !e.isJsonObject()) {
            throw new Fail(400, "bad_request", "The body has no \"" + key + "\" object.");
        }
        return e.getAsJsonObject();
    }

    // ---- Google and Facebook ----

    private JsonObject socialAccount(String kind, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(400, "invalid_grant", "The " + (kind.equals("google") ? "Google" : "Facebook") + " sign-in could not be verified.");
    }

    /**
     * The user a Google or Facebook account signs in: the one it was connected to, else the one
     * with its email (now connected), else a new free member. Returns the reply's status and user.
     */
    private Object[] socialSignIn(String idKey, String socialId, String email, String name) {
        JsonObject user = users.stream().filter(u -> socialId.equals(str(u, idKey))).findFirst().orElse(null);
        String status = "signed_in";
        if (user == null && email != null) {
            user = users.stream().filter(u -> email.equalsIgnoreCase(str(u, "email"))).findFirst().orElse(null);
        }
        if (user == null) {
            String base = name.replaceAll("[^A-Za-z0-9_]", "").toLowerCase(Locale.ROOT), username = base;
            for (int n = 2; byLogin(username) != null; n++) {
                username = base + n;
            }
            user = create(username, email, StubBackend.randomToken(12));
            status = "created";
        }
        if (user.has("delete_requested_at")) {
            throw new Fail(400, "invalid_grant", "This account is being deleted.");
        }
        user.addProperty(idKey, socialId);
        return new Object[]{status, user};
    }

    private void connect(JsonObject user, String idKey, String socialId) {
        if (users.stream().anyMatch(u -> u != user && socialId.equals(str(u, idKey)))) {
            throw new Fail(422, "unprocessable_entity", "That account is already connected to another user.");
        }
        user.addProperty(idKey, socialId);
    }

    private JsonObject facebookResponse(String status, JsonObject user, JsonObject account) {
        return o("status", status, "user", userData(user, true), "access_token", issue(user),
                "facebook_access_token", o("access_token", account.get("token"), "expires_in", 5_184_000),
                "facebook_user", o("id", account.get("id"), "name", str(account, "first_name") + " " + str(account, "last_name"),
                        "email", account.get("email"), "last_name", account.get("last_name"), "first_name", account.get("first_name"),
                        "gender", "", "verified", true, "timezone", 0));
    }

    // ---- avatar upload: presigned form, S3 form upload, picture URL ----

    /** The app reads the bucket from the upload URL's host (its first label), as S3's virtual-hosted URLs give it. */
    static final String BUCKET = "localhost";

    /**
     * Real S3 checks a form's signature with the secret key behind its AWSAccessKeyId. Here it is
     * an HMAC-SHA1 with signingKey, a random key made for each Accounts, so only policies signed
     * by this same instance pass.
     */
    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields a browser-style S3 POST needs for one key, signed for fifteen minutes. */
    private JsonObject presign(Req r) {
        JsonObject user = r.user();
        String filename = str(r.json(), "filename");
        if (filename == null || filename.isBlank()) {
            throw Fail.invalid(Map.of("filename", List.of("can't be blank")));
        }
        String key = "avatars/" + str(user, "uuid") + "/" + StubBackend.randomToken(4) + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String policy = Base64.getEncoder().encodeToString(StubBackend.GSON.toJson(o("expiration", iso(System.currentTimeMillis() + 15 * 60_000L),
                "conditions", List.of(o("bucket", BUCKET), o("key", key), o("acl", "public-read")))).getBytes(StandardCharsets.UTF_8));
        return o("file_path", key, "url", backend.base + "s3/" + BUCKET, "fields", o("acl", "public-read", "key", key,
                "AWSAccessKeyId", "STANDINACCESSKEY", "x-amz-security-token", StubBackend.randomToken(16), "policy", policy, "signature", sign(policy)));
    }

    /** The S3 form upload: the policy must carry this server's signature, be unexpired and name this bucket and key. */
    private JsonObject upload(Req r) {
        // Real S3 enforces every condition in the policy, the acl among them, and refuses form
        // fields that no condition covers. This stub checks only the signature, expiry, bucket and
        // key, and ignores the acl, AWSAccessKeyId and x-amz-security-token fields.
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> types = new HashMap<>();
        multipart(r.header("Content-Type"), r.body, parts, types);
        String policy = text(parts.get("policy")), key = text(parts.get("key"));
        if (policy == null || !sign(policy).equals(text(parts.get("signature")))) {
            throw new Fail(403, "signature_does_not_match", "The request signature does not match.");
        }
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        String allowed = null, bucket = null;
        // Only object-form conditions are read here, and the last bucket and key seen win. Real S3
        // also accepts array forms such as starts-with, on which getAsJsonObject throws in this
        // stub.
        for (JsonElement c : p.getAsJsonArray("conditions")) {
            allowed = c.getAsJsonObject().has("key") ? str(c.getAsJsonObject(), "key") : allowed;
            bucket = c.getAsJsonObject().has("bucket") ? str(c.getAsJsonObject(), "bucket") : bucket;
        }
        if (StubBackend.parseIso(str(p, "expiration")) < System.currentTimeMillis()) {
            throw new Fail(403, "access_denied", "The policy has expired.");
        }
        if (key == null || !key.equals(allowed) || !r.param(0).equals(bucket)) {
            throw new Fail(403, "access_denied", "The policy does not allow this bucket and key.");
        }
        if (!parts.containsKey("file") || parts.get("file").length == 0) {
            throw new Fail(400, "invalid_argument", "The upload has no file.");
        }
        objects.put(bucket + "/" + key, parts.get("file"));
        objectTypes.put(bucket + "/" + key, types.getOrDefault("file", "application/octet-stream"));
        return new JsonObject();
    }

    /** Reads a multipart/form-data body into its parts by name, with each part's content type. */
    static void multipart(String contentType, byte[] body, Map<String, byte[]> parts, Map<String, String> types) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            throw new Fail(400, "bad_request", "The body is not a multipart form.");
        }
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
                if (type.find()) {
                    types.put(name.group(1), type.group(1).trim());
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    // ---- plans and receipts ----

    /** A Play purchase (original_receipt is its JSON) of an active plan makes the buyer a premium member. */
    private JsonObject receipt(Req r) {
        JsonObject user = r.user();
        String original = str(r.json(), "original_receipt"), signature = str(r.json(), "signature");
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(original).getAsJsonObject();
        } catch (RuntimeException e) {
            throw Fail.invalid(Map.of("original_receipt", List.of("is not a purchase")));
        }
        JsonObject plan = null;
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("active").getAsBoolean() && str(e.getAsJsonObject(), "product_id").equals(str(purchase, "productId"))) {
                plan = e.getAsJsonObject();
            }
        }
        String token = str(purchase, "purchaseToken");
        if (plan == null || token == null || signature == null || signature.isBlank()) {
            throw Fail.invalid(Map.of("original_receipt", List.of(plan == null ? "names no plan" : "is not signed")));
        }
        JsonObject receipt = receipts.get(token);
        if (receipt != null && !str(receipt, "userUuid").equals(str(user, "uuid"))) {
            throw Fail.invalid(Map.of("original_receipt", List.of("belongs to another account")));
        }
        long now = System.currentTimeMillis();
        if (receipt == null) {
            receipt = o("id", receipts.size() + 1, "userUuid", user.get("uuid"), "orderId", purchase.get("orderId"),
                    "packageName", purchase.get("packageName"), "productId", purchase.get("productId"), "purchaseTime", purchase.get("purchaseTime"),
                    "purchaseToken", token, "autoRenewing", purchase.has("autoRenewing") && purchase.get("autoRenewing").getAsBoolean(),
                    "signature", signature, "createdAt", iso(now), "updatedAt", iso(now));
            receipts.put(token, receipt);
        }
        long months = "months".equals(str(plan, "plan_interval_unit")) ? plan.get("plan_interval_length").getAsLong() : 1;
        user.addProperty("member_tier", "first");
        user.add("member_tier_i", plan.get("plan_tier"));
        user.add("sponsorship_details", o("sponsorship_starts_at", iso(now), "sponsorship_ends_at", iso(now + months * 30 * DAY),
                "sponsorship_type", "paid", "double_gold_ends_at", null, "is_trial", false));
        return receipt;
    }

    void routes() {
        StubBackend b = backend;
        b.route("POST", "oauth/token", this::token);
        b.route("POST", "oauth/revoke", this::revoke);
        b.route("POST", "api/v1/passwords", r -> {
            String email = r.form("email");
            JsonObject user = byLogin(email);
            if (user == null || !email.equalsIgnoreCase(str(user, "email"))) {
                // The reset screen shows the error's extra_info (ForgotPasswordViewModel).
                Fail unknown = Fail.invalid(Map.of("email", List.of("is not registered")));
                unknown.body.addProperty("extra_info", "No account uses this email address.");
                throw unknown;
            }
            passwordResets.put(str(user, "email"), StubBackend.randomToken(16));
            return new JsonObject();
        });
        b.route("POST", "api/v1/users", r -> {
            JsonObject body = r.json().has("user") ? nested(r, "user") : r.json();
            return userData(create(str(body, "username"), str(body, "email"), str(body, "password")), true);
        });
        b.route("GET", "api/v1/me", r -> userData(r.user(), true));
        b.route("GET", "api/v1/users/by_username/*", r -> {
            JsonObject user = byLogin(r.param(0));
            if (user == null || !r.param(0).equalsIgnoreCase(str(user, "username"))) {
                throw new Fail(404, "not_found", "No user \"" + r.param(0) + "\".");
            }
            JsonObject me = r.optUser();
            return userData(user, me == user);
        });
        b.route("PATCH", "api/v1/users/*", r -> {
            JsonObject user = own(r);
            JsonObject changes = nested(r, "user");
            Map<String, List<String>> errors = new LinkedHashMap<>();
            if (changes.has("email")) {
                checkEmail(str(changes, "email"), user, errors);
            }
            if (changes.has("username")) {
                checkUsername(str(changes, "username"), user, errors);
            }
            if (changes.has("sex") && changes.get("sex").isJsonPrimitive()
                    && !List.of("male", "female", "other", "").contains(str(changes, "sex").toLowerCase(Locale.ROOT))) {
                errors.put("sex", List.of("is not included in the list"));
            }
            if (!errors.isEmpty()) {
                throw Fail.invalid(errors);
            }
            for (String key : new String[]{"email", "username", "about", "location", "sex", "birthday"}) {
                if (changes.has(key)) {
                    user.add(key, changes.get(key));
                }
            }
            return userData(user, true);
        });
        b.route("PUT", "api/v1/users/*/update_password", r -> {
            JsonObject user = own(r);
            JsonObject body = nested(r, "user");
            Map<String, List<String>> errors = new LinkedHashMap<>();
            if (!str(user, "password").equals(str(body, "current_password"))) {
                errors.put("current_password", List.of("is invalid"));
            }
            checkPassword(str(body, "password"), str(body, "password_confirmation"), errors);
            if (!errors.isEmpty()) {
                throw Fail.invalid(errors);
            }
            user.addProperty("password", str(body, "password"));
            revokeAll(user);
            return o("access_token", issue(user));
        });
        b.route("PUT", "api/v1/users/*/preferences", r -> {
            JsonObject user = own(r);
            String color = str(nested(r, "preferences"), "user_color");
            // The app sends "rgba(r, g, b, a)" (UserRepository); kept as the hex the data set uses.
            java.util.regex.Matcher rgba = java.util.regex.Pattern.compile("rgba?\\((\\d+),(\\d+),(\\d+)(,[\\d.]+)?\\)")
                    .matcher(color == null ? "" : color.replace(" ", ""));
            if (rgba.matches()) {
                color = String.format("#%02X%02X%02X", Integer.parseInt(rgba.group(1)), Integer.parseInt(rgba.group(2)), Integer.parseInt(rgba.group(3)));
            }
            if (color == null || !color.matches("#[0-9A-Fa-f]{6}")) {
                throw Fail.invalid(Map.of("user_color", List.of("is not a colour")));
            }
            user.addProperty("user_color", color);
            return userData(user, true);
        });
        b.route("PUT", "api/v1/users/*/update_picture_url", r -> {
            JsonObject user = own(r);
            JsonObject picture = nested(r, "picture");
            String object = str(picture, "aws_bucket") + "/" + str(picture, "image_path");
            if (!objects.containsKey(object)) {
                throw Fail.invalid(Map.of("image_path", List.of("was not uploaded")));
            }
            user.addProperty("picture_url", backend.base + "s3/" + object);
            return userData(user, true);
        });
        b.route("POST", "api/v1/user_account_delete_request", r -> {
            r.user().addProperty("delete_requested_at", iso(System.currentTimeMillis()));
            return new JsonObject();
        });
        b.route("POST", "api/v1/aws/signed_url", this::presign);
        b.route("POST", "s3/*", this::upload);
        b.route("GET", "s3/*/**", r -> {
            byte[] bytes = objects.get(r.param(0) + "/" + r.param(1));
            if (bytes == null) {
                throw new Fail(404, "no_such_key", "The specified key does not exist.");
            }
            // Real S3 serves an object this way only when its ACL or bucket policy allows public
            // reads. This stub keeps no ACL and serves every stored object to anyone.
            return new StubBackend.Reply(200, objectTypes.get(r.param(0) + "/" + r.param(1)), bytes);
        });
        b.route("GET", "api/v1/android_plans", r -> {
            JsonArray plans = new JsonArray();
            data.getAsJsonArray("plans").forEach(p -> {
                if (p.getAsJsonObject().get("active").getAsBoolean()) {
                    plans.add(p);
                }
            });
            return plans;
        });
        b.route("POST", "api/v1/android_receipts", this::receipt);
        b.route("POST", "api/v2/android_receipts", r -> {
            receipt(r);
            return new JsonObject();
        });
        b.route("GET", "api/v2/google/sign_in", r -> {
            JsonObject g = socialAccount("google", "code", r.q("code"));
            Object[] signedIn = socialSignIn("google_id", str(g, "id"), str(g, "email"), str(g, "given_name"));
            JsonObject user = (JsonObject) signedIn[1];
            return o("status", signedIn[0], "user", userData(user, true), "access_token", issue(user),
                    "google_user", o("email", g.get("email"), "family_name", g.get("family_name"), "given_name", g.get("given_name"), "hd", "",
                            "id", g.get("id"), "locale", g.get("locale"), "name", str(g, "given_name") + " " + str(g, "family_name"),
                            "picture", backend.base + "images/google-" + str(g, "id") + "/profile.png", "verified_email", g.get("verified_email")));
        });
        b.route("POST", "api/v2/google/connect", r -> {
            connect(r.user(), "google_id", str(socialAccount("google", "code", r.q("code")), "id"));
            return new JsonObject();
        });
        b.route("DELETE", "api/v2/google/disconnect", r -> {
            JsonObject user = r.user();
            if (str(socialAccount("google", "code", r.q("code")), "id").equals(str(user, "google_id"))) {
                user.remove("google_id");
            }
            return new JsonObject();
        });
        b.route("DELETE", "api/v2/google/disconnect_all", r -> {
            r.user().remove("google_id");
            return new JsonObject();
        });
        b.route("POST", "api/v2/facebook/sign_in", r -> {
            JsonObject account = socialAccount("facebook", "token", r.form("facebook_access_token"));
            String email = str(account, "email") != null ? str(account, "email") : r.form("email");
            Object[] signedIn = socialSignIn("facebook_id", str(account, "id"), email, str(account, "first_name"));
            return facebookResponse((String) signedIn[0], (JsonObject) signedIn[1], account);
        });
        b.route("POST", "api/v2/facebook/connect", r -> {
            JsonObject user = r.user();
            JsonObject account = socialAccount("facebook", "token", r.form("facebook_access_token"));
            connect(user, "facebook_id", str(account, "id"));
            return facebookResponse("connected", user, account);
        });
        b.route("DELETE", "api/v2/facebook/disconnect", r -> {
            JsonObject user = r.user();
            if (str(socialAccount("facebook", "token", r.form("facebook_access_token")), "id").equals(str(user, "facebook_id"))) {
                user.remove("facebook_id");
            }
            return new JsonObject();
        });
        b.route("DELETE", "api/v2/facebook/disconnect_all", r -> {
            r.user().remove("facebook_id");
            return new JsonObject();
        });
    }
}
