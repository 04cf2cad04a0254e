/*
 * Keeps a list of registered playback members and sends pause, stop and resume requests out to
 * them. Registration and removal change the list under lock. Each broadcast iterates a copy taken
 * by snapshotMembers, checks again under the lock that a member is still registered, and then
 * makes the remote call outside the lock, so a slow member does not block registration. Members
 * are matched by binder identity, so that different proxies for one remote object count as one. A
 * RemoteException from a member is printed and the loop goes on to the next member.
 */
package app.play.control;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放广播
 *
 * 广播消息（例如音频播放暂停 停止等）
 *
 */
public class PlayControlBroadcaster {

    public final String tag = "PlayControl";

    /**
     * Guarded by lock in every method of this class.
     */
    public List<AudioFocusRequest2> members = new ArrayList<>();
    public final Object lock = new Object();

    /**
     * Copying under the lock lets broadcasts iterate without holding it, and without a
     * ConcurrentModificationException from a concurrent register or unregister.
     */
    private List<AudioFocusRequest2> snapshotMembers() {
        synchronized (lock) {
            return new ArrayList<>(members);
        }
    }

    private void checkMember(@NonNull AudioFocusRequest2 member) {
        // A member whose asBinder is null is rejected with a RuntimeException, so callers must
        // pass binder-backed instances.
        if (member.asBinder() == null) {
            throw new RuntimeException(
                    "IPlayControlMember arg must be an instance of IPlayControlMember.Stub");
        }
    }

    /**
     * 暂停所有播放
     */
    public void pauseAll() {
        for (AudioFocusRequest2 member : snapshotMembers()) {
            if (member != null) {
                synchronized (lock) {
                    // The member may have been unregistered after the snapshot was taken; it is
                    // skipped in that case.
                    boolean contain = members.contains(member);
                    if (!contain) {
                        continue;
                    }
                }
                try {
                    member.pause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 暂停其它播放
     */
    public void pauseOthers(AudioFocusRequest2 callerPlayControlMember) {
        if (callerPlayControlMember == null) {
            return;
        }
        checkMember(callerPlayControlMember);

        for (AudioFocusRequest2 member : snapshotMembers()) {
            if (null == member) {
                continue;
            }

            // 忽略发起方
            if (member.asBinder() == callerPlayControlMember.asBinder()) {
                continue;
            } else {
                // The caller is skipped by comparing binders by reference, which recognises it
                // even when it arrives as a different proxy object. Members whose owner the caller
                // declares compatible keep playing, and a RemoteException during that check counts
                // as incompatible.
                if (isCompatible(callerPlayControlMember, member)) {
                    continue;
                }
            }

                synchronized (lock) {
                    boolean contain = members.contains(member);
                    if (!contain) {
                        continue;
                    }
                }
            try {
                member.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // 添加播放成员
    //当你需要添加播放的成员还是停止播放的成员的时候，用这个
    public void registerMember(AudioFocusRequest2 newMember) {
            if (newMember == null) {
                return;
            }
        checkMember(newMember);

        IBinder newBinder = newMember.asBinder();
        synchronized (lock) {
            // A local stub's asBinder returns the stub itself, so inequality marks a proxy.
            // Proxies are deduplicated by binder because each incoming call may bring a new proxy
            // object for the same remote member.
            if (newBinder != newMember) {
                // proxy
                for (AudioFocusRequest2 member : members) {
                    if (member == null) {
                        continue;
                    }
                    IBinder binder = member.asBinder();
                    if (binder == newBinder) {
                        return;
                    }
                }
            } else {
                // Local stubs are deduplicated with contains, which relies on equals.
                if (!members.contains(newMember)) {
                    members.add(newMember);
                }
                return;
            }
            members.add(newMember);
        }
    }

    public void unregisterMember(AudioFocusRequest2 member) {
    	if(member == null) {
    		return;
    	}
        checkMember(member);

        IBinder removeBinder = member.asBinder();
        synchronized (lock) {
            // For a proxy, the registered member with the same binder is removed. The break comes
            // right after the removal because continuing the for-each over the modified list would
            // throw ConcurrentModificationException.
            if (removeBinder != member) {
                // proxy
                for (AudioFocusRequest2 v : members) {
                    if (v == null) {
                        continue;
                    }

                    IBinder binder = v.asBinder();
                    if (binder == removeBinder) {
                        members.remove(v);
                        break;
                    }
                }
            } else {
                members.remove(member);
            }
        }
    }

    // 停止其他所有播放
    public void stopOthers(AudioFocusRequest2 callerPlayControlMember) {
        if (callerPlayControlMember == null) {
            return;
        }
        checkMember(callerPlayControlMember);
        IBinder binder = callerPlayControlMember.asBinder();

        for (AudioFocusRequest2 member : snapshotMembers()) {
            // Every registered member except the caller is stopped; unlike pauseOthers,
            // compatibility is not checked.
            if (member != null && member.asBinder() != binder) {
                synchronized (lock) {
                    boolean contain = members.contains(member);
                    if (!contain) {
                        continue;
                    }
                }
                try {
                    member.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 恢复播放其他所有播放
    public void resumeOthers(AudioFocusRequest2 callerPlayControlMember) {
        if (callerPlayControlMember == null) {
            return;
        }
        checkMember(callerPlayControlMember);
        IBinder binder = callerPlayControlMember.asBinder();

        for (AudioFocusRequest2 member : snapshotMembers()) {
            // Members are selected exactly as in stopOthers, but they are resumed instead of
            // stopped.
            if (member != null && member.asBinder() != binder) {
                synchronized (lock) {
                    boolean contain = members.contains(member);
                    if (!contain) {
                        continue;
                    }
                }
                try {
                    member.resume();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isCompatible(AudioFocusRequest2 caller, AudioFocusRequest2 member) {
        try {
            return caller.isCompatibleWith(member.getOwner());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
