// Stand-in for the online translation service named by the app's Remote Config value
// TRANSLATE_GOOGLE: a local HTTP server (127.0.0.1) that translates with Debian's apertium.
//   GET /translate?sl=<en|es|fr|pt|auto>&tl=<en|es|fr|pt>&q=<url-encoded UTF-8 text>
//   200 {"sl":"<source code used>","text":"<translation>"}  or  400 {"error":"<message>"}
package translationserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationServer {

    private static final Gson GSON = new Gson();

    private static final File MODES = new File("/usr/share/apertium/modes");

    /** The app's language codes with the two names apertium modes may use for each. */
    private static final String[][] LANGUAGES = {
        {"en", "eng"},
        {"es", "spa"},
        {"fr", "fra"},
        {"pt", "por"},
    };

    /** A word in apertium's output; a leading '*' marks a word apertium does not know. */
    private static final Pattern WORD =
            Pattern.compile("\\*?[\\p{L}\\p{N}]+(?:['\u2019-][\\p{L}\\p{N}]+)*");

    private TranslationServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/translate");
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with daemon threads. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/translate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "translation-server");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
        return server;
    }

    private static void respond(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("only GET is supported");
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String[] result = translate(params.get("sl"), params.get("tl"), params.get("q"));
            status = 200;
            body = GSON.toJson(Map.of("sl", result[0], "text", result[1]));
        } catch (Exception e) {
            status = 400;
            body = GSON.toJson(Map.of("error", String.valueOf(e.getMessage())));
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Returns {source code used, translation}. */
    static String[] translate(String sl, String tl, String q) throws Exception {
        if (sl == null || tl == null || q == null) {
            throw new IllegalArgumentException("parameters sl, tl and q are required");
        }
        if (names(tl) == null) {
            throw new IllegalArgumentException("unsupported target language: " + tl);
        }
        if (sl.equals("auto")) {
            sl = detect(q, tl);
        } else if (names(sl) == null) {
            throw new IllegalArgumentException("unsupported source language: " + sl);
        }
        String mode = modeFor(sl, tl);
        if (mode == null) {
            throw new IllegalArgumentException("no translation mode for " + sl + "->" + tl);
        }
        return new String[] {sl, apertium(q, "-u", mode)};
    }

    /** The installed source language with a mode to tl under which apertium knows most words. */
    private static String detect(String q, String tl) throws Exception {
        String best = null;
        int bestKnown = -1;
        for (String[] language : LANGUAGES) {
            String mode = modeFor(language[0], tl);
            if (mode == null) {
                continue;
            }
            int known = 0;
            Matcher matcher = WORD.matcher(apertium(q, mode));
            while (matcher.find()) {
                if (!matcher.group().startsWith("*")) {
                    known++;
                }
            }
            if (known > bestKnown) {
                best = language[0];
                bestKnown = known;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("no translation mode into " + tl);
        }
        return best;
    }

    private static String[] names(String code) {
        for (String[] language : LANGUAGES) {
            if (language[0].equals(code)) {
                return language;
            }
        }
        return null;
    }

    /** The first installed mode "<a>-<b>" for the pair, or null (also for sl == tl). */
    private static String modeFor(String sl, String tl) {
        if (sl.equals(tl)) {
            return null;
        }
        for (String a : names(sl)) {
            for (String b : names(tl)) {
                if (new File(MODES, a + "-" + b + ".mode").isFile()) {
                    return a + "-" + b;
                }
            }
        }
        return null;
    }

    /** Runs apertium with the given arguments and input on stdin, returns its stdout. */
    private static String apertium(final String input, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "apertium";
        System.arraycopy(args, 0, command, 1, args.length);
        File errors = File.createTempFile("apertium", ".err");
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectError(errors);
            final Process process = builder.start();
            // Written from another thread so a large text cannot block on a full output pipe.
            Thread writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream in = process.getOutputStream();
                        in.write(input.getBytes("UTF-8"));
                        in.close();
                    } catch (IOException ignored) {
                        // apertium exited early; its exit code reports the failure.
                    }
                }
            });
            writer.start();
            String output = readAll(process.getInputStream());
            int exit = process.waitFor();
            writer.join();
            if (exit != 0) {
                throw new IOException("apertium " + args[args.length - 1] + " exited with " + exit
                        + ": " + readAll(new FileInputStream(errors)).trim());
            }
            return output;
        } finally {
            errors.delete();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String part : rawQuery.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
        return params;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), "UTF-8");
        }
    }
}
