/*
 * Adapts an MvBean to the MvInfo contract the covers read. Name, id, image, singer and source
 * values come from the wrapped bean, while the play URL, extra text, download path and selection
 * flag are set separately on this object. Playability depends only on the play URL, and
 * isDownloaded is fixed at false.
 */
package app.mv.cover.ctrl;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

public class MvBeanInfo implements MvInfo {

    public boolean selected;
    public MvBean mvBean;
    public String playUrl;
    public String extra;
    public String localPath;

    public MvBeanInfo(MvBean bean) {
        mvBean = bean;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public String getSingerId() {
        // Every getter that reads the bean returns an empty string when the bean is null instead
        // of throwing.
        return mvBean == null ? "" : mvBean.getSinger_id();
    }

    @Override
    public String getLocalPath() {
        // Returns the play URL, not localPath; the stored local path is exposed through
        // getDownloadPath and getLocalPathRaw.
        return playUrl;
    }

    @Override
    public String getImageUrl() {
        return mvBean == null ? "" : mvBean.getMv_img();
    }

    @Override
    public String getMvId() {
        return mvBean == null ? "" : mvBean.getMv_id();
    }

    @Override
    public String getFormSource() {
        return mvBean == null ? "" : mvBean.getFormSource();
    }

    @Override
    public boolean isPlayable() {
        // A null or empty URL and the literal "0" count as not playable; for example, "0" gives
        // false and any other non-empty string gives true.
        return !TextUtils.isEmpty(playUrl) && !TextUtils.equals(playUrl, "0");
    }

    @Override
    public String getMvName() {
        return mvBean == null ? "" : mvBean.getMv_name();
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getTag() {
        // The tag and the extra id both return the same extra field.
        return extra;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getDownloadPath() {
        return localPath;
    }

    @Override
    public String getSingerName() {
        return mvBean == null ? "" : mvBean.getSinger_name();
    }

    @Override
    public String getArtistName() {
        return mvBean == null ? "" : mvBean.getSinger_name();
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public MvBean getMvBean() {
        return mvBean;
    }

    public String getExtraId() {
        return extra;
    }

    public String getLocalPathRaw() {
        return localPath;
    }

    public boolean isChecked() {
        return selected;
    }

    @Override
    public String title() {
        return mvBean == null ? "" : mvBean.getMv_name();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public MvBeanInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
