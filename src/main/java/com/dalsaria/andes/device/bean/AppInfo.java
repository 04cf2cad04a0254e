package com.dalsaria.andes.device.bean;

import java.io.Serializable;

/**
 * One installed app as the device reports it to a LAN or WAN peer.
 */
public class AppInfo implements Serializable {
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
}
