/*
 * Body of a WanMessage: an optional structured command and a free-text message; Gson maps the JSON
 * keys command and message onto these fields.
 */
package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

public class WanMessageData implements Serializable {

    /**
     * command : {"command":"Remote","from":1,"value":"1"}
     * message :
     */

    public WanCommanderData command;
    public String message;

    public WanCommanderData getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public void setCommand(WanCommanderData command) {
        this.command = command;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Nests the command's own toString for log output.
        return "WanMessageData{" +
                "command=" + command +
                ", message='" + message + '\'' +
                '}';
    }
}
