// Stand-in replacement of the app's backend for local runs and tests: the REST routes under /api/
// (visitors, devices, favorites, alerts, contacts, locations, deep links, feedbacks, partner
// services, calls, adverts).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Api {
    private Api() {
    }

    static final List<String> PARTNERS = List.of("pretto", "luko", "elbefen", "jaltator", "virgil", "monchasseurimmo");
    static final double LENDING_RATE = 3.5;
    private static final List<String> CATEGORY_ORDER = List.of("Villes", "Départements", "Régions", "Pays");
    private static final String V = "v7.0/visitors/", R = "v7.0/visitors/registered/";

    static void routes(StubServer.Router r, Store st) {
        r.on("POST", V + "check-phone-exists", c -> {
            Store.Visitor v = st.visitors.get(Store.phone(c.body()));
            JsonObject o = new JsonObject();
            o.addProperty("exists", v != null);
            o.addProperty("hasPassword", v != null && v.passwordHash != null);
            return o;
        });
        r.on("POST", V + "sign-up", c -> {
            String phone = Store.phone(Json.obj(c.body(), "phone"));
            st.sendCode(phone);
            st.visitor(phone, true).culture = Json.str(c.body(), "culture");
            return null;
        });
        r.on("POST", R + "request-phone-confirmation-code", c -> {
            st.sendCode(Store.phone(c.body()));
            return null;
        });
        r.on("POST", R + "sign-in-with-phone-code", c -> {
            String phone = Store.phone(Json.obj(c.body(), "phone"));
            st.useCode(phone, Json.need(c.body(), "code"));
            return identity(st, st.visitor(phone, true));
        });
        r.on("POST", R + "set-password-with-phone-code", c -> {
            String phone = Store.phone(Json.obj(c.body(), "phone")), password = Json.str(c.body(), "newPassword");
            if (password == null || password.length() < 3) throw Problem.bad("A newPassword of 3 characters or more is required");
            st.useCode(phone, Json.need(c.body(), "code"));
            Store.Visitor v = st.visitor(phone, true);
            v.passwordHash = v.passwordHashOf(password);
            return identity(st, v);
        });
        r.on("POST", R + "sign-in-with-password", c -> {
            Store.Visitor v = st.visitors.get(Store.phone(Json.obj(c.body(), "phone")));
            String password = Json.need(c.body(), "password");
            if (v == null || v.passwordHash == null || !v.passwordHash.equals(v.passwordHashOf(password)))
                throw Problem.bad("Wrong phone number or password");
            return identity(st, v);
        });
        r.on("GET", "v7.0/visitors/registered", c -> {
            Store.Visitor v = c.visitor();
            JsonObject o = new JsonObject();
            o.addProperty("uuid", v.uuid);
            o.addProperty("name", v.name);
            o.addProperty("email", v.email);
            o.addProperty("normalizedPhone", v.phone);
            o.add("lastPropertySearch", v.lastSearch);
            return o;
        });
        r.on("PUT", "v7.0/visitors/registered", c -> {
            Store.Visitor v = c.visitor();
            JsonObject b = c.body();
            String email = Json.str(b, "email");
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Problem.bad("Invalid email");
            if (Json.obj(b, "phone") != null) {
                String phone = Store.phone(Json.obj(b, "phone"));
                if (!phone.equals(v.phone)) {
                    if (st.visitors.containsKey(phone)) throw Problem.conflict("Phone number already in use");
                    st.useCode(phone, Json.str(b, "code"));
                    st.visitors.remove(v.phone);
                    st.visitors.put(v.phone = phone, v);
                }
            }
            if (Json.str(b, "name") != null) v.name = Json.str(b, "name");
            if (email != null) v.email = email;
            return null;
        });
        r.on("DELETE", "v7.0/visitors/delete", c -> {
            st.deleteVisitor(c.visitor());
            return null;
        });
        r.on("POST", R + "deletedAdvert", c -> {
            c.visitor().deleted.add(advertParam(c, st));
            return null;
        });
        r.on("GET", R + "deletedAdvert", c -> Json.array(c.visitor().deleted));
        r.on("POST", R + "advertViewed", c -> {
            c.visitor().viewed.add(advertParam(c, st));
            return null;
        });
        r.on("GET", R + "advertViewed", c -> Json.array(c.visitor().viewed));
        r.on("POST", V + "utm", c -> {
            record(st.utms, c.body(), c.visitorOrNull());
            return null;
        });

        r.on("GET", R + "devices", c -> Json.array(c.visitor().devices.values()));
        r.on("POST", R + "devices", c -> {
            JsonObject d = c.body().deepCopy();
            String token = Json.need(d, "pushToken");
            Json.need(d, "deviceName");
            if (c.visitor().devices.containsKey(token)) throw Problem.conflict("Device already registered");
            if (Json.str(d, "operatingSystem") == null) d.addProperty("operatingSystem", "android");
            c.visitor().devices.put(token, d);
            return null;
        });
        r.on("DELETE", R + "devices/{pushToken}", c -> {
            if (c.visitor().devices.remove(c.path(1)) == null) throw Problem.notFound("No device " + c.path(1));
            return null;
        });

        r.on("POST", R + "contacts", c -> {
            Store.Visitor v = c.visitor();
            JsonObject b = c.body();
            String id = Json.need(b, "advertId");
            st.advert(id);
            for (String k : List.of("fullName", "phone", "email", "message")) Json.need(b, k);
            if (Json.str(b, "fullName").isBlank() || Json.str(b, "phone").isBlank() && Json.str(b, "email").isBlank())
                throw Problem.bad("A name and a phone or email are required");
            record(st.contacts, b, v);
            v.contacted.put(id, Store.now().format(Store.DATE));
            return null;
        });

        r.on("POST", R + "favorites", c -> {
            List<String> ids = favoriteIds(c, st);
            c.visitor().favorites.removeAll(ids);
            c.visitor().favorites.addAll(ids);
            return null;
        });
        r.on("GET", R + "favorites", c -> {
            List<String> ids = new ArrayList<>(c.visitor().favorites);
            JsonArray adverts = new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--)
                if (st.adverts.containsKey(ids.get(i))) adverts.add(st.render(st.adverts.get(ids.get(i)), c.visitor()));
            return Search.results(adverts.size(), adverts);
        });
        r.on("DELETE", R + "favorites", c -> {
            c.visitor().favorites.removeAll(favoriteIds(c, st));
            return null;
        });

        r.on("POST", R + "alerts", c -> {
            Store.Visitor v = c.visitor();
            JsonObject b = c.body();
            Store.Alert a = new Store.Alert();
            setAlert(st, a, Json.obj(b, "propertySearch"), b);
            if (v.alerts.containsKey(a.criteria)) throw Problem.conflict("Alert already exists");
            a.id = st.nextAlertId++;
            a.dateCreated = Store.now().format(Store.DATE);
            a.manual = !Json.bool(b, "isOnboarding");
            v.alerts.put(a.criteria, a);
            st.criteria.put(a.criteria, a.search);
            return null;
        });
        r.on("PUT", R + "alerts", c -> {
            Store.Visitor v = c.visitor();
            Store.Alert a = alert(c, v);
            JsonObject update = Json.obj(c.body(), "alert");
            if (update == null) throw Problem.bad("'alert' is required");
            String old = a.criteria;
            Store.Alert changed = new Store.Alert();
            setAlert(st, changed, Json.obj(update, "propertySearch"), update);
            if (!changed.criteria.equals(old) && v.alerts.containsKey(changed.criteria)) throw Problem.conflict("Alert already exists");
            v.alerts.remove(old);
            a.criteria = changed.criteria;
            a.search = changed.search;
            a.triggers = changed.triggers;
            v.alerts.put(a.criteria, a);
            st.criteria.put(a.criteria, a.search);
            return null;
        });
        r.on("POST", R + "alerts/view-alert", c -> {
            alert(c, c.visitor()).lastView = Store.now().format(Store.DATE);
            return null;
        });
        r.on("PATCH", R + "alerts/markAsViewed", c -> {
            Double id = Json.num(c.body(), "alertId");
            if (id == null) throw Problem.bad("'alertId' is required");
            Store.Alert a = c.visitor().alerts.values().stream().filter(x -> x.id == id.intValue()).findFirst()
                    .orElseThrow(() -> Problem.notFound("No alert " + id.intValue()));
            a.lastView = Store.now().format(Store.DATE);
            return null;
        });
        r.on("GET", R + "alerts", c -> {
            JsonArray out = new JsonArray();
            for (Store.Alert a : c.visitor().alerts.values()) out.add(alertJson(st, a));
            return out;
        });
        r.on("DELETE", R + "alerts", c -> {
            c.visitor().alerts.remove(alert(c, c.visitor()).criteria);
            return null;
        });

        r.on("POST", "v7.0/locations/{countryId}/search", c -> {
            String terms = norm(Json.str(c.body(), "terms"));
            boolean withCoordinates = Json.bool(c.body(), "excludeCoordinateLess");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : st.locations.values()) {
                String label = norm(Json.str(l, "label")), value = String.valueOf(Json.str(l, "value")).toLowerCase();
                if (!terms.isEmpty() && c.path(1).equalsIgnoreCase(Json.str(l, "_country")) && (!withCoordinates || l.has("latitude"))
                        && (label.startsWith(terms) || label.contains(" " + terms) || value.startsWith(terms))) found.add(l);
            }
            found.sort(Comparator.<JsonObject>comparingInt(l -> CATEGORY_ORDER.indexOf(Json.str(l, "category")))
                    .thenComparing(l -> Json.str(l, "label")));
            return locations(found.subList(0, Math.min(10, found.size())));
        });
        r.on("GET", "v7.0/locations/{cultureId}/activeCountries", c -> {
            String lang = c.path(1).split("[-_]")[0].toLowerCase();
            return st.countries.has(lang) ? st.countries.get(lang) : st.countries.get("en");
        });
        r.on("POST", "v7.0/locations/searchcitiesinradius", c -> {
            JsonObject b = c.body();
            String country = Json.need(b, "countryId");
            Double lat = Json.num(b, "latitude"), lon = Json.num(b, "longitude"), radius = Json.num(b, "radius");
            if (lat == null || lon == null || radius == null) throw Problem.bad("latitude, longitude and radius are required");
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject l : st.locations.values())
                if ("Villes".equals(Json.str(l, "category")) && l.has("latitude") && country.equalsIgnoreCase(Json.str(l, "_country"))
                        && Search.km(lat, lon, Json.num(l, "latitude"), Json.num(l, "longitude")) <= radius) cities.add(l);
            cities.sort(Comparator.comparingDouble(l -> Search.km(lat, lon, Json.num(l, "latitude"), Json.num(l, "longitude"))));
            return locations(cities).get("value");
        });
        r.on("POST", "v7.0/locations/{countryId}/bylocationsids", c -> {
            JsonElement ids = c.json();
            if (!ids.isJsonArray()) throw Problem.bad("A JSON array of ids is required");
            List<JsonObject> found = new ArrayList<>();
            for (String id : Json.strings(ids.getAsJsonArray())) if (st.locations.containsKey(id)) found.add(st.locations.get(id));
            return locations(found);
        });

        r.on("POST", "v7.0/deeplinking/decodesearch", c -> {
            String criteria = Json.need(c.body(), "criteria");
            JsonObject search = st.criteria.getOrDefault(criteria, st.criteria.get(URLDecoder.decode(criteria, StandardCharsets.UTF_8)));
            if (search == null) throw Problem.notFound("No search for criteria " + criteria);
            return search.deepCopy();
        });

        r.on("POST", "v7.0/feedbacks", c -> {
            JsonObject b = c.body();
            if (Json.num(b, "feedbackDefinitionId") == null || !b.has("values") || !b.get("values").isJsonArray())
                throw Problem.bad("feedbackDefinitionId and values are required");
            if (Json.str(b, "advertId") != null) st.advert(Json.str(b, "advertId"));
            record(st.feedbacks, b, c.visitorOrNull());
            return null;
        });

        r.on("GET", "v7.0/availableservices", c -> Json.array(PARTNERS));
        r.on("POST", "v7.0/services/generic/{partnerName}", c -> {
            if (!PARTNERS.contains(c.path(1))) throw Problem.notFound("Unknown partner " + c.path(1));
            lead(st, c.path(1), null, c.visitorOrNull());
            return null;
        });
        r.on("POST", "v7.0/services/virgil", c -> {
            JsonObject b = c.body();
            Json.need(b, "location");
            Json.need(b, "search");
            if (!b.has("buyers") || !b.get("buyers").isJsonArray()) throw Problem.bad("'buyers' is required");
            lead(st, "virgil", b, c.visitorOrNull());
            return null;
        });
        r.on("POST", "v7.0/services/monchasseurimmo", c -> {
            JsonObject b = c.body();
            for (String k : List.of("name", "phone", "mail", "project", "location", "search")) Json.need(b, k);
            lead(st, "monchasseurimmo", b, c.visitorOrNull());
            return null;
        });
        r.on("POST", "v7.0/services/propertyLending", c -> {
            Double years = Json.num(c.body(), "years"), amount = Json.num(c.body(), "amount");
            if (years == null || amount == null || years < 1 || amount <= 0) throw Problem.bad("years >= 1 and amount > 0 are required");
            double rate = LENDING_RATE / 100 / 12, months = years.intValue() * 12;
            JsonObject o = new JsonObject();
            o.addProperty("years", years.intValue());
            o.addProperty("amount", amount);
            o.addProperty("monthlyPayment", Math.round(amount * rate / (1 - Math.pow(1 + rate, -months)) * 100) / 100.0);
            o.addProperty("interestRate", LENDING_RATE);
            return o;
        });

        r.on("GET", "v7.0/callstwilio", c -> {
            byte[] b = new byte[24];
            Store.RANDOM.nextBytes(b);
            String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
            return new StubServer.Raw(200, "application/json; charset=utf-8", ("\"" + token + "\"").getBytes(StandardCharsets.UTF_8));
        });
        r.on("GET", "v7.0/callstwilio/isTwilioPhoneAvailable", c -> new JsonPrimitive(true));

        r.on("POST", "v7.0/adverts/search", c -> {
            JsonObject model = c.body();
            JsonObject page = Search.page(st, model, c.visitorOrNull());
            if (c.visitorOrNull() != null) c.visitorOrNull().lastSearch = model.deepCopy();
            return page;
        });
        r.on("GET", "v7.0/adverts/{id}", c -> st.render(st.advert(c.path(1)), c.visitorOrNull()));
        r.on("GET", "v7.0/adverts/{id}/popularity", c -> {
            String id = Json.str(st.advert(c.path(1)), "id");
            JsonObject o = new JsonObject();
            o.addProperty("nbVisits", st.visits.getOrDefault(id, 0));
            o.addProperty("nbFavorites", st.visitors.values().stream().filter(v -> v.favorites.contains(id)).count());
            return o;
        });
        r.on("POST", "v7.0/adverts/{id}/visit", c -> {
            String id = Json.str(st.advert(c.path(1)), "id");
            st.visits.merge(id, 1, Integer::sum);
            if (c.visitorOrNull() != null) c.visitorOrNull().viewed.add(id);
            return null;
        });
        r.on("GET", "v7.0/availableapiversions", c -> Json.array(List.of("7.0")));
        r.on("GET", "v7.0/maps/{kind}/{advertId}", c -> {
            if (!List.of("country", "region").contains(c.path(1))) throw Problem.notFound("No map " + c.path(1));
            JsonObject a = st.advert(c.path(2));
            String html = "<!DOCTYPE html><html><body><h1>" + Json.str(a, "location") + "</h1><p>" + c.path(1) + " map around "
                    + Json.num(a, "latitude") + ", " + Json.num(a, "longitude") + "</p></body></html>";
            return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    static void record(List<JsonObject> log, JsonObject body, Store.Visitor v) {
        JsonObject o = body == null ? new JsonObject() : body.deepCopy();
        o.addProperty("visitorUuid", v == null ? null : v.uuid);
        o.addProperty("date", Store.now().format(Store.DATE));
        log.add(o);
    }

    private static void lead(Store st, String partner, JsonObject body, Store.Visitor v) {
        JsonObject o = new JsonObject();
        o.addProperty("partner", partner);
        if (body != null) o.add("body", body);
        record(st.leads, o, v);
    }

    private static JsonObject identity(Store st, Store.Visitor v) {
        JsonObject cookie = new JsonObject(), o = new JsonObject();
        cookie.addProperty("value", st.newSession(v));
        o.add("identityCookie", cookie);
        return o;
    }

    private static String advertParam(StubServer.Call c, Store st) {
        String id = c.query("advertId");
        if (id == null) throw Problem.bad("advertId is required");
        return Json.str(st.advert(id), "id");
    }

    private static List<String> favoriteIds(StubServer.Call c, Store st) {
        List<String> ids = Json.strings(Json.arr(c.body(), "advertIds"));
        if (ids.isEmpty()) throw Problem.bad("advertIds is required");
        ids.forEach(st::advert);
        return ids;
    }

    private static Store.Alert alert(StubServer.Call c, Store.Visitor v) {
        String criteria = Json.need(c.body(), "criteria");
        Store.Alert a = v.alerts.get(criteria);
        if (a == null) throw Problem.notFound("No alert " + criteria);
        return a;
    }

    /** Checks and sets an alert's search, triggers and criteria. */
    private static void setAlert(Store st, Store.Alert a, JsonObject search, JsonObject body) {
        if (search == null) throw Problem.bad("'propertySearch' is required");
        if (!body.has("triggers") || !body.get("triggers").isJsonArray()) throw Problem.bad("'triggers' is required");
        Search.find(st, search);
        a.triggers = body.getAsJsonArray("triggers").deepCopy();
        a.search = search.deepCopy();
        a.criteria = st.criteriaOf(a.search);
    }

    /** AlertResponse: advertsCount counts the matches published since the alert was last viewed. */
    private static JsonObject alertJson(Store st, Store.Alert a) {
        JsonObject alert = new JsonObject();
        alert.addProperty("id", a.id);
        alert.addProperty("criteria", a.criteria);
        // paused: every trigger's medium is "none" (push and email both turned off)
        boolean active = false;
        for (JsonElement t : a.triggers)
            active |= t.isJsonObject() && !"none".equals(Json.str(t.getAsJsonObject(), "medium"));
        alert.addProperty("isActive", active);
        alert.addProperty("dateCreated", a.dateCreated);
        alert.addProperty("lastView", a.lastView);
        alert.addProperty("isManuallySaved", a.manual);
        alert.add("triggers", a.triggers.deepCopy());
        alert.addProperty("advertsCount", Search.find(st, a.search).stream().filter(ad -> a.lastView == null
                || Json.str(ad, "publicationDate") != null && Json.str(ad, "publicationDate").compareTo(a.lastView) > 0).count());
        List<JsonObject> places = new ArrayList<>();
        for (String id : Json.strings(Json.arr(Json.obj(a.search, "searchConfiguration"), "locationsIds")))
            if (st.locations.containsKey(id)) places.add(st.locations.get(id));
        JsonObject o = new JsonObject();
        o.add("alert", alert);
        o.add("propertySearch", a.search.deepCopy());
        o.add("locations", locations(places).get("value"));
        return o;
    }

    /** LocationResponse {value: [...]}. */
    private static JsonObject locations(List<JsonObject> list) {
        JsonArray value = new JsonArray();
        for (JsonObject l : list) value.add(Json.pub(l));
        JsonObject o = new JsonObject();
        o.add("value", value);
        return o;
    }

    private static String norm(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().replaceAll("[-']", " ").trim();
    }
}
