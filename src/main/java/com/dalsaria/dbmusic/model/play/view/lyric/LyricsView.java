/*
 * Frame layout showing a song title, album and singer with their labels, above a scrolling lyric
 * view. Empty album or singer text hides the value and its label. Non-empty text makes them
 * visible and sets the text. Lyrics are cached as the last text passed, so an identical text is
 * not loaded again. Setting the text with an empty key makes the load callback clear the stored
 * lyrics under "".
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;

import app.core.AppCore;
import app.util.call.Action;

public class LyricsView extends FrameLayout {
    public DBTextView viewLyriceSongTitle;
    public TextView viewLyriceAlbum;
    public TextView viewLyriceSinger;
    public LrcView lrcView;
    public TextView viewLyriceAlbumTitle;
    public TextView viewLyriceSingerTitle;

    public LyricsView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LyricsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflation must come before initView, or the findViewById lookups there return null.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        initattrs(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view.
        FrameLayout.inflate(getContext(), R.layout.view_lyrice, this);

        initView();
        initViewState();
        setListener();
        loadData();
    }


    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        viewLyriceSongTitle = (DBTextView) findViewById(R.id.view_lyrice_song_title);
        viewLyriceAlbum = (TextView) findViewById(R.id.view_lyrice_album);
        viewLyriceSinger = (TextView) findViewById(R.id.view_lyrice_singer);
        lrcView = (LrcView) findViewById(R.id.lrc_view);
        viewLyriceAlbumTitle = (TextView) findViewById(R.id.view_lyrice_album_title);
        viewLyriceSingerTitle = (TextView) findViewById(R.id.view_lyrice_singer_title);
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {

    }


    /**
     * 专辑
     */
    public void setAlbum(String text) {
        // On null or empty text the views are only hidden; the previous album text stays in the
        // hidden view.
        if(TextUtils.isEmpty(text)){
            viewLyriceAlbum.setVisibility(GONE);
            viewLyriceAlbumTitle.setVisibility(GONE);
        }else {
            viewLyriceAlbum.setVisibility(VISIBLE);
            viewLyriceAlbumTitle.setVisibility(VISIBLE);
            viewLyriceAlbum.setText(text);
        }
    }

    /**
     * Last text passed to setLyrics; null until the first call, which makes a first call with null
     * a no-op.
     */
    public String lyric;

    /**
     * 歌词
     */
    public void setLyrics(String lrcText) {
        // Uses "" as the storage key for the load callback.
        setLyrics("", lrcText);
    }

    /**
     * Forwards the playback position to the lyric view.
     */
    public void setLyricsTime(long time) {
        lrcView.updateTime(time);
    }

    public void setNoLyric(){
        // Shows a fixed no-lyrics label in the lyric view; setLyrics clears it on the next real
        // load.
        String nolyrics = "没有歌词" ;
        lrcView.setLabel(nolyrics);
    }


    /**
     * 歌手
     */
    public void setSinger(String text) {
        // On null or empty text the singer views are hidden and their old text is kept.
        if(TextUtils.isEmpty(text)){
            viewLyriceSingerTitle.setVisibility(GONE);
            viewLyriceSinger.setVisibility(GONE);
        }else {
            viewLyriceSinger.setVisibility(VISIBLE);
            viewLyriceSingerTitle.setVisibility(VISIBLE);
            viewLyriceSinger.setText(text);
        }
    }

    /**
     * 标题
     */
    public void setSongName(String text) {
        // The marquee is stopped for an empty title and started otherwise; unlike the album and
        // singer, the title text is always written.
        if(TextUtils.isEmpty(text)){
            viewLyriceSongTitle.stopMarquee();
        }else {
            viewLyriceSongTitle.startMarquee();
        }
        viewLyriceSongTitle.setText(text);
    }

    public void setLyrics(final String key, String lrcText) {
        // TextUtils.equals treats two nulls as equal, so repeating the same text, or null before
        // any load, returns early.
        if (TextUtils.equals(lrcText, lyric)) {
            return;
        }
        // Clears any label, such as the no-lyrics one, before the new text loads.
        lrcView.setLabel("");
        // When LrcView invokes this Action, the stored lyrics under key are set to "".
        lrcView.loadLrc(lrcText, new Action() {
            @Override
            public void call() {
                AppCore
                        .getInstance()
                        .getStorage()
                        .setLyrics(key, "");
            }
        });
        // The cache is updated only after the load has been started.
        lyric = lrcText;
    }
}
