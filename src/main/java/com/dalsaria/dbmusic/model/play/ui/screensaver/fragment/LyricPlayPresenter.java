/*
 * Drives the lyric screen saver view: updateSong stores the song, starts an asynchronous parse of
 * its lyric text, sends the song info and hands the song's background images to the view. Parsed
 * lines are kept sorted in lyricLines. Each onPlayProgress call maps the position to a line index
 * by binary search and, only when that index changes, sends the current line, the next line and
 * the time until the next line. currentIndex is reset to -1 whenever lines are cleared or
 * replaced, so the next progress call reports a line again.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import core.app.music.data.lyric.model.LyricLine;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.util.collection.CollectionUtils;
import core.app.tools.text.util.StringUtils;

public class LyricPlayPresenter extends BasePresenter<LyricPlayContract.IView>
        implements LyricPlayContract.Presenter {

    /**
     * Id of the song whose images were last handled; it lets repeated updates for the same song
     * skip filtering and resending.
     */
    public String songId;
    public List<LyricLine> lyricLines;
    public String singerName;
    public SongBean songBean;
    /**
     * Index of the line last sent to the view; -1 means none, so any found index counts as a
     * change.
     */
    public int currentIndex = -1;
    public List<String> singerBackImages;
    /**
     * Subscription of the running parse, disposed when a new parse starts.
     */
    private Disposable lyricParse;

    public LyricPlayPresenter(LyricPlayContract.IView baseViewer) {
        super(baseViewer);
        lyricLines = new ArrayList<>();
    }

    @Override
    public void updateSong(SongBean currentSong) {
        this.songBean = currentSong;
        // On a null song only songBean changes; lyricLines, songId and the view keep their
        // previous content.
        if (songBean == null) {
            return;
        }
        this.singerName = songBean.getSingerName();
        // Parsing runs asynchronously. The previous song's lines are dropped first, so a song
        // without a lyric shows none.
        parseLyrics();
        viewerRef.get().showSongInfo(songBean.getSongName(), songBean.getAlbum_name(), songBean.getSingerName());
        List<String> singerBackImages = songBean.getSongInfoBean() == null ? null : songBean.getSongInfoBean().getSingerBackImages();
        if (singerBackImages != null) {
            //过滤掉请求到的空的背景图片
            if (!TextUtils.equals(songId, songBean.getSongId())) {
                for (Iterator<String> iterator = singerBackImages.iterator(); iterator.hasNext(); ) {
                    String songInfoBackground = iterator.next();
                    if (StringUtils.isEmpty(songInfoBackground)) {
                        iterator.remove();
                    }
                }
                getViewer().showLyrics(singerBackImages);
            }
            songId = songBean.getSongId();
        } else {
            // Clearing songId makes the next song that has images pass the id check;
            // showLyrics(null) decides on defaults from the play state.
            this.singerBackImages = null;
            songId = null;
            getViewer().showLyrics(null);
        }
    }

    private void parseLyrics() {
        if (songBean == null) {
            return;
        }
        if (lyricParse != null) {
            // Disposing stops an earlier song's parse from filling lyricLines after the new song
            // is set.
            lyricParse.dispose();
        }
        lyricLines.clear();
        currentIndex = -1;
        String lyric = songBean.getSongInfoBean() == null ? "" : songBean.getSongInfoBean().getLyric();
        if (StringUtils.isEmpty(lyric)) {
            return;
        }
        // The emitted value only triggers the chain; parsing runs on the subscribeOn scheduler and
        // the result arrives on the observeOn scheduler, both taken from HttpRequestRegistry.
        Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map(new Function<String, List<LyricLine>>() {
                    @Override
                    public List<LyricLine> apply(String obj) throws Exception {
                        return LyricLine.parse(lyric);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<LyricLine>>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        lyricParse = disposable;
                    }

                    @Override
                    public void onResult(List<LyricLine> parsedLines) {
                        // An empty parse result leaves the already cleared list, so no line is
                        // shown for this song.
                        if (CollectionUtils.isEmpty(parsedLines)) {
                            return;
                        }
                        lyricLines.clear();
                        lyricLines.addAll(parsedLines);
                        // Sorted by LyricLine's natural order, which findLyricIndex's binary
                        // search treats as ascending time.
                        Collections.sort(lyricLines);
                        currentIndex = -1;
                    }
                });
    }

    @Override
    public void onPlayProgress(long position, long duration) {
        // Unchanged index means the same line is still playing, so the view is not updated again.
        int currentLyricIndex = findLyricIndex(position);
        if (currentLyricIndex < 0) {
            return;
        }

        if (currentIndex == currentLyricIndex) {
            return;
        }

        currentIndex = currentLyricIndex;
        final int lyricSize = lyricLines.size() - 1;

        LyricLine lyricLine = CollectionUtils.getOrDefault(lyricLines, currentLyricIndex, null);

        if (lyricLine == null) {
            return;
        }

        String curLine;
        String nextLine;
        long timeDuration;

        // Example with lines at 10000 and 14000 ms: index 0 gives timeDuration 14000 - 10000 =
        // 4000 and the second line as nextLine. The last line uses the track duration instead,
        // e.g. 200000 - 190000 = 10000, with an empty next line.
        if (currentLyricIndex == lyricSize) {
            timeDuration = duration - lyricLine.getTime();
            curLine = lyricLine.getText();
            nextLine = "";
        } else {
            timeDuration = lyricLines.get(currentLyricIndex + 1).getTime() - lyricLine.getTime();
            curLine = lyricLine.getText();
            nextLine = lyricLines.get(currentLyricIndex + 1).getText();
        }

        viewerRef.get().showLyricLine(curLine, timeDuration, nextLine);
    }

    //二分查找 查找歌词对应的下标
    private int findLyricIndex(long time) {
        // An empty list yields 0, and the lookup in onPlayProgress then finds no line.
        if (CollectionUtils.isEmpty(lyricLines)) {
            return 0;
        }
        int start = 0;
        int end = lyricLines.size();
        // Finds the last line whose time is not after the position. For times 0, 5000, 9000 and
        // position 6000, the middle index 1 has 6000 >= 5000 and the next time 9000 is later, so 1
        // is returned. A position before the first line exits the loop and returns 0.
        while (start <= end) {
            int middle = (start + end) / 2;
            if (time < lyricLines.get(middle).getTime()) {
                end = middle - 1;
            } else {
                int next = middle + 1;
                if (next >= lyricLines.size() || time < lyricLines.get(next).getTime()) {
                    return middle;
                }
                start = middle + 1;
            }
        }
        return 0;
    }
}
