package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;

/** The stand-in backend's sign-in: oauth/token checks the password and its token opens the account. */
public class StubBackendTest {

    @Test
    public void passwordGrantRefusesAWrongPasswordAndIssuesATokenForTheRightOne() throws Exception {
        StubBackend backend = StubBackend.start(0);
        try {
            HttpClient http = HttpClient.newHttpClient();
            HttpResponse<String> wrong = http.send(token(backend, "free@zensavel.test", "not-the-password"), HttpResponse.BodyHandlers.ofString());
            assertEquals(400, wrong.statusCode());
            assertEquals("invalid_grant", JsonParser.parseString(wrong.body()).getAsJsonObject().get("error").getAsString());

            HttpResponse<String> right = http.send(token(backend, "free@zensavel.test", "free-pass-22"), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, right.statusCode());
            JsonObject tokens = JsonParser.parseString(right.body()).getAsJsonObject();
            assertTrue(tokens.has("refresh_token"));
            HttpResponse<String> me = http.send(HttpRequest.newBuilder(URI.create(backend.url() + "api/v1/me"))
                    .header("Authorization", "Bearer " + tokens.get("access_token").getAsString()).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, me.statusCode());
            assertEquals("freddie", JsonParser.parseString(me.body()).getAsJsonObject().getAsJsonObject("attributes").get("username").getAsString());
        } finally {
            backend.stop();
        }
    }

    private static HttpRequest token(StubBackend backend, String username, String password) {
        return HttpRequest.newBuilder(URI.create(backend.url() + "oauth/token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("username=" + username + "&password=" + password + "&client_id=app&grant_type=password"))
                .build();
    }
}
