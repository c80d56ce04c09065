// Replacement for Baidu's place-search and panorama-lookup servers: answers from places.json / panoramas.json (GCJ-02).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaceService {
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double NEARBY_METRES = 500;

    private static JsonArray places;
    private static JsonArray panoramas;

    /**
     * GET /place/search 与 /panorama/nearby 的 JSON 答复；其它路径返回 null（404）
     */
    public static String handle(String path, Map<String, String> query) {
        if (path.equals("/place/search")) {
            return search(query).toString();
        }
        if (path.equals("/panorama/nearby")) {
            return nearby(query).toString();
        }
        return null;
    }

    /**
     * query 匹配名称或地址（不区分大小写），region 与城市互相包含即算同城（“北京”对“北京市”），page_num 从 0 开始
     */
    private static JsonObject search(Map<String, String> q) {
        String key = q.getOrDefault("query", "").trim().toLowerCase();
        if (key.isEmpty()) {
            return status(2);
        }
        String region = q.getOrDefault("region", "").trim().toLowerCase();
        int pageNum, pageSize;
        try {
            pageNum = Math.max(0, Integer.parseInt(q.getOrDefault("page_num", "0")));
            pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "10")));
        } catch (NumberFormatException e) {
            return status(2);
        }
        List<JsonElement> matched = new ArrayList<>();
        for (JsonElement e : places()) {
            JsonObject o = e.getAsJsonObject();
            String city = BackendServer.str(o, "city").toLowerCase();
            // Matching is a plain case-insensitive substring test on name or address, with no
            // ranking, so matches keep the order of places.json, unlike Baidu's place search,
            // which ranks results by relevance.
            if ((BackendServer.str(o, "name").toLowerCase().contains(key) || BackendServer.str(o, "address").toLowerCase().contains(key))
                    && (region.isEmpty() || city.contains(region) || (!city.isEmpty() && region.contains(city)))) {
                matched.add(o);
            }
        }
        JsonArray result = new JsonArray();
        long from = (long) pageNum * pageSize;
        for (long i = from; i < Math.min(matched.size(), from + pageSize); i++) {
            result.add(matched.get((int) i));
        }
        JsonObject answer = status(0);
        answer.addProperty("total", matched.size());
        answer.add("result", result);
        return answer;
    }

    /**
     * 离 (lat, lng) 最近且在 500 米内的全景点，没有时 status 1
     */
    private static JsonObject nearby(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat"));
        double lng = Double.parseDouble(q.get("lng"));
        JsonObject best = null;
        double bestDistance = NEARBY_METRES;
        for (JsonElement e : panoramas()) {
            JsonObject o = e.getAsJsonObject();
            double d = distance(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            if (d <= bestDistance) {
                best = o;
                bestDistance = d;
            }
        }
        if (best == null) {
            return status(1);
        }
        JsonObject answer = best.deepCopy();
        answer.addProperty("status", 0);
        return answer;
    }

    /**
     * 大圆距离（haversine），单位米
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dLat = p2 - p1, dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static synchronized JsonArray places() {
        if (places == null) {
            places = load("places.json");
        }
        return places;
    }

    private static synchronized JsonArray panoramas() {
        if (panoramas == null) {
            panoramas = load("panoramas.json");
        }
        return panoramas;
    }

    private static JsonArray load(String file) {
        try (InputStreamReader in = new InputStreamReader(PlaceService.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + file + " from the classpath", e);
        }
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }
}
