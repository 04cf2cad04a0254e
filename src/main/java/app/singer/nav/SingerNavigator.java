package app.singer.nav;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import app.module.fragment.FragmentTab;

/**
 * Ways to reach the singer page. createFragment is declared NonNull, so implementations must never
 * return null.
 */
public interface SingerNavigator {

  /**
   * 打开歌手页面（通过 SingerBean）
   *
   * @param context 上下文
   * @param singer 歌手数据对象
   */
  void openSinger(Context context, SingerBean singer);

  /**
   * 打开歌手页面（通过歌手ID）
   *
   * @param context 上下文
   * @param singerId 歌手ID
   * @param fromPage 来源页面标识
   */
  void openSingerById(Context context, String singerId, String fromPage);

  /**
   * 创建歌手Tab页面
   *
   * @return 歌手首页Fragment
   */
  @NonNull
  FragmentTab createFragment();
}
