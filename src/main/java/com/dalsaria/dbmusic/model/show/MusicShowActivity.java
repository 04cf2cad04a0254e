/*
 * Hosts the music play screen. It inflates the layout through view binding and uses the binding
 * root as the content view, and onDestroy only passes the call to the base class.
 */
package com.dalsaria.dbmusic.model.show;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayBinding;

/**
 * 该类主要完成：音乐播放页
 */
public class MusicShowActivity extends BaseActivity {
    public ActivityMusicPlayBinding binding;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before setContentView, and it is kept so the screen's views can
        // be reached through it.
        binding = ActivityMusicPlayBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
