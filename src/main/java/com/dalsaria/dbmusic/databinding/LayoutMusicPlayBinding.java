/*
 * Holds typed references to the seven child views of the music-play layout, so callers avoid
 * repeated lookups. The layout is inflated straight into a caller's parent, and bind then searches
 * that parent, so the parent itself becomes the binding's root. bind resolves each child in a
 * fixed order and stops at the first one it cannot find, throwing with that child's name. A view
 * that is found but has the wrong class fails at its cast instead.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MCircularProgressView;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutMusicPlayBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final DBView basemapView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final DBFrameLayouts frame;

    @NonNull
    public final MOvalView icon;

    @NonNull
    public final MTypefaceTextView singerName;

    @NonNull
    public final MTypefaceTextView songName;

    @NonNull
    public final MCircularProgressView progressBar;

    /**
     * Stores the views as given without checking them; only bind guarantees that none is null.
     */
    public LayoutMusicPlayBinding(@NonNull View rootView, @NonNull DBView basemapView, @NonNull FrameLayout background, @NonNull DBFrameLayouts frame, @NonNull MOvalView icon, @NonNull MTypefaceTextView singerName, @NonNull MTypefaceTextView songName, @NonNull MCircularProgressView progressBar) {
        this.rootView = rootView;
        this.basemapView = basemapView;
        this.background = background;
        this.frame = frame;
        this.icon = icon;
        this.singerName = singerName;
        this.songName = songName;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMusicPlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check turns a null parent into an immediate NullPointerException with the
        // message "parent", because the layout would have nowhere to attach.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so parent's subtree
        // now holds the ids that bind looks for.
        inflater.inflate(R.layout.layout_music_play, parent);
        // Binding parent rather than the returned view makes parent the root, so getRoot hands
        // back the caller's own container.
        return bind(parent);
    }

    @NonNull
    public static LayoutMusicPlayBinding bind(@NonNull View rootView) {
        String missingId;
        // Each failed lookup stores its field-style id name and breaks out of this block to the
        // single throw. Reaching the end of the block means all seven views were found.
        missingId:
        {
            // findViewById searches rootView and its descendants; the cast throws
            // ClassCastException if the view with this id has another class.
            DBView basemapView = (DBView) rootView.findViewById(R.id.layout_music_play_basemap_v);
            if (basemapView == null) {
                missingId = "layoutMusicPlayBasemapV";
                break missingId;
            }

            FrameLayout background = (FrameLayout) rootView.findViewById(R.id.layout_music_play_bg);
            if (background == null) {
                missingId = "layoutMusicPlayBg";
                break missingId;
            }

            DBFrameLayouts frame = (DBFrameLayouts) rootView.findViewById(R.id.layout_music_play_frame);
            if (frame == null) {
                missingId = "layoutMusicPlayFrame";
                break missingId;
            }

            MOvalView icon = (MOvalView) rootView.findViewById(R.id.layout_music_play_icon);
            if (icon == null) {
                missingId = "layoutMusicPlayIcon";
                break missingId;
            }

            MTypefaceTextView singerName = (MTypefaceTextView) rootView.findViewById(R.id.layout_music_play_singer_name);
            if (singerName == null) {
                missingId = "layoutMusicPlaySingerName";
                break missingId;
            }

            MTypefaceTextView songName = (MTypefaceTextView) rootView.findViewById(R.id.layout_music_play_song_name);
            if (songName == null) {
                missingId = "layoutMusicPlaySongName";
                break missingId;
            }

            // Checked last. If both the icon and progressBar are absent, the message names
            // layoutMusicPlayIcon, and progressBar is never looked up.
            MCircularProgressView progressBar = (MCircularProgressView) rootView.findViewById(R.id.progressBar);
            if (progressBar == null) {
                missingId = "progressBar";
                break missingId;
            }

            return new LayoutMusicPlayBinding(rootView, basemapView, background, frame, icon,
                    singerName, songName, progressBar);
        }
        // missingId is always assigned here, because only a break reaches this line. The message
        // reads, for example, "Missing required view with ID: layoutMusicPlayBg".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
