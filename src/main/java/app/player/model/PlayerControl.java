/*
 * Declares the operations a player backend offers. Setters cover opening a source by URL, looping,
 * volume, balance, equalizer and proxy. Getters report playback state (status, position, duration,
 * buffer percent, bitrate, sample rate, codec) and metadata. Implementations decide the units and
 * meaning of each value.
 */
package app.player.model;

public interface PlayerControl {
    void setLooping(int playbackState, boolean b);

    void setVolumeLevels(int left, int right, boolean muted);

    int getVolume();

    void openSource(String url, String busId, String token, boolean preload);

    void openUrl(String url, boolean autoplay);

    String getAudioPath();

    String getAlbumName();

    int getStatus();

    void setBalance(int left, int right, boolean apply);

    void setProxy(String token, boolean enabled);

    String getCurrentUrl();

    void setEqualizer(int value, int mode, boolean enabled);

    String getTitle();

    int getBufferPercent();

    int getPosition();

    int getDuration();

    int getBitrate();

    int getSampleRate();

    String getCodec();
}
