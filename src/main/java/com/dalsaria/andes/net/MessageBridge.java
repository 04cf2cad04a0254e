/*
 * Relays a buffer to every registered DeliverClient except the one that sent it. Through
 * addDeliverClient it keeps at most one client per simple class name. Registration and the
 * snapshot share the bridge's lock, so delivery runs outside the lock over a stable array.
 */
package com.dalsaria.andes.net;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;

public class MessageBridge {

    public HashSet<DeliverClient> deliverClients=new HashSet<>();

   synchronized public void addDeliverClient(DeliverClient deliverClient){
       Iterator<DeliverClient> iterator = deliverClients.iterator();
       while(iterator.hasNext()){
           DeliverClient next = iterator.next();
           if (next.getClass().getSimpleName().equals(deliverClient.getClass().getSimpleName())){//去掉同一类型的重复添加
               iterator.remove();
           }
       }
       deliverClients.add(deliverClient);
   }

    /**
     * 消息传递
     */
   public void sendMessage(DeliverClient deliverClient,ByteBuffer clip){
        DeliverClient[] snapshot;
        synchronized (this) {
            snapshot = deliverClients.toArray(new DeliverClient[0]);
        }
        for(DeliverClient dc:snapshot){
            // The identity comparison keeps a sender from receiving its own message.
            if( dc!=deliverClient){
                dc.deliverMessageFromOther(clip);
            }
        }
   }
}
