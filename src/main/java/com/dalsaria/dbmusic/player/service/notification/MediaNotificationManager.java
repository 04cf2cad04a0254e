/*
 * Runs the media-style notification that keeps a MusicService in the foreground and mirrors its
 * MediaSession. The constructor connects a MediaControllerCompat to the service's session token
 * and builds broadcast PendingIntents for previous, play, pause and next. startNotification posts
 * the first notification through startForeground and, when a notification could be built,
 * registers the controller callback and this receiver. Session state, metadata and cover-load
 * callbacks each rebuild the notification through buildNotification and repost it under one
 * NOTIFICATION_ID. Button presses return through onReceive and go to the session's transport
 * controls. When lyric posting is on, session progress events advance LyricManager on a
 * HandlerThread and the current lyric line replaces the subtitle, all gated by the shared started
 * flag.
 */
package com.dalsaria.dbmusic.player.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.dalsaria.dbmusic.player.service.MusicService;
import com.dalsaria.dbmusic.player.service.R;
import com.dalsaria.dblog.XLog;

import app.lyric2.ImageLoader;
import app.lyric2.LyricManager;
import app.player.util.PreferenceUtil;
import app.player.util.TaskRunner;
import app.player.util.ThemeUtil;

/**
 * Keeps track of a notification and updates it automatically for a given MediaSession.
 */
public class MediaNotificationManager extends BroadcastReceiver {

    public static final String TAG = "MediaNotification";
    // Action definitions
    public static final String PLAY_ACTION = "com.dalsaria.dbmusic.play";
    public static final String PAUSE_ACTION = "com.dalsaria.dbmusic.pause";
    public static final String NEXT_ACTION = "com.dalsaria.dbmusic.next";
    public static final String PREV_ACTION = "com.dalsaria.dbmusic.prev";
    public static final String OPEN_ACTION = "com.dalsaria.dbmusic.open";
    public static final String STOP_ACTION = "com.dalsaria.dbmusic.stop";
    public static final String CLOSE_ACTION = "com.dalsaria.dbmusic.close";
    /**
     * Single ID used for startForeground, every notify call and cancel, so each rebuild replaces
     * the same notification.
     */
    public static final int NOTIFICATION_ID = 400;

    public static final String CHANNEL_ID = "com.dalsaria.music.MUSIC_CHANNEL_ID";
    /**
     * Shared by all broadcast PendingIntents; they stay distinct because their Intent actions
     * differ, and the action is part of Intent equality.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Fallback ARGB color, replaced by the theme color read in the constructor's background task.
     */
    private int notificationColor = 0xFF444444;

    /**
     * Set asynchronously from the stored preference, so it reads false until that task finishes
     * unless setPostLyrics runs first.
     */
    private boolean postLyrics;
    /**
     * Last lyric line posted; buildNotification(true) returns null when the current line equals
     * it, so an unchanged line is not reposted.
     */
    private String lastLyrics;

    /**
     * True only between a successful startForeground and stopNotification; cover, lyric and
     * registration paths check it before acting.
     */
    private boolean started = false;

    @NonNull
    private final MusicService service;
    @NonNull
    private final NotificationManager notificationManager;
    @Nullable
    private MediaSessionCompat.Token sessionToken;
    @Nullable
    private MediaControllerCompat mediaController;
    @Nullable
    private MediaControllerCompat.TransportControls transportControls;
    @Nullable
    private MediaMetadataCompat metadata;
    @Nullable
    private PlaybackStateCompat playbackState;

    /**
     * Intents for media buttons
     */
    @NonNull
    private final PendingIntent pauseIntent;
    @NonNull
    private final PendingIntent playIntent;
    @NonNull
    private final PendingIntent previousIntent;
    @NonNull
    private final PendingIntent nextIntent;

    @Nullable
    private HandlerThread lyricsThread;
    private LyricsHandler lyricsHandler;

    /**
     * Scaled bitmap from the last cover load, paired with coverUrl; buildNotification uses it only
     * when coverUrl matches the current icon URI.
     */
    @Nullable
    private Bitmap coverBitmap;
    @Nullable
    private String coverUrl;


    public MediaNotificationManager(MusicService service) throws RemoteException {
        this.service = service;
        // Needs this.service set first, since it reads the session token from the service;
        // mediaController stays null if the service has no token yet.
        updateSessionToken();

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = service.getPackageName();
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent from an earlier instance, so only
        // the new one stays valid.
        pauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(PAUSE_ACTION).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(PLAY_ACTION).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        previousIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(PREV_ACTION).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(NEXT_ACTION).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Clears a notification that may still be showing from a previous manager: on API 26+
        // deleting the channel removes its notifications, below that the ID is cancelled.
        try {
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    notificationManager.deleteNotificationChannel(CHANNEL_ID);
                } else {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskRunner
                .execute(new TaskRunner.AsyncTask2<Object>() {
                    @Override
                    public void onSuccess(Object aBoolean) {
                        // The preference is stored as the text of a boolean, so only the exact
                        // string "true" enables lyrics; null becomes "null" and leaves it off.
                        postLyrics = TextUtils.equals(String.valueOf(aBoolean), "true");
                    }

                    @Override
                    public Object doInBackground() throws Throwable {
                        // Runs off the main thread with the preference read; builds made after it
                        // is set use the theme color.
                        notificationColor = ThemeUtil.getThemeColor(service, R.color.trans, 0xFF444444);
                        return PreferenceUtil
                                .getPreference(service.getApplicationContext(), "is_post_lyrics", "false");
                    }
                });
    }

    /**
     * Posts the notification and starts tracking the session to keep it updated.
     */
    public void startNotification() {
        // Calling this again while started does nothing. It dereferences mediaController, so a
        // session token must have been found first.
        if (!started) {
            setMetadata(mediaController.getMetadata());
            playbackState = mediaController.getPlaybackState();

            /*
             * 创建通知
             */
            Notification notification = null;
            try {
                // Returns null when metadata or playback state is missing; then nothing below is
                // registered and started stays false, so a later call can try again.
                notification = buildDefaultNotification();
            } catch (Throwable throwable) {
            }

            //加载专辑图片
            loadAlbumArt(metadata);
            if (notification != null) {
                // Callback and receiver are registered before startForeground; if it throws, both
                // are unregistered so a retry does not register them twice.
                mediaController.registerCallback(controllerCallback);
                IntentFilter filter = new IntentFilter();
                filter.addAction(NEXT_ACTION);
                filter.addAction(PAUSE_ACTION);
                filter.addAction(PLAY_ACTION);
                filter.addAction(PREV_ACTION);
                filter.addAction(STOP_ACTION);
                service.registerReceiver(this, filter);

                //开始在前台运行服务
                try {
                    service.startForeground(NOTIFICATION_ID, notification);
                    started = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    mediaController.unregisterCallback(controllerCallback);
                    service.unregisterReceiver(this);
                }
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopNotification() {
        if (started) {
            // Cleared first so callbacks arriving during teardown see the manager as stopped and
            // do not repost.
            started = false;
            mediaController.unregisterCallback(controllerCallback);
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    notificationManager.deleteNotificationChannel(CHANNEL_ID);
                } else {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
                // Shares the try with the channel removal, so an IllegalArgumentException from
                // either skips the rest of that block while stopForeground still runs.
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }

            // Passing true also removes the foreground notification.
            service.stopForeground(true);
        }
    }

    /**
     * 动态发布通知
     */
    private Notification buildNotification(boolean withLyrics) {
        // The description supplies text and icon and addPlayPauseAction reads the state; callers
        // treat null as nothing to post.
        if (metadata == null || playbackState == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            createChannel();
        }

        // Actions are added in a fixed order, previous (0), play/pause (1), next (2), which
        // setShowActionsInCompactView(0, 1, 2) below refers to.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, CHANNEL_ID);
        // 上一首
        notificationBuilder.addAction(R.drawable.icon_player_back_nor, service.getString(R.string.label_previous), previousIntent);
        // 播放 & 暂停
        addPlayPauseAction(notificationBuilder);
        // 下一首
        notificationBuilder.addAction(R.drawable.icon_playbar_next_foc, service.getString(R.string.label_next), nextIntent);

        MediaDescriptionCompat description = metadata.getDescription();
        Bitmap art = null;
        // The large icon is the loaded cover for this icon URI, or else the bundled notification
        // drawable, set only when the description has an icon URI. Otherwise no large icon is set.
        if (description.getIconUri() != null) {
            if (coverBitmap != null && description.getIconUri().toString().equals(coverUrl)) {
                art = coverBitmap;
            } else {
                art = BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_notification);
            }
        }

        // MediaStyle with the session token links the notification to the session; the delete
        // intent sends STOP_ACTION when the user dismisses it.
        notificationBuilder
                .setStyle(new MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(sessionToken))
                .setPriority(Notification.PRIORITY_MAX)
                .setColor(notificationColor)
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setContentIntent(createContentIntent(description))
                .setDeleteIntent(createStopIntent(description))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        // extras is a field reused across builds. A key such as imageUrl stays set from an earlier
        // build unless it is overwritten or removed.
        if (postLyrics) {
            if (mediaController != null) {
                // Reads the state from the controller here, not from the playbackState field.
                final PlaybackStateCompat playbackStateCompat = mediaController.getPlaybackState();
                if (playbackStateCompat != null) {
                    // State 3 is PlaybackStateCompat.STATE_PLAYING, so isPlaying is true while
                    // playing or buffering and false when paused or in any other state.
                    extras.putBoolean("isPlaying", (playbackStateCompat.getState() == 3 || playbackStateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING));
                    // ART_URI is preferred, with ALBUM_ART_URI as fallback. If both are empty, any
                    // earlier imageUrl is removed.
                    String artUri = metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
                    if (TextUtils.isEmpty(artUri)) {
                        artUri = metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
                    }
                    if (!TextUtils.isEmpty(artUri)) {
                        extras.putString("imageUrl", artUri);
                    } else {
                        extras.remove("imageUrl");
                    }
                }
            }
            if (withLyrics) {
                String lyrics = LyricManager.getInstance().getCurrentLine();
                // Example: two progress events both land on line A; the first sets lastLyrics to A
                // and returns a notification, the second returns null and nothing is posted.
                if (TextUtils.equals(lyrics, lastLyrics)) {
                    return null;
                }
                lastLyrics = lyrics;
                notificationBuilder.setContentText(lyrics);
            }
            // Extras are attached only while lyric posting is on.
            notificationBuilder.addExtras(extras);
        }
        // art stays null when the description has no icon URI, so no large icon is shown.
        notificationBuilder.setLargeIcon(art);
        // When not started this stops the foreground state instead of marking the notification
        // ongoing.
        setNotificationOngoing(notificationBuilder);

        return notificationBuilder.build();
    }

    /**
     * 构建通知，出错时返回 null
     */
    private Notification buildNotificationSafely() {
        // Used by session callbacks, where a failed build only means no repost; any Throwable
        // becomes null.
        try {
            return buildDefaultNotification();
        } catch (Throwable e) {
            return null;
        }
    }

    private Notification buildDefaultNotification() {
        return buildNotification(false);
    }

    @Nullable
    private PendingIntent createStopIntent(MediaDescriptionCompat description) {
        try {
            Intent stopIntent = new Intent(STOP_ACTION)
                    .setPackage(service.getPackageName());
            // Any exception yields null, leaving the notification without a delete intent.
            return PendingIntent.getBroadcast(service, REQUEST_CODE, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Created once per manager and mutated in place by buildNotification.
     */
    private Bundle extras = new Bundle();

    @RequiresApi(26)
    private void createChannel() {
        // Created only if absent, so repeated builds reuse the channel; the constructor and
        // stopNotification delete it, so the next build recreates it.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, "DBMUSIC_Channel_ID", NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setDescription("Channel ID for DBMUSIC");
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;

        // Only STATE_PLAYING shows pause; buffering, paused and every other state show play.
        // playbackState is non-null here because buildNotification checks it first.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = service.getString(R.string.label_pause);
            icon = R.drawable.icon_player_pause_nor;
            intent = pauseIntent;
        } else {
            label = service.getString(R.string.label_play);
            icon = R.drawable.icon_service_player_play_normal;
            intent = playIntent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    @Nullable
    private PendingIntent createContentIntent(MediaDescriptionCompat description) {
        try {
            // Reuses the app's launcher intent; null when the package has no launch activity,
            // leaving the notification without a content intent.
            Intent openUI = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
            if (openUI == null) {
                return null;
            }
            openUI.setPackage(null);
            openUI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            return PendingIntent.getActivity(service, REQUEST_CODE, openUI, 0);
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * MediaControllerCompat.Callback：通过 MediaController 从 MediaSession 接收异步事件
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            // Stored before deciding, so any build that follows sees the new state.
            playbackState = state;
            // NONE or STOPPED tears the notification down; any other state rebuilds it, which also
            // switches the play/pause action and the ongoing flag.
            if (state.getState() == PlaybackStateCompat.STATE_NONE
                    || state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                stopNotification();
            } else {
                Notification notification = buildNotificationSafely();
                if (notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // 设置元数据，并加载专辑图片
            setMetadata(metadata);
            // Cover loading starts only if the build succeeded; with null metadata the build
            // returns null, so neither the load nor the repost happens.
            Notification notification = buildNotificationSafely();
            if (notification != null) {
                loadAlbumArt(metadata);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            super.onSessionEvent(event, extras);
            // Progress events are ignored unless lyrics are enabled. On the main thread, the
            // message is sent to lyricsThread, so refreshLyrics runs there; otherwise it runs on
            // the calling thread.
            if ("com.dalsaria.music.MUSIC_REFRESH_PROGRESS".equals(event) && postLyrics) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    initLyricsThread();
                    if (lyricsHandler != null) {
                        // Message.obtain takes a pooled message; the session extras travel as its
                        // data bundle.
                        Message message = Message.obtain();
                        message.setData(extras);
                        lyricsHandler.sendMessage(message);
                    }
                } else {
                    refreshLyrics(extras);
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            XLog.d("Session was destroyed, resetting to the new session token");
            try {
                // Switches to the service's current token and re-registers the callback on the new
                // controller if the notification is started.
                updateSessionToken();
            } catch (RemoteException e) {
                XLog.e("could not connect media controller");
            }
        }
    };

    /**
     * 封面
     */
    private void loadCover(String albumUrl) {
        ImageLoader.getInstance()
                .loadImage(service.getApplicationContext(), albumUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap, Bitmap scale) {
                        // Stored even when the URL is no longer the current track's, so a later
                        // build for that same URI can use it.
                        coverUrl = url;
                        coverBitmap = scale;
                        // Reposts only when the loaded URL is still the current icon URI. Example:
                        // the cover for track A arrives after B became current; coverUrl becomes
                        // A's URL and B's builds keep the bundled icon.
                        if (started && metadata != null && metadata.getDescription().getIconUri() != null
                                && metadata.getDescription().getIconUri().toString().equals(url)) {
                            try {
                                Notification notification = buildDefaultNotification();
                                if (notification != null) {
                                    notificationManager.notify(NOTIFICATION_ID, notification);
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                });
    }

    private void initLyricsThread() {
        // Created at most once per manager; later calls reuse the same thread and handler.
        if (lyricsThread == null) {
            lyricsThread = new HandlerThread("sent_lyrics");
            lyricsThread.start();
            // The anonymous subclass replaces LyricsHandler's pass-through handleMessage, so each
            // queued progress bundle reaches refreshLyrics on this thread.
            lyricsHandler = new LyricsHandler(lyricsThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    Bundle data = msg.getData();
                    refreshLyrics(data);
                }
            };
        }
    }

    private void refreshLyrics(Bundle data) {
        // Ignored unless started, so progress arriving after stopNotification posts nothing.
        if (data != null && started) {
            String lyricsId = data.getString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID");
            if (metadata == null) {
                return;
            }
            // Drops progress for another track: the event's ID must equal the current media ID,
            // with a missing description compared as an empty string.
            if (!TextUtils.equals(lyricsId, metadata.getDescription() == null ? "" : metadata.getDescription().getMediaId())) {
                return;
            }
            int curTime = data.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT");
            int duration = data.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION");
            // Moves LyricManager to the reported position so getCurrentLine in
            // buildNotification(true) returns the line for that time.
            LyricManager.getInstance().setTime(curTime, duration);
            Notification notification = null;
            try {
                notification = buildNotification(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Also null when the lyric line has not changed, so nothing is posted and no cover
            // load starts.
            if (notification != null) {
                loadAlbumArt(metadata);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    private void loadAlbumArt(MediaMetadataCompat metadata) {
        // Nothing loads without an icon URI; buildNotification then sets no large icon.
        if (metadata != null
                && metadata.getDescription() != null
                && metadata.getDescription().getIconUri() != null
        ) {
            loadCover(metadata.getDescription().getIconUri().toString());
        }
    }

    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // Acts only when the token changed, either null to non-null or to a different token; an
        // equal token keeps the current controller and callback.
        if (sessionToken == null && freshToken != null || sessionToken != null && !sessionToken.equals(freshToken)) {
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                mediaController = new MediaControllerCompat(service, sessionToken);
                transportControls = mediaController.getTransportControls();
                // Registering only while started keeps the callback in step with startNotification
                // and stopNotification.
                if (started) {
                    mediaController.registerCallback(controllerCallback);
                }
            }
        }
    }

    private void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
        // Lyrics load only while posting is on; null metadata throws inside the try and is only
        // printed, after the field has already been set.
        if (postLyrics) {
            try {
                String songId = metadata.getDescription().getMediaId();
                // The lyric ID comes from the custom LYRICS string in the metadata bundle, the
                // song ID from the description.
                String lryId = this.metadata.getBundle().getString("LYRICS");
                LyricManager.getInstance().load(songId, lryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPostLyrics(boolean yes) {
        // Turning it on starts the lyric thread before the first progress event.
        this.postLyrics = yes;
        if (postLyrics) {
            initLyricsThread();
        }
        // Saved as "true" or "false", the text form the constructor compares against.
        PreferenceUtil.putPreference(service.getApplicationContext(), "is_post_lyrics", String.valueOf(yes));
    }

    // 播放或暂停时通知常驻；未开始时退出前台
    private void setNotificationOngoing(NotificationCompat.Builder builder) {
        PlaybackStateCompat state = this.playbackState;
        if (state != null && started) {
            // Ongoing while playing or paused, so the user cannot swipe it away then; other states
            // leave it dismissible.
            builder.setOngoing(state.getState() == PlaybackStateCompat.STATE_PLAYING
                    || this.playbackState.getState() == PlaybackStateCompat.STATE_PAUSED);
            return;
        }
        // Reached with no state or when not started, as in the first build inside
        // startNotification, which runs before startForeground.
        service.stopForeground(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        XLog.d("Received intent with action " + action);
        // Only the five actions in the registered filter reach here; any other action matches no
        // case and does nothing.
        switch (action) {
            case PAUSE_ACTION:
                transportControls.pause();
                break;
            case PLAY_ACTION:
                transportControls.play();
                break;
            case NEXT_ACTION:
                transportControls.skipToNext();
                break;
            case PREV_ACTION:
                transportControls.skipToPrevious();
                break;
            case STOP_ACTION:
                // Stop goes to the service as a command rather than through the transport
                // controls.
                MusicService.sendCommand(context, "CMD_NAME", "CMD_STOP");
                break;
        }
    }

    /**
     * This base handler passes messages straight to Handler; initLyricsThread creates an anonymous
     * subclass that does the work.
     */
    public static class LyricsHandler extends Handler {
        public LyricsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }
}
