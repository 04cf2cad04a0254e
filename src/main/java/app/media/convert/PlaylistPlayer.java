package app.media.convert;

import app.player.model.PlayList;

import java.util.List;

/**
 * Playlist calls of a player manager that keeps a PlayList (BasePlayer): the list, its index and
 * modes, adding, moving and playing its items.
 */
public interface PlaylistPlayer {

    int getPlaylistSize();
    PlayList getPlaylistInfo();
    List getPlaylist();
    int getCurrentIndex();
    void clearPlaylist();
    void playItem(Object item, boolean playNow);
    void addToPlaylist(List list);
    void skipNext();
    void shufflePlaylist();
    Object getNextItem();
    void addItemAt(Object item, boolean playNow, long index);
    List getItems(int start, int end);
    boolean addAllItems(List list);
    void setPlayList(PlayList playlist);
    boolean setPlaylistAndPlay(List list, boolean playNow);
    void setPlaylist(List list);
    void removeItem(int index);
    void moveItem(int index);
    int getRepeatMode();
    int getShuffleMode();
    void playIndex(int index);
}
