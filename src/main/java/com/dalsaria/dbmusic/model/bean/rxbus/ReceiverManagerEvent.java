/*
 * Mutable, serializable value object carrying an int state, an optional action string, an int type
 * and an arbitrary payload object. Four overloaded constructors fill those fields from left to
 * right, and getters and setters change them afterwards. toString prints all four fields for
 * logging.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class ReceiverManagerEvent implements Serializable {
    /**
     * Int codes 0 to 2; nothing in this class checks that state or type holds one of them.
     */
    public static final int NET_WORK_RECEIVER = 0;
    public static final int USB_MANAGER_RECEIVER = 1;
    public static final int TIME_CHANGE_RECEIVER = 2;
    public int state;
    public String action;
    public int type;
    public Object object;

    /**
     * Fields not passed keep Java defaults: new ReceiverManagerEvent(1, "a") leaves type at 0,
     * which equals NET_WORK_RECEIVER, and leaves object null.
     */
    public ReceiverManagerEvent(int state) {
        this.state = state;
    }

    public ReceiverManagerEvent(int state, String action) {
        this.state = state;
        this.action = action;
    }

    public ReceiverManagerEvent(int state, String action, int type) {
        this.state = state;
        this.action = action;
        this.type = type;
    }

    public ReceiverManagerEvent(int state, String action, int type, Object object) {
        this.state = state;
        this.action = action;
        this.type = type;
        this.object = object;
    }

    public String getAction() {
        return action;
    }

    public Object getObject() {
        return object;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReceiverManagerEvent{" +
                "state=" + state +
                ", action='" + action + '\'' +
                ", type=" + type +
                ", object=" + object +
                '}';
    }
}
