package com.dalsaria.dbmusic.model.bean.report;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

import com.dalsaria.dblog.XLog;

import java.util.HashMap;

import org.json.JSONObject;

import app.core.AppCore;
import app.core.DeviceInfo2;
import app.cache.CacheInterface;
import app.channel.ChannelManager;
import app.device.DeviceIdentity;
import app.device.SecretCipher;
import app.common.AppContextHolder;
import app.util.ConfigManager;

public class Message {
    public String mac;
    public String wifimac;
    public String ip;
    public String channel;
    public String deviceid;
    public String dev_uuid;
    public String uuid;
    public String packagename;
    public String appname;
    public String packagelist;
    public String vname;
    public String vcode;
    public String userid;
    public String brand;
    public String boxfactory;
    public String rommodel;
    public String cpuserial;
    public String bluetoothmac;
    public String osversion;
    public String oscode;
    public String ext;
    public String insertTime;
    public String list;
    public static Message cache;

    public static void addInMap(HashMap<String, String> map) {
        Message message = obtain();
        map.put("mac", message.mac);
        map.put("wifimac", message.wifimac);
        map.put("ip", message.ip);
        map.put("channel", message.channel);
        map.put("deviceid", message.deviceid);
        map.put("dev_uuid", message.dev_uuid);
        map.put("uuid", message.uuid);
        map.put("packagename", message.packagename);
        map.put("appname", message.appname);
        map.put("packagelist", message.packagelist);
        map.put("vname", message.vname);
        map.put("vcode", message.vcode);
        map.put("userid", message.userid);
        map.put("brand", message.brand);
        map.put("boxfactory", message.boxfactory);
        map.put("rommodel", message.rommodel);
        map.put("cpuserial", message.cpuserial);
        map.put("bluetoothmac", message.bluetoothmac);
        map.put("osversion", message.osversion);
        map.put("oscode", message.oscode);
        map.put("ext", message.ext);
        map.put("insertTime", message.insertTime);
    }

    @SuppressLint("HardwareIds")
    public static Message obtain() {
        ConfigManager.ConfigSettings configSettings = DeviceInfo2.getInstance().getConfig();
        CacheInterface storage = AppCore.getInstance().getStorage();
        try {
            if (cache == null) {
                cache = new Message();
                cache.mac = SecretCipher.getDefault().encryptText(DeviceInfo2.getInstance().getMacAddress());
                cache.wifimac = SecretCipher.getDefault().encryptText(DeviceInfo2.getInstance().getWifiMac());
                cache.ip = SecretCipher.getDefault().encryptText(DeviceInfo2.getInstance().getLocalIp());
                cache.channel = SecretCipher.getDefault().encryptText(ChannelManager.currentChannel());
                cache.deviceid = SecretCipher.getDefault().encryptText(DeviceIdentity.getDeviceId(AppContextHolder.getContext()));
                cache.dev_uuid = SecretCipher.getDefault().encryptText(DeviceIdentity.getDeviceId2(AppContextHolder.getContext()));
                cache.uuid = SecretCipher.getDefault().encryptText(DeviceInfo2.getInstance().getSerialNumber());
                cache.packagename = SecretCipher.getDefault().encryptText(configSettings.getPackageName());
                cache.appname = SecretCipher.getDefault().encryptText(configSettings.getAppName());
                cache.packagelist = SecretCipher.getDefault().encryptText(DeviceIdentity.getAppList(AppContextHolder.getContext()));
                cache.vname = SecretCipher.getDefault().encryptText(configSettings.getVersionName());
                cache.vcode = SecretCipher.getDefault().encryptText(String.valueOf(configSettings.getVersionCode()));
                cache.userid = SecretCipher.getDefault().encryptText(storage.getUserId());
                cache.brand = SecretCipher.getDefault().encryptText(DeviceInfo2.getInstance().getEncodedAppInfo());
                cache.boxfactory = SecretCipher.getDefault().encryptText(app.cache.util.DeviceInfo2.getManufacturer());
                cache.rommodel = SecretCipher.getDefault().encryptText(DeviceInfo2.getInstance().getEncodedDeviceInfo());
                cache.cpuserial = SecretCipher.getDefault().encryptText(app.cache.util.DeviceInfo2.getSerialFromCpuInfo());
                cache.bluetoothmac = SecretCipher.getDefault().encryptText(BluetoothAdapter.getDefaultAdapter().getAddress());
                cache.osversion = SecretCipher.getDefault().encryptText(app.cache.util.DeviceInfo2.getOsRelease());
                cache.oscode = SecretCipher.getDefault().encryptText(String.valueOf(app.cache.util.DeviceInfo2.getSdkVersion()));
                JSONObject extObj = new JSONObject();
                extObj.put("db_device_id", DeviceInfo2.getInstance().getDeviceId());
                cache.ext = SecretCipher.getDefault().encryptText(extObj.toString());
                cache.insertTime = SecretCipher.getDefault().encryptText(String.valueOf(System.currentTimeMillis()));
            }
            cache.userid = SecretCipher.getDefault().encryptText(storage.getUserId());
            cache.insertTime = SecretCipher.getDefault().encryptText(String.valueOf(System.currentTimeMillis()));
            return cache.copy();
        } catch (Exception e) {
            XLog.e("Message createInstance error:" + e);
        }
        return new Message();
    }

    public Message copy() {
        Message message = new Message();
        message.mac = this.mac;
        message.wifimac = this.wifimac;
        message.ip = this.ip;
        message.channel = this.channel;
        message.deviceid = this.deviceid;
        message.dev_uuid = this.dev_uuid;
        message.uuid = this.uuid;
        message.packagename = this.packagename;
        message.appname = this.appname;
        message.packagelist = this.packagelist;
        message.vname = this.vname;
        message.vcode = this.vcode;
        message.userid = this.userid;
        message.brand = this.brand;
        message.boxfactory = this.boxfactory;
        message.rommodel = this.rommodel;
        message.cpuserial = this.cpuserial;
        message.bluetoothmac = this.bluetoothmac;
        message.osversion = this.osversion;
        message.oscode = this.oscode;
        message.ext = this.ext;
        message.insertTime = this.insertTime;
        message.userid = this.userid;
        return message;
    }

    public void setList(String list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Message{" +
                "mac='" + mac + '\'' +
                ", wifimac='" + wifimac + '\'' +
                ", ip='" + ip + '\'' +
                ", channel='" + channel + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", dev_uuid='" + dev_uuid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", packagename='" + packagename + '\'' +
                ", appname='" + appname + '\'' +
                ", packagelist='" + packagelist + '\'' +
                ", vname='" + vname + '\'' +
                ", vcode='" + vcode + '\'' +
                ", userid='" + userid + '\'' +
                ", brand='" + brand + '\'' +
                ", boxfactory='" + boxfactory + '\'' +
                ", rommodel='" + rommodel + '\'' +
                ", cpuserial='" + cpuserial + '\'' +
                ", bluetoothmac='" + bluetoothmac + '\'' +
                ", osversion='" + osversion + '\'' +
                ", oscode='" + oscode + '\'' +
                ", ext='" + ext + '\'' +
                ", insertTime='" + insertTime + '\'' +
                ", list='" + list + '\'' +
                '}';
    }
}
