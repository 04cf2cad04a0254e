/*
 * Declares one method through which an object supplies its Initiator.
 */
package app.player.model;

import com.zaltatro.common.player.manager.Initiator;

public interface InitiatorProvider {
    Initiator getInitiator();
}
