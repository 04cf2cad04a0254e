/*
 * Builds the menu bars of a playback and karaoke control overlay as view-model objects. Each
 * builder fills a list of BaseContentVm items, each with a numeric item id, a title and focused
 * and unfocused icons, then wraps the list in a MenBarVm with a TitleVm and a menu type code.
 * Items that show a toggle or a choice read their current state at build time from AppCore
 * storage, the playlist store or MusicPermissions, so each call returns fresh objects that match
 * the state at that moment. getDefaultVm, getExtraContent and getLeadingExtraContent return null
 * here, and the builders skip null results, so a subclass can override them to insert items at
 * fixed places. The class declares no fields of its own.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.RelatedVideoVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.TitleVm;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.channel.ChangchangPackageUtils;

/**
 * V must implement the view contract. The class also acts as the VmProvider, and its overridden
 * methods build single items or whole bars on request.
 */
public class MenuPlayViewPresenter<V extends MenuPlayViewContract.IView> extends BasePresenter<V> implements MenuPlayViewContract.VmProvider {

    public MenuPlayViewPresenter(V mView) {
        super(mView);
    }


    // 111~118: 黄，蓝，紫，粉，红，橙，绿，石墨
    public static int getLyricColor(int position) {
        // Maps a stored lyric color id to its color resource, using the same ids that
        // buildLyricColorMenu stores and selects. Any id outside 111 to 118, such as 0 or 120,
        // falls through to yellow.
        switch (position) {
            case 111:
                return R.color.ktv_lyric_yellow;
            case 112:
                return R.color.ktv_lyric_blue;
            case 113:
                return R.color.ktv_lyric_purple;
            case 114:
                return R.color.ktv_lyric_pink;
            case 115:
                return R.color.ktv_lyric_red;
            case 116:
                return R.color.ktv_lyric_orange;
            case 117:
                return R.color.ktv_lyric_green;
            case 118:
                return R.color.ktv_lyric_graphite;
            default:
                break;
        }
        return R.color.ktv_lyric_yellow;
    }

    @Override
    public MenBarVm getMenBarVm() {
        // Karaoke control bar. Items come in this order: scoring toggle, leading extra, default,
        // the fixed items 130, 135 and 131, lyric switch, then extra. A hook that returns null
        // leaves no gap in the list.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();

        // The scoring toggle shows the score state stored at build time. A later change in storage
        // shows only after the bar is built again.
        ContentVm scoreVm = getVmForState(AppCore.getInstance().getStorage().isScoreState());
        if (scoreVm != null) {
            contentVms.add(scoreVm);
        }
        ContentVm extraContent = getLeadingExtraContent();
        if (extraContent != null) {
            contentVms.add(extraContent);
        }
        ContentVm defaultVm = getDefaultVm();
        if (defaultVm != null) {
            contentVms.add(defaultVm);
        }


        // These three items are always present and depend on no state.
        contentVms.add(new ContentVm(130)
                .setTitle("切歌")
                .setFocusImage(R.drawable.icon_playing_next_foc)
                .setUnFocusImage(R.drawable.icon_playing_next_nor));
        contentVms.add(new ContentVm(135)
                .setTitle("调音")
                .setFocusImage(R.drawable.icon_playing_mixer_foc)
                .setUnFocusImage(R.drawable.icon_playing_mixer_nor));
        contentVms.add(new ContentVm(131)
                .setTitle("重唱")
                .setFocusImage(R.drawable.icon_karaoke_again_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_again_nor));

        // getSelectedVm always returns an item as written, so this slot is always filled. It reads
        // the lyric switch from storage.
        contentVms.add(getSelectedVm());
        ContentVm extraVm = getExtraContent();

        if (extraVm!=null){
            contentVms.add(extraVm);
        }


        // Title 控制台 and type 3 are shared with buildControlMenu and buildPlaybackMenu.
        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("控制台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(3);
        return menBarVm;
    }

    @Override
    public ContentVm getNextVm() {
        // Builds the same scoring toggle item that getMenBarVm puts first, from the current stored
        // score state.
        return getVmForState(AppCore.getInstance().getStorage().isScoreState());
    }

    public MenBarVm buildControlMenu(boolean showSong, boolean isCollect) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        // Song item 32 needs both showSong and the package host check to pass. If either is false
        // it is dropped, and the collect toggle then comes first.
        if (ChangchangPackageUtils.isNotChangchangHost() && showSong) {
            contentVms.add(new ContentVm(32)
                    .setTitle("歌曲")
                    .setFocusImage(R.drawable.icon_playing_cd_foc)
                    .setUnFocusImage(R.drawable.icon_playing_cd_nor));
        }

        // The collect toggle's title and love flag follow isCollect, a flag from the caller rather
        // than from song data. Order after it: 上一曲, default, 下一曲, extra.
        ContentVm collectVm = getVmForMode(isCollect);
        if (collectVm != null) {
            contentVms.add(collectVm);
        }
        contentVms.add(new ContentVm(34)
                .setTitle("上一曲")
                .setFocusImage(R.drawable.icon_playing_last_foc)
                .setUnFocusImage(R.drawable.icon_playing_last_nor));
        ContentVm defaultVm = getDefaultVm();
        if (defaultVm != null) {
            contentVms.add(defaultVm);
        }
        contentVms.add(new ContentVm(35)
                .setTitle("下一曲")
                .setFocusImage(R.drawable.icon_playing_next_foc)
                .setUnFocusImage(R.drawable.icon_playing_next_nor));

        ContentVm extraVm = getExtraContent();
        if (extraVm!=null){
            contentVms.add(extraVm);
        }

        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("控制台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(3);
        return menBarVm;
    }


    @Override
    public ContentVm getDefaultVm() {
        // Null means the builders add nothing in the default slot. That slot sits between 上一曲 and
        // 下一曲 in the control and playback menus, and after the leading extra in getMenBarVm.
        return null;
    }

    public ContentVm getExtraContent() {
        // Hook for the last optional item of the control menus; in buildPlaybackMenu it comes just
        // before 添加到. Null adds nothing.
        return null;
    }

    public ContentVm getLeadingExtraContent() {
        // Hook used only by getMenBarVm, placed right after the scoring toggle. Null adds nothing.
        return null;
    }

    @Override
    public ContentVm getVmForMode(boolean isCollect) {
        // LoveVm id 33 carries two icon pairs: the love images and the plain focus images.
        // isCollect sets the love flag and picks 已收藏 or 未收藏 as the title.
        return new LoveVm(33)
                .setFocusLoveImage(R.drawable.icon_playing_collected_foc)
                .setLove(isCollect)
                .setUnFocusLoveImage(R.drawable.icon_playing_collected_nor)
                .setTitle(isCollect ? "已收藏" : "未收藏")
                .setFocusImage(R.drawable.icon_playing_collect_foc)
                .setUnFocusImage(R.drawable.icon_playing_collect_nor);
    }

    @Override
    public ContentVm getVmForState(boolean isOpen) {
        // isOpen true gives 打分开 with the open icons, and false gives 打分关 with the close icons. The
        // item id is 133 either way.
        boolean isClosed = !isOpen;
        return new ContentVm(133)
                .setTitle("打分" + (isClosed ? "关" : "开"))
                .setFocusImage(isClosed ? R.drawable.icon_karaoke_scoring_close_foc : R.drawable.icon_karaoke_scoring_open_foc)
                .setUnFocusImage(isClosed ? R.drawable.icon_karaoke_scoring_close_nor : R.drawable.icon_karaoke_scoring_open_nor);
    }

    @Override
    public ContentVm getVmByFlag(boolean isPause) {
        // Both branches use item id 36. isPause true gives the 暂停 title with suspend icons; false
        // gives 播放 with play icons.
        return isPause
                ? new ContentVm(36).setTitle("暂停").setFocusImage(R.drawable.icon_playing_suspend_foc).setUnFocusImage(R.drawable.icon_playing_suspend_nor)
                : new ContentVm(36).setTitle("播放").setFocusImage(R.drawable.icon_playing_play_foc).setUnFocusImage(R.drawable.icon_playing_play_nor);
    }

    @Override
    public ContentVm getVmByType(int type) {
        // Types 1 and 3 have their own items. Every other value, including 0, 2 and negatives,
        // falls to 循序播放. All three items share id 37, and only the title and icons differ.
        if (type == 1) {
            return new ContentVm(37)
                    .setTitle("单曲循环")
                    .setFocusImage(R.drawable.icon_playing_repeatonce_foc)
                    .setUnFocusImage(R.drawable.icon_playing_repeatonce_nor);
        } else if (type == 3) {
            return new ContentVm(37)
                    .setTitle("随机播放")
                    .setFocusImage(R.drawable.icon_playing_allrepeat_foc)
                    .setUnFocusImage(R.drawable.icon_playing_allrepeat_nor);
        } else {
            return new ContentVm(37)
                    .setTitle("循序播放")
                    .setFocusImage(R.drawable.icon_playing_order_foc)
                    .setUnFocusImage(R.drawable.icon_playing_order_nor);
        }
    }

    @Override
    public ContentVm getVmByIndex(int sourcePosition) {
        // Indexes 1 to 4 read string resources through getStringSafe, and 0 uses a literal. Any
        // other value, such as 5 or -1, keeps the empty title, while id 13 and the icons stay the
        // same.
        String title = "";
        if (sourcePosition == 1) {
            title = ResourceUtils.getStringSafe(R.string.viper_3d_beauty);
        } else if (sourcePosition == 2) {
            title = ResourceUtils.getStringSafe(R.string.viper_ultra_low_stress);
        } else if (sourcePosition == 3) {
            title = ResourceUtils.getStringSafe(R.string.viper_pure_vocals);
        } else if (sourcePosition == 4) {
            title = ResourceUtils.getStringSafe(R.string.viper_hifi_scene);
        } else if (sourcePosition == 0) {
            title = "蝰蛇音效";
        }

        return new ContentVm(13)
                .setTitle(title)
                .setFocusImage(R.drawable.icon_playing_kuishe_foc)
                .setUnFocusImage(R.drawable.icon_playing_kuishe_nor);
    }

    @Override
    public ContentVm getFavoriteVm() {
        // Reads the stored viper effect index and builds its item through getVmByIndex, so an
        // unknown stored index gives an item with an empty title.
        return getVmByIndex(AppCore.getInstance().getStorage().getViperEffect());
    }

    public ContentVm getFeedbackContent() {
        // Standalone feedback item with id 14. No builder in this class adds it to a bar.
        return new ContentVm(14)
                .setTitle("问题反馈")
                .setFocusImage(R.drawable.icon_playing_feedback_foc)
                .setUnFocusImage(R.drawable.icon_playing_feedback_nor);
    }


    public MenBarVm buildRelatedVideoMenu() {
        // One RelatedVideoVm fills the whole content list, and the title carries a down-arrow
        // drawable on its right. Type 7 is used only here.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new RelatedVideoVm());
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("相关视频");
        titleVm.setRightDrawable(R.drawable.icon_playing_arrow_down);
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(7);
        return menBarVm;
    }

    @Override
    public ContentVm getSelectedVm() {
        // The lyric switch state is read from storage on each call. True gives 歌词开 with the open
        // icons; false gives 歌词关 with the close icons.
        boolean isSelected = AppCore.getInstance().getStorage().isKtvLyricSwitchOn();
        return new ContentVm(132)
                .setTitle("歌词" + (isSelected ? "开" : "关"))
                .setFocusImage(isSelected ? R.drawable.icon_playing_lyric_open_foc : R.drawable.icon_playing_lyric_close_foc)
                .setUnFocusImage(isSelected ? R.drawable.icon_playing_lyric_open_nor : R.drawable.icon_playing_lyric_close_nor);
    }

    /**
     * The MV item appears only when the song has a non-empty MV id; TextUtils.isEmpty treats null
     * as empty. The collect toggle comes next, then 上一曲, default, 下一曲 and extra,
     * with 添加到 last.
     */
    public MenBarVm buildPlaybackMenu(@Nullable SongBean bean) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        if (!TextUtils.isEmpty(SongInfoUtils.getSongMvId(bean))) {
            contentVms.add(new ContentVm(31)
                    .setTitle("MV")
                    .setFocusImage(R.drawable.icon_playing_mv_foc)
                    .setUnFocusImage(R.drawable.icon_playing_mv_nor));
        }
        // Unlike buildControlMenu, the collected state here comes from the song bean, not from a
        // flag passed by the caller.
        contentVms.add(getSongOriginalContent(bean));

        contentVms.add(new ContentVm(34)
                .setTitle("上一曲")
                .setFocusImage(R.drawable.icon_playing_last_foc)
                .setUnFocusImage(R.drawable.icon_playing_last_nor));
        ContentVm defaultVm = getDefaultVm();
        if (defaultVm != null) {
            contentVms.add(defaultVm);
        }
        contentVms.add(new ContentVm(35)
                .setTitle("下一曲")
                .setFocusImage(R.drawable.icon_playing_next_foc)
                .setUnFocusImage(R.drawable.icon_playing_next_nor));
        ContentVm extraVm = getExtraContent();
        if (extraVm!=null){
            contentVms.add(extraVm);
        }

        contentVms.add(new ContentVm(38)
                .setTitle("添加到")
                .setFocusImage(R.drawable.icon_playing_add_foc)
                .setUnFocusImage(R.drawable.icon_playing_add_nor));

        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("控制台");
        menBarVm.setTitleVm(titleVm);


        menBarVm.setType(3);
        return menBarVm;

    }

    public MenBarVm buildPlayerPanelMenu(boolean showSing) {
        // Player panel: 播放列表 always first, 唱这首歌 only when showSing is true, then the viper effect
        // item. Type 1 and the title 播放台 are shared with buildPlaylistMenu.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ContentVm(11)
                .setTitle("播放列表")
                .setFocusImage(R.drawable.icon_karaoke_contain_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_contain_nor));
        if (showSing) {
            contentVms.add(new ContentVm(12)
                    .setTitle("唱这首歌").setFocusImage(R.drawable.icon_playing_singing_foc).setUnFocusImage(R.drawable.icon_playing_singing_nor));
        }
        // getFavoriteVm reads storage here, so the viper title matches the effect saved at build
        // time.
        contentVms.add(getFavoriteVm());
        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("播放台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(1);

        return menBarVm;
    }


    public MenBarVm buildClarityMenu(int position) {
        // A one-item clarity menu holding the always-selected trial item. Type 9 and the title 清晰度
        // match the lossless branch of createMenBarVm.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(getTrialContent(position));
        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();

        titleVm.setTitle("清晰度");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(9);
        return menBarVm;
    }

    public MenBarVm buildSongOrderMenu(String title) {
        // Three fixed items, 120, 121 and 122, in that order and with no state. Type 1, titled
        // 点歌台.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ContentVm(120)
                .setTitle("已点")
                .setFocusImage(R.drawable.icon_karaoke_contain_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_contain_nor));
        contentVms.add(new ContentVm(121)
                .setTitle("点歌")
                .setFocusImage(R.drawable.icon_karaoke_choose_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_choose_nor));
        contentVms.add(new ContentVm(122)
                .setTitle("扫码点歌")
                .setFocusImage(R.drawable.icon_playing_qrcode_foc)
                .setUnFocusImage(R.drawable.icon_playing_qrcode_nor));
        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("点歌台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(1);

        return menBarVm;
    }


    public MenBarVm buildPlaylistMenu(boolean showSing, String title) {
        // The same as buildPlayerPanelMenu without the viper effect item, so it reads no storage.
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        contentVms.add(new ContentVm(11)
                .setTitle("播放列表")
                .setFocusImage(R.drawable.icon_karaoke_contain_foc)
                .setUnFocusImage(R.drawable.icon_karaoke_contain_nor));
        if (showSing) {
            contentVms.add(new ContentVm(12)
                    .setTitle("唱这首歌").setFocusImage(R.drawable.icon_playing_singing_foc).setUnFocusImage(R.drawable.icon_playing_singing_nor));
        }
        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("播放台");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(1);

        return menBarVm;
    }


    public ContentVm getTrialContent(int clarity) {
        int focusImage;
        int unFocusImage;

        // Clarity 4 picks the 1080 icons and 3 the 720 icons. Any other value, such as 2, 1 or 0,
        // picks 480. The item id 95, the title and the selected state do not depend on clarity.
        if (clarity == 4) {
            focusImage = R.drawable.icon_playing_1080_foc;
            unFocusImage = R.drawable.icon_playing_1080_nor;
        } else if (clarity == 3) {
            focusImage = R.drawable.icon_playing_720_foc;
            unFocusImage = R.drawable.icon_playing_720_nor;
        } else {
            focusImage = R.drawable.icon_playing_480_foc;
            unFocusImage = R.drawable.icon_playing_480_nor;
        }
        // Always marked selected, with the hover tag images for its selected and unselected looks.
        return new ContentVm(95)
                .setTitle("试看")
                .setSelect(true)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)

                .setFocusImage(focusImage)
                .setUnFocusImage(unFocusImage);
    }


    public MenBarVm buildLyricStyleMenu() {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        // The stored screensaver type chooses the selected style. Each item is selected when that
        // type equals its own value: 5 for 专辑图, then 0 to 4 for the remaining items in list order.
        // Example: a stored 2 selects only 动感歌词, id 53.
        int position = AppCore.getInstance().getPlaylistStore().getUserAndSetMap().getScreensaverType();
        boolean isSelected = position == 5;
        // hasSelected gathers matches from every item but the last. The last item's match is still
        // held in isSelected when the fallback below is checked.
        boolean hasSelected = isSelected;
        contentVms.add(new ContentVm(56)
                .setTitle("专辑图")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSelected)
                .setFocusImage(R.drawable.icon_play_show_album_foc)
                .setUnFocusImage(R.drawable.icon_play_show_album_nor));

        isSelected = position == 0;
        contentVms.add(new ContentVm(51)
                .setTitle("黑胶唱片")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSelected)
                .setFocusImage(R.drawable.icon_playing_cd_foc)
                .setUnFocusImage(R.drawable.icon_playing_cd_nor));
        if (isSelected) {
            hasSelected = true;
        }
        isSelected = position == 1;
        contentVms.add(new ContentVm(52)
                .setTitle("歌手写真")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSelected)
                .setFocusImage(R.drawable.icon_playing_singer_foc)
                .setUnFocusImage(R.drawable.icon_playing_singer_nor));
        if (isSelected) {
            hasSelected = true;
        }
        isSelected = position == 2;
        contentVms.add(new ContentVm(53)
                .setTitle("动感歌词")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSelected)
                .setFocusImage(R.drawable.icon_playing_dynamic_foc)
                .setUnFocusImage(R.drawable.icon_playing_dynamic_nor));
        if (isSelected) {
            hasSelected = true;
        }
        isSelected = position == 3;

        contentVms.add(new ContentVm(54)
                .setTitle("复古磁带")
                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSelected)
                .setFocusImage(R.drawable.icon_playing_tape_foc)
                .setUnFocusImage(R.drawable.icon_playing_tape_nor));
        if (isSelected) {
            hasSelected = true;
        }
        isSelected = position == 4;

        contentVms.add(new ContentVm(55)
                .setTitle("电子相册")

                .setSelectImage(R.drawable.tag_playing_hover_foc)
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelect(isSelected)
                .setFocusImage(R.drawable.icon_playing_photo_foc)
                .setUnFocusImage(R.drawable.icon_playing_photo_nor));

        // no known style matched: fall back to the album image
        if (!isSelected && !hasSelected) {
            // Index 0 is the 专辑图 ContentVm added first, so the cast holds. Example: a stored type
            // of 7 matches no item and selects 专辑图, the same result as a stored 5.
            ContentVm contentVm = (ContentVm) contentVms.get(0);
            contentVm.setSelect(true);
            contentVms.set(0, contentVm);
        }
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("歌词秀");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(5);
        return menBarVm;
    }

    public MenBarVm buildLyricColorMenu() {
        MenBarVm menBarVm = new MenBarVm();
        // The stored color is one of the ids 111 to 118 that getLyricColor maps, and each ColorVm
        // is selected when its id equals it. A stored value outside that range leaves every item
        // unselected, since this menu has no fallback, unlike buildLyricStyleMenu.
        int color = AppCore.getInstance().getStorage().getKtvTextColor();
        List<BaseContentVm> contentVms = new ArrayList<>();
        // The focused and unfocused center colors are the same resource; only the stroke changes,
        // white when unfocused and dark grey when focused, given as hex strings.
        contentVms.add(new ColorVm(111)
                .setTitle("黄色")
                .setSelect(color == 111)
                .setCenterFocusColor(R.color.ktv_lyric_yellow)
                .setCenterUnFocusColor(R.color.ktv_lyric_yellow)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );

        contentVms.add(new ColorVm(112)
                .setTitle("蓝色")
                .setSelect(color == 112)
                .setCenterFocusColor(R.color.ktv_lyric_blue)
                .setCenterUnFocusColor(R.color.ktv_lyric_blue)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );

        contentVms.add(new ColorVm(113)
                .setTitle("紫色")
                .setSelect(color == 113)
                .setCenterFocusColor(R.color.ktv_lyric_purple)
                .setCenterUnFocusColor(R.color.ktv_lyric_purple)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );


        contentVms.add(new ColorVm(114)
                .setTitle("粉色")
                .setSelect(color == 114)
                .setCenterFocusColor(R.color.ktv_lyric_pink)
                .setCenterUnFocusColor(R.color.ktv_lyric_pink)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );


        contentVms.add(new ColorVm(115)
                .setTitle("红色")
                .setSelect(color == 115)
                .setCenterFocusColor(R.color.ktv_lyric_red)
                .setCenterUnFocusColor(R.color.ktv_lyric_red)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );


        contentVms.add(new ColorVm(116)
                .setTitle("橘色")
                .setSelect(color == 116)
                .setCenterFocusColor(R.color.ktv_lyric_orange)
                .setCenterUnFocusColor(R.color.ktv_lyric_orange)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );


        contentVms.add(new ColorVm(117)
                .setTitle("绿色")
                .setSelect(color == 117)
                .setCenterFocusColor(R.color.ktv_lyric_green)
                .setCenterUnFocusColor(R.color.ktv_lyric_green)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );

        contentVms.add(new ColorVm(118)
                .setTitle("石墨色")
                .setSelect(color == 118)
                .setCenterFocusColor(R.color.ktv_lyric_graphite)
                .setCenterUnFocusColor(R.color.ktv_lyric_graphite)
                .setStrokeUnFocusColor("#FFFFFF")
                .setStrokeFocusColor("#333333")
                .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                .setSelectImage(R.drawable.tag_playing_hover_foc)
        );
        menBarVm.setContentVm(contentVms);
        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("歌词颜色");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(11);

        return menBarVm;
    }

    @Override
    public MenBarVm createMenBarVm(boolean isLossless, int type, List<Integer> types) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVms = new ArrayList<>();
        boolean isSelected;
        // Lossless sources get only the trial item for the given clarity. Other sources get a
        // standard item plus one item for each 3 or 4 in types.
        if (isLossless) {
            contentVms.add(getTrialContent(type));
        } else {
            // A null types list is treated as empty, which yields just the standard item, with id
            // 90 and selected.
            if (types == null) {
                types = new ArrayList<>();
            }
            // Sorts the caller's list in place, so the higher items come out in ascending quality
            // after the standard item. Elements must not be null, since sorting and the comparison
            // with type both unbox them.
            Collections.sort(types);

            boolean isLevelOneSelected = false;
            // Values other than 3 and 4 add no item in this loop; they only decide the standard
            // item's id below. A repeated 3 or 4 adds one item per copy.
            for (Integer t : types) {
                isSelected = type == t;
                if (t == 4) {
                    // Once a higher level matches type, the flag stays true for the rest of the
                    // loop.
                    if (!isLevelOneSelected) {
                        isLevelOneSelected = isSelected;
                    }
                    // The vip tag image ids are set only when MusicPermissions.isQualityRestricted
                    // passes for this level; otherwise 0 is passed. Select images are likewise 0
                    // on items that are not selected.
                    boolean isVip = MusicPermissions.isQualityRestricted(t);
                    contentVms.add(new ContentVm(94)
                            .setTitle("超清")
                            .setSelect(isSelected)
                            .setSelectImage(isSelected ? R.drawable.tag_playing_hover_foc : 0)
                            .setVipSelectImage(isVip ? R.drawable.tag_playing_vip_foc : 0)
                            .setUnVipSelectImage(isVip ? R.drawable.tag_playing_vip_nor : 0)
                            .setUnSelectImage(isSelected ? R.drawable.tag_playing_hover_nor : 0)
                            .setFocusImage(R.drawable.icon_playing_1080_foc)
                            .setUnFocusImage(R.drawable.icon_playing_1080_nor));
                } else if (t == 3) {
                    if (!isLevelOneSelected) {
                        isLevelOneSelected = isSelected;
                    }
                    // Same tag logic as level 4, but with item id 93 and the 720 icons.
                    boolean isVip = MusicPermissions.isQualityRestricted(t);
                    contentVms.add(new ContentVm(93)
                            .setTitle("高清")
                            .setSelect(isSelected)
                            .setVipSelectImage(isVip ? R.drawable.tag_playing_vip_foc : 0)
                            .setUnVipSelectImage(isVip ? R.drawable.tag_playing_vip_nor : 0)

                            .setSelectImage(isSelected ? R.drawable.tag_playing_hover_foc : 0)
                            .setUnSelectImage(isSelected ? R.drawable.tag_playing_hover_nor : 0)
                            .setFocusImage(R.drawable.icon_playing_720_foc)
                            .setUnFocusImage(R.drawable.icon_playing_720_nor));
                }
            }
            // the standard definition id depends on which lower qualities are available
            int levelOneDestination = -1;
            // Example: types [4, 2, 3] with type 3 sort to [2, 3, 4]. 2 adds nothing, 3 adds 高清
            // selected, and 4 adds 超清 unselected. 2 is present, so the standard id is 92, and that
            // item is unselected. Result: 标清 92, 高清 93, 超清 94.
            if (types.contains(2)) {
                levelOneDestination = 92;
            }
            if (levelOneDestination == -1 && types.contains(1)) {
                levelOneDestination = 91;
            }
            if (levelOneDestination == -1) {
                levelOneDestination = 90;
            }
            // Inserted at index 0 after the loop so the standard item leads. It is selected
            // whenever type matched neither a 3 nor a 4 in the list, as with type 2 or a type not
            // found in types.
            contentVms.add(0, new ContentVm(levelOneDestination)
                    .setTitle("标清")
                    .setSelect(!isLevelOneSelected)
                    .setSelectImage(R.drawable.tag_playing_hover_foc)
                    .setUnSelectImage(R.drawable.tag_playing_hover_nor)
                    .setFocusImage(R.drawable.icon_playing_480_foc)
                    .setUnFocusImage(R.drawable.icon_playing_480_nor));
        }

        menBarVm.setContentVm(contentVms);

        TitleVm titleVm = new TitleVm();

        titleVm.setTitle("清晰度");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(9);
        return menBarVm;
    }

    public ContentVm getConnectionContent(boolean isConnected) {
        // Id 140 in either state. isConnected picks 已连接 with the open icons, or 未连接 with the close
        // icons.
        return new ContentVm(140)
                .setTitle(isConnected ? "已连接" : "未连接")
                .setFocusImage(isConnected ? R.drawable.icon_karaoke_connect_open_foc : R.drawable.icon_karaoke_connect_close_foc)
                .setUnFocusImage(isConnected ? R.drawable.icon_karaoke_connect_open_nor : R.drawable.icon_karaoke_connect_close_nor);
    }

    public ContentVm getOriginalContent(int sourcePosition) {
        // Source 0 gives 伴奏 with the close icons, and 2 gives 智能 with the smart icons. 1 and any
        // other value keep 原唱 with the open icons, since both ternary tails pick the same open
        // image. The item id is 134 in every case.
        String title = "原唱";
        if (sourcePosition == 0) {
            title = "伴奏";
        } else if (sourcePosition == 2) {
            title = "智能";
        }
        int unFocusImage = sourcePosition == 0 ?
                R.drawable.icon_karaoke_original_close_nor
                : (sourcePosition == 2 ? R.drawable.icon_karaoke_original_smart_nor
                : (sourcePosition == 1 ? R.drawable.icon_karaoke_original_open_nor :
                R.drawable.icon_karaoke_original_open_nor));
        int focusImage = sourcePosition == 0 ? R.drawable.icon_karaoke_original_close_foc
                : (sourcePosition == 2 ? R.drawable.icon_karaoke_original_smart_foc
                : (sourcePosition == 1 ? R.drawable.icon_karaoke_original_open_foc :
                R.drawable.icon_karaoke_original_open_foc));
        return new ContentVm(134).setTitle(title)
                .setFocusImage(focusImage)
                .setUnFocusImage(unFocusImage);
    }

    /**
     * A song with a non-null song info bean is resolved through isSongInfoCollected. Otherwise,
     * including a null song, isSongCollected gets the bean itself. Either result sets the
     * collect item of getVmForMode.
     */
    public ContentVm getSongOriginalContent(SongBean songBean) {
        return getVmForMode(songBean != null && songBean.getSongInfoBean() != null
                ? MusicPermissions.isSongInfoCollected(songBean.getSongInfoBean())
                : MusicPermissions.isSongCollected(songBean));
    }

}
