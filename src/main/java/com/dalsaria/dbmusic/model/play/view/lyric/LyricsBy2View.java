/*
 * Linear layout showing a song title, album and singer with their labels, above a scrolling lyric
 * view. Each setter hides a value and its label when the text is empty. Each setter writes text
 * through ViewHelper.setTextIfChanged. Lyrics are cached as the last text passed, so an identical
 * text is not loaded again. clear sends empty strings to all four setters.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;

import app.core.AppCore;
import app.util.call.Action;

public class LyricsBy2View extends LinearLayout {
    public DBTextView viewLyriceSongTitle;
    public TextView viewLyriceAlbum;
    public TextView viewLyriceSinger;
    public LrcView lrcView;
    public TextView viewLyriceAlbumTitle;
    public TextView viewLyriceSingerTitle;

    public LyricsBy2View(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LyricsBy2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LyricsBy2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The layout must be inflated before initView, or its findViewById lookups return null.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        initattrs(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view.
        LinearLayout.inflate(getContext(), R.layout.view_lyrice_by_2, this);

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
     * Hides album and singer, stops the title marquee, and reloads lyrics as "" unless "" was
     * already the cached text.
     */
    public void clear(){
        setSinger("");
        setAlbum("");
        setSongName("");
        setLyrics("");
    }
    /**
     * 专辑
     */
    public void setAlbum(String text) {
        // Null or empty text hides both the value and its label.
        if(TextUtils.isEmpty(text)){
            ViewHelper.setGone(viewLyriceAlbum);
            ViewHelper.setGone(viewLyriceAlbumTitle);
        }else {
            ViewHelper.setVisible(viewLyriceAlbum);
            ViewHelper.setVisible(viewLyriceAlbumTitle);
        }
        // The text is written even when the views are hidden.
        ViewHelper.setTextIfChanged(viewLyriceAlbum,text);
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
        if(TextUtils.isEmpty(text)){
            ViewHelper.setGone(viewLyriceSingerTitle);
            ViewHelper.setGone(viewLyriceSinger);
        }else {
            ViewHelper.setVisible(viewLyriceSinger);
            ViewHelper.setVisible(viewLyriceSingerTitle);
        }
        ViewHelper.setTextIfChanged(viewLyriceSinger,text);
    }

    /**
     * 标题
     */
    public void setSongName(String text) {
        // The marquee is stopped for an empty title and started otherwise, before the new text is
        // set.
        if(TextUtils.isEmpty(text)){
            viewLyriceSongTitle.stopMarquee();
        }else {
            viewLyriceSongTitle.startMarquee();
        }
        ViewHelper.setTextIfChanged(viewLyriceSongTitle,text);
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
