/*
 * Stand-in for the maker's app server (UrlUtils.setHost("appserver.example")), which cannot be had.
 * It serves the paths the app names: country look-up, statistics log, crash log and install referrer.
 * Runs point appserver.example at this machine in /etc/hosts; tests start it on a free port of their own.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers /api/v3/country/... with the country of this machine's locale; appends what
 * /api/v3/statistics_log/..., /api/v3/crash_log/... and /api/v3/referrer/... are sent to a log file
 * and keeps it for {@link #received(String)}.
 */
public class AppServerStub {
    public static final String COUNTRY = "/api/v3/country/";
    public static final String STATISTICS_LOG = "/api/v3/statistics_log/";
    public static final String CRASH_LOG = "/api/v3/crash_log/";
    public static final String REFERRER = "/api/v3/referrer/";

    private final HttpServer server;
    private final File logFile;
    /** Each entry: request path, then the body it was sent. */
    private final List<String[]> received = new ArrayList<>();

    /**
     * Starts serving on {@code port} (0 picks a free one); the received bodies are appended to {@code logFile}.
     */
    public AppServerStub(int port, File logFile) throws IOException {
        this.logFile = logFile;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(COUNTRY, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                readBody(exchange);
                String country = Locale.getDefault().getCountry();
                reply(exchange, country.isEmpty() ? "{\"code\":0}"
                        : "{\"code\":1,\"country_code\":\"" + country + "\"}");
            }
        });
        HttpHandler logHandler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                record(exchange.getRequestURI().getPath(), readBody(exchange));
                reply(exchange, "{\"code\":1}");
            }
        };
        server.createContext(STATISTICS_LOG, logHandler);
        server.createContext(CRASH_LOG, logHandler);
        server.createContext(REFERRER, logHandler);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The bodies received so far on paths starting with {@code pathPrefix}, oldest first.
     */
    public synchronized List<String> received(String pathPrefix) {
        List<String> bodies = new ArrayList<>();
        for (String[] entry : received) {
            if (entry[0].startsWith(pathPrefix)) {
                bodies.add(entry[1]);
            }
        }
        return bodies;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void record(String path, String body) throws IOException {
        received.add(new String[]{path, body});
        Writer out = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8);
        try {
            out.write(path + " " + body.replace('\n', ' ') + "\n");
        } finally {
            out.close();
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    /**
     * {@code java -cp target/classes appserver.AppServerStub PORT [LOG_FILE]}; the log defaults to appserver.log.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File log = new File(args.length > 1 ? args[1] : "appserver.log");
        AppServerStub stub = new AppServerStub(port, log);
        System.out.println("App server stand-in on port " + stub.getPort() + ", logging to " + log.getAbsolutePath());
    }
}
