/*
 * Serializable wrapper that carries a list of AppInfo entries as one object.
 */
package com.dalsaria.andes.device.bean;

import java.io.Serializable;
import java.util.List;

public class AppInfoList implements Serializable {
    public List<AppInfo> list;
}
