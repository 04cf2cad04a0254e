/*
 * Single callback that receives a track's MediaMetadataCompat and a position, preserved by @Keep.
 */
package com.dalsaria.dbmusic.player.client.listener;

import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.Keep;

/**
 * 保存播放记录的监听回调
 */
@Keep
public interface OnSaveRecordListener {

    void onSaveRecord(MediaMetadataCompat metadata, long position);
}
