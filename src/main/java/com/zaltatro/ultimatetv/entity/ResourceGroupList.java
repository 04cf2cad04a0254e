/*
 * Top-level holder for resource groups: Gson fills groupList from the JSON "groups" array, and
 * callers reach it through getResourceGroupList. The list is null when that key is absent.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 实际的数据存在内部的groupList中
 */
public class ResourceGroupList {

    @SerializedName("groups")
    public List<ResourceGroup> groupList;

    public List<ResourceGroup> getResourceGroupList() {
        return groupList;
    }

    public void setResourceGroupList(List<ResourceGroup> groupList) {
        this.groupList = groupList;
    }

    @Override
    public String toString() {
        return "ResourceGroupList{" +
                "groupList='" + groupList + '\'' +
                '}';
    }
}
