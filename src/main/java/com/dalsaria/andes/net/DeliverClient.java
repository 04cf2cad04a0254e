/*
 * Receives a buffer that MessageBridge relays from another participant.
 */
package com.dalsaria.andes.net;

import java.nio.ByteBuffer;

public interface DeliverClient {

    void deliverMessageFromOther(ByteBuffer clip);

}
