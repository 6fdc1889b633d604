// Stand-in replacement of the app's backend for local runs and tests: the in-memory state (seeded
// from the class-path resources /seed/*.json) and the rules on phones, codes and criteria.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE_MS = 10 * 60_000;
    private static final int CODES_PER_WINDOW = 5;
    private static final Map<String, String> DIAL_CODES = Map.of("FR", "33", "BE", "32", "CH", "41",
            "LU", "352", "MC", "377", "ES", "34", "IT", "39", "DE", "49", "GB", "44", "PT", "351");

    final Map<String, JsonObject> adverts = new LinkedHashMap<>();
    final Map<String, JsonObject> locations = new LinkedHashMap<>();
    final Map<String, JsonObject> criteria = new HashMap<>();
    final Map<String, Visitor> visitors = new HashMap<>();
    final Map<String, Visitor> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Integer> visits = new HashMap<>();
    final List<JsonObject> contacts = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> leads = new ArrayList<>();
    final List<JsonObject> botFeedbacks = new ArrayList<>();
    final List<JsonObject> utms = new ArrayList<>();
    JsonObject countries;
    int nextAlertId = 1;
    private final String photoBase;

    static final class Visitor {
        final String uuid = UUID.randomUUID().toString();
        String phone, name, email, culture, passwordHash;
        JsonObject lastSearch;
        final Set<String> favorites = new LinkedHashSet<>(), viewed = new LinkedHashSet<>(), deleted = new LinkedHashSet<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, Alert> alerts = new LinkedHashMap<>();
        final Map<String, String> contacted = new HashMap<>();

        Visitor(String phone) {
            this.phone = phone;
        }

        /** The hash kept for a password, salted with the visitor's uuid. */
        String passwordHashOf(String password) {
            return hash(uuid + ":" + password);
        }
    }

    static final class Alert {
        int id;
        String criteria, dateCreated, lastView;
        JsonObject search;
        JsonArray triggers;
        boolean manual;
    }

    static final class Code {
        String code, last;
        long expires;
        final List<Long> sent = new ArrayList<>();
    }

    Store(String photoBase) {
        this.photoBase = photoBase;
        load();
    }

    /** Empties every store and reads the seed again. */
    void load() {
        for (Map<?, ?> m : List.of(adverts, locations, criteria, visitors, sessions, codes, visits)) m.clear();
        for (List<?> l : List.of(contacts, feedbacks, leads, botFeedbacks, utms)) l.clear();
        nextAlertId = 1;
        JsonObject agencies = seed("agencies.json").getAsJsonObject();
        int photo = 1;
        for (JsonElement e : seed("adverts.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject agency = Json.obj(agencies, Json.str(a, "accountId"));
            if (agency != null) a.add("agencyAccount", agency.deepCopy());
            List<String> pics = new ArrayList<>();
            for (int i = Json.num(a, "nPics") == null ? 0 : Json.num(a, "nPics").intValue(); i > 0; i--)
                pics.add(photoBase + "photos/" + photo++ + ".png");
            a.add("smallPics", Json.array(pics));
            a.add("largePics", Json.array(pics));
            adverts.put(Json.str(a, "id"), a);
        }
        rebaseDates();
        for (JsonElement e : seed("locations.json").getAsJsonArray())
            locations.put(Json.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        countries = seed("countries.json").getAsJsonObject();
        seed("criteria.json").getAsJsonObject().asMap().forEach((k, v) -> criteria.put(k, v.getAsJsonObject()));
        for (JsonElement e : seed("accounts.json").getAsJsonArray()) {
            Visitor v = visitor(Json.str(e.getAsJsonObject(), "phone"), true);
            v.culture = Json.str(e.getAsJsonObject(), "culture");
            v.passwordHash = v.passwordHashOf(Json.str(e.getAsJsonObject(), "password"));
        }
    }

    private static JsonElement seed(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed/" + name)) {
            if (in == null) throw new IllegalStateException("seed not on the class path: /seed/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Shifts the seed's dates so that the newest advert was published yesterday. */
    private void rebaseDates() {
        LocalDateTime newest = adverts.values().stream().map(a -> date(Json.str(a, "publicationDate")))
                .filter(d -> d != null).max(LocalDateTime::compareTo).orElse(null);
        if (newest == null) return;
        long days = ChronoUnit.DAYS.between(newest.toLocalDate(), now().toLocalDate().minusDays(1));
        for (JsonObject a : adverts.values()) {
            List<JsonObject> holders = new ArrayList<>(List.of(a));
            for (JsonElement p : Json.arr(a, "advertDeltaPriceDtos")) holders.add(p.getAsJsonObject());
            for (JsonObject h : holders)
                for (String k : List.of("creationDate", "publicationDate", "updateDate"))
                    if (date(Json.str(h, k)) != null) h.addProperty(k, date(Json.str(h, k)).plusDays(days).format(DATE));
        }
    }

    static LocalDateTime now() {
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
    }

    static LocalDateTime date(String s) {
        if (s == null || s.length() < 19) return null;
        try {
            return LocalDateTime.parse(s.substring(0, 19), DATE);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** The location ids an advert lies in: its city and every parent up to the country. */
    Set<String> areaIds(JsonObject advert) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id = Json.str(advert, "_loc"); id != null && ids.add(id); )
            id = Json.str(locations.get(id), "_parent");
        return ids;
    }

    /** The advert as the app reads it; with a visitor, its viewed and contacted marks. */
    JsonObject render(JsonObject advert, Visitor v) {
        JsonObject a = Json.pub(advert);
        if (v != null) {
            a.addProperty("isViewed", v.viewed.contains(Json.str(advert, "id")));
            String contacted = v.contacted.get(Json.str(advert, "id"));
            if (contacted != null) a.addProperty("dateContacted", contacted);
        }
        return a;
    }

    JsonObject advert(String id) {
        JsonObject a = adverts.get(id);
        if (a == null) throw Problem.notFound("No advert " + id);
        return a;
    }

    /** E.164 form of a mobile number, or a 400 invalid-phone-number. */
    static String phone(JsonObject phone) {
        if (phone == null) throw Problem.bad("'phone' is required");
        String d = Json.need(phone, "number").replaceAll("[\\s.()-]", "");
        if (d.startsWith("00")) d = "+" + d.substring(2);
        if (!d.startsWith("+")) {
            String cc = DIAL_CODES.get(String.valueOf(Json.str(phone, "regionCode")).toUpperCase());
            if (cc == null) throw Problem.invalidPhone();
            d = "+" + cc + (d.startsWith("0") ? d.substring(1) : d);
        }
        if (!d.matches("\\+\\d{8,15}") || d.startsWith("+33") && !d.matches("\\+33[67]\\d{8}")) throw Problem.invalidPhone();
        return d;
    }

    /** Issues a new 4-digit code, at most 5 in 10 minutes per phone; the SMS is the log line. */
    void sendCode(String phone) {
        long now = System.currentTimeMillis();
        Code c = codes.computeIfAbsent(phone, k -> new Code());
        c.sent.removeIf(t -> t < now - CODE_LIFE_MS);
        if (c.sent.size() >= CODES_PER_WINDOW) throw Problem.tooManyRequests();
        c.sent.add(now);
        c.code = c.last = String.format("%04d", RANDOM.nextInt(10_000));
        c.expires = now + CODE_LIFE_MS;
        System.out.println("SMS to " + phone + ": " + c.code);
    }

    /** Uses up the phone's code, or a 400 incorrect-code. */
    void useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || c.code == null || c.expires < System.currentTimeMillis() || !c.code.equals(code))
            throw Problem.incorrectCode();
        c.code = null;
    }

    Visitor visitor(String phone, boolean create) {
        Visitor v = visitors.get(phone);
        if (v == null && create) visitors.put(phone, v = new Visitor(phone));
        return v;
    }

    String newSession(Visitor v) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        sessions.put(token, v);
        return token;
    }

    void deleteVisitor(Visitor v) {
        visitors.remove(v.phone);
        sessions.values().removeIf(s -> s == v);
    }

    static String hash(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The criteria key of a search: equal filters give equal keys, paging and sorting aside. */
    String criteriaOf(JsonObject search) {
        JsonObject s = search.deepCopy();
        s.remove("listCriteria");
        JsonObject sc = Json.obj(s, "searchConfiguration");
        if (sc != null) for (String k : List.of("pageNumber", "pageSize", "sortOrder", "lastView", "locations", "cultureId"))
            sc.remove(k);
        return hash(Json.canonical(s)).substring(0, 12);
    }
}
