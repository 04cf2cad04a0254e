/*
 * Declares the callbacks a listener receives as a song is prepared, played, paused, buffered,
 * seeked, completed, fails or ends a trial.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

@Keep
public interface SongPlayStateListener {

	void onPrepared();

	void onPlay();

	void onPause();

	void onBufferingStart();

	void onBufferingEnd();

	void onSeekComplete();

	void onCompletion();

	void onError(int errorType, String msg);

	void onBufferingUpdate(int percent);

	void onTrialPlayEnd();

}
