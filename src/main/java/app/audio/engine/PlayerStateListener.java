package app.audio.engine;

import android.os.RemoteException;

/**
 * State callbacks of a KTV / song player channel (they may cross the player service's binder, so
 * each may throw RemoteException). PlayerStateAdapter answers every call with nothing; callers
 * override what they need.
 */
public interface PlayerStateListener {

    void onPrepared() throws RemoteException;

    void onPlayStart() throws RemoteException;

    void onPlayPause() throws RemoteException;

    void onCompletion() throws RemoteException;

    void onError(int what, int extra) throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;

    void onInfoData(int what, int extra, String data) throws RemoteException;

    void onBufferingStart() throws RemoteException;

    void onBufferingEnd() throws RemoteException;

    void onBufferingUpdate(int percent) throws RemoteException;

    void onSeekComplete() throws RemoteException;

    /**
     * Does nothing on any call. The pause, info-with-data and seek-complete calls are also passed
     * to the other names the players override them under (onPlayPaused/onPaused, onInfoWithData,
     * onSeekComplete(int) with position -1 when none is known).
     */
    class PlayerStateAdapter implements PlayerStateListener {

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayPause() {
            onPlayPaused();
            onPaused();
        }

        public void onPlayPaused() {
        }

        public void onPaused() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onError(int what, int extra) {
        }

        public void onErrorInfo(int what, int extra, String message) {
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfoData(int what, int extra, String data) {
            onInfoWithData(what, extra, data);
        }

        public void onInfoWithData(int what, int extra, String data) {
        }

        public void onDebugInfo(int channels, int sampleRate, String debugInfo) {
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onSeekComplete() {
            onSeekComplete(-1);
        }

        public void onSeekComplete(int position) {
        }

        public void onSeek(int currentPositionMs) {
        }

        public void onProgress(int currentPositionMs) {
        }

        public void onIdle() {
        }

        public void onReset() {
        }

        public void onStop() {
        }

        public void onStopped() {
        }

        public void onPlayStop(int errorCode) {
        }

        public void onPlayStateChanged(int playState) {
        }

        public void onStateChanged(int state) {
        }
    }
}
