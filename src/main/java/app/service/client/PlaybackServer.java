/*
 * create builds the server and runs register. register initializes the PlayerHolder singleton and
 * publishes it, together with a new SongPlayerManager, through ServiceHelper.registerBinder
 * wrapped in PlayerBinder. connect then starts the playback manager. register must run before
 * connect, or playbackManager is still null.
 */
package app.service.client;

import app.audio.engine.SongPlayerManager;
import app.download.file.FileDownloadManager;
import app.player.holder.PlayerHolder;
import app.playback.service.ipc.ServiceHelper;

import android.content.Context;

import com.zaltatro.ultimatetv.util.KGLog;

public class PlaybackServer extends AbstractService {

    public FileDownloadManager engine;
    public PlayerHolder playbackManager;
    public SongPlayerManager songPlayerManager;

    public PlaybackServer(Context context) {
        super(context);
    }

    public static Lifecycle2 create(Context context) {
        PlaybackServer server = new PlaybackServer(context);
        server.register();
        return server;
    }

    @Override
    public void register() {
        super.register();
        playbackManager = PlayerHolder.getInstance();
        try {
            this.playbackManager.init(context, 0);
        } catch (Exception ex) {
            throw ex;
        }
        // The manager is initialized before its binder is registered, so it is already set up once
        // published.
        ServiceHelper.registerBinder("@2:@manual:PlaybackManager", new PlayerBinder(this.playbackManager));
        this.songPlayerManager = new SongPlayerManager();
        ServiceHelper.registerBinder("@2:@manual:SongPlayerManager", new PlayerBinder(this.songPlayerManager));
        KGLog.d("SupportServer", "addService SongPlayerManager");
        initExtra();
    }

    @Override
    public void connect() {
        // Relies on register having set playbackManager, which create ensures.
        this.playbackManager.start2();
    }

    private void initExtra() {
    }

    private void release() {
    }
}
