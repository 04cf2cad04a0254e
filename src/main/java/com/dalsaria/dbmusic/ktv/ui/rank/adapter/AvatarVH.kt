/*
 * Holder whose item view must be a DBFrescoView; loadUrl passes that view and the URL to
 * ImageLoader.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbfresco.view.DBFrescoView
import app.image.ImageLoader

class AvatarVH(itemView: View) : RecyclerView.ViewHolder(itemView){

    fun loadUrl(url:String){
        ImageLoader.load(itemView as DBFrescoView,url)
    }
}
