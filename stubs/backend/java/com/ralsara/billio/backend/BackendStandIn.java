// Stands in for the app's backend server (not shipped in the app): a small HTTP server on 127.0.0.1
// that answers every endpoint the app calls, keeping users, tokens and each customer's data in
// memory, loaded at start from seed.json.
package com.ralsara.billio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    public static final String DEMO_PHONE = "0981123456";
    public static final String DEMO_PASSWORD = "demo1234";
    /** The app's DocumentStatus values, in its order: Pendiente, Verificado, Presentado, Rechazado, Reescanear. */
    private static final int PENDING = 0, VERIFIED = 1, PRESENTED = 2;
    private static final String[] STATUS_NAMES = {"Pendiente", "Verificado", "Presentado", "Rechazado", "Reescanear"};

    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String STAMP = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern PLACEHOLDER = Pattern.compile("@(date|year|month|ddmm)\\((-?\\d+)(?:,(\\d+))?\\)");

    private static class Customer {
        String userId, password, socialId, smsCode, smsToken;
        JsonElement genderId = null;
        JsonObject info;
        JsonArray chartAccounts, documents, taxDeclaration, taxDeclaration104, rentas, rentaDetail, chats, addresses;
        final Set<Integer> favorites = new TreeSet<>();
    }

    private static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, Customer> tokens = new HashMap<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> pushTokens = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<JsonElement, Long> stamps = new IdentityHashMap<>();
    private final Random random = new Random();
    private String commercialUserId;
    private long lastTick;
    private int nextId = 1000, nextChatId = 1;

    /** Loads the seed, starts the server on a free loopback port and points ApiRequest at it. */
    public static BackendStandIn start() {
        try {
            return new BackendStandIn();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendStandIn() throws IOException {
        System.setProperty("java.awt.headless", "true");
        loadSeed();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        base = "http://" + host + ":" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        try {
            Class<?> api = Class.forName("com.selnovia.api.ApiRequest");
            api.getField("URL_ENDPOINT").set(null, base);
            api.getField("URL_APIENDPOINT").set(null, base + "/api");
        } catch (ClassNotFoundException e) {
            // the app is not on the class path: nothing to point at
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- views for tests -------------------------------------------------------------------

    /** The customer's state (clientinfo, chartAccounts, documents, taxDeclaration, taxDeclaration104, rentas, rentaDetail, chats, addresses, favorites), or null. */
    public synchronized JsonObject customerData(String phone) {
        Customer c = byLogin(phone);
        if (c == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("userId", c.userId);
        o.add("clientinfo", c.info.deepCopy());
        o.add("chartAccounts", c.chartAccounts.deepCopy());
        o.add("documents", c.documents.deepCopy());
        o.add("taxDeclaration", c.taxDeclaration.deepCopy());
        o.add("taxDeclaration104", c.taxDeclaration104.deepCopy());
        o.add("rentas", c.rentas.deepCopy());
        o.add("rentaDetail", c.rentaDetail.deepCopy());
        o.add("chats", c.chats.deepCopy());
        o.add("addresses", c.addresses.deepCopy());
        o.add("favorites", GSON.toJsonTree(c.favorites));
        return o;
    }

    /** The messages between the customer and one peer (accountant or commercial advisor). */
    public synchronized JsonArray chats(String phone, String peer) {
        Customer c = byLogin(phone);
        JsonArray out = new JsonArray();
        if (c != null)
            for (JsonElement e : c.chats)
                if (peer.equalsIgnoreCase(str(e.getAsJsonObject(), "AccountUserId"))) out.add(e.deepCopy());
        return out;
    }

    public synchronized List<JsonObject> logs() { return copies(logs); }

    public synchronized List<JsonObject> pushTokens() { return copies(pushTokens); }

    /** The bytes served for an image URL ("~/images/x.jpg", "/ads/1.png" or a full URL), or null. */
    public synchronized byte[] image(String url) {
        String path = url.replace("~", "");
        if (path.startsWith(base)) path = path.substring(base.length());
        return images.get(path.toLowerCase(Locale.ROOT));
    }

    /** The last SMS code sent to the customer (there is no SMS channel here), or null. */
    public synchronized String smsCode(String phone) {
        Customer c = byLogin(phone);
        return c == null ? null : c.smsCode;
    }

    // ---- seed -------------------------------------------------------------------------------

    private void loadSeed() throws IOException {
        JsonObject seed;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found next to BackendStandIn");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        resolve(seed, Calendar.getInstance());
        commercialUserId = str(seed, "commercialUserId");
        Color[] palette = {new Color(0x2E7D32), new Color(0xF9A825), new Color(0x1565C0), new Color(0x6A1B9A),
                new Color(0xC62828), new Color(0x00838F), new Color(0x5D4037), new Color(0xAD1457)};
        int colour = 0;
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            ads.add(ad);
            touch(ad);
            images.put(str(ad, "ImageUrl").toLowerCase(Locale.ROOT), solidImage(palette[colour++ % palette.length], 320, 60, "png"));
        }
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject s = e.getAsJsonObject();
            Customer c = new Customer();
            c.userId = str(s, "userId");
            c.password = str(s, "password");
            c.genderId = s.get("genderId");
            c.info = s.getAsJsonObject("clientinfo");
            c.chartAccounts = s.getAsJsonArray("chartAccounts");
            c.documents = s.getAsJsonArray("documents");
            c.taxDeclaration = s.getAsJsonArray("taxDeclaration");
            c.taxDeclaration104 = s.getAsJsonArray("taxDeclaration104");
            c.rentas = s.getAsJsonArray("rentas");
            c.rentaDetail = s.getAsJsonArray("rentaDetail");
            c.chats = s.getAsJsonArray("chats");
            c.addresses = s.getAsJsonArray("addresses");
            for (JsonElement f : s.getAsJsonArray("favorites")) c.favorites.add(f.getAsInt());
            touch(c.info);
            for (JsonArray list : Arrays.asList(c.chartAccounts, c.documents, c.taxDeclaration, c.taxDeclaration104, c.rentas, c.rentaDetail))
                for (JsonElement r : list) touch(r);
            for (JsonElement d : c.documents) {
                String path = str(d.getAsJsonObject(), "ImageUrl").replace("~", "").toLowerCase(Locale.ROOT);
                images.put(path, solidImage(palette[colour++ % palette.length], 90, 120, "jpg"));
            }
            for (JsonElement m : c.chats) nextChatId = Math.max(nextChatId, m.getAsJsonObject().get("Id").getAsInt() + 1);
            for (JsonElement a : c.addresses) nextId = Math.max(nextId, a.getAsJsonObject().get("Id").getAsInt() + 1);
            nextId = Math.max(nextId, c.info.get("Id").getAsInt() + 1);
            customers.add(c);
        }
    }

    /** Replaces the seed's date placeholders, counted in months from now. */
    private static JsonElement resolve(JsonElement e, Calendar now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = PLACEHOLDER.matcher(e.getAsString());
            if (!m.matches()) return e;
            int offset = Integer.parseInt(m.group(2));
            Calendar c = (Calendar) now.clone();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, offset);
            if (m.group(1).equals("year")) return new JsonPrimitive(c.get(Calendar.YEAR));
            if (m.group(1).equals("month")) return new JsonPrimitive(c.get(Calendar.MONTH) + 1);
            int day = Math.min(Integer.parseInt(m.group(3)), c.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (offset == 0 && m.group(1).equals("date")) day = Math.min(day, now.get(Calendar.DAY_OF_MONTH));
            c.set(Calendar.DAY_OF_MONTH, day);
            if (m.group(1).equals("ddmm")) return new JsonPrimitive(new SimpleDateFormat("dd/MM").format(c.getTime()));
            c.set(Calendar.HOUR_OF_DAY, 9);
            c.set(Calendar.MINUTE, 30);
            c.set(Calendar.SECOND, 0);
            Date d = c.getTime().after(now.getTime()) ? now.getTime() : c.getTime();
            return new JsonPrimitive(new SimpleDateFormat(ISO).format(d));
        }
        return e;
    }

    private static byte[] solidImage(Color colour, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (this) {
                reply = route(ex, body);
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(error(f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String p = path.toLowerCase(Locale.ROOT);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");

        if (method.equals("GET") && images.containsKey(p)) return images.get(p);
        switch (method + " " + p) {
            case "POST /token": return login(query(new String(body, StandardCharsets.UTF_8)));
            case "POST /api/account/register": return register(json(body));
            case "POST /api/account/update": return updateAccount(user(auth), json(body));
            case "POST /api/account/resetpassword": return resetPassword(json(body));
            case "POST /api/account/requestsmscode": return requestSms(user(auth));
            case "POST /api/account/validatesms": return validateSms(user(auth), json(body));
            case "GET /api/account/getuserinfo": return userInfo(user(auth));
            case "GET /api/account/facebooklogin": return socialLogin("facebook:" + required(q, "facebooktoken"), "");
            case "POST /api/account/twitterlogin": {
                JsonObject t = json(body);
                if (str(t, "AccountId").isEmpty()) throw new Fail(400, "Falta la cuenta de Twitter.");
                return socialLogin("twitter:" + str(t, "AccountId"), str(t, "Name"));
            }
            case "GET /api/account/favorites": return favorites(user(auth), null, false);
            case "GET /api/account/setfavorite": return favorites(user(auth), intParam(q, "id"), true);
            case "GET /api/account/removefavorite": return favorites(user(auth), intParam(q, "id"), false);
            case "GET /api/sincro/get": return sincroAds(q.containsKey("lastupdate") ? parseStamp(q.get("lastupdate")) : null);
            case "GET /api/sincro/getdata": return sincroData(user(auth), q.containsKey("lastdataupdate") ? parseStamp(q.get("lastdataupdate")) : null);
            case "GET /api/sincro/getirp": return irp(user(auth), intParam(q, "year"));
            case "GET /api/sincro/approve120": return approve(user(auth).taxDeclaration, intParam(q, "id"));
            case "GET /api/sincro/approve104": return approve(user(auth).taxDeclaration104, intParam(q, "id"));
            case "POST /api/chats": return sendChat(user(auth), json(body));
            case "POST /api/documents": {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data"))
                    return upload(user(auth), multipart(type, body));
                return saveDocument(user(auth), json(body), true);
            }
            case "PUT /api/documents": return saveDocument(user(auth), json(body), false);
            case "GET /api/documents": return documents(user(auth), null);
            case "GET /api/documents/getbyincometype":
            case "POST /api/documents/getbyincometype":
            case "PUT /api/documents/getbyincometype": return income(user(auth));
            case "GET /api/address": return items(user(auth).addresses);
            case "POST /api/address": return saveAddress(user(auth), json(body), true);
            case "PUT /api/address": return saveAddress(user(auth), json(body), false);
            case "POST /api/applog": return log(json(body));
            case "POST /api/cloudmsg/add": return pushToken(auth, json(body));
            default:
        }
        if (method.equals("GET") && p.startsWith("/api/chats/")) return chatList(user(auth), path.substring("/api/chats/".length()));
        if (method.equals("GET") && p.startsWith("/api/documents/")) return documents(user(auth), path.substring("/api/documents/".length()));
        if (method.equals("GET") && p.startsWith("/api/address/")) {
            Customer c = user(auth);
            JsonObject a = find(c.addresses, "Id", path.substring("/api/address/".length()));
            if (a == null) throw new Fail(400, "No existe la dirección.");
            return items(one(a));
        }
        throw new Fail(404, "No existe " + method + " " + path);
    }

    // ---- endpoints --------------------------------------------------------------------------

    private JsonObject login(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) throw new Fail(400, "unsupported_grant_type");
        Customer c = byLogin(form.get("username"));
        if (c == null || c.password == null || !c.password.equals(form.get("password")))
            throw new Fail(400, "El usuario o la contraseña son incorrectos.");
        return session(c);
    }

    /** A new token for the customer, in the /token reply's shape. */
    private JsonObject session(Customer c) {
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, c);
        long now = System.currentTimeMillis(), life = 14L * 24 * 3600;
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", life);
        String name = str(c.info, "PhoneNumber");
        o.addProperty("userName", !name.isEmpty() ? name : !str(c.info, "Email").isEmpty() ? str(c.info, "Email") : c.socialId);
        o.addProperty(".issued", http.format(new Date(now)));
        o.addProperty(".expires", http.format(new Date(now + life * 1000)));
        return o;
    }

    private JsonObject register(JsonObject r) {
        String phone = str(r, "PhoneNumber").trim(), email = str(r, "Email").trim(), password = str(r, "Password");
        if (phone.isEmpty()) throw new Fail(400, "El teléfono es obligatorio.");
        if (password.isEmpty()) throw new Fail(400, "La contraseña es obligatoria.");
        if (!password.equals(str(r, "ConfirmPassword"))) throw new Fail(400, "Las contraseñas no coinciden.");
        if (byLogin(phone) != null || (!email.isEmpty() && byLogin(email) != null))
            throw new Fail(400, "Ya existe un usuario con ese teléfono o correo.");
        Customer c = newCustomer(null);
        c.password = password;
        c.genderId = r.get("GenderId");
        c.info.addProperty("Name", str(r, "Name").trim());
        c.info.addProperty("FirstLastName", str(r, "FirstLastName").trim());
        c.info.addProperty("DocumentNumber", str(r, "DocumentNumber").trim());
        c.info.addProperty("PhoneNumber", phone);
        c.info.addProperty("Email", email);
        c.info.addProperty("BirthDate", isoDate(str(r, "BirthDate")));
        return session(c);
    }

    private Customer newCustomer(String socialId) {
        Customer c = new Customer();
        c.userId = UUID.randomUUID().toString();
        c.socialId = socialId;
        c.info = new JsonObject();
        c.info.addProperty("Id", nextId++);
        for (String flag : new String[]{"HasIVA", "HasIRP", "HasIRPC", "HasInversion"}) c.info.addProperty(flag, false);
        c.info.add("accountantId", null);
        c.info.addProperty("chatComercialId", commercialUserId);
        c.chartAccounts = new JsonArray();
        c.documents = new JsonArray();
        c.taxDeclaration = new JsonArray();
        c.taxDeclaration104 = new JsonArray();
        c.rentas = new JsonArray();
        c.rentaDetail = new JsonArray();
        c.chats = new JsonArray();
        c.addresses = new JsonArray();
        touch(c.info);
        customers.add(c);
        return c;
    }

    private JsonObject socialLogin(String socialId, String name) {
        for (Customer c : customers)
            if (socialId.equals(c.socialId)) return session(c);
        Customer c = newCustomer(socialId);
        c.info.addProperty("Name", name);
        return session(c);
    }

    private JsonObject updateAccount(Customer c, JsonObject r) {
        String phone = str(r, "PhoneNumber").trim(), email = str(r, "Email").trim();
        for (Customer other : new Customer[]{byLogin(phone), byLogin(email)})
            if (other != null && other != c) throw new Fail(400, "Ya existe un usuario con ese teléfono o correo.");
        for (String key : new String[]{"Name", "FirstLastName", "DocumentNumber", "PhoneNumber", "Email"})
            if (r.has(key) && !r.get(key).isJsonNull()) c.info.addProperty(key, str(r, key).trim());
        if (r.has("BirthDate") && !str(r, "BirthDate").isEmpty()) c.info.addProperty("BirthDate", isoDate(str(r, "BirthDate")));
        touch(c.info);
        return ok("Datos actualizados.");
    }

    private JsonObject resetPassword(JsonObject r) {
        String mail = str(r, "Mail").trim();
        for (Customer c : customers)
            if (!mail.isEmpty() && mail.equalsIgnoreCase(str(c.info, "Email")))
                return ok("Enviamos las instrucciones a " + mail + ".");
        throw new Fail(400, "No existe un usuario con ese correo.");
    }

    private JsonObject requestSms(Customer c) {
        c.smsCode = String.format("%04d", random.nextInt(10000));
        return ok("Enviamos un código por SMS al " + str(c.info, "PhoneNumber") + ".");
    }

    private JsonObject validateSms(Customer c, JsonObject r) {
        if (c.smsCode == null || !c.smsCode.equals(str(r, "Code").trim())) throw new Fail(400, "El código ingresado no es válido.");
        c.smsCode = null;
        c.smsToken = UUID.randomUUID().toString();
        JsonObject o = ok(null);
        o.addProperty("sms_token", c.smsToken);
        return o;
    }

    private JsonObject userInfo(Customer c) {
        JsonObject o = ok(null);
        o.add("Name", c.info.get("Name"));
        o.add("LastName", c.info.get("FirstLastName"));
        o.add("GenderId", c.genderId);
        o.add("LegalId", c.info.get("DocumentNumber"));
        o.add("BirthdayDate", c.info.get("BirthDate"));
        o.add("PhoneNumber", c.info.get("PhoneNumber"));
        o.addProperty("IsMayorista", false);
        return o;
    }

    private JsonObject favorites(Customer c, Integer id, boolean add) {
        if (id != null) {
            if (add) c.favorites.add(id);
            else c.favorites.remove(id);
        }
        JsonObject o = ok(null);
        o.add("Items", GSON.toJsonTree(c.favorites));
        return o;
    }

    private JsonObject sincroAds(Long since) {
        long now = tick();
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            if (!changedSince(ad, since)) continue;
            JsonObject copy = ad.deepCopy();
            if (str(ad, "ImageUrl").startsWith("/")) copy.addProperty("ImageUrl", base + str(ad, "ImageUrl"));
            list.add(copy);
        }
        JsonObject o = new JsonObject();
        o.add("ads", list);
        o.addProperty("lastUpdate", stamp(now));
        return o;
    }

    private JsonObject sincroData(Customer c, Long since) {
        long now = tick();
        JsonObject o = new JsonObject();
        o.add("clientinfo", c.info.deepCopy());
        o.add("chartAccounts", changed(c.chartAccounts, since));
        o.add("documents", changed(c.documents, since));
        o.add("taxDeclaration", changed(c.taxDeclaration, since));
        o.add("taxDeclaration104", changed(c.taxDeclaration104, since));
        o.add("rentaDetail", changed(c.rentaDetail, since));
        JsonObject renta = find(c.rentas, "Year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        if (renta != null && changedSince(renta, since)) o.add("renta", renta.deepCopy());
        o.addProperty("lastDataUpdate", stamp(now));
        return o;
    }

    private JsonObject irp(Customer c, int year) {
        JsonObject renta = find(c.rentas, "Year", String.valueOf(year));
        if (renta == null) {
            renta = new JsonObject();
            renta.addProperty("Year", year);
            for (String key : new String[]{"Income", "Outcome", "Pay"}) renta.addProperty(key, 0);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : c.rentaDetail)
            if (String.valueOf(year).equals(str(e.getAsJsonObject(), "Year"))) rows.add(e.deepCopy());
        JsonObject o = ok(null);
        o.add("renta", renta.deepCopy());
        o.add("rentaDetail", rows);
        return o;
    }

    private JsonObject approve(JsonArray declarations, int id) {
        JsonObject d = find(declarations, "Id", String.valueOf(id));
        if (d == null) throw new Fail(400, "No existe la declaración " + id + ".");
        String now = new SimpleDateFormat(ISO).format(new Date());
        d.addProperty("UserApproved", 1);
        d.addProperty("ApprovedDate", now);
        d.addProperty("UpdateDate", now);
        touch(d);
        return ok("Declaración aprobada.");
    }

    private JsonObject chatList(Customer c, String peer) {
        String now = new SimpleDateFormat(ISO).format(new Date());
        JsonArray list = new JsonArray();
        for (JsonElement e : c.chats) {
            JsonObject m = e.getAsJsonObject();
            if (!peer.equalsIgnoreCase(str(m, "AccountUserId"))) continue;
            if (!c.userId.equals(str(m, "SenderUserId")) && str(m, "DateRead").isEmpty()) m.addProperty("DateRead", now);
            list.add(m.deepCopy());
        }
        return items(list);
    }

    private JsonObject sendChat(Customer c, JsonObject r) {
        String peer = str(r, "AccountUserId").isEmpty() ? str(r, "ToUserId") : str(r, "AccountUserId");
        String text = str(r, "Message");
        if (text.trim().isEmpty()) throw new Fail(400, "El mensaje está vacío.");
        if (peer.isEmpty() || !(peer.equals(str(c.info, "accountantId")) || peer.equals(str(c.info, "chatComercialId"))))
            throw new Fail(400, "Destinatario desconocido.");
        JsonObject m = new JsonObject();
        m.addProperty("Id", nextChatId++);
        m.addProperty("ToUserId", peer);
        m.addProperty("AccountUserId", peer);
        m.addProperty("ClientUserId", c.userId);
        m.addProperty("SenderUserId", c.userId);
        m.addProperty("Message", text);
        m.addProperty("DateSent", new SimpleDateFormat(ISO).format(new Date()));
        m.add("DateRead", null);
        c.chats.add(m);
        return ok("Mensaje enviado.");
    }

    /** A photo sent by MyForeGroundService: a new pending document holding the image. */
    private JsonObject upload(Customer c, Map<String, byte[]> parts) {
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) throw new Fail(400, "Falta el archivo.");
        String mobileId = parts.containsKey("mobileId") ? new String(parts.get("mobileId"), StandardCharsets.UTF_8) : null;
        JsonObject doc = mobileId == null ? null : find(c.documents, "MobileId", mobileId);
        if (doc == null) {
            String id = UUID.randomUUID().toString(), now = new SimpleDateFormat(ISO).format(new Date());
            doc = new JsonObject();
            doc.addProperty("Id", id);
            doc.addProperty("DocumentTypeId", 1);
            doc.addProperty("DocumentStatusId", PENDING);
            doc.addProperty("ImageUrl", "~/images/" + id + ".jpg");
            doc.addProperty("DocumentDate", now);
            doc.addProperty("CreateDate", now);
            doc.addProperty("UpdateDate", now);
            doc.addProperty("Deleted", false);
            doc.addProperty("MobileId", mobileId);
            images.put(("/images/" + id + ".jpg").toLowerCase(Locale.ROOT), file);
            c.documents.add(doc);
            touch(doc);
        }
        JsonObject o = ok(null);
        o.add("Id", doc.get("Id"));
        return o;
    }

    /** DocumentAccess's JSON body (DocumentRequest's field names): a new document, or an update of the one with that id. */
    private JsonObject saveDocument(Customer c, JsonObject r, boolean create) {
        String id = str(r, "id");
        JsonObject doc = id.isEmpty() ? null : find(c.documents, "Id", id);
        String now = new SimpleDateFormat(ISO).format(new Date());
        if (create) {
            if (doc != null) throw new Fail(400, "Ya existe el documento " + id + ".");
            doc = new JsonObject();
            doc.addProperty("Id", id.isEmpty() ? UUID.randomUUID().toString() : id);
            doc.addProperty("CreateDate", now);
            c.documents.add(doc);
        } else if (doc == null) {
            throw new Fail(400, "No existe el documento " + id + ".");
        }
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            String key = e.getKey();
            if (key.equals("id") || key.equals("createDate") || e.getValue().isJsonNull()) continue;
            if (!key.equals("rescan") && !key.equals("reject") && !key.equals("finalize"))
                key = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            doc.add(key, e.getValue().deepCopy());
        }
        doc.addProperty("UpdateDate", now);
        touch(doc);
        return items(one(oldShape(doc)));
    }

    private JsonObject documents(Customer c, String id) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.documents) {
            JsonObject d = e.getAsJsonObject();
            if (id == null ? !str(d, "Deleted").equals("true") : id.equalsIgnoreCase(str(d, "Id")))
                list.add(oldShape(d));
        }
        if (id != null && list.size() == 0) throw new Fail(400, "No existe el documento " + id + ".");
        return items(list);
    }

    /** A document as DocumentResponse's items (DocumentOld) read it. */
    private static JsonObject oldShape(JsonObject d) {
        JsonObject o = d.deepCopy();
        int status = str(d, "DocumentStatusId").isEmpty() ? PENDING : d.get("DocumentStatusId").getAsInt();
        o.addProperty("DocumentStatusName", status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
        o.addProperty("IsIncome", "1".equals(str(d, "AccountTypeIsSum")));
        o.addProperty("IsInTaxDeclaration", !str(d, "TaxDeclarationId").isEmpty() || !str(d, "TaxDeclaration104Id").isEmpty());
        return o;
    }

    /** Sums of the verified and presented documents by chart account. */
    private JsonObject income(Customer c) {
        Map<Integer, Double> sums = new LinkedHashMap<>();
        Map<Integer, Integer> isSum = new HashMap<>();
        for (JsonElement e : c.documents) {
            JsonObject d = e.getAsJsonObject();
            String status = str(d, "DocumentStatusId");
            if (!(status.equals("" + VERIFIED) || status.equals("" + PRESENTED)) || str(d, "ChartAccountId").isEmpty()) continue;
            int account = d.get("ChartAccountId").getAsInt();
            sums.put(account, sums.getOrDefault(account, 0.0) + (str(d, "Total").isEmpty() ? 0 : d.get("Total").getAsDouble()));
            isSum.put(account, str(d, "AccountTypeIsSum").isEmpty() ? 0 : d.get("AccountTypeIsSum").getAsInt());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> s : sums.entrySet()) {
            JsonObject account = find(c.chartAccounts, "Id", String.valueOf(s.getKey()));
            JsonObject o = new JsonObject();
            o.addProperty("Id", s.getKey());
            o.addProperty("Chart", account == null ? "" : str(account, "Description"));
            o.addProperty("Value", String.valueOf(s.getValue().longValue()));
            o.addProperty("IsSum", isSum.get(s.getKey()));
            o.addProperty("IsIncome", String.valueOf(isSum.get(s.getKey()) == 1));
            list.add(o);
        }
        return items(list);
    }

    private JsonObject saveAddress(Customer c, JsonObject r, boolean create) {
        JsonObject a;
        if (create) {
            a = new JsonObject();
            a.addProperty("Id", nextId++);
            c.addresses.add(a);
        } else {
            a = find(c.addresses, "Id", str(r, "Id"));
            if (a == null) throw new Fail(400, "No existe la dirección.");
            if (r.has("Deleted") && r.get("Deleted").getAsBoolean()) {
                c.addresses.remove(a);
                return items(new JsonArray());
            }
        }
        for (String key : new String[]{"Name", "AddressLine1", "AddressLine2", "Neighborhood", "Observations", "Number", "GeoLocation"})
            if (r.has(key)) a.add(key, r.get(key).deepCopy());
        return items(one(a.deepCopy()));
    }

    private JsonObject log(JsonObject r) {
        JsonObject entry = r.deepCopy();
        entry.addProperty("ReceivedAt", new SimpleDateFormat(ISO).format(new Date()));
        logs.add(entry);
        return ok(null);
    }

    private JsonObject pushToken(String auth, JsonObject r) {
        String token = str(r, "Token").trim();
        if (token.isEmpty()) throw new Fail(400, "Falta el token.");
        Customer c = auth == null || auth.trim().isEmpty() ? null : user(auth);
        JsonObject entry = null;
        for (JsonObject t : pushTokens)
            if (token.equals(str(t, "Token"))) entry = t;
        if (entry == null) {
            entry = new JsonObject();
            pushTokens.add(entry);
        }
        entry.addProperty("Token", token);
        entry.add("Platform", r.has("Platform") ? r.get("Platform") : new JsonPrimitive(0));
        entry.addProperty("UserId", c == null ? null : c.userId);
        return ok(null);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Customer user(String auth) {
        String token = auth == null ? "" : auth.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        Customer c = tokens.get(token);
        if (c == null) throw new Fail(401, "Authorization has been denied for this request.");
        return c;
    }

    private Customer byLogin(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        name = name.trim();
        for (Customer c : customers)
            if (name.equals(str(c.info, "PhoneNumber")) || name.equalsIgnoreCase(str(c.info, "Email"))) return c;
        return null;
    }

    private long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    private void touch(JsonElement record) { stamps.put(record, tick()); }

    private boolean changedSince(JsonElement record, Long since) {
        return since == null || stamps.getOrDefault(record, 0L) > since;
    }

    private JsonArray changed(JsonArray list, Long since) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list)
            if (changedSince(e, since)) out.add(e.deepCopy());
        return out;
    }

    private static String stamp(long millis) { return new SimpleDateFormat(STAMP).format(new Date(millis)); }

    private static long parseStamp(String s) {
        for (String format : new String[]{STAMP, ISO}) {
            try {
                return new SimpleDateFormat(format).parse(s.trim()).getTime();
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new Fail(400, "Fecha inválida: " + s);
    }

    /** "dd/MM/yyyy" (the app's date fields) or an ISO date, as an ISO date-time. */
    private static String isoDate(String s) {
        s = s.trim();
        if (s.isEmpty()) return null;
        try {
            if (s.matches("\\d{1,2}/\\d{1,2}/\\d{4}"))
                return new SimpleDateFormat(ISO).format(new SimpleDateFormat("dd/MM/yyyy").parse(s));
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*"))
                return new SimpleDateFormat(ISO).format(new SimpleDateFormat("yyyy-MM-dd").parse(s));
        } catch (ParseException e) {
            // reported below
        }
        throw new Fail(400, "Fecha inválida: " + s);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** The value as text ("" when absent or null); whole numbers without a decimal part. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d)) return String.valueOf((long) d);
        }
        return e.getAsString();
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", "OK");
        if (message != null) o.addProperty("Message", message);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", "ERROR");
        o.addProperty("Error", message);
        return o;
    }

    private static JsonObject items(JsonArray list) {
        JsonObject o = ok(null);
        o.add("Items", list.deepCopy());
        return o;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonNull()) return new JsonObject();
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException e) {
            // reported below
        }
        throw new Fail(400, "El cuerpo no es un objeto JSON.");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(decode(pair.substring(0, eq)).toLowerCase(Locale.ROOT), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String required(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "Falta el parámetro " + key + ".");
        return v.trim();
    }

    private static int intParam(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(required(q, key));
        } catch (NumberFormatException e) {
            throw new Fail(400, "El parámetro " + key + " no es un número.");
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) throw new Fail(400, "Falta el boundary.");
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + blank.length);
            if (end < 0) break;
            Matcher n = name.matcher(new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, headEnd + blank.length, end));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++)
                if (data[i + j] != target[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
