/*
 * Keeps one process-wide AudioPipe and attaches it as the audio receiver of play controllers and
 * as the audio sender of record controllers. getInstance creates the router lazily under the class
 * lock. Each bind or unbind call locks the router itself, so attachments made from different
 * threads run one at a time. The pipe is released when the router is finalized.
 */
package app.audio.engine;

import com.zaltatro.common.player.kugouplayer.AudioPipe;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.RecordController;

public class AudioRouter {
    public static AudioRouter INSTANCE = null;
    public AudioPipe pipe = new AudioPipe();

    /**
     * The null check runs under the class lock, so concurrent first calls build only one router
     * and one pipe.
     */
    public static AudioRouter getInstance() {
        synchronized (AudioRouter.class) {
            if (INSTANCE == null) {
                INSTANCE = new AudioRouter();
            }
        }
        return INSTANCE;
    }

    /**
     * Releases the pipe only when the garbage collector finalizes the router, which cannot happen
     * while INSTANCE still refers to it.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        AudioPipe audioPipe = this.pipe;
        if (audioPipe != null) {
            audioPipe.release();
        }
    }

    public void bindPlayController(PlayController player) {
        synchronized (this) {
            if (this.pipe != null) {
                if (player != null) {
                    player.setAudioReceiver(this.pipe);
                }
            }
        }
    }

    /**
     * Same as bindPlayController but passes bandCount on to the controller's two-argument
     * setAudioReceiver.
     */
    public void bindPlayControllerWithChannel(PlayController player, int bandCount) {
        synchronized (this) {
            if (this.pipe != null) {
                if (player != null) {
                    player.setAudioReceiver(this.pipe, bandCount);
                }
            }
        }
    }

    /**
     * Clears the controller's receiver whatever it was set to; the player is not compared with
     * anything bound here.
     */
    public void unbindPlayController(PlayController player) {
        synchronized (this) {
            if (this.pipe != null) {
                if (player != null) {
                    player.setAudioReceiver(null);
                }
            }
        }
    }

    public void bindRecordController(RecordController record) {
        synchronized (this) {
            if (this.pipe != null) {
                if (record != null) {
                    record.setAudioSender(this.pipe);
                }
            }
        }
    }

    public void unbindRecordController(RecordController record) {
        synchronized (this) {
            if (this.pipe != null) {
                if (record != null) {
                    record.setAudioSender(null);
                }
            }
        }
    }
}
