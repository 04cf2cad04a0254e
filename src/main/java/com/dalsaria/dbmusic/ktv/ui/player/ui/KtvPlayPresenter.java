/*
 * Builds the menu-bar view models for the KTV player menu and hands them to a KtvViewer.
 * onMenuSongSelected assembles the full list on the getTimedCache scheduler and delivers it on the
 * getPlaylistCache scheduler. onMenuDataSelected rebuilds one bar chosen by a type number and
 * pushes it as an update. The viewer sets scoreEnabled and originState, and later builds read
 * them. Each subscription's Disposable is passed to addDisposable.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.TitleVm;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import app.ktv.AccompanimentMapper;
import app.ktv.player.playback.menudata.MenuActionListener;
import app.core.AppCore;
import app.channel.ChannelFeatureProvider;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.ktv.helper2.KtvHelper;

public class KtvPlayPresenter extends MenuPlayViewPresenter<KtvViewer> implements MenuActionListener {

    //  是否开启计分
    public boolean scoreEnabled;
    //当前的伴奏类型
    public int originState = 0;

    public KtvPlayPresenter(KtvViewer viewer) {
        super(viewer);
    }

    @Override
    public ContentVm getDefaultVm() {
        // The default entry is chosen by getVmByFlag from the flag that KtvHelper.isPlaying2
        // returns at call time.
        return getVmByFlag(KtvHelper.isPlaying2());
    }

    @Override
    public ContentVm getLeadingExtraContent() {
        XLog.i("getOriginState :当前的伴奏类型：" + originState);
        // The value comes from the last setOriginState call. KtvMenuBarView makes that call each
        // time its error-code LiveData changes.
        return getOriginalContent(originState);
    }

    @Override
    public ContentVm getVmForState(boolean playing) {
        // When scoring is off this returns null rather than the superclass's entry, so callers
        // must accept a null result.
        if (scoreEnabled) {
            return super.getVmForState(playing);
        }
        return null;
    }

    @Override
    public void onMenuSongSelected(KtvSongBean songBean) {

        // Starts from an empty list, fills it on the getTimedCache scheduler, then switches to
        // getPlaylistCache to deliver it.
        Observable.just(new ArrayList<MenBarVm>())
                .observeOn(HttpRequestRegistry.getTimedCache())
                .doOnNext(menBarVmList -> {
                    MenBarVm songOrderMenu = buildSongOrderMenu(AccompanimentMapper.getSongId(songBean));
                    // Bars with null or empty content are skipped. The result holds zero to four
                    // bars, always in the order song order, score, microphone, lyric colour.
                    if (hasContent(songOrderMenu)) {
                        menBarVmList.add(songOrderMenu);
                    }
                    MenBarVm scoreMenu = getMenBarVm();
                    if (hasContent(scoreMenu)) {
                        menBarVmList.add(scoreMenu);
                    }
                    // Passing -2 matches neither 0 nor 1 in buildMicBar. With record state on,
                    // this adds the disconnected connection item under the plain title "麦克风" with
                    // no suffix.
                    MenBarVm micMenu = buildMicBar(-2);
                    if (hasContent(micMenu)) {
                        menBarVmList.add(micMenu);
                    }
                    MenBarVm lyricMenu = buildLyricColorMenu();
                    if (hasContent(lyricMenu)) {
                        menBarVmList.add(lyricMenu);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<ArrayList<MenBarVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(ArrayList<MenBarVm> menBarVms) {
                        // The viewer can be gone by the time delivery happens, and the null check
                        // skips the callback in that case.
                        KtvViewer viewer = getViewer();
                        if (viewer != null) {
                            viewer.onRequestData(menBarVms);
                        }
                    }
                });
    }

    /**
     * True only for a non-null bar whose content list has at least one entry.
     */
    private boolean hasContent(MenBarVm menBarVm) {
        return menBarVm != null && menBarVm.getContentVm() != null && menBarVm.getContentVm().size() > 0;
    }

    public void setScoreEnabled(boolean scoreEnabled) {
        this.scoreEnabled = scoreEnabled;
    }

    /**
     * Builds the microphone bar, type 12. It may hold no items at all, for example with record
     * state off and no purchase URL; hasContent then drops it from the full list.
     */
    public MenBarVm buildMicBar(int originState) {
        MenBarVm micBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        TitleVm titleVm = new TitleVm();
        if (AppCore.getInstance().getStorage().isKtvRecordState()) {
            // Only 0 counts as connected. For example, 0 gives "麦克风（已连接）", 1 gives "麦克风（未连接）" and
            // any other value gives "麦克风", and the last two both add the item as not connected.
            boolean connect = originState == 0;
            contentVms.add(getConnectionContent(connect));
            titleVm.setTitle("麦克风" + (connect ? "（已连接）" : (originState == 1 ? "（未连接）" : "")));
        } else {
            titleVm.setTitle("麦克风");
        }
        String buyKtvMcUrl=AppCore.getInstance().getStorage().getSettingInfo().getBuyKtvMcUrl();
        // The purchase entry, type 141 carrying the URL, is added only when a URL is set and
        // isGdmActive returns false.
        if (!TextUtils.isEmpty(buyKtvMcUrl) && !ChannelFeatureProvider.getInstance().isGdmActive()) {
            contentVms.add(new ContentVm(141)
                            .setString_arg1(buyKtvMcUrl)
                            .setTitle("购买")
                            .setFocusImage(R.drawable.icon_playing_paymic_foc)
                            .setUnFocusImage(R.drawable.icon_playing_paymic_nor)
                    );
        }
        micBarVm.setContentVm(contentVms);
        micBarVm.setTitleVm(titleVm);
        micBarVm.setType(12);
        return micBarVm;
    }

    public void setOriginState(int originState) {
        // Stores the value as given, with no range check; buildMicBar does not read this field.
        XLog.i("getOriginState :setOriginStates：" + originState);
        this.originState = originState;
    }

    @Override
    public void onMenuDataSelected(@MenuDataType int type, KtvSongBean songBean) {
        // No scheduler is set, so the mapping and the delivery run on the calling thread. Type 1
        // rebuilds the song-order bar, 3 the score bar and 11 the lyric-colour bar, and any other
        // type maps to null.
        Observable.just(type)
                .map(new Function<Integer, MenBarVm>() {
                    @Override
                    public MenBarVm apply(@NonNull Integer integer) throws Exception {
                        if (integer == 1) {
                            return buildSongOrderMenu(AccompanimentMapper.getSongId(songBean));
                        } else if (integer == 3) {
                            return getMenBarVm();
                        } else if (integer == 11) {
                            return buildLyricColorMenu();
                        }
                        return null;
                    }
                })
                .subscribe(new HttpObserver<MenBarVm>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(MenBarVm menBarVm) {
                        // Sends the single rebuilt bar to the viewer, which replaces the matching
                        // bar rather than reloading the whole list.
                        getViewer().onRequestUpdateData(menBarVm);
                    }
                });

    }


}
