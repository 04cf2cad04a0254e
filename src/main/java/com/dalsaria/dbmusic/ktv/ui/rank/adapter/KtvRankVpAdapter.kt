/*
 * Shows one avatar per URL string, inflating item_ktv_rank_vp for each holder and binding position
 * i to datas[i].
 */
package com.dalsaria.dbmusic.ktv.ui.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbmusic.ktv.R

class KtvRankVpAdapter(datas: List<String>) : RecyclerView.Adapter<AvatarVH>() {
    /**
     * Public and mutable; replacing it changes the count, but the adapter sends no change
     * notifications itself.
     */
    var datas: List<String>

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: AvatarVH, i: Int) {
        holder.loadUrl(datas[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarVH {
        return AvatarVH(LayoutInflater.from(parent.context).inflate(R.layout.item_ktv_rank_vp,parent,false))
    }

    init {
        this.datas = datas
    }
}
