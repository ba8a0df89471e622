// Stand-in for the app's remote SMS service (sms-service.example and its backend
// sms-backend.example), for runs and tests on this machine. All state is kept in memory.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsServer {
    private static final String[] FIELDS =
            {"id", "cn_id", "service_id", "service_name", "cn_name", "cn_img", "service_img", "cost"};
    private static final Pattern FIELD =
            Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");

    private static final class Rent {
        String id, token, number, message;
        Map<String, Object> project;
        boolean charged;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final List<Map<String, Object>> projects = new ArrayList<>();
    private final Map<String, Deque<String>> freeNumbers = new HashMap<>();
    private final Map<String, String> tokensByUser = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, Rent> rents = new HashMap<>();
    private final Map<String, Integer> paidPurchases = new HashMap<>();
    private final Set<String> creditedPurchases = new HashSet<>();

    private SmsServer() throws IOException {
        String text;
        try (InputStream in = SmsServer.class.getResourceAsStream("projects.json")) {
            if (in == null) throw new IOException("projects.json not found");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The data file is flat: project objects hold only string and integer fields.
        int split = text.contains("\"numbers\"") ? text.indexOf("\"numbers\"") : text.length();
        Matcher obj = Pattern.compile("\\{([^{}\\[\\]]*)\\}").matcher(text.substring(0, split));
        while (obj.find()) {
            Map<String, Object> p = new HashMap<>();
            Matcher f = FIELD.matcher(obj.group(1));
            while (f.find()) {
                p.put(f.group(1), f.group(3) != null ? (Object) Integer.valueOf(f.group(3)) : unescape(f.group(2)));
            }
            projects.add(p);
        }
        Matcher pool = Pattern.compile("\"(\\w*)\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(text.substring(split));
        while (pool.find()) {
            Deque<String> numbers = new ArrayDeque<>();
            Matcher n = Pattern.compile("\"([^\"]*)\"").matcher(pool.group(2));
            while (n.find()) numbers.add(n.group(1));
            freeNumbers.put(pool.group(1), numbers);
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
                return ok("{\"token\":" + str(t) + "}");
            }
            case "/buysms/config": {
                StringBuilder sb = new StringBuilder("[");
                for (Map<String, Object> p : projects) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append('{');
                    for (String f : FIELDS) {
                        if (!f.equals("id")) sb.append(',');
                        Object v = p.get(f);
                        sb.append(str(f)).append(':').append(v instanceof Integer ? v.toString() : str((String) v));
                    }
                    sb.append('}');
                }
                return ok(sb.append(']').toString());
            }
            case "/buysms/get_balance":
                if (!known) return error(403, "unknown token");
                return ok("{\"balance\":" + balances.get(token) + "}");
            case "/buysms/get_phone": {
                if (!known) return error(403, "unknown token");
                Map<String, Object> project = null;
                for (Map<String, Object> p : projects) {
                    if (p.get("id").equals(q.get("id"))) project = p;
                }
                if (project == null) return error(404, "unknown project");
                if (balances.get(token) < (Integer) project.get("cost")) return error(402, "balance too low");
                Deque<String> pool = freeNumbers.get((String) project.get("cn_id"));
                // No free number: a status without the "<rent id>#<number>" form, which the app
                // reports as "Please try another country" (it ignores an empty value).
                if (pool == null || pool.isEmpty()) return ok("{\"phone\":\"NO_NUMBERS\"}");
                Rent r = new Rent();
                r.id = newId(16);
                r.token = token;
                r.number = pool.poll();
                r.project = project;
                rents.put(r.id, r);
                return ok("{\"phone\":" + str(r.id + "#" + r.number) + "}");
            }
            case "/buysms/get_message": {
                if (!known) return error(403, "unknown token");
                Rent r = rents.get(q.getOrDefault("id", ""));
                if (r == null || !r.token.equals(token)) return error(404, "unknown rent");
                if (r.message == null) return ok("{\"message\":\"\"}");
                if (!r.charged) {
                    r.charged = true;
                    balances.merge(token, -(Integer) r.project.get("cost"), Integer::sum);
                }
                return ok("{\"message\":" + str(r.message) + "}");
            }
            case "/buysms/release": {
                if (!known) return error(403, "unknown token");
                Rent r = rents.get(q.getOrDefault("id", ""));
                if (r == null || !r.token.equals(token)) return ok("{\"ret\":1}");
                rents.remove(r.id);
                freeNumbers.get((String) r.project.get("cn_id")).add(r.number);
                return ok("{\"ret\":0}");
            }
            case "/buysms/check_purchase": {
                if (!known) return error(403, "unknown token");
                String purchase = q.getOrDefault("purchase_token", "");
                Integer coins = paidPurchases.get(purchase);
                if (coins != null && creditedPurchases.add(purchase)) balances.merge(token, coins, Integer::sum);
                return ok("{\"ret\":" + (coins == null ? 1 : 0) + ",\"purchase_token\":" + str(purchase) + "}");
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
        return new Object[] {status, "{\"error\":" + str(message) + "}"};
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

    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    private static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
