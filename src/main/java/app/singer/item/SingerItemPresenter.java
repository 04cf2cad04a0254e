/*
 * Presents singer cards as MBOvalTagView items showing the singer's name and image, and attaches
 * click and key handling when each holder is created. A click resolves the SingerBean at the
 * holder's current position and opens the singer through the audio manager. When the adapter is a
 * SingerAdapter, the click first stamps a page name derived from the adapter's position onto the
 * bean, and after opening it reports the navigation. A menu key press passes the item position to
 * the callback supplied at construction.
 */
package app.singer.item;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;

import java.util.List;

import app.core.AppManager;
import app.device.DbccReporter;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.anim.KeyEvents;
import app.ui.util.CategoryNames;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

public class SingerItemPresenter extends TimedViewHolderAdapter<SingerBean> {

    public String sourceTag;
    // 菜单（遥控 menu 键）回调
    public ParamAction<Integer> clickCallback;

    public SingerItemPresenter(String sourceTag, ParamAction<Integer> clickCallback) {
        this.sourceTag = sourceTag;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_singer;
    }

    /**
     * The layout root must be an MBOvalTagView, or the casts below and in onBindViewHolder throw
     * ClassCastException.
     */
    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int categoryId = getItemPosition(holder);
                List items = getItemAdapter().getItems();
                SingerBean singer = (SingerBean) CollectionUtils.getOrDefault(items, categoryId, null);
                if (singer == null) {
                    return;
                }
                //点击歌手

                if (getItemAdapter() instanceof SingerAdapter) {
                    SingerAdapter adapter = ((SingerAdapter) getItemAdapter());

                    // The from-page is set before openSinger, so the bean already carries it when
                    // it is opened.
                    singer.setFromPage(CategoryNames.categoryName(adapter.getPosition()));

                    AppManager.getInstance().getAudioManager().openSinger(v.getContext(), singer);

                    // The report splits the position by five, so position 12 becomes 2 and 2. The
                    // adapter's title is passed twice: once with the category fields and once with
                    // the singer fields.
                    DbccReporter.getInstance().reportNavByCategory(
                            String.valueOf(adapter.getPosition()),
                            adapter.getTitle(),
                            adapter.getSubTitle(),
                            adapter.getType(),

                            singer.getSinger_id(),
                            adapter.getTitle(),
                            singer.getSinger_name(),
                            categoryId/5,
                            categoryId%5
                            );

                }else{
                    // Other adapters open the singer without setting a from-page and without
                    // reporting.
                    AppManager.getInstance().getAudioManager().openSinger(v.getContext(), singer);
                }


            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the menu key is consumed; every other event returns false
                // and goes on to the view's default handling.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isMenuKey(keyCode)) {
                        if (clickCallback != null) {
                            // The position is read at the moment of the key press, and the menu
                            // key is consumed even when no callback is set.
                            clickCallback.call(getItemPosition(holder));
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        ((MBOvalTagView) (holder.itemView)).setMovingSize(264, 264);
        ((MBOvalTagView) (holder.itemView)).setFilterMenu(false);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SingerBean singerBean) {
        MBOvalTagView singerCategoryTagLayout = (MBOvalTagView) holder.itemView;
        singerCategoryTagLayout.setTitle(singerBean.getSinger_name());
        singerCategoryTagLayout.isShow(true);
        singerCategoryTagLayout.loadImageUrl(singerBean.getImgurl());
    }
}
