/*
 * Describes one book resource by numeric id, display name and picture string, as held in the list
 * of a BookGroup or a BookResourceList.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookResource implements Serializable {
    public static final String TAG = BookResource.class.getSimpleName();

    @SerializedName("resource_id")
    public int id;
    /**
     * Gson accepts either "name" or "name " with a trailing space as the key; if both appear, the
     * one read last sets the field.
     */
    @SerializedName(value = "name", alternate = "name ")
    public String name;
    public String pic;

    public int getResourceId() {
        return id;
    }

    public String getResourceName() {
        return name;
    }

    public String getResourcePic() {
        return pic;
    }

    public void setResourceId(int id) {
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
        return "BookResource{" +
                "resourceId=" + id +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
