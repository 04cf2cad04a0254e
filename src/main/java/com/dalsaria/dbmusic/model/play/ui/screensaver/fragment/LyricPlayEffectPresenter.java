/*
 * Picks the lyric line for each progress tick and sends it to the view with the time it should
 * stay visible. A song change clears the shared `lyrics` list and `currentIndex` under this
 * object's lock, then parses the lyric on a background scheduler. The parsed lines are swapped in
 * under the same lock. Progress ticks do their lookup on another scheduler while holding that
 * lock, so lookups and replacements of the list do not overlap. Only lines with a gap greater than
 * zero reach the view.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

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

/**
 * @功能描述: 歌词屏保
 */
public class LyricPlayEffectPresenter extends BasePresenter<LyricPlayEffectContract.IView> implements LyricPlayEffectContract.Presenter {

    /**
     * Guarded by this presenter's monitor while being replaced or searched, since parsing and
     * ticks run on different schedulers.
     */
    public List<LyricLine> lyrics = new ArrayList<>();
    public String singerName;
    /**
     * Disposed at the start of every load, so the parse for an earlier song stops delivering.
     */
    private Disposable lyricParse;

    public LyricPlayEffectPresenter(LyricPlayEffectContract.IView view) {
        super(view);
    }

    public SongBean song;

    @Override
    public void onSongChanged(SongBean songBean) {
        // Assigned before `loadLyrics`, which reads `song` rather than taking a parameter.
        song = songBean;
        singerName = songBean == null ? "" : songBean.getSingerName();
        loadLyrics();
        viewerRef.get().clearLyric(
                null,
                song == null ? "" : song.getSongName(),
                song == null ? "" : song.getAlbum_name(),
                song == null ? "" : song.getSingerName()
        );
    }

    /**
     * 更新进度
     */
    @Override
    public void updateProgress(final long progress, final long duration) {
        // Every tick schedules its own lookup on the getChannelCache scheduler. Each subscription
        // is handed to the presenter through addDisposable.
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LyricPlayEffectPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        synchronized (LyricPlayEffectPresenter.this) {
                            int lineLIndex = findLineIndex(progress);
                            if (lineLIndex < 0) {
                                return;
                            }
                            if (currentIndex == lineLIndex) {
                                return;
                            }
                            currentIndex = lineLIndex;
                            int lineSize = lyrics.size();
                            // With an empty list `findLineIndex` returns 0, and this lookup gets a
                            // null default, so the gap below stays 0.
                            LyricLine lyricLine = CollectionUtils.getOrDefault(lyrics, lineLIndex, null);
                            long nextLineTimeGap = 0;
                            if (lyricLine != null) {
                                // 最后一行 就使用总进度
                                nextLineTimeGap = lineLIndex == --lineSize ? duration - lyricLine.getTime()
                                        // 获取下一行和当前行的时间差
                                        : lyrics.get(lineLIndex + 1).getTime() - lyricLine.getTime();
                            }
                            // A gap of 0 or less, such as a missing line or two lines with the
                            // same time, sends nothing. `currentIndex` has already moved to this
                            // index.
                            if (nextLineTimeGap <= 0) {
                                return;
                            }
                            String currentText = lyricLine.getText();
                            if (!StringUtils.isEmpty(singerName)) {
                                if (currentText.contains(":") || currentText.contains("：")) {
                                    // The line is skipped when it contains a colon and, with ASCII
                                    // colons removed or made full-width, appears inside
                                    // `singerName`. For example "Ann:" becomes "Ann", which
                                    // matches "Ann & Bo".
                                    if (singerName.contains(currentText.replace(":", ""))
                                            || singerName.contains(currentText.replace(":", "："))) {
                                        // 歌词等于歌手，不显示
                                        return;
                                    }
                                }
                            }
                            LyricPlayEffectPresenter.this.getViewer().showLyricLine(currentText, nextLineTimeGap);
                        }
                    }
                });
    }

    /**
     * The earlier lines and currentIndex are cleared first, so with no song, no info or an empty
     * lyric nothing is shown.
     */
    private void loadLyrics() {
        if (lyricParse != null) {
            lyricParse.dispose();
        }
        // The reset happens under the lock and before any early return, so a song with no info or
        // no lyric leaves an empty list and index -1.
        synchronized (this) {
            lyrics.clear();
            currentIndex = -1;
        }
        if (song == null) {
            return;
        }
        SongInfoBean songInfoBean = song.getSongInfoBean();
        if (songInfoBean == null) {
            return;
        }
        String lyric = songInfoBean == null ? "" : songInfoBean.getLyric();
        if (StringUtils.isEmpty(lyric)) {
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
                        // An empty parse result leaves the list empty.
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        synchronized (LyricPlayEffectPresenter.this) {
                            lyrics.clear();
                            lyrics.addAll(list);
                            Collections.sort(lyrics);
                            // Resetting the index means the first tick after the swap never
                            // matches it and always shows a line.
                            currentIndex = -1;
                        }
                    }
                });
    }

    public int currentIndex = -1;

    private int findLineIndex(long progress) {
        if (CollectionUtils.isEmpty(lyrics)) {
            // Returns 0 rather than -1, both here for an empty list and at the end when progress
            // is before the first line. Those ticks land on the first line, or on nothing if the
            // list is empty.
            return 0;
        }
        int start = 0;
        int end = lyrics.size();
        while (start <= end) {
            int middle = (start + end) / 2;
            if (progress < lyrics.get(middle).getTime()) {
                end = middle - 1;
            } else {
                // Returns middle when it is the last line or when the next line starts after
                // progress. For example, times [0, 5000, 12000] and progress 6000 return 1.
                if (middle + 1 >= lyrics.size() || progress < lyrics.get(middle + 1).getTime()) {
                    return middle;
                }
                start = middle + 1;
            }
        }
        return 0;
    }
}
