/*
 * ViewPager adapter that builds one banner page per bean, showing that bean's image. Each page
 * view is tagged with its own position, so the hosting fragment can find the page later with
 * findViewWithTag.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class TransceiverBannerAdapter extends PagerAdapter {

	/**
	 * Owned list that getCount and instantiateItem read; setData refills it in place.
	 */
	public List<TransceiverBean> dataList = new ArrayList<>();
	/**
	 * Copies the given items into dataList but does not notify the pager. The caller must call
	 * notifyDataSetChanged afterwards, as TransceiverBannerFragment.loadData does.
	 */
	public void setData(List<TransceiverBean> list) {
		dataList.clear();
		dataList.addAll(list);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the page View itself as the key object, so a plain identity
		// check matches a key to its view.
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Inflates with no parent; the view is attached by the addView call below.
		View view = View.inflate(container.getContext(), R.layout.layout_item_transceiver_info, null);
		ImageLoader.load((DBFrescoView) view.findViewById(R.id.layout_item_transceiver_info_icon), dataList.get(position).getRadioImg());
		// The boxed Integer tag lets findViewWithTag(position) in
		// TransceiverBannerFragment.onPageSelected find this page again.
		view.setTag(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The key object is the page view, so it can be removed directly.
		container.removeView((View) object);
	}
}
