/*
 * Section title item that writes the HomeTitle's title into the row's text view.
 */
package app.view.home.item;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;

import app.adapter.BaseItemAdapter;

public class TitleItem extends BaseItemAdapter<HomeTitle> {


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_title;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull HomeTitle homeTitle) {
        commonViewHolder.setText2(R.id.layout_item_choice_recycler_title, homeTitle.getTitle());
    }


    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
        // The cast requires the layout's root view itself to be an MTypefaceTextView, or holder
        // creation throws ClassCastException. setLight runs once per holder, not on each bind.
        MTypefaceTextView m = (MTypefaceTextView) commonViewHolder.itemView;
        m.setLight();
    }
}
