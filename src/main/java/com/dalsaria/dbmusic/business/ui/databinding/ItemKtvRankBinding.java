/*
 * Gives typed access to the item_ktv_rank layout: a cover image, a bottom container, and five
 * singer and five song text views. Unlike the detached bindings, inflate adds the layout's views
 * straight into a required parent and then binds the parent itself, so rootView is that parent
 * rather than a new view. bind checks each of the twelve children in a fixed order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class ItemKtvRankBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final DBRelativeLayout bottom;

    @NonNull
    public final DBFrescoView cover;

    /**
     * Five singer and five song text views, numbered 1 to 5, each found under its own id.
     */
    @NonNull
    public final TextView singer1;

    @NonNull
    public final TextView singer2;

    @NonNull
    public final TextView singer3;

    @NonNull
    public final TextView singer4;

    @NonNull
    public final TextView singer5;

    @NonNull
    public final TextView song1;

    @NonNull
    public final TextView song2;

    @NonNull
    public final TextView song3;

    @NonNull
    public final TextView song4;

    @NonNull
    public final TextView song5;

    /**
     * Stores the views without checks; going through bind is what ensures none is null.
     */
    public ItemKtvRankBinding(@NonNull View rootView, @NonNull DBRelativeLayout bottom, @NonNull DBFrescoView cover,
                              @NonNull TextView singer1, @NonNull TextView singer2, @NonNull TextView singer3,
                              @NonNull TextView singer4, @NonNull TextView singer5, @NonNull TextView song1,
                              @NonNull TextView song2, @NonNull TextView song3, @NonNull TextView song4,
                              @NonNull TextView song5) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.cover = cover;
        this.singer1 = singer1;
        this.singer2 = singer2;
        this.singer3 = singer3;
        this.singer4 = singer4;
        this.singer5 = singer5;
        this.song1 = song1;
        this.song2 = song2;
        this.song3 = song3;
        this.song4 = song4;
        this.song5 = song5;
    }

    @NonNull
    public static ItemKtvRankBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this explicit check fails clearly before any
        // inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent: the new views become parent's children and
        // the call returns parent itself, which is why bind receives parent.
        inflater.inflate(R.layout.item_ktv_rank, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the parent given to inflate, or whatever view was passed directly to bind.
        return rootView;
    }

    @NonNull
    public static ItemKtvRankBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Each failed lookup breaks out of this block to the throw; the return is reached only
        // when all twelve views were found.
        missingId:
        {
            id = R.id.ktv_rank_bottom;
            DBRelativeLayout bottom = rootView.findViewById(id);
            if (bottom == null) {
                missingId = "ktvRankBottom";
                break missingId;
            }

            id = R.id.ktv_rank_cover;
            DBFrescoView cover = rootView.findViewById(id);
            if (cover == null) {
                missingId = "ktvRankCover";
                break missingId;
            }

            id = R.id.ktv_rank_singer1;
            TextView singer1 = rootView.findViewById(id);
            if (singer1 == null) {
                missingId = "ktvRankSinger1";
                break missingId;
            }

            id = R.id.ktv_rank_singer2;
            TextView singer2 = rootView.findViewById(id);
            if (singer2 == null) {
                missingId = "ktvRankSinger2";
                break missingId;
            }

            id = R.id.ktv_rank_singer3;
            TextView singer3 = rootView.findViewById(id);
            if (singer3 == null) {
                missingId = "ktvRankSinger3";
                break missingId;
            }

            id = R.id.ktv_rank_singer4;
            TextView singer4 = rootView.findViewById(id);
            if (singer4 == null) {
                missingId = "ktvRankSinger4";
                break missingId;
            }

            id = R.id.ktv_rank_singer5;
            TextView singer5 = rootView.findViewById(id);
            if (singer5 == null) {
                missingId = "ktvRankSinger5";
                break missingId;
            }

            id = R.id.ktv_rank_song1;
            TextView song1 = rootView.findViewById(id);
            if (song1 == null) {
                missingId = "ktvRankSong1";
                break missingId;
            }

            id = R.id.ktv_rank_song2;
            TextView song2 = rootView.findViewById(id);
            if (song2 == null) {
                missingId = "ktvRankSong2";
                break missingId;
            }

            id = R.id.ktv_rank_song3;
            TextView song3 = rootView.findViewById(id);
            if (song3 == null) {
                missingId = "ktvRankSong3";
                break missingId;
            }

            id = R.id.ktv_rank_song4;
            TextView song4 = rootView.findViewById(id);
            if (song4 == null) {
                missingId = "ktvRankSong4";
                break missingId;
            }

            id = R.id.ktv_rank_song5;
            TextView song5 = rootView.findViewById(id);
            if (song5 == null) {
                missingId = "ktvRankSong5";
                break missingId;
            }

            // Argument order must match the constructor's parameter order, since most parameters
            // share the TextView type and a swap would not be caught by the compiler.
            return new ItemKtvRankBinding(rootView, bottom, cover, singer1, singer2, singer3, singer4, singer5, song1,
                    song2, song3, song4, song5);
        }
        // Example: with ktv_rank_song3 absent, the message ends with ktvRankSong3, even if song4
        // and song5 are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
