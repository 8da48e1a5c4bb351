/*
 * Each request parses the whole data file with the nested Json reader, routes the path through
 * answer and wraps the result in the code/message/value map. An IllegalStateException gives 4004
 * and any other RuntimeException 4000. answer and its helpers only read the parsed data.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server (JDK only) on 127.0.0.1 that
 * serves the app's Retrofit interfaces from one JSON data file, read anew for every request. Every answer
 * is {"code":2000,"message":"","value":...}; code 4000 is a bad request, 4004 a missing thing. The update's
 * APK (/app/apk) is served as a file.
 * Alone: java stubs/server/StubServer.java 8090 stubs/server/data.json
 */
public class StubServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // E.g. "a=1&b=x%20y" gives a → "1" and b → "x y".
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        Object value = null;
        int code = 2000;
        String message = "";
        try {
            Map<String, Object> data = map(new Json(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).read());
            value = answer(exchange.getRequestURI().getPath(), query, data);
        } catch (RuntimeException e) {
            code = e instanceof IllegalStateException ? 4004 : 4000;
            message = String.valueOf(e);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("value", value);
        // A byte array goes out raw as the APK body; anything else goes out as the JSON envelope.
        byte[] body = value instanceof byte[] ? (byte[]) value : Json.write(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", value instanceof byte[] ? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
        // the APK is a file, not an answer: a missing one is a 404
        exchange.sendResponseHeaders(code != 2000 && exchange.getRequestURI().getPath().equals("/app/apk") ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object answer(String path, Map<String, String> q, Map<String, Object> data) {
        List<Object> books = list(data.get("books"));
        switch (path) {
            case "/book/second_level": {
                List<Object> result = new ArrayList<>();
                for (Object c : list(data.get("categories"))) {
                    if (num(map(c).get("parentId")) == Long.parseLong(q.get("categoryId"))) {
                        result.add(pick(map(c), "id", "name"));
                    }
                }
                return result;
            }
            case "/book/condition_query": {
                long category = Long.parseLong(q.get("categoryId"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Object o : books) {
                    Map<String, Object> book = map(o);
                    if (matches(q.get("endStatus"), book.get("endStatus")) && matches(q.get("payType"), book.get("payType"))
                            && (num(book.get("categoryId")) == category || parentOf(data, num(book.get("categoryId"))) == category)) {
                        found.add(book);
                    }
                }
                if ("by_reading".equals(q.get("sortCondition"))) {
                    // Most read first; otherwise books keep file order.
                    found.sort(Comparator.comparingLong((Map<String, Object> b) -> num(b.get("readCount"))).reversed());
                }
                int start = Integer.parseInt(q.get("start"));
                // E.g. start 20, pageSize 10 and 25 found gives items 20–24; a start past the end
                // gives an empty page.
                int end = Math.min(found.size(), start + Integer.parseInt(q.get("pageSize")));
                List<Object> page = new ArrayList<>();
                for (int i = start; i < end; i++) {
                    page.add(pick(found.get(i), "bookId", "name", "author", "shortDesc", "coverUrl"));
                }
                return page;
            }
            case "/book/detail":
                return pick(book(books, q.get("bookId")), "bookId", "name", "author", "shortDesc", "coverUrl");
            case "/book/content": {
                Map<String, Object> book = book(books, q.get("bookId"));
                Map<String, Object> result = pick(book, "name", "coverUrl", "chapters");
                result.put("finished", "finished".equals(book.get("endStatus")));
                return result;
            }
            case "/book/guess_you_like": {
                Map<String, Object> book = book(books, q.get("bookId"));
                List<Map<String, Object>> others = new ArrayList<>();
                for (Object o : books) {
                    if (o != book) {
                        others.add(map(o));
                    }
                }
                // the book's own category first, most read first within each part
                others.sort(Comparator.comparing((Map<String, Object> b) -> !b.get("categoryId").equals(book.get("categoryId")))
                        .thenComparing(Comparator.comparingLong((Map<String, Object> b) -> num(b.get("readCount"))).reversed()));
                List<Object> result = new ArrayList<>();
                for (Map<String, Object> b : others.subList(0, Math.min(others.size(), Integer.parseInt(q.get("count"))))) {
                    result.add(pick(b, "bookId", "name", "coverUrl"));
                }
                return result;
            }
            case "/account/login":
            case "/account/refresh_token":
                for (Object o : list(data.get("accounts"))) {
                    Map<String, Object> account = map(o);
                    // The first account in file order whose type or id matches is used, on either
                    // path.
                    if (account.get("type").equals(q.get("type")) || String.valueOf(account.get("id")).equals(q.get("userId"))) {
                        // a new token at every sign-in and refresh
                        String token = UUID.randomUUID().toString();
                        Map<String, Object> user = pick(account, "id");
                        user.put("accessToken", token);
                        // Login answers {id, accessToken}; refresh answers the bare token.
                        return path.endsWith("login") ? user : token;
                    }
                }
                throw new IllegalStateException("no account");
            case "/app/latest_version":
                return data.get("latestVersion");
            case "/app/apk": {
                // a small stand-in file, made from the version it is for
                Map<String, Object> latest = map(data.get("latestVersion"));
                if (num(latest.get("versionCode")) != Long.parseLong(q.get("versionCode"))) {
                    throw new IllegalStateException("no apk");
                }
                return ("stand-in APK of version " + latest.get("versionName")).getBytes(StandardCharsets.UTF_8);
            }
            default:
                throw new IllegalStateException(path);
        }
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static long parentOf(Map<String, Object> data, long categoryId) {
        for (Object c : list(data.get("categories"))) {
            if (num(map(c).get("id")) == categoryId) {
                return num(map(c).get("parentId"));
            }
        }
        return -1;
    }

    private static Map<String, Object> book(List<Object> books, String id) {
        for (Object b : books) {
            if (num(map(b).get("bookId")) == Long.parseLong(id)) {
                return map(b);
            }
        }
        throw new IllegalStateException("no book " + id);
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, from.get(key));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    private static long num(Object o) {
        return ((Number) o).longValue();
    }

    /** A small JSON reader and writer: objects, arrays, strings, numbers, true, false, null. */
    private static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object read() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                // next() eats the comma and the closing brace; the inner next() eats the colon.
                while (next() != '}') {
                    String key = (String) read();
                    next();
                    m.put(key, read());
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (next() != ']') {
                    l.add(read());
                }
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (ch == 'n') {
                            ch = '\n';
                        }
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            // Numbers with a dot become Double, others Long; num() reads either.
            return word.contains(".") ? (Number) Double.valueOf(word) : (Number) Long.valueOf(word);
        }

        /** Skips white space and one comma or colon; answers the next character, consuming a closing one. */
        private char next() {
            skip();
            if (s.charAt(i) == ',' || s.charAt(i) == ':') {
                i++;
                skip();
            }
            char c = s.charAt(i);
            if (c == '}' || c == ']') {
                i++;
            }
            return c;
        }

        private void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object o) {
            if (o instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    // A comma goes before every entry but the first.
                    b.append(b.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object e : (List<?>) o) {
                    b.append(b.length() > 1 ? "," : "").append(write(e));
                }
                return b.append(']').toString();
            }
            if (o instanceof String) {
                return '"' + ((String) o).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
            }
            return String.valueOf(o);
        }
    }
}
