/*
 * Payload of a socket message: Gson fills wsId from the JSON key ws_id, and handleConnect reads it
 * to notify the connect listener.
 */
package socketserver.message;

import com.google.gson.annotations.SerializedName;

public class SocketMessage {

    @SerializedName("ws_id")
    public String wsId;

    public String getWsId() {
        return wsId;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    @Override
    public String toString() {
        return "SocketMessage{" +
                "wsId='" + wsId + '\'' +
                '}';
    }
}
