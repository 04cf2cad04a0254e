/*
 * Supplies one pager page per SingerTitleBean. Each page is a new SingerListHomeFragment built
 * from the title at that index, and the page count equals the list size.
 */
package com.dalsaria.dbmusic.model.singer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.widget.base.PagerAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerListHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手模块--viewpager适配器
 */
public class SingerFragmentAdapter extends PagerAdapter {

  public List<SingerTitleBean> titles = new ArrayList<>();

  public SingerFragmentAdapter(FragmentManager fm) {
    super(fm, 0);
  }

  public void setTitles(List<SingerTitleBean> titles) {
    // Replaces the list reference. A null list makes getCount throw.
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int i) {
    // i must be below titles.size(), and each call builds a new fragment.
    return SingerListHomeFragment.newInstance(titles.get(i));
  }

  @Override
  public int getCount() {
    return titles.size();
  }

}
