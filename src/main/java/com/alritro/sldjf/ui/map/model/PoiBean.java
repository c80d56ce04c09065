/*
 * Holds one place (ids, texts, coordinates, a world flag and a TypePoi) and carries it through a
 * Parcel or a JSONObject. writeToParcel and the Parcel constructor must keep the same field order,
 * toJSON and fromJSON share key names, and equality looks only at name and coordinates.
 */
package com.alritro.sldjf.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地点：名称、地址、城市、坐标，可在 Intent 中传递，也可存为 JSON。
 */
public class PoiBean implements Parcelable {
    private String uid;
    private String name;
    private String address;
    private String city;
    private String info;
    private double latitude;
    private double longitude;
    private boolean world;
    /**
     * Defaults to POI; writeToParcel and toJSON call name() on it, so it must not be set to null.
     */
    private TypePoi typePoi = TypePoi.POI;

    public PoiBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, two doubles, one byte, then
     * the enum name.
     */
    protected PoiBean(Parcel in) {
        uid = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        info = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        world = in.readByte() != 0;
        typePoi = TypePoi.valueOf(in.readString());
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(info);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (world ? 1 : 0));
        // Written as the constant's name and restored with valueOf, so the text must match an
        // existing TypePoi constant.
        dest.writeString(typePoi.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are passed to put, which on Android's JSONObject removes the key; put with a
     * double throws JSONException for NaN or infinite coordinates.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("uid", uid);
        obj.put("name", name);
        obj.put("address", address);
        obj.put("city", city);
        obj.put("info", info);
        obj.put("latitude", latitude);
        obj.put("longitude", longitude);
        obj.put("world", world);
        obj.put("typePoi", typePoi.name());
        return obj;
    }

    public void fromJSON(JSONObject obj) throws JSONException {
        // Each missing key falls back: strings to null, coordinates to 0, world to false and
        // typePoi to POI; a stored type name with no matching constant makes valueOf throw
        // IllegalArgumentException.
        uid = obj.optString("uid", null);
        name = obj.optString("name", null);
        address = obj.optString("address", null);
        city = obj.optString("city", null);
        info = obj.optString("info", null);
        latitude = obj.optDouble("latitude", 0);
        longitude = obj.optDouble("longitude", 0);
        world = obj.optBoolean("world");
        typePoi = TypePoi.valueOf(obj.optString("typePoi", TypePoi.POI.name()));
    }

    /**
     * 名称与坐标相同即视为同一地点（收藏删除、历史去重依赖它）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // uid, address, city, info, world and typePoi are ignored, so two entries differing only
        // there are equal.
        if (!(o instanceof PoiBean)) return false;
        PoiBean poi = (PoiBean) o;
        // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, which
        // keeps equals consistent with the Double hashes used in hashCode.
        return Double.compare(poi.latitude, latitude) == 0
                && Double.compare(poi.longitude, longitude) == 0
                && Objects.equals(name, poi.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, latitude, longitude);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(TypePoi typePoi) {
        this.typePoi = typePoi;
    }
}
