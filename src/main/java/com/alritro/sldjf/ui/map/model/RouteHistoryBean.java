/*
 * Converts a route's start and end points to and from a JSONObject, handing each point to
 * PoiBean's own toJSON and fromJSON. Equality and hashing both use the pair of points, so two
 * routes with equal start and equal end count as the same entry in collections.
 */
package com.alritro.sldjf.ui.map.model;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线历史：起点与终点，存为 JSON。
 */
public class RouteHistoryBean {
    private PoiBean start;
    private PoiBean end;

    public RouteHistoryBean() {
    }

    public RouteHistoryBean(PoiBean start, PoiBean end) {
        this.start = start;
        this.end = end;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        // A null point is left out rather than written as JSON null; fromJSON checks with has(),
        // so the point reads back as null.
        if (start != null) obj.put("start", start.toJSON());
        if (end != null) obj.put("end", end.toJSON());
        return obj;
    }

    public void fromJSON(JSONObject obj) throws JSONException {
        // Both fields are reset first, so reading into a reused instance leaves no stale point
        // when the key is missing, e.g. JSON with only "start" restores end as null.
        start = null;
        end = null;
        if (obj.has("start")) {
            start = new PoiBean();
            start.fromJSON(obj.getJSONObject("start"));
        }
        if (obj.has("end")) {
            end = new PoiBean();
            end.fromJSON(obj.getJSONObject("end"));
        }
    }

    /**
     * 起点和终点都相同即为同一条路线
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteHistoryBean)) return false;
        RouteHistoryBean that = (RouteHistoryBean) o;
        return Objects.equals(start, that.start) && Objects.equals(end, that.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }
}
