// Stand-in replacement of the app's backend for local runs and tests: advert search over a
// SearchConfigurationModel (filters, area, sort, 1-based pages).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Search {
    private Search() {
    }

    /** Characteristic types that the filter flags ask for: {group (null = top level), flag, type}. */
    private static final Object[][] FLAGS = {
            {"equipments", "hasTerrace", 4}, {"equipments", "hasBalconies", 5}, {"equipments", "hasFireplace", 11},
            {"equipments", "hasParquet", 24}, {"equipments", "hasBuildingCode", 12}, {"equipments", "hasBuildingManager", 25},
            {"equipments", "hasClosets", 13}, {"equipments", "hasAlarm", 26}, {"facilities", "hasCellar", 21},
            {"facilities", "hasParking", 34}, {"facilities", "hasElevator", 22}, {"facilities", "hasHandicapAccess", 23},
            {"facilities", "hasPool", 8}, {"facilities", "isFurnished", 31}, {"orientation", "isNotOverlooked", 27},
            {"orientation", "isSouthFacing", 6}, {"kitchen", "hasSeparated", 14}, {null, "isLastFloor", 7},
            {null, "hasAirConditioning", 16}, {null, "hasIntercom", 15}, {null, "isViager", 49}, {null, "hasGarden", 9}};
    private static final Map<String, Integer> HABITATION = Map.of("house", 3, "appartement", 6, "castle", 4,
            "land", 5, "business", 7, "building", 14, "parking", 8);
    private static final Map<String, Double> SPEED_KMH = Map.of("walking", 5.0, "cycling", 15.0,
            "public_transport", 25.0, "driving", 50.0);

    /** One page of results: {totalAdverts, adverts}, less the visitor's hidden adverts. */
    static JsonObject page(Store st, JsonObject model, Store.Visitor v) {
        JsonObject sc = config(model);
        int number = intOf(sc, model, "pageNumber", 1), size = intOf(sc, model, "pageSize", 24);
        if (number < 1 || size < 1 || size > 100) throw Problem.bad("pageNumber >= 1 and pageSize 1..100");
        List<JsonObject> all = find(st, model);
        if (v != null) all.removeIf(a -> v.deleted.contains(Json.str(a, "id")));
        JsonArray adverts = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) adverts.add(st.render(all.get(i), v));
        return results(all.size(), adverts);
    }

    static JsonObject results(int total, JsonArray adverts) {
        JsonObject r = new JsonObject();
        r.addProperty("totalAdverts", total);
        r.add("adverts", adverts);
        return r;
    }

    /** Every matching advert, sorted as the configuration asks. */
    static List<JsonObject> find(Store st, JsonObject model) {
        JsonObject sc = config(model);
        String type = Json.str(sc, "advertType");
        if (type != null && !Set.of("properties", "rentals", "programs").contains(type)) throw Problem.bad("Unknown advertType " + type);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.adverts.values()) if (matches(st, a, model, sc)) out.add(a);
        out.sort(order(Json.str(sc, "sortOrder")));
        return out;
    }

    private static JsonObject config(JsonObject model) {
        JsonObject sc = Json.obj(model, "searchConfiguration");
        return sc == null ? new JsonObject() : sc;
    }

    private static int intOf(JsonObject sc, JsonObject model, String key, int dflt) {
        Double d = Json.num(sc, key);
        if (d == null) d = Json.num(model, key);
        return d == null ? dflt : d.intValue();
    }

    private static boolean matches(Store st, JsonObject a, JsonObject m, JsonObject sc) {
        String type = Json.str(sc, "advertType"), country = Json.str(sc, "countryId");
        if (type != null && !type.equals(Json.str(a, "type"))) return false;
        if (country != null && !country.equalsIgnoreCase(Json.str(a, "countryId"))) return false;
        if (!inArea(st, a, sc)) return false;
        if (!within(Json.num(a, "price"), m, "budgetMin", "budgetMax") || !within(ch(a, 0), m, "surfaceMin", "surfaceMax")
                || !within(ch(a, 9), m, "landSurfaceMin", "landSurfaceMax") || !within(ch(a, 1), m, "roomMin", "roomMax")
                || !within(ch(a, 2), m, "bedRoomMin", "bedRoomMax")) return false;
        boolean isNew = a.has("program");
        JsonObject ht = Json.obj(m, "habitationType");
        Set<Integer> types = new HashSet<>();
        HABITATION.forEach((k, t) -> {
            if (Json.bool(ht, k)) types.add(t);
        });
        Double pt = Json.num(a, "propertyType");
        if ((!types.isEmpty() || Json.bool(ht, "new")) && !(pt != null && types.contains(pt.intValue()) || Json.bool(ht, "new") && isNew))
            return false;
        for (Object[] f : FLAGS) {
            JsonObject group = f[0] == null ? m : Json.obj(m, (String) f[0]);
            if (Json.bool(group, (String) f[1]) && ch(a, (Integer) f[2]) == null) return false;
        }
        if (Json.bool(Json.obj(m, "facilities"), "unfurnished") && !Json.bool(Json.obj(m, "facilities"), "isFurnished") && ch(a, 31) != null)
            return false;
        String heating = chText(a, 36);
        JsonObject wanted = Json.obj(m, "heating");
        if (wanted != null && wanted.entrySet().stream().anyMatch(e -> Json.bool(wanted, e.getKey())) && !Json.bool(wanted, String.valueOf(heating)))
            return false;
        if (Json.bool(m, "heatIndividual") && (heating == null || heating.equals("col") || heating.equals("none"))) return false;
        String account = Json.str(Json.obj(a, "agencyAccount"), "accountType");
        if (Json.bool(sc, "isAgencyListing") != Json.bool(sc, "isPrivateListing")
                && Json.bool(sc, "isAgencyListing") != "agency".equals(account)) return false;
        if (Json.bool(sc, "isNewAdverts") != Json.bool(sc, "isOldAdverts") && Json.bool(sc, "isNewAdverts") != isNew) return false;
        Double price = Json.num(a, "price"), initial = Json.num(a, "initialPrice");
        if (Json.bool(sc, "reducePrice") && !(price != null && initial != null && price < initial)) return false;
        LocalDateTime published = Store.date(Json.str(a, "publicationDate"));
        if (Json.bool(sc, "lessThanAMonth") && (published == null || published.isBefore(Store.now().minusDays(30)))) return false;
        LocalDateTime lastView = Store.date(Json.str(sc, "lastView"));
        if (lastView != null && (published == null || !published.isAfter(lastView))) return false;
        if (Json.bool(sc, "withPictures") && Json.arr(a, "smallPics").isEmpty()) return false;
        if (Json.bool(sc, "withVideoLink") && Json.str(a, "videoLink") == null) return false;
        return !Json.bool(sc, "withVisual3DLink") || Json.str(a, "visual3DUrl") != null;
    }

    /** Open bounds (absent or not above zero) don't filter; a set bound drops adverts without the value. */
    private static boolean within(Double v, JsonObject m, String minKey, String maxKey) {
        Double min = Json.num(m, minKey), max = Json.num(m, maxKey);
        if (min != null && min <= 0) min = null;
        if (max != null && max <= 0) max = null;
        if (min == null && max == null) return true;
        return v != null && (min == null || v >= min) && (max == null || v <= max);
    }

    private static String chText(JsonObject a, int type) {
        for (JsonElement e : Json.arr(a, "characteristics")) {
            Double t = Json.num(e.getAsJsonObject(), "type");
            if (t != null && t.intValue() == type) return Json.str(e.getAsJsonObject(), "value");
        }
        return null;
    }

    static Double ch(JsonObject a, int type) {
        String s = chText(a, type);
        if (s == null) return null;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return 1.0;
        }
    }

    private static boolean inArea(Store st, JsonObject a, JsonObject sc) {
        String mode = Json.str(sc, "locationMode");
        Double lat = Json.num(a, "latitude"), lon = Json.num(a, "longitude");
        switch (mode == null ? "default" : mode) {
            case "radius", "isochrone" -> {
                boolean radius = mode.equals("radius");
                JsonObject r = Json.obj(sc, radius ? "radiusRequest" : "isochroneRequest");
                Double cLat = Json.num(r, "latitude"), cLon = Json.num(r, "longitude");
                Double km = radius ? Json.num(r, "radius") : null;
                if (!radius && Json.num(r, "travelTime") != null)
                    km = SPEED_KMH.getOrDefault(Json.str(r, "transportationMode"), 25.0) * Json.num(r, "travelTime") / 3600;
                if (cLat == null || cLon == null || km == null) throw Problem.bad(mode + " search without centre or extent");
                return lat != null && lon != null && km(cLat, cLon, lat, lon) <= km;
            }
            case "polygonal" -> {
                JsonObject p = Json.obj(sc, "polygonalRequest");
                if (Json.arr(p, "shapes").isEmpty()) throw Problem.bad("polygonal search without shapes");
                if (lat == null || lon == null) return false;
                for (JsonElement shape : Json.arr(p, "shapes")) if (shape.isJsonArray() && inside(shape.getAsJsonArray(), lat, lon)) return true;
                return false;
            }
            default -> {
                List<String> ids = Json.strings(Json.arr(sc, "locationsIds"));
                return ids.isEmpty() || ids.stream().anyMatch(st.areaIds(a)::contains);
            }
        }
    }

    /** Ray casting over the shape's points (latitude as y, longitude as x). */
    private static boolean inside(JsonArray shape, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = shape.size() - 1; i < shape.size(); j = i++) {
            JsonObject p = shape.get(i).getAsJsonObject(), q = shape.get(j).getAsJsonObject();
            double yi = Json.num(p, "latitude"), xi = Json.num(p, "longitude"), yj = Json.num(q, "latitude"), xj = Json.num(q, "longitude");
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** Haversine distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static Comparator<JsonObject> order(String sort) {
        Function<JsonObject, Double> price = a -> Json.num(a, "price"), surface = a -> ch(a, 0);
        Function<JsonObject, String> date = a -> Json.str(a, "publicationDate");
        Comparator<Double> up = Comparator.nullsLast(Comparator.<Double>naturalOrder());
        Comparator<Double> down = Comparator.nullsLast(Comparator.<Double>reverseOrder());
        Comparator<String> newest = Comparator.nullsLast(Comparator.<String>reverseOrder());
        return switch (sort == null ? "" : sort) {
            case "price_i" -> Comparator.comparing(price, up);
            case "price_d" -> Comparator.comparing(price, down);
            case "date_i" -> Comparator.comparing(date, Comparator.nullsLast(Comparator.<String>naturalOrder()));
            case "date_d" -> Comparator.comparing(date, newest);
            case "surface_i" -> Comparator.comparing(surface, up);
            case "surface_d" -> Comparator.comparing(surface, down);
            // the default relevance order: sponsored adverts first, then the newest
            default -> Comparator.<JsonObject, Boolean>comparing(a -> !Json.bool(a, "isSponsored")).thenComparing(date, newest);
        };
    }
}
