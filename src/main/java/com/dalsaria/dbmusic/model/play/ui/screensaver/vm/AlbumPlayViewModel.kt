/*
 * Keeps the current song in LiveData. Each time it changes, the caller's info handler gets the
 * song, the stored position resets to -100, and the song's lyric text is parsed into lines for the
 * lyric handler. Callers register with observeSong and then push songs through postSong.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalsaria.dbmusic.model.db.pojo.SongBean

import core.app.music.data.lyric.model.LyricLine

/**
 * 静态歌词显示 专辑封面 ViewModel
 */
internal class AlbumPlayViewModel(application: Application) : AndroidViewModel(application) {
    // 监听歌曲变化 当前歌曲信息

    private val songLiveData = MutableLiveData<SongBean?>()

    // 当前位置，切换歌曲时重置为 -100
    private var currentPosition = -100

    fun observeSong(lifecycleOwner: LifecycleOwner, handleSongInfo: (song: SongBean?) -> Unit, handleViewByLyric: (songId: String, List<LyricLine>) -> Unit) {
        songLiveData.observe(lifecycleOwner, Observer { currentSong ->
            handleSongInfo(currentSong)
            currentPosition = -100
            dispatchLyrics(currentSong,handleViewByLyric)
        })
    }

    fun postSong(song: SongBean?) {
        // Uses setValue, so it must run on the main thread.
        songLiveData.value = song
    }

    /**
     * 处理歌词
     */
    private fun dispatchLyrics(bean: SongBean?, handleViewByLyric: (songId: String, List<LyricLine>) -> Unit) {
        // A null song or null song info stops here, so the lyric handler is not called at all.
        val songInfoBean = bean?.songInfoBean?: return
        val lyrics = songInfoBean.let { info ->
            LyricLine.parse(info.lyric)
        }
        // A null parse result is passed on as an empty list, so the handler always gets a list for
        // the song id.
        if (lyrics != null) {
            handleViewByLyric(songInfoBean.songIds, lyrics)
        } else {
            handleViewByLyric(songInfoBean.songIds, emptyList())
        }
    }
}
