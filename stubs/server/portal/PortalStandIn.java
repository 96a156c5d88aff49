/*
 * Stand-in for the school portal's web server, which can't be had here. JDK only; it answers just
 * the endpoints that the app calls, from the accounts and alerts of the file named at its start
 * (portal.ini beside this folder shows the format), and keeps what they change in memory.
 *
 *   java stubs/server/portal/PortalStandIn.java stubs/server/portal.ini 8080
 *
 * The app calls the portal's hosts over HTTPS and reaches it through the JVM's
 * https.proxyHost/https.proxyPort (127.0.0.1 and the port): each CONNECT is tunnelled to an HTTPS
 * server whose certificate, made by keytool at the first start, names the portal's hosts; a client
 * trusts it through tls(). The contexts there match by path. One thread answers the calls in turn.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PortalStandIn {

    /** What would go out as SMS: the one-time passwords. */
    public final List<String> outbox = new CopyOnWriteArrayList<>();
    /** The failed logins reported to updateLoginFailure, as "username: reason". */
    public final List<String> loginFailures = new CopyOnWriteArrayList<>();

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<Map<String, String>> accounts = new ArrayList<>();
    private final List<Map<String, String>> alerts = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> otpVerified = new HashSet<>();
    /** Logged-in users by userName, with the push token registered for them (or ""). */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The key store behind tls(), with the password "portal". */
    public static Path keyStore;
    private static SSLContext tls;
    private HttpsServer server;
    private ServerSocket proxy;

    /**
     * Reads "key = value" lines: those before any section are settings (appVersion), those after
     * an [account] or [alert] line belong to that account or alert.
     */
    public PortalStandIn(Path file) throws IOException {
        Map<String, String> current = settings;
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.equals("[account]") || line.equals("[alert]")) {
                current = new LinkedHashMap<>();
                (line.equals("[account]") ? accounts : alerts).add(current);
            } else if (!line.isEmpty() && !line.startsWith("#") && line.contains("=")) {
                current.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            }
        }
    }

    /** Starts the HTTPS server, and the proxy port that tunnels to it, which it returns. */
    public int start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        handle("/Controllermainpage/authentication", this::authentication);
        handle("/Controllermainpage/updateLoginFailure", form -> {
            loginFailures.add(form.get("username") + ": " + form.get("reason"));
            return status("success");
        });
        handle("/Controllermainpage/androidRegisterMobile", form -> status(
                sessions.replace(form.getOrDefault("userName", ""), form.getOrDefault("registerId", "")) != null
                        ? "success" : "fail"));
        handle("/Controllermainpage/Logoutandroid",
                form -> status(sessions.remove(form.getOrDefault("username", "")) != null ? "success" : "fail"));
        handle("/Controllermainpage/forgotPassword", this::forgotPassword);
        handle("/ControllermobileResetPassword/resetPassword", form -> {
            Map<String, String> account = find(form.get("username"));
            return setPassword(account != null && otpVerified.remove(account.get("username")) ? account : null,
                    form.get("newPassword"));
        });
        handle("/Controllersettingsview/resetPassword", form -> {
            Map<String, String> account = find(form.get("Email1"));
            return setPassword(account != null && sessions.containsKey(account.get("userName")) ? account : null,
                    form.get("Newpassword"));
        });
        handle("/Controllerparentalertview/GetAlertsForUser", form -> {
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (Map<String, String> alert : alerts) {
                list.add(json(alert).toString());
            }
            return list.toString();
        });
        server.start();
        proxy = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
        Thread tunnels = new Thread(this::tunnel);
        tunnels.setDaemon(true);
        tunnels.start();
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * The portal hosts' key and certificate (www.school-portal.example, www.portal.example), made by
     * the JDK's keytool on first use. A client that trusts this context's certificate uses its
     * socket factory.
     */
    public static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            keyStore = Files.createTempDirectory("portal").resolve("portal.p12");
            char[] secret = "portal".toCharArray();
            try {
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", String.valueOf(secret),
                        "-alias", "portal", "-keyalg", "EC", "-validity", "2", "-dname", "CN=www.school-portal.example",
                        "-ext", "SAN=dns:www.school-portal.example,dns:www.portal.example").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make the portal's certificate");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(keyStore)) {
                    keys.load(in, secret);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
                keyManagers.init(keys, secret);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Answers each CONNECT on the proxy port as a proxy would, then joins it to the HTTPS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) != -1; last = last << 8 | c) {
                    // reads the CONNECT request up to its blank line
                }
                Socket portal = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(client, portal);
                pipe(portal, client);
            } catch (IOException e) {
                // the proxy port was closed by stop()
            }
        }
    }

    /** Copies what one socket reads to the other, and closes both when it ends. */
    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // the other side closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** A user logs in with the password, or once with a one-time password from forgotPassword. */
    private String authentication(Map<String, String> form) {
        Map<String, String> account = find(form.get("username"));
        String password = form.get("password");
        if (account == null || password == null) {
            return status("fail");
        }
        String name = account.get("username");
        if (password.equals(otps.get(name))) {
            otps.remove(name);
            otpVerified.add(name);
        } else if (!password.equals(account.get("password"))) {
            return status("fail");
        }
        sessions.put(account.get("userName"), "");
        StringJoiner features = new StringJoiner(",", "[", "]");
        for (String feature : account.getOrDefault("features", "").split("\\s+")) {
            if (feature.contains(":")) {
                String[] parts = feature.split(":");
                features.add("{\"feature\":" + quote(parts[0]) + ",\"privilege\":" + quote(parts[1]) + "}");
            }
        }
        return json(account, "password", "features").add("\"status\":\"success\"")
                .add("\"appVersion\":" + Integer.parseInt(settings.getOrDefault("appVersion", "1")))
                .add("\"featureList\":" + features).toString();
    }

    /** Issues a one-time password for a known user, sent where the SMS would go. */
    private String forgotPassword(Map<String, String> form) {
        Map<String, String> account = find(form.get("userId"));
        if (account == null) {
            return status("fail");
        }
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(account.get("username"), otp);
        String sms = "To " + account.getOrDefault("mobile", account.get("username"))
                + ": your one-time password is " + otp;
        outbox.add(sms);
        System.out.println("SMS " + sms);
        return status("success");
    }

    private String setPassword(Map<String, String> account, String password) {
        if (account == null || password == null || password.isEmpty()) {
            return status("fail");
        }
        account.put("password", password);
        return status("success");
    }

    /** An account by its login name (username) or its id (userName). */
    private Map<String, String> find(String user) {
        for (Map<String, String> account : accounts) {
            if (user != null && (user.equals(account.get("username")) || user.equals(account.get("userName")))) {
                return account;
            }
        }
        return null;
    }

    private void handle(String path, Function<Map<String, String>, String> handler) {
        server.createContext(path, exchange -> answer(exchange, handler));
    }

    private static void answer(HttpExchange exchange, Function<Map<String, String>, String> handler) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.contains("=")) {
                form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] reply = handler.apply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String status(String status) {
        return "{\"status\":\"" + status + "\"}";
    }

    /** A JSON object of the fields, less those left out; more members may be added. */
    private static StringJoiner json(Map<String, String> fields, String... leftOut) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        fields.forEach((key, value) -> {
            if (!Arrays.asList(leftOut).contains(key)) {
                object.add(quote(key) + ":" + quote(value));
            }
        });
        return object;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = new PortalStandIn(Path.of(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("School portal stand-in: HTTPS proxy on 127.0.0.1:" + port + ", certificate in " + keyStore);
    }
}
