/*
 * Wraps the accompany array of a JSON response as a list of id-only records: Gson builds one Infos
 * per array element and stores them in infosList, which getInfoList and setInfoList expose
 * directly. If the accompany key is absent the list stays null.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 伴奏Id列表
 */

public class AccInfo {
  /**
   * json中伴奏的结点如下：
   * <code>
   * "accompany":
   * [
   * {
   * "accompany_id":"10000310",
   *
   * },
   * {
   * "accompany_id":"10000313",
   *
   * },
   * ……
   * ]
   *
   * </code>
   */
  @SerializedName("accompany")
  public List<Infos> infosList;

  public List<Infos> getInfoList() {
    return infosList;
  }

  public void setInfoList(List<Infos> infosList) {
    this.infosList = infosList;
  }



  @Override
  public String toString() {
    return "AccInfo{" +
            "infosList=" + infosList +
            '}';
  }


  /**
   * 仅包括accompany_id
   */
  public static class Infos {

    /**
     * This is the only key read from each array element; any other keys in the element are
     * ignored.
     */
    @SerializedName("accompany_id")
    public String accompanyId;

    public String getAccompanyId() {
      return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
      this.accompanyId = accompanyId;
    }

    @Override
    public String toString() {
      return "Infos{" +
              "accompanyId='" + accompanyId + '\'' +
              '}';
    }
  }


}
