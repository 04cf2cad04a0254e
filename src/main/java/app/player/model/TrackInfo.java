/*
 * Read-only view of a track's bitrate, duration, title, artist, album and path.
 */
package app.player.model;

public interface TrackInfo {
    int getBitrate();

    long getDuration();
    
    String getTitle();
    
    String getArtist();
    
    String getAlbum();
    
    String getPath();
}
