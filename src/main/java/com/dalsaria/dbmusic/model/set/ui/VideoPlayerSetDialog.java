/*
 * Shows a dialog with three option views for video playback. On creation it maps the keys "0", "1"
 * and "2" to those views and marks the one that matches the stored video decoder value. A click
 * marks the tapped view, passes its tag to the callback as an int, and then dismisses the dialog.
 * The views have to be looked up before the map is filled, and the map has to be filled before the
 * first selection update.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core.AppCore;
import app.util.call.ParamAction;

/**
 * 视频播放设置
 */
public class VideoPlayerSetDialog extends BaseDialog implements View.OnClickListener {

  public MRectangleTypeView typeViewOne;
  public MRectangleTypeView typeViewTwo;
  public MRectangleTypeView typeViewThree;
  public HashMap<String, View> viewMap;
  /**
   * Receives the chosen option as an int. It must be non-null, because onClick calls it without a
   * check.
   */
  public ParamAction<Integer> callback;

  public static VideoPlayerSetDialog newInstance(Context context, ParamAction<Integer> callback){
    return new VideoPlayerSetDialog(context,callback);
  }
  public VideoPlayerSetDialog(@NonNull Context context, ParamAction<Integer> callback) {
    super(context);
    this.callback = callback;
  }

  private void initViews() {
    typeViewOne = findViewById(R.id.rtv_dialog_player_set_one);
    typeViewTwo =  findViewById(R.id.rtv_dialog_player_set_two);
    typeViewThree =  findViewById(R.id.rtv_dialog_player_set_three);
  }

  private void setListener() {
    typeViewOne.setOnClickListener(this);
    typeViewTwo.setOnClickListener(this);
    typeViewThree.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Each option view's tag must be a numeric string such as "1". Integer.parseInt throws on any
    // other tag, and the same string is also used as the map key.
    String s = (String) v.getTag();
    updateSelection(s);
    callback.call(Integer.parseInt(s));
    dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_video_player_set);
    initViews();
    // The map keys are the same strings that the tags and the stored decoder value turn into, so a
    // plain string compare picks the view.
    viewMap = new HashMap<>();
    viewMap.put(String.valueOf(0), typeViewOne);
    viewMap.put(String.valueOf(1), typeViewTwo);
    viewMap.put(String.valueOf(2), typeViewThree);
    // For example, a stored decoder value of 2 becomes "2", which shows the right icon on
    // typeViewThree only.
    updateSelection(String.valueOf(AppCore.getInstance().getStorage().getVideoDecoder()));
    setListener();
  }

  @Override
  public void onStop() {
    super.onStop();
    viewMap.clear();
  }

  /**
   * Shows the right icon on the view whose key equals index and hides it on all others. An index
   * that matches no key hides every icon.
   */
  private void updateSelection(String index) {
    Iterator<Map.Entry<String, View>> it = viewMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, View> entry = it.next();
      MRectangleTypeView vv = (MRectangleTypeView) entry.getValue();
      if (TextUtils.equals(entry.getKey(), index)) {
        vv.showRightIcon();
      } else {
        vv.hideRightIcon();
      }
    }
  }
}
