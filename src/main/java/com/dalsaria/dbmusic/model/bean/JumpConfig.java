package com.dalsaria.dbmusic.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 应用跳转
 * <p>
 * 1直链url
 */
public class JumpConfig implements Parcelable {

    @SerializedName("jump_type")
    public int jump_type;
    @SerializedName("vcode")
    public int versionCode;
    @SerializedName("package")
    public String packageName;
    public String link;
    public String info;

    public Map<String, String> mParameter = new ArrayMap<>();

    public JumpConfig() {
    }

    public JumpConfig addParameter(String key, String parameter) {
        mParameter.put(key, parameter);
        return this;
    }

    public String getInfo() {
        return info;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, String> getParameter() {
        return mParameter;
    }

    public int getType() {
        return jump_type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(int type) {
        this.jump_type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jump_type);
        dest.writeString(this.link);
        dest.writeString(this.packageName);
        dest.writeString(this.info);
        dest.writeInt(this.versionCode);
        dest.writeMap(this.mParameter);
    }

    public JumpConfig(String link) {
        this.jump_type = 1;
        this.link = link;
    }

    public JumpConfig(Parcel in) {
        this.jump_type = in.readInt();
        this.link = in.readString();
        this.packageName = in.readString();
        this.info = in.readString();
        this.versionCode = in.readInt();
        in.readMap(this.mParameter, JumpConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<JumpConfig> CREATOR = new Parcelable.Creator<JumpConfig>() {
        @Override
        public JumpConfig createFromParcel(Parcel source) {
            return new JumpConfig(source);
        }

        @Override
        public JumpConfig[] newArray(int size) {
            return new JumpConfig[size];
        }
    };
}
