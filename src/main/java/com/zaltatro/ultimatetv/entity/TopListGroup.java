/*
 * A named group of top lists as decoded by Gson: the "tops" JSON array becomes a list of Tops,
 * each with an id, a name and a header image URL. The accessors for that list are named
 * getSubgroupList and setSubgroupList, though the field is topsList and the key is "tops". Gson
 * goes by the field annotations, not by these accessor names, so renaming the accessors does not
 * change parsing.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopListGroup {
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("group_name")
    public String groupName;

    /**
     * Stays null when the JSON has no "tops" key, because Gson only sets fields that are present.
     */
    @SerializedName("tops")
    public List<Tops> topsList;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<Tops> getSubgroupList() {
        return topsList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stores the given list reference as it is; null is accepted.
     */
    public void setSubgroupList(List<Tops> subgroupList) {
        this.topsList = subgroupList;
    }

    @Override
    public String toString() {
        return "TopListGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", subgroupList=" + topsList +
                '}';
    }

    /**
     * One entry of a group, decoded from an element of the "tops" array; its toString labels it
     * TopListSubGroup.
     */
    public static class Tops {
        @SerializedName("header_url")
        public String headerUrl;

        @SerializedName("top_id")
        public String topId;

        @SerializedName("top_name")
        public String topName;

        public String getHeaderUrl() {
            return headerUrl;
        }

        public String getTopId() {
            return topId;
        }

        public String getTopName() {
            return topName;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public void setTopName(String topName) {
            this.topName = topName;
        }

        @Override
        public String toString() {
            return "TopListSubGroup{" +
                    "topId='" + topId + '\'' +
                    ", topName='" + topName + '\'' +
                    ", headerUrl='" + headerUrl + '\'' +
                    '}';
        }
    }
}
