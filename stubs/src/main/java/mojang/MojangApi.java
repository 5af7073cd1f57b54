// Stand-in for Mojang's profile and session servers (not reachable here), answering from accounts.txt.
package mojang;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class MojangApi {

    /** Serves the name and profile look-ups on PORT (0: any free one). */
    public static HttpServer start(int port) throws IOException, GeneralSecurityException {
        // Signs with a key pair made afresh at each start rather than Mojang's key, so no Mojang
        // public key verifies these signatures.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        Map<String, String[]> byName = new HashMap<>();
        Map<String, String[]> byId = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(MojangApi.class.getResourceAsStream("/accounts.txt")))) {
            in.lines().map(line -> line.split(" ")).forEach(account -> {
                account[1] = account[1].replace("-", "");
                byName.put(account[0].toLowerCase(), account);
                byId.put(account[1], account);
            });
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/users/profiles/minecraft/", exchange -> {
            String[] account = byName.get(lastSegment(exchange).toLowerCase());
            respond(exchange, account == null ? null : String.format("{\"id\":\"%s\",\"name\":\"%s\"}", account[1], account[0]));
        });
        // Always includes the signature, as only the path is read; Mojang's server includes it
        // only when unsigned=false.
        server.createContext("/session/minecraft/profile/", exchange -> {
            String[] account = byId.get(lastSegment(exchange));
            String profile = null;
            if (account != null) {
                // Unlike Mojang's, this textures value carries no timestamp.
                String value = Base64.getEncoder().encodeToString(String.format("{\"profileId\":\"%s\",\"profileName\":\"%s\","
                        + "\"textures\":{\"SKIN\":{\"url\":\"%s\"}}}", account[1], account[0], account[2]).getBytes(StandardCharsets.UTF_8));
                try {
                    signature.update(value.getBytes(StandardCharsets.UTF_8));
                    profile = String.format("{\"id\":\"%s\",\"name\":\"%s\",\"properties\":[{\"name\":\"textures\",\"value\":\"%s\","
                            + "\"signature\":\"%s\"}]}", account[1], account[0], value, Base64.getEncoder().encodeToString(signature.sign()));
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
            }
            respond(exchange, profile);
        });
        server.start();
        return server;
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 200 with the JSON BODY, or 404 when there is none. */
    private static void respond(HttpExchange exchange, String body) throws IOException {
        exchange.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body == null ? -1 : 0);
        if (body != null) {
            exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
        }
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Mojang API stand-in on http://localhost:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
