/*
 * Exposes playback control as an IPC service by forwarding each call to one of two independent
 * objects it owns. Owner tracking goes to a PlayerOwnerStack. Member registration and the pause,
 * stop and resume broadcasts go to a PlayControlBroadcaster. Neither object reads the other's
 * state, so pushing an owner does not by itself pause or stop any member.
 */
package app.play.control;

import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;
import app.audio.engine.remote.player.control.ipc.PlayerOwnerListener;
import app.audio.engine.remote.player.control.ipc.service.PlayControlStub;

/**
 * 提供播放控制功能
 *
 *
 */
public class PlayControlService extends PlayControlStub {

    public PlayerOwnerStack ownerStack = new PlayerOwnerStack();

    public PlayControlBroadcaster broadcaster = new PlayControlBroadcaster();

    @Override
    public int getCurrentOwner() {
        // Returns OWNER_KGKTV when no owner has been pushed, because that is what
        // PlayerOwnerStack.currentOwner reports for an empty stack.
        return ownerStack.currentOwner();
    }

    @Override
    public void unregisterOwnerListener(PlayerOwnerListener listenOwner) {
        ownerStack.unregisterListener(listenOwner);
    }

    @Override
    public void registerOwnerListener(PlayerOwnerListener listenOwner) {
        ownerStack.registerListener(listenOwner);
    }

    @Override
    public void registerMember(AudioFocusRequest2 joinMember) {
        broadcaster.registerMember(joinMember);
    }

    @Override
    public void unregisterMember(AudioFocusRequest2 leaveMember) {
        broadcaster.unregisterMember(leaveMember);

    }

    @Override
    public void stopOthers(AudioFocusRequest2 callMember) {
        broadcaster.stopOthers(callMember);

    }

    @Override
    public void pauseOthers(AudioFocusRequest2 callMember) {
        broadcaster.pauseOthers(callMember);

    }

    @Override
    public void resumeOthers(AudioFocusRequest2 callMember) {
        broadcaster.resumeOthers(callMember);

    }

    @Override
    public void removeOwner(int owner) {
        ownerStack.removeOwner(owner);

    }

    @Override
    public void popOwner() {
        // An EmptyStackException propagates out of this call when no owner is on the stack.
        ownerStack.popOwner();
    }

    @Override
    public void pushOwner(int owner) {
        ownerStack.pushOwner(owner);

    }

    @Override
    public void pauseAll() {
        broadcaster.pauseAll();

    }
}
