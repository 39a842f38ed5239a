/*
 * Stand-in for the SMS service, which cannot be had here: a small working replacement that serves the
 * HTTP API of shared/api.md on localhost, HTTP on 9587 and HTTPS on 9588 (with the self-signed
 * certificate in stubs/localhost.p12), for the tests and the example. It reads one account from a
 * JSON file (username, password, credit, senders, gateways), keeps the packages in memory, and
 * computes every reply from them. It sends no SMS: a number of 10 to 15 digits counts as delivered.
 */
package com.sms.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsServiceStub {

    public static final String KEY_STORE = "stubs/localhost.p12";
    public static final String KEY_STORE_PASSWORD = "changeit";

    private final JSONObject account;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final List<Pkg> packages = new ArrayList<Pkg>();
    private int credit;

    private SmsServiceStub(JSONObject account) {
        this.account = account;
        this.credit = account.getInt("credit");
    }

    /** Reads the account file and starts listening on localhost:9587 (HTTP) and localhost:9588 (HTTPS). */
    public static SmsServiceStub start(String accountFile) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(accountFile)), StandardCharsets.UTF_8);
        SmsServiceStub stub = new SmsServiceStub(new JSONObject(text));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", 9588), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        stub.servers.add(HttpServer.create(new InetSocketAddress("localhost", 9587), 0));
        stub.servers.add(https);
        for (HttpServer server : stub.servers) {
            server.createContext("/", stub::handle);
            server.start();
        }
        return stub;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "stubs/account.json");
        System.out.println("SMS service stand-in listening on http://localhost:9587 and https://localhost:9588");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object err = JSONObject.NULL;
        Object data;
        try {
            data = answer(exchange);
        } catch (Failure f) {
            status = f.status;
            err = new JSONObject().put("status", f.status).put("code", f.code).put("message", f.getMessage());
            data = JSONObject.NULL;
        }
        byte[] body = new JSONObject().put("err", err).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(HttpExchange exchange) {
        String userpass = account.getString("username") + ":" + account.getString("password");
        String basicAuth = "Basic " + Base64.getEncoder().encodeToString(userpass.getBytes(StandardCharsets.UTF_8));
        if (!basicAuth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            throw new Failure(401, "UNAUTHORIZED", "wrong or missing username and password");
        }

        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        JSONObject body = call.startsWith("POST ") ? new JSONObject(new JSONTokener(exchange.getRequestBody())) : null;
        switch (call) {
            case "GET /user/credit":
                return new JSONObject().put("credit", credit);
            case "GET /sms/list-sender":
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                List<Object> senders = account.getJSONArray("senders").toList();
                return page(senders, parseInt(query.get("pageIndex"), 0), parseInt(query.get("pageSize"), senders.size()));
            case "GET /sms/list-gateway":
                List<Object> gateways = account.getJSONArray("gateways").toList();
                return page(gateways, 0, gateways.size());
            case "POST /sms/create":
                return create(body, body.optJSONArray("numbers"));
            case "POST /sms/create-otp":
                return create(body, body.has("number") ? new JSONArray().put(body.getString("number")) : null);
            case "POST /sms/cancel":
                return cancel(body);
            case "POST /sms/list":
                return list(body);
            case "POST /sms/list-item":
                Pkg pkg = find(body.optLong("id", -1), null);
                return page(pkg.items, body.optInt("pageIndex", 0), body.optInt("pageSize", pkg.items.size()));
            default:
                throw new Failure(404, "NOT_FOUND", "no such call: " + call);
        }
    }

    private JSONObject create(JSONObject body, JSONArray numbers) {
        if (numbers == null || numbers.length() == 0) {
            throw new Failure(400, "NO_NUMBERS", "no numbers to send to");
        }
        String content = body.optString("content");
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < numbers.length(); i++) {
            // single, multi and OTP send plain numbers that share the content; dynamic sends {nr, msg, xid}
            JSONObject item = numbers.optJSONObject(i);
            if (item == null) {
                item = new JSONObject().put("nr", numbers.getString(i)).put("msg", content);
            }
            if (item.optString("msg").isEmpty()) {
                throw new Failure(400, "NO_CONTENT", "the message of " + item.optString("nr") + " is empty");
            }
            items.add(item);
        }

        String sender = body.optString("sender");
        if (!sender.isEmpty() && !account.getJSONArray("senders").toList().contains(sender)) {
            throw new Failure(400, "UNKNOWN_SENDER", "the account has no sender " + sender);
        }
        String gateway = body.optString("gateway");
        boolean knownGateway = gateway.isEmpty();
        for (Object known : account.getJSONArray("gateways")) {
            knownGateway |= gateway.equals(((JSONObject) known).optString("uuid"));
        }
        if (!knownGateway) {
            throw new Failure(400, "UNKNOWN_GATEWAY", "the account has no gateway " + gateway);
        }
        if (items.size() > credit) {
            throw new Failure(400, "NOT_ENOUGH_CREDIT", items.size() + " recipients, " + credit + " credit");
        }

        Pkg pkg = new Pkg(packages.size() + 1, body, items);
        Date sendingDate = parseDate(pkg.sendingDate);
        boolean waiting = sendingDate != null && sendingDate.after(pkg.created);
        pkg.setState(waiting ? "waiting" : "sent");
        credit -= pkg.credit;
        packages.add(pkg);
        return new JSONObject().put("pkgID", pkg.id);
    }

    private JSONObject cancel(JSONObject body) {
        Pkg pkg = find(body.optLong("id", -1), body.optString("customID", null));
        if (!pkg.state.equals("waiting")) {
            throw new Failure(400, "NOT_CANCELLABLE", "package " + pkg.id + " is " + pkg.state);
        }
        pkg.setState("cancelled");
        credit += pkg.credit;
        pkg.credit = 0;
        return new JSONObject().put("pkgID", pkg.id);
    }

    private JSONObject list(JSONObject body) {
        Date start = parseDate(body.optString("startDate"));
        Date end = parseDate(body.optString("finalDate"));
        List<Object> chosen = new ArrayList<Object>();
        for (int i = packages.size() - 1; i >= 0; i--) {
            Pkg pkg = packages.get(i);
            if ((start == null || !pkg.created.before(start)) && (end == null || !pkg.created.after(end))) {
                chosen.add(pkg.toJson());
            }
        }
        return page(chosen, body.optInt("pageIndex", 0), body.optInt("pageSize", chosen.size()));
    }

    private Pkg find(long id, String customID) {
        for (Pkg pkg : packages) {
            if (pkg.id == id || (customID != null && !customID.isEmpty() && customID.equals(pkg.customID))) {
                return pkg;
            }
        }
        throw new Failure(404, "NOT_FOUND", "no package " + (customID != null ? customID : String.valueOf(id)));
    }

    private static JSONObject page(List<?> all, int pageIndex, int pageSize) {
        JSONArray list = new JSONArray();
        for (long i = (long) pageIndex * pageSize; i < all.size() && i < (long) (pageIndex + 1) * pageSize; i++) {
            list.put(all.get((int) i));
        }
        return new JSONObject().put("stats", new JSONObject().put("totalRecord", all.size())).put("list", list);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return params;
    }

    private static int parseInt(String text, int otherwise) {
        return text == null ? otherwise : Integer.parseInt(text);
    }

    /** "yyyy-MM-dd HH:mm" as the request bodies carry it; null when empty or not a date. */
    private static Date parseDate(String text) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text, new ParsePosition(0));
    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** One package: what was sent, its items and their states. */
    private static class Pkg {
        final int id;
        final String title;
        final String content;
        final String sender;
        final String customID;
        final String sendingDate;
        final JSONObject pushSettings;
        final List<Object> items;
        final Date created = new Date();
        Date updated = created;
        String state;
        int credit;

        Pkg(int id, JSONObject body, List<Object> items) {
            this.id = id;
            this.title = body.optString("title");
            this.content = body.optString("content");
            this.sender = body.optString("sender");
            this.customID = body.optString("customID");
            this.sendingDate = body.optString("sendingDate");
            this.pushSettings = body.optJSONObject("pushSettings");
            this.items = items;
            this.credit = items.size();
        }

        void setState(String newState) {
            state = newState;
            updated = new Date();
            boolean sent = state.equals("sent");
            for (Object item : items) {
                JSONObject sms = (JSONObject) item;
                String delivery = sms.optString("nr").matches("\\d{10,15}") ? "delivered" : "undelivered";
                sms.put("state", sent ? delivery : state);
            }
        }

        JSONObject toJson() {
            int delivered = 0;
            int undelivered = 0;
            for (Object item : items) {
                String itemState = ((JSONObject) item).getString("state");
                delivered += itemState.equals("delivered") ? 1 : 0;
                undelivered += itemState.equals("undelivered") ? 1 : 0;
            }
            JSONObject statistics = new JSONObject().put("total", items.size()).put("credit", credit)
                    .put("rCount", delivered + undelivered).put("delivered", delivered).put("undelivered", undelivered);
            return new JSONObject().put("pkgID", id).put("title", title).put("content", content).put("sender", sender)
                    .put("customID", customID).put("sendingDate", sendingDate).put("state", state)
                    .put("statistics", statistics)
                    .put("create", new JSONObject().put("date", formatDate(created)))
                    .put("update", new JSONObject().put("date", formatDate(updated)));
        }
    }

    /** A call that the service refuses, answered with {"err": {status, code, message}}. */
    private static class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
