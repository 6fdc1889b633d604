// Stand-in replacement of the app's backend for local runs and tests: small helpers over Gson trees.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Json {
    private Json() {
    }

    static JsonElement get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static Double num(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (e != null && e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement e ? e : new JsonPrimitive(String.valueOf(i)));
        return a;
    }

    /** A required text field of a request body, or a 400. */
    static String need(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) throw Problem.bad("'" + key + "' is required");
        return s;
    }

    /** Copy without the store's own keys (those starting with '_'). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    /** Key-sorted text without nulls, false and empty values: equal searches give equal text. */
    static String canonical(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean() && !p.getAsBoolean()) return "";
            return p.isNumber() ? String.valueOf(p.getAsDouble()) : p.toString();
        }
        StringBuilder b = new StringBuilder();
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) b.append(canonical(i)).append(',');
            return b.length() == 0 ? "" : "[" + b + "]";
        }
        for (Map.Entry<String, JsonElement> en : new TreeMap<>(e.getAsJsonObject().asMap()).entrySet()) {
            String v = canonical(en.getValue());
            if (!v.isEmpty()) b.append(en.getKey()).append(':').append(v).append(';');
        }
        return b.length() == 0 ? "" : "{" + b + "}";
    }
}
