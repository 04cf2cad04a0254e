/*
 * Read-only description of an MV item used by the covers: identity, names, image, paths, extra and
 * tag text, selection and whether it can be downloaded or played.
 */
package app.mv.cover.ctrl;

public interface MvInfo {

    String getSingerId();

    String getLocalPath();

    boolean isDownloaded();

    String getImageUrl();

    String getMvId();

    String getFormSource();

    boolean isPlayable();

    String getMvName();

    String getExtra();

    String getTag();

    boolean isSelected();

    String getDownloadPath();

    String getSingerName();

    String title();

    String getArtistName();

}
