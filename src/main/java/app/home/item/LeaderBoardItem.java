/*
 * Shows a leaderboard card with a cover image, a tag and the first three songs of its data list,
 * inflating the layout through the async inflater when it can. createViewHolder builds the view,
 * and bindClick attaches one listener per holder. bindData refreshes play state and the texts each
 * time a holder is bound. On click the item is fetched again by the holder's position and its jump
 * config gets the cover url before launch. Inside a HomeAdapter the config also gets a from
 * category name, and a click report carries the adapter's source fields and the position.
 */
package app.home.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import async.inflater.AsyncInflater;
import async.inflater.config.InflateConfig;
import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.widget.business.MLeaderBoardView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;

import app.constants.UiTyped;
import app.device.EventReporter;
import app.helper.MusicViewUtils;
import app.jump.JumpLauncher;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class LeaderBoardItem extends TimedViewHolderAdapter<HomeLeaderBoardBean.HomeItemLeaderBoard> implements UiTyped {

    @Override
    public View createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        try {
            // The config names the layout both by string and by id. Its callback inflates with the
            // plain LayoutInflater and attachToRoot false, so the view is not added to the parent
            // and the list can attach it itself.
            InflateConfig inflateConfig = new InflateConfig(parent.getContext(), "layout_item_leader_board", layoutId(), parent);
            inflateConfig.setInflateCallback(config -> inflater.inflate(config.getLayoutId(), config.getParent(), false));

            View view = AsyncInflater.INSTANCE.inflate(inflateConfig);
            boolean isFlag = view.getTag(R.id.layout_enable_async_view) instanceof Boolean;
            return view;
        } catch (LayoutHelperException e) {
            // If the async inflater throws its layout exception, inflation falls back to the
            // superclass path, so a view is still returned.
            return super.createViewHolder(inflater, parent);
        }

    }

    @Override
    public int layoutId() {
        return R.layout.layout_item_leader_board;
    }


    @Override
    public String uiType() {
        return "排行榜2分图";
    }

    @Override
    public void bindClick(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read when the click happens, not captured at bind time, so the
                // lookup uses the holder's current place in the adapter's items.
                int position = LeaderBoardItem.this.getPosition(holder);
                HomeLeaderBoardBean.HomeItemLeaderBoard homeItemLeaderBoard = (HomeLeaderBoardBean.HomeItemLeaderBoard) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (homeItemLeaderBoard != null) {
                    if (homeItemLeaderBoard.getJumpConfig() != null) {
                        homeItemLeaderBoard.getJumpConfig().addParameter("url", homeItemLeaderBoard.getImg());
                    }
                    JumpConfig jumpConfig = homeItemLeaderBoard.getJumpConfig();

                    // Only a HomeAdapter supplies the playlist type for the from parameter and the
                    // source fields for the report. The report below is sent even when the jump
                    // config is null and nothing launches. Other adapters just launch the jump
                    // with the url added.
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        String from = CategoryNames.categoryName(homeAdapter.getPlayListType());
                        if (jumpConfig != null) {
                            jumpConfig.addParameter("url", homeItemLeaderBoard.getImg());
                            jumpConfig.addParameter("from", from);
                            JumpLauncher.launch(view.getContext(), jumpConfig);
                        }

                        // The report arguments are positional, as the inline labels show. Here the
                        // card's name is the element name and the click-time position is the last
                        // value, so changing the order would mislabel the event.
                        EventReporter.getInstance().reportItemClick(
                                String.valueOf(homeAdapter.getPlayListType()),//分发列表ID
                                homeAdapter.getSourceId(),//来源ID
                                homeAdapter.getSourceTag(),//来源tag名称
                                homeAdapter.getSourceName(),//来源name名称
                                homeItemLeaderBoard.getPlayId(),//（播放）id
                                String.valueOf(homeItemLeaderBoard.getPlayType()),//（播放）type
                                homeItemLeaderBoard.getName(),//ui元素名称
                                homeAdapter.getViewType(),//UI分类

                                position
                        );

                    } else if (jumpConfig != null) {
                        jumpConfig.addParameter("url", homeItemLeaderBoard.getImg());
                        JumpLauncher.launch(view.getContext(), jumpConfig);
                    }

                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeLeaderBoardBean.HomeItemLeaderBoard homeItemLeaderBoard) {//MLeaderBoardView
        // bindData requires the root view to be a MLeaderBoardView; any other layout root makes
        // this cast throw.
        MLeaderBoardView view = (MLeaderBoardView) holder.itemView;
        // Play state is refreshed first from the adapter, the focus, the position and the play id.
        // The fifth argument is fixed at true here, where the picture items pass their isplay flag
        // instead.
        MusicViewUtils.updatePlayState(getAdapter(), holder.itemView.hasFocus(), getPosition(holder),
                homeItemLeaderBoard.getPlayId(), true, view.getIViewPlayingState()
        );
        //加载图片
        view.loadImageUrl(homeItemLeaderBoard.getImg());

        //设置tag
        view.setTagTitle(homeItemLeaderBoard.getTag());

        //第一名
        SongBean songBean1 = CollectionUtils.getOrDefault(homeItemLeaderBoard.getData(), 0, null);
        // Rank slots are filled from data indexes 0, 1 and 2. A slot with no song writes empty
        // strings, so a recycled view never keeps the previous card's song and singer names.
        if (songBean1 != null) {
            view.top1Info(songBean1.getSongName(), songBean1.getSingerName());
        } else {
            view.top1Info("", "");
        }

        //第二名
        SongBean songBean2 = CollectionUtils.getOrDefault(homeItemLeaderBoard.getData(), 1, null);
        if (songBean2 != null) {
            view.top2Info(songBean2.getSongName(), songBean2.getSingerName());
        } else {
            view.top2Info("", "");
        }

        //第三名
        SongBean songBean3 = CollectionUtils.getOrDefault(homeItemLeaderBoard.getData(), 2, null);
        if (songBean3 != null) {
            view.top3Info(songBean3.getSongName(), songBean3.getSingerName());
        } else {
            view.top3Info("", "");
        }
    }
}
