package app.mv.jump;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import app.activityback.ActResultDispatcher;
import app.jump.JumpLauncher;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.util.call.Action;
import app.util.collection.CollectionUtils;

public final class MvNavigatorImpl implements MvNavigator {

    @Override
    public void playMv(Context context, MvBean mv) {
        // Empties the song store, unlike the list-play paths, which fill it, before launching a
        // lone MV with type code 79.
        AppCore.getInstance().getSongStore().clear();

        JumpConfig config = new JumpConfig("music://mv");
        config.addParameter(KEY_ID, mv.getMv_id());
        config.addParameter(KEY_TYPE, String.valueOf(79));
        JumpLauncher.launch(context, config);
    }

    @Override
    public void openMvList(Context context, int type, String id) {
        JumpConfig config = new JumpConfig("music://mvlist")
                .addParameter(KEY_ID, id)
                .addParameter(KEY_TYPE, String.valueOf(type));
        JumpLauncher.launch(context, config);
    }

    @Override
    public void openMvCategory(Context context) {
        JumpConfig config = new JumpConfig("music://mvcategory");
        JumpLauncher.launch(context, config);
    }

    /**
     * All values go in as strings: keyPosition is converted, so position 2 becomes key_position
     * "2", while playListType arrives already as a string code.
     */
    private void launchMvConfig(
            Context context, String playListType, String playListId, String id,
            String keyData, int keyPosition) {
        JumpConfig config = new JumpConfig("music://mv");
        config.addParameter(KEY_ID, id);
        config.addParameter("play_list_id", playListId);
        config.addParameter("key_position", String.valueOf(keyPosition));
        config.addParameter("key_data", keyData);
        config.addParameter(KEY_TYPE, playListType);
        JumpLauncher.launch(context, config);
    }

    /**
     * Takes the same parameters as launchMvConfig, but launches with a listener that receives the
     * activity result.
     */
    private void launchMvConfigWithResult(
            Context context, String playListType, String playListId, String id,
            String keyData, int keyPosition, ActResultDispatcher.ActResultListener listener) {
        JumpConfig config = new JumpConfig("music://mv");
        config.addParameter(KEY_ID, id);
        config.addParameter("play_list_id", playListId);
        config.addParameter("key_position", String.valueOf(keyPosition));
        config.addParameter("key_data", keyData);
        config.addParameter(KEY_TYPE, playListType);
        JumpLauncher.launchWithListener(context, config, listener);
    }

    @Override
    public void playMvListChart(Context context, String chartId, int position, List<MvBean> list) {
        MvBean mv = CollectionUtils.getOrDefault(list, position, null);
        if (mv == null) return;
        // The store is replaced only after the position check, so an out-of-range position leaves
        // the existing list untouched.
        AppCore.getInstance().getSongStore().replaceMvs(list);
        launchMvConfig(context, String.valueOf(83), "", mv.getMv_id(), chartId, position);
    }

    @Override
    public void playMvListAlbum(Context context, String albumId, int position, List<MvBean> list) {
        MvBean mv = CollectionUtils.getOrDefault(list, position, null);
        // Album is the only path that shows a failure toast when no MV is found at the position;
        // the others return silently.
        if (mv == null) {
            ToastHelper.showToastOnMainThread("播放失败");
            return;
        }
        AppCore.getInstance().getSongStore().replaceMvs(list);
        launchMvConfig(context, String.valueOf(77), "", mv.getMv_id(), albumId, position);
    }

    @Override
    public void playMvListMode(Context context, String albumId, int position, List<MvBean> list) {
        MvBean mv = CollectionUtils.getOrDefault(list, position, null);
        if (mv == null) return;
        AppCore.getInstance().getSongStore().replaceMvs(list);
        // Here albumId fills both play_list_id and key_data, while the chart and album paths send
        // an empty play_list_id.
        launchMvConfig(context, String.valueOf(80), albumId, mv.getMv_id(), albumId, position);
    }

    @Override
    public void playMvListPlaylist(Context context, String playListId, int position, List<MvBean> list) {
        MvBean mv = CollectionUtils.getOrDefault(list, position, null);
        if (mv == null) return;
        AppCore.getInstance().getSongStore().replaceMvs(list);
        launchMvConfig(context, String.valueOf(81), playListId, mv.getMv_id(), playListId, position);
    }

    @Override
    public void playMvListArtist(Context context, String sid, int position, List<MvBean> list) {
        MvBean mv = CollectionUtils.getOrDefault(list, position, null);
        if (mv == null) return;
        AppCore.getInstance().getSongStore().replaceMvs(list);
        // For example, sid "s1" with position 1 of three MVs launches type 82. It sends the second
        // MV's id, play_list_id and key_data "s1", and key_position "1".
        launchMvConfig(context, String.valueOf(82), sid, mv.getMv_id(), sid, position);
    }

    @Override
    public void playMvListWithCallback(
            Context context, String id, int position, List<MvBean> list, Action onResult) {
        MvBean mv = CollectionUtils.getOrDefault(list, position, null);
        if (mv == null) return;
        AppCore.getInstance().getSongStore().replaceMvs(list);
        // Uses the chart type code 83 with an empty play list id. The listener ignores the request
        // code, result code and data, and just calls onResult.
        launchMvConfigWithResult(
                context, String.valueOf(83), "", mv.getMv_id(), id, position,
                new ActResultDispatcher.ActResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        onResult.call();
                    }
                });
    }
}
