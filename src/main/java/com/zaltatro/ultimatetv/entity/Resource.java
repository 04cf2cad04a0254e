/*
 * Describes one resource by id, name and picture, decoded from the JSON keys id, name and pic; the
 * getters and setters wrap these public fields under Resource-prefixed names. Gson reads name from
 * "name" or, as an alternate, from a key "name " with a trailing space.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Resource implements Serializable {

    /**
     * Static, so both Gson and Java serialization skip it; it only supplies the simple class name
     * as a fixed string.
     */
    public static final String TAG = Resource.class.getSimpleName();

    /**
     * 资源id
     */
    public String id;
    /**
     * 资源名称
     */
    @SerializedName(alternate = "name ", value = "name")
    public String name;
    /**
     * 资源地址
     */
    public String pic;

    public String getResourceId() {
        return id;
    }

    public String getResourceName() {
        return name;
    }

    public String getResourcePic() {
        return pic;
    }

    public void setResourceId(String id) {
        this.id = id;
    }

    public void setResourceName(String name) {
        this.name = name;
    }

    public void setResourcePic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "ResourceId='" + id + '\'' +
                ", ResourceName='" + name + '\'' +
                ", ResourcePic='" + pic + '\'' +
                '}';
    }
}
