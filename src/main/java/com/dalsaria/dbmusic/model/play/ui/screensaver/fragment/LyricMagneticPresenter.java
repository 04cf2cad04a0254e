/*
 * Drives a lyric display view. On a song change it sends the song name, album, singer, raw lyric
 * and duration to the view. It also parses the lyric off the caller's thread into the shared
 * `lyrics` list, which it then sorts. On each progress tick it binary-searches that list for the
 * current line. Only when that index changes does it send the two lines before and after, the
 * current text and how long the current line lasts. A finished reload sets `currentIndex` to a
 * value no search returns, so the next tick always redraws.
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

public class LyricMagneticPresenter extends BasePresenter<LyricMagneticContract.IView> implements LyricMagneticContract.Presenter {

    /**
     * Filled by the parse observer and sorted with LyricLine's natural ordering. `findLineIndex`
     * searches on getTime, so its result is correct only if that ordering follows time.
     */
    public List<LyricLine> lyrics = new ArrayList<>();
    /**
     * Set on every song change, or empty for a null song. Lines that only name the singer are
     * compared against it and not shown.
     */
    public String singerName;
    /**
     * Subscription of the parse in flight. It is disposed at the start of the next load, so an
     * older song's parse result stops being delivered into `lyrics`.
     */
    private Disposable lyricDisposable;

    public LyricMagneticPresenter(LyricMagneticContract.IView view) {
        super(view);
    }

    /**
     * A null song or an empty lyric clears the list at once and returns. Otherwise LyricLine.parse
     * runs on the getChannelCache scheduler and the result arrives on the getPlaylistCache
     * scheduler.
     */
    private void loadLyrics(SongBean songBean) {
        XLog.e("=============== 加载歌词 ================= ");
        // Must run before the early returns, so that even a song without lyrics cancels the
        // previous song's pending parse.
        if (lyricDisposable != null) {
            lyricDisposable.dispose();
        }
        if (songBean == null) {
            XLog.e("=============== 没有歌词 ================= 1");
            lyrics.clear();
            return;
        }
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        // A missing SongInfoBean becomes an empty lyric, so it takes the same clearing path as a
        // song with no text.
        String lyric = songInfoBean == null ? "" : songInfoBean.getLyric();
        if (StringUtils.isEmpty(lyric)) {
            XLog.e("=============== 没有歌词 ================= 2");
            lyrics.clear();
            return;
        }
        // The emitted empty string only starts the chain. The lyric text comes from the captured
        // local `lyric`.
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
                        lyricDisposable = d;
                    }

                    @Override
                    public void onNext(List<LyricLine> list) {
                        // An empty parse result clears the list but leaves `currentIndex` as it
                        // was.
                        if (CollectionUtils.isEmpty(list)) {
                            XLog.e("=============== 没有歌词 ================= 3");
                            lyrics.clear();
                        } else {
                            XLog.e("=============== 清空、加载新歌词 ================= 3");
                            lyrics.clear();
                            lyrics.addAll(list);
                            Collections.sort(lyrics);
                            // Resetting to MIN_VALUE makes the next progress tick redraw, even if
                            // it lands on the same index as before the reload.
                            currentIndex = Integer.MIN_VALUE;
                        }
                    }
                });
    }

    /**
     * -1 means nothing has been shown yet, the same as progress before the first line.
     */
    public int currentIndex = -1;

    /**
     * Returns the last line whose time is <= progress. For example, with times [0, 5000, 12000]
     * and progress 6000, it returns 1. It returns -1 for an empty list or when progress is
     * before the first line.
     */
    private int findLineIndex(long progress) {
        if (CollectionUtils.isEmpty(lyrics)) {
            return -1;
        }
        int start = 0;
        int end = lyrics.size();
        while (start <= end) {
            int middle = (start + end) / 2;
            // Progress is earlier than this line's start, so the answer lies to the left of
            // middle.
            if (progress < lyrics.get(middle).getTime()) {
                end = middle - 1;
            } else {
                // Middle is the answer when it is the last line or when the following line starts
                // after progress. Trace with times [0, 5000, 12000] and progress 6000: start 0,
                // end 3, middle 1; 6000 >= 5000 and 6000 < 12000, so it returns 1.
                if (middle + 1 >= lyrics.size() || progress < lyrics.get(middle + 1).getTime()) {
                    return middle;
                }
                start = middle + 1;
            }
        }
        // Reached when progress is earlier than the first line's time.
        return -1;
    }

    @Override
    public void onSongChanged(SongBean songBean) {
        // Raw, unparsed lyric text for the view. This local hides the `lyrics` field inside this
        // method.
        String lyrics = songBean == null || songBean.getSongInfoBean() == null ?
                "" :
                songBean.getSongInfoBean().getLyric();
        singerName = songBean == null ? "" : songBean.getSingerName();
        // The parse is asynchronous, so when showSongInfo runs the list is either already cleared
        // or still holds the previous song's lines.
        loadLyrics(songBean);
        // A song or info that is missing gives a duration of 0.
        float duration = songBean == null || songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getDuration();
        viewerRef.get().showSongInfo(
                songBean == null ? "" : songBean.getSongName(),
                songBean == null ? "" : songBean.getAlbum_name(),
                songBean == null ? "" : songBean.getSingerName(),
                lyrics,
                duration
        );
    }

    @Override
    public void updateProgress(long progress, long duration) {
        int lineIndex = findLineIndex(progress);
        // Ticks that stay within one line stop here, so the view is called once per line change.
        if (currentIndex == lineIndex) {
            return;
        }
        // Index -1 is handled as "no current line". The current text stays null and sl stays 0
        // for it.
        LyricLine lyricLine = lineIndex >= 0 ? lyrics.get(lineIndex) : null;
        currentIndex = lineIndex;
        long sl = 0;
        int size = lyrics.size();
        String next = "";
        String prev = "";
        String pree = "";
        String nest = "";
        // The middle branch covers lines with a successor. The last line and -1 go to the else
        // branch.
        if (lineIndex >= 0 && lineIndex != size - 1) {
            if (CollectionUtils.getOrDefault(lyrics, lineIndex + 1, null) != null) {
                // Here `sl` is how long the current line lasts: the next line's start minus the
                // current start, for example 12000 - 5000 = 7000.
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
            LyricLine ll = CollectionUtils.getOrDefault(lyrics, lineIndex - 1, null);
            if (ll != null) {
                prev = ll.getText();
            }
            LyricLine pp = CollectionUtils.getOrDefault(lyrics, lineIndex - 2, null);
            if (pp != null) {
                pree = pp.getText();
            }
            // The last line lasts until the song ends: duration minus its start, for example
            // 200000 - 190000 = 10000.
            sl = lineIndex >= 0 ? duration - lyricLine.getTime() : 0;
        }

        String curttt = lineIndex >= 0 ? lyricLine.getText() : null;
        // The current line is skipped when it contains an ASCII or full-width colon and, with one
        // kind of colon removed, appears inside `singerName`. For example "Ann:" becomes "Ann",
        // which is inside "Ann & Bo". `currentIndex` is already updated, so later ticks on the
        // same line also stop early.
        if (!StringUtils.isEmpty(curttt) && !StringUtils.isEmpty(singerName)) {
            if (curttt.contains(":") || curttt.contains("：")) {

                if (singerName.contains(curttt.replace(":", ""))
                        || singerName.contains(curttt.replace("：", ""))) {
                    // 歌词等于歌手，不显示
                    return;
                }
            }
        }

        // Index -1 sends an empty current line, with sl 0 and empty neighbours.
        if (lineIndex < 0) {
            viewerRef.get().showLyricLines(pree, prev, "", sl, next, nest);
        } else {
            viewerRef.get().showLyricLines(pree, prev, curttt, sl, next, nest);
        }
    }
}
