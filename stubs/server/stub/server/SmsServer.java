// Stand-in for the app's remote SMS service (sms-service.example and its backend
// sms-backend.example), for runs and tests on this machine. All state is kept in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmsServer {
    private static final Gson gson = new Gson();

    /** One project, as the data file and config give it. */
    static final class Project {
        String id, cn_id, service_id, service_name, cn_name, cn_img, service_img;
        int cost;
    }

    /** The data file: the projects, and each country's pool of numbers. */
    static final class Data {
        List<Project> projects;
        Map<String, ArrayDeque<String>> numbers;
    }

    private static final class Rent {
        String id, token, number, message;
        Project project;
        boolean charged;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Data data;
    private final Map<String, String> tokensByUser = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, Rent> rents = new HashMap<>();
    private final Map<String, Integer> paidPurchases = new HashMap<>();
    private final Set<String> creditedPurchases = new HashSet<>();

    private SmsServer() throws IOException {
        try (InputStream in = SmsServer.class.getResourceAsStream("projects.json")) {
            if (in == null) throw new IOException("projects.json not found");
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static SmsServer start() throws IOException {
        SmsServer server = new SmsServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void giveCoins(String token, int coins) {
        balances.computeIfPresent(token, (t, b) -> b + coins); // unknown tokens stay unknown
    }

    public synchronized boolean deliverSms(String number, String text) {
        for (Rent r : rents.values()) {
            if (r.number.equals(number)) {
                r.message = text;
                return true;
            }
        }
        return false;
    }

    public synchronized void markPaid(String purchaseToken, int coins) {
        paidPurchases.put(purchaseToken, coins);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object[] answer;
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                answer = error(405, "method not allowed");
            } else {
                answer = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
            }
        } catch (RuntimeException e) {
            answer = error(500, String.valueOf(e));
        }
        byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders((Integer) answer[0], body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object[] answer(String path, Map<String, String> q) {
        String token = q.getOrDefault("token", "");
        boolean known = balances.containsKey(token);
        switch (path) {
            case "/buysms/login": {
                String user = q.get("user_id");
                if (user == null || user.isEmpty()) return error(400, "missing user_id");
                String t = tokensByUser.computeIfAbsent(user, u -> newId(32));
                balances.putIfAbsent(t, 0);
                return ok(json("token", t));
            }
            case "/buysms/config":
                return ok(gson.toJson(data.projects));
            case "/buysms/get_balance":
                if (!known) return error(403, "unknown token");
                return ok(json("balance", balances.get(token)));
            case "/buysms/get_phone": {
                if (!known) return error(403, "unknown token");
                Project project = null;
                for (Project p : data.projects) {
                    if (p.id.equals(q.get("id"))) project = p;
                }
                if (project == null) return error(404, "unknown project");
                if (balances.get(token) < project.cost) return error(402, "balance too low");
                Deque<String> pool = data.numbers.get(project.cn_id);
                // No free number: a status without the "<rent id>#<number>" form, which the app
                // reports as "Please try another country" (it ignores an empty value).
                if (pool == null || pool.isEmpty()) return ok(json("phone", "NO_NUMBERS"));
                Rent r = new Rent();
                r.id = newId(16);
                r.token = token;
                r.number = pool.poll();
                r.project = project;
                rents.put(r.id, r);
                return ok(json("phone", r.id + "#" + r.number));
            }
            case "/buysms/get_message": {
                if (!known) return error(403, "unknown token");
                Rent r = rents.get(q.getOrDefault("id", ""));
                if (r == null || !r.token.equals(token)) return error(404, "unknown rent");
                if (r.message == null) return ok(json("message", ""));
                if (!r.charged) {
                    r.charged = true;
                    balances.merge(token, -r.project.cost, Integer::sum);
                }
                return ok(json("message", r.message));
            }
            case "/buysms/release": {
                if (!known) return error(403, "unknown token");
                Rent r = rents.get(q.getOrDefault("id", ""));
                if (r == null || !r.token.equals(token)) return ok(json("ret", 1));
                rents.remove(r.id);
                data.numbers.get(r.project.cn_id).add(r.number);
                return ok(json("ret", 0));
            }
            case "/buysms/check_purchase": {
                if (!known) return error(403, "unknown token");
                String purchase = q.getOrDefault("purchase_token", "");
                Integer coins = paidPurchases.get(purchase);
                if (coins != null && creditedPurchases.add(purchase)) balances.merge(token, coins, Integer::sum);
                JsonObject answer = new JsonObject();
                answer.addProperty("ret", coins == null ? 1 : 0);
                answer.addProperty("purchase_token", purchase);
                return ok(answer.toString());
            }
            default:
                return error(404, "not found");
        }
    }

    private String newId(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static Object[] ok(String body) { return new Object[] {200, body}; }

    private static Object[] error(int status, String message) {
        return new Object[] {status, json("error", message)};
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String json(String name, Object value) {
        return gson.toJson(Collections.singletonMap(name, value));
    }
}
