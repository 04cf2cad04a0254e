/*
 * Represents a named group of resources decoded from JSON: "name" fills the group name, and the
 * "infos" array becomes a list of the inner Infos type. Each Infos entry carries resource_id,
 * resource_type, name and pic. The group's getters and setters read and replace fields directly,
 * and toString prints the name followed by each entry's toString.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResourceGroup implements Serializable {

    /**
     * Static constant, so Gson and Java serialization both skip it; it only supplies the simple
     * class name.
     */
    public static final String TAG = ResourceGroup.class.getSimpleName();

    /**
     * 资源名称
     */
    public String name;

    @SerializedName("infos")
    public List<Infos> list;

    public List<Infos> getInfoList() {
        return list;
    }

    public String getResourceGroupName() {
        return name;
    }

    public void setInfoList(List<Infos> list) {
        this.list = list;
    }

    public void setResourceGroupName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ResourceGroup{" +
                "name='" + name + '\'' +
                ",list=" + list +
                '}';
    }

    /**
     * A non-static inner class, so each Infos instance holds a reference to an enclosing
     * ResourceGroup, and Java serialization of an Infos also writes that enclosing group.
     */
    public class Infos implements Serializable {
        /**
         * id
         */
        @SerializedName("resource_id")
        public String resourceId;


        /**
         * 资源类型
         */
        @SerializedName("resource_type")
        public String resourceType;

        /**
         * 名称
         */
        @SerializedName("name")
        public String resourceName;

        /**
         * 图片Url
         */
        @SerializedName("pic")
        public String resourcePic;

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourcePic() {
            return resourcePic;
        }

        /**
         * resourceType is kept as the raw string from resource_type and is not converted to a
         * number or checked against any set of values.
         */
        public String getResourceType() {
            return resourceType;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setResourcePic(String resourcePic) {
            this.resourcePic = resourcePic;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        @Override
        public String toString() {
            return "Infos{" +
                    "resourceType='" + resourceType + '\'' +
                    ", resourceId='" + resourceId + '\'' +
                    ", resourceName='" + resourceName + '\'' +
                    ", resourcePic='" + resourcePic + '\'' +
                    '}';
        }

    }
}
