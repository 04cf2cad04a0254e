/*
 * Command payload carried inside WanMessageData: command names a category from WanCommanderType,
 * value a code from WanCommanderCode, and params holds extra text. Gson fills the public fields by
 * name.
 */
package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

public class WanCommanderData implements Serializable{

    /**
     * command : Remote
     * value : 1
     */

    public int from;
    public String command;
    public String value;
    /**
     * For the Operation command with value SPC_CONTROL_VOICE, WanClient decodes this as Base64 and
     * forwards the resulting bytes.
     */
    public String params;

    public String getCommand() {
        return command;
    }

    public int getFrom() {
        return from;
    }

    public String getParams() {
        return params;
    }

    public String getValue() {
        return value;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "WanCommanderData{" +
                "from=" + from +
                ", command='" + command + '\'' +
                ", value='" + value + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
