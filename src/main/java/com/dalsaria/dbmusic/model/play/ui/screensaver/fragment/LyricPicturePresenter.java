/*
 * Tracks the current lyric line for the picture screen. Song changes send only the names to the
 * view through showLyrics. The lyric is parsed on a background scheduler into the shared `lyrics`
 * list, and the result is sorted. Each progress tick binary-searches that list and, when the line
 * index changes, sends the neighbouring lines and the current line's duration through
 * showSongInfo. A completed parse resets `currentIndex`, so the first tick after a reload always
 * redraws.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import core.app.music.data.lyric.model.LyricLine;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.util.collection.CollectionUtils;
import core.app.tools.text.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class LyricPicturePresenter extends BasePresenter<LyricPictureContract.IView> implements LyricPictureContract.Presenter {

    /**
     * Sorted after each parse; `findLineIndex` relies on it being in time order.
     */
    public List<LyricLine> lyrics = new ArrayList<>();
    public String singerName;
    /**
     * Disposed at the start of every load, so a parse for an earlier song stops reaching `lyrics`.
     */
    private Disposable lyricParse;

    public LyricPicturePresenter(LyricPictureContract.IView view) {
        super(view);
    }

    /**
     * Null song or empty lyric clears the list right away. Otherwise parsing runs on the
     * getChannelCache scheduler and the results land on the getPlaylistCache scheduler.
     */
    private void loadLyrics(SongBean songBean) {
        XLog.e("=============== 加载歌词 ================= ");
        if (lyricParse != null) {
            lyricParse.dispose();
        }
        if (songBean == null) {
            XLog.e("=============== 没有歌词 ================= 1");
            lyrics.clear();
            return;
        }
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        String lyric = songInfoBean == null ? "" : songInfoBean.getLyric();
        if (StringUtils.isEmpty(lyric)) {
            XLog.e("=============== 没有歌词 ================= 2");
            lyrics.clear();
            return;
        }
        Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map(new Function<String, List<LyricLine>>() {
                    @Override
                    public List<LyricLine> apply(String s) throws Exception {
                        return LyricLine.parse(lyric);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<LyricLine>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        lyricParse = d;
                    }

                    @Override
                    public void onNext(List<LyricLine> list) {
                        if (CollectionUtils.isEmpty(list)) {
                            XLog.e("=============== 没有歌词 ================= 3");
                            lyrics.clear();
                        } else {
                            XLog.e("=============== 清空、加载新歌词 ================= 3");
                            lyrics.clear();
                            lyrics.addAll(list);
                            Collections.sort(lyrics);
                            // No search returns MIN_VALUE, so the next progress tick never matches
                            // it and always redraws.
                            currentIndex = Integer.MIN_VALUE;
                        }
                    }
                });
    }

    /**
     * Starts at -1, the same value `findLineIndex` gives before the first line, so early ticks
     * send nothing.
     */
    public int currentIndex = -1;

    @Override
    public void onSongChanged(SongBean songBean) {
        // Stored before loading so the singer-name filter in `updateProgress` uses the new song.
        singerName = songBean == null ? "" : songBean.getSingerName();
        loadLyrics(songBean);
        // Picture paths and lyric are sent as null and duration as 0; only the names change here.
        viewerRef.get().showLyrics(
                null,
                songBean == null ? "" : songBean.getSongName(),
                songBean == null ? "" : songBean.getAlbum_name(),
                songBean == null ? "" : songBean.getSingerName(),
                null,
                0
        );
    }

    @Override
    public void updateProgress(long progress, long duration) {
        int lineIndex = findLineIndex(progress);

        // Repeated ticks on the same line end here without calling the view.
        if (currentIndex == lineIndex) {
            return;
        }
        // Index -1 is treated as no current line, so current text is null and sl is 0.
        LyricLine lyricLine = lineIndex >= 0 ? lyrics.get(lineIndex) : null;
        currentIndex = lineIndex;
        long sl = 0;
        int size = lyrics.size();
        String next = "";
        String prev = "";
        String pree = "";
        String nest = "";
        // This branch handles lines that have a successor. The last line and index -1 go to the
        // else branch.
        if (lineIndex >= 0 && lineIndex != size - 1) {
            if (CollectionUtils.getOrDefault(lyrics, lineIndex + 1, null) != null) {
                // The current line's duration is the gap to the next start, for example 12000 -
                // 5000 = 7000.
                sl = lyrics.get(lineIndex + 1).getTime() - lyricLine.getTime();
                next = lyrics.get(lineIndex + 1).getText();
            }

            LyricLine ll = CollectionUtils.getOrDefault(lyrics, lineIndex - 1, null);
            if (ll != null) {
                prev = ll.getText();
            }
            LyricLine pp = CollectionUtils.getOrDefault(lyrics, lineIndex - 2, null);
            if (pp != null) {
                pree = pp.getText();
            }
            // On the second-to-last line there is no line two ahead, so `nest` stays empty.
            if (lineIndex != size - 2) {
                LyricLine nn = CollectionUtils.getOrDefault(lyrics, lineIndex + 2, null);
                if (nn != null) {
                    nest = nn.getText();
                }
            }
        } else {
            // Only `sl` is set here, so on the last line `prev` and `pree` stay empty. The line
            // lasts until the song ends, for example 200000 - 190000 = 10000.
            sl = lineIndex >= 0 ? duration - lyricLine.getTime() : 0;
        }

        String curttt = lineIndex >= 0 ? lyricLine.getText() : null;
        // A line containing a colon is hidden when it, with both colon kinds removed or with ASCII
        // colons made full-width, appears inside `singerName`. For example "Ann:" becomes "Ann",
        // which matches "Ann & Bo". `currentIndex` has already moved on.
        if (!StringUtils.isEmpty(curttt) && !StringUtils.isEmpty(singerName)) {
            if (curttt.contains(":") || curttt.contains("：")) {

                if (singerName.contains(curttt.replace(":", "").replace("：", ""))
                        || singerName.contains(curttt.replace(":", "："))) {
                    // 歌词等于歌手，不显示
                    return;
                }
            }
        }

        if (lineIndex < 0) {
            viewerRef.get().showSongInfo(pree, prev, "", sl, next, nest);
        } else {
            viewerRef.get().showSongInfo(pree, prev, curttt, sl, next, nest);
        }
    }

    /**
     * Binary search for the last line with time <= progress. Empty lists and progress before the
     * first line both give -1.
     */
    private int findLineIndex(long progress) {
        if (CollectionUtils.isEmpty(lyrics)) {
            return -1;
        }
        int start = 0;
        int end = lyrics.size();
        while (start <= end) {
            int middle = (start + end) / 2;
            // Progress is earlier than this line, so the search continues to the left.
            if (progress < lyrics.get(middle).getTime()) {
                end = middle - 1;
            } else {
                // Returns middle when it is the last line or when the next line starts after
                // progress. For example, times [0, 5000] and progress 9000 give middle 1, the last
                // line, so it returns 1.
                if (middle + 1 >= lyrics.size() || progress < lyrics.get(middle + 1).getTime()) {
                    return middle;
                }
                start = middle + 1;
            }
        }
        return -1;
    }
}
