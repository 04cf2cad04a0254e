/*
 * Binds a native media tool to a Java object and delivers its asynchronous events to a listener on
 * a looper thread. The constructor picks a looper and passes a weak reference to itself into
 * native_setup. postEventFromNative turns an event into a Message, and EventHandler forwards merge
 * events to OnMergeEventListener. The remaining methods start and stop native jobs such as
 * merging, decrypting, voice extraction and one-key fix, and finalize releases the native side.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

    public static final String TAG = "MediaUtils";
    public static final int KUTILS_MERGE_EVENT = 0;
    public OnMergeEventListener mOnMergeEventListener;
    public interface OnMergeEventListener {
        void OnMergeEvent(MediaUtils util, int opcode, int what);
    }

    public void setOnMergeEventListener(OnMergeEventListener listener) {
        mOnMergeEventListener = listener;
    }

    public EventHandler mEventHandler = null;
    /**
     * Only read in Java; when it is 0 the handler drops queued events instead of dispatching them.
     */
    public long mNativeContext;

    public MediaUtils() {
        Looper looper;
        // Events run on the constructing thread's looper when it has one, otherwise on the main
        // looper. With neither, the handler is null and postEventFromNative drops every event.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Native code gets only a weak reference, so it does not keep this object reachable. Once
        // the object is collected, postEventFromNative finds null and returns.
        native_setup(new WeakReference<MediaUtils>(this));
    }

    public class EventHandler extends Handler
    {
        public MediaUtils mMediaUtils;

        public EventHandler(MediaUtils mediaUtils, Looper looper) {
            super(looper);
            mMediaUtils = mediaUtils;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mMediaUtils.mNativeContext == 0) {
                Log.w(TAG, "MediaUtils native context went away!");
                return;
            }
            switch (msg.what) {
                case KUTILS_MERGE_EVENT:
                    // arg1 is passed as opcode and arg2 as what; message codes other than
                    // KUTILS_MERGE_EVENT fall through and are ignored.
                    if (MediaUtils.this.mOnMergeEventListener != null) {
                        MediaUtils.this.mOnMergeEventListener.OnMergeEvent(mMediaUtils, msg.arg1, msg.arg2);
                    }
                    break;
            }
        }
    }

    public static void postEventFromNative(Object utilRef, int what,
                                           int arg1, int arg2) {
        // utilRef must be the WeakReference given to native_setup, and a cleared reference causes
        // the event to be dropped.
        MediaUtils utils = (MediaUtils) ((WeakReference) utilRef).get();
        if (utils == null) {
            return;
        }

        if (utils.mEventHandler != null) {
            // sendMessage queues the event, so the listener runs later on the handler's thread,
            // not on the calling thread.
            Message m = utils.mEventHandler.obtainMessage(what, arg1, arg2);
            utils.mEventHandler.sendMessage(m);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions from _release are swallowed so that super.finalize always runs.
            _release();
        } catch (Exception e) {
        } finally {
            super.finalize();
        }
    }

    private native void native_setup(Object utils_this);
    public native void _release();
    public native void mergeFileSync(String dest , ArrayList<FileSegment>segments);
    public native void decryptFile(long fd, String path);
    public native void stopDecryptFile();
    public native void mergeSegmentFile(String dest, ArrayList<FileSegment>segments,String noaccpmpany,List<RecordController.Interval> mMuteIntervals);
    public native void stopMergeSegmentFile();

    public native void extractVoiceFile(String srcPath, String desPath);
    public native void stopExtractVoiceFile();


    public native void stopMergeFile();


    public native void startMergeOnekeyFix(Object onekeyParam);
    public native void stopMergeOnekeyFix();

    private native void _startOneKeyFix(OneKeyFixParam oneKeyFixParam);

    //新模型
    private native void _startOneKeyFixNew(OneKeyFixNewParam oneKeyFixParam);
    /**
     * The object-parameter forms of one-key fix just forward to private native methods; the String
     * overloads take the settings as individual arguments instead.
     */
    public void startOneKeyFixNew(OneKeyFixNewParam oneKeyFixParam){
        _startOneKeyFixNew(oneKeyFixParam);
    }
    public native void startOneKeyFixNew(String recordfile, String basepath, String semitones, String recordPartPath, String noisetype,
                            String tunedparam, String tempfile, String logfile,int channelNumber);


    public  void startOneKeyFix(OneKeyFixParam oneKeyFixParam){
        _startOneKeyFix(oneKeyFixParam);
    }

    public native void stopOneKeyFix();

    public native void startOneKeyFix(String recordfile, String basepath, String semitones, String recordPartPath, String noisetype,
                                      String tunedparam, String tempfile, String logfile,int channelNumber);


}
