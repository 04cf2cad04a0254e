/*
 * Shows one SingerBean's name in a recommended-singer cell. Clicks look the item up again at the
 * holder's position and open that singer's list through the app presenter. Focus changes restyle
 * the name text.
 */
package app.ktv.search.item

import android.view.View
import android.widget.TextView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import app.ktv.AppContainer
import app.util.collection.CollectionUtils
import app.adapter.BaseItemAdapter

class SearchRecommendSingerItem : BaseItemAdapter<SingerBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_search_recommend_singer
    }

    override fun initView(commonViewHolder: CommonViewHolder) {
        val singerName: MTypefaceTextView =
            commonViewHolder.getView(R.id.item_search_recommend_singer_name)
        commonViewHolder.itemView.setOnClickListener { v ->
            val any = CollectionUtils.getOrDefault(adapter.getItems(), getPosition(commonViewHolder), null)
            // A null or non-SingerBean result makes the click do nothing.
            if (any is SingerBean) {
                AppContainer.getInstance().getAppPresenter().openSingerList(v.context, any)
            }
        }
        // There is one listener per holder, tied to that holder's name view, so it keeps working
        // when the holder is rebound to another singer.
        commonViewHolder.itemView.onFocusChangeListener = SingerFocusListener(singerName)
    }

    override fun bindData(holder: CommonViewHolder, item: SingerBean) {
        super.bindData(holder, item)
        val singerName: TextView = holder.getView(R.id.item_search_recommend_singer_name)
        singerName.text = item.singer_name
    }

    /**
     * 歌手搜索焦点变化
     */
    internal class SingerFocusListener(private val textView: MTypefaceTextView) :
        View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            textView.setTypefaceByFocus(hasFocus)
            // The selected state mirrors focus, alongside the typeface change.
            textView.isSelected = hasFocus
        }
    }

}
