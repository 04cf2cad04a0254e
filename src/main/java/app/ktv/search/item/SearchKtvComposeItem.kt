/*
 * Binds a SongPair to a SearchKtvComposeItemView and supports partial updates. A bind with no
 * payloads loads the whole pair. Binds with payloads only switch the left or right tag highlight
 * on or off, without reloading the view.
 */
package app.ktv.search.item

import android.text.TextUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.search.view.SearchKtvComposeItemView
import app.ktv.search.model.SongPair
import app.adapter.BaseItemAdapter

class SearchKtvComposeItem() :
    BaseItemAdapter<SongPair>() {


    override fun getLayoutId(): Int {

        return R.layout.item_ktv_search_item

    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: SongPair, payloads: MutableList<Any>) {

        // Empty payloads mean a full rebind, which is left to the base class.
        if (payloads.isEmpty()) {

            super.onBindViewHolder(holder, item, payloads)

        } else {

            // Payloads are applied in order, so if an ADD key and a NO key arrive for the same
            // side, the later one wins; unknown payloads are ignored.
            for (payloadData in payloads) {

                // NO keys pass false and ADD keys pass true, each to the handler for its own side.
                if (payloadData is String && TextUtils.equals(
                        payloadData,
                        "KEY_NO_POINTED_LEFT_TAG"
                    )
                ) {

                    (holder.itemView as SearchKtvComposeItemView).also {

                        it.handleLeftClickedTag(false)

                    }

                } else if (payloadData is String && TextUtils.equals(
                        payloadData,
                        "KEY_NO_POINTED_RIGHT_TAG"
                    )
                ) {

                    (holder.itemView as SearchKtvComposeItemView).also {

                        it.handleRightClickedTag(false)

                    }

                } else if (payloadData is String && TextUtils.equals(
                        payloadData,
                        "KEY_ADD_POINTED_LEFT_TAG"
                    )
                ) {

                    (holder.itemView as SearchKtvComposeItemView).also {

                        it.handleLeftClickedTag(true)

                    }

                } else if (payloadData is String && TextUtils.equals(
                        payloadData,
                        "KEY_ADD_POINTED_RIGHT_TAG"
                    )
                ) {

                    (holder.itemView as SearchKtvComposeItemView).also {

                        it.handleRightClickedTag(true)

                    }

                }

            }

        }

    }

    override fun bindData(holder: CommonViewHolder, item: SongPair) {
        super.bindData(holder, item)

        (holder.itemView as SearchKtvComposeItemView).also {

            it.loadData(item)

        }

    }

    override fun initView(commonViewHolder: CommonViewHolder) {

    }

}
