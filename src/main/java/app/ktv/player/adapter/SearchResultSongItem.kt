/*
 * Binds search-result songs and turns row clicks into order or pin-to-top actions. The main click
 * and the side click each fetch the song at the row's current position and set its id to 0. They
 * then pass it to the matching constructor callback and report the event with a "result" or "top"
 * tag. onBindViewHolder lets callers refresh only the clicked tag by notifying with a string
 * payload instead of rebinding the whole row.
 */
package app.ktv.player.adapter

import android.text.TextUtils
import app.adapter.BaseItemAdapter
import app.device.DbccReporter
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerSearchResultItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

open class SearchResultSongItem(
        val onItemOnClickCallBack: (KtvSongBean) -> Unit,
        val onTopClickCallBack: (KtvSongBean) -> Unit)
    : BaseItemAdapter<KtvSongBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_search_result_song
    }

    override fun bindClick(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.also { itemView ->
            // 监听点歌
            (itemView as KtvPlayerSearchResultItemView).addMainOnClickListener {
                getPosition(commonViewHolder).also { position ->
                    CollectionUtils.getOrDefault(adapter.items, position, null).also { ktvSongBean ->
                        if (ktvSongBean is KtvSongBean) {
                            // The id is reset on the same object held in the adapter's list, so
                            // the change also shows in that list.
                            ktvSongBean.id = 0

                            onItemOnClickCallBack.invoke(ktvSongBean)

                            // The last two arguments treat the list as a four-column grid:
                            // position 6 is reported as row 1, column 2.
                            DbccReporter.getInstance().reportAccLibraryDetail("result", ktvSongBean.sourceId, ktvSongBean.sourceApi,
                                    ktvSongBean.accompaniment.accId, "accompaniment", ktvSongBean.accompaniment.songName, position/4, position%4
                            )
                        }
                    }
                }
            }

            // 点歌置顶
            itemView.addSideOnClickListener {
                getPosition(commonViewHolder).also { position ->
                    CollectionUtils.getOrDefault(adapter.items, position, null).also { ktvSongBean ->
                        if (ktvSongBean is KtvSongBean) {
                            ktvSongBean.id = 0

                            onTopClickCallBack.invoke(ktvSongBean)

                            // Same grid numbering as the order report, but tagged "top" for the
                            // pin-to-top action.
                            DbccReporter.getInstance().reportAccLibraryDetail("top", ktvSongBean.sourceId, ktvSongBean.sourceApi,
                                    ktvSongBean.accompaniment.accId, "accompaniment", ktvSongBean.accompaniment.songName, position/4, position%4
                            )
                        }
                    }
                }
            }
        }
    }

    override fun bindItem(holder: CommonViewHolder, item: KtvSongBean) {
        super.bindItem(holder, item)
        (holder.itemView as KtvPlayerSearchResultItemView).loadData(item, item.isClickedLabel)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: KtvSongBean, payloads: MutableList<Any>) {
        // With no payload, the base class does the normal full bind.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, item, payloads)
            return
        }

        // Each payload is checked on its own. Non-string payloads and strings other than the two
        // tag keys are ignored, and if both keys arrive, the later one decides the tag.
        payloads.forEach {
            if (it is String && TextUtils.equals(it, "KEY_ADD_POINTED_TAG")){
                (holder.itemView as KtvPlayerSearchResultItemView).handleClickedTag(true)
            } else if (it is String && TextUtils.equals(it, "KEY_NO_POINTED_TAG")){
                (holder.itemView as KtvPlayerSearchResultItemView).handleClickedTag(false)
            }
        }
    }
}
