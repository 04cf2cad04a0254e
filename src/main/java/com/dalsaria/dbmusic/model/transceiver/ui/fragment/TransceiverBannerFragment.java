/*
 * Banner carousel of stations, shared with the activity through TransceiverPlayVm. On view
 * creation it sets up the pager, takes the activity-scoped view model, attaches listeners and
 * fills the adapter from the model's list and stored position. D-pad keys arriving at the shadow
 * view move the pager. Each page change marks the newly selected page and, after a 500 ms pause
 * with no further change, writes the position back to the view model. The position field is the
 * state shared by the key handler, onPageSelected and scrollRunnable.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentTransceiverBannerBinding;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverBannerAdapter;
import com.dalsaria.dbmusic.model.transceiver.view.ScaleInTransformers;
import com.dalsaria.dbmusic.model.transceiver.vm.TransceiverPlayVm;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.util.collection.CollectionUtils;

public class TransceiverBannerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnKeyListener {
    /**
     * Assigned in onCreateView; every other method reads views through it.
     */
    public FragmentTransceiverBannerBinding binding;

    public TransceiverBannerAdapter adapter = new TransceiverBannerAdapter();

    /**
     * Last selected page index, starting at 0. onKey steps from it, onPageSelected uses it to find
     * the previous page, and scrollRunnable publishes it.
     */
    public int position;

    public TransceiverPlayVm transceiverPlayVm;

    /**
     * Moves focus into the shadow view, which owns the key listener, so D-pad presses then reach
     * onKey.
     */
    public void showTitle() {
        ViewHelper.requestFocusDeep(binding.activityTransceiverPlayShadow);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTransceiverBannerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void initView(View view) {

    }

    private void initData(Bundle savedInstanceState) {

    }

    /**
     * Must run before loadData, which reads transceiverPlayVm. The offscreen limit of 3 keeps up
     * to three pages on each side attached, so findViewWithTag can find neighbouring pages.
     */
    private void initViewState() {
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setOffscreenPageLimit(3);
        binding.viewpager.setPageTransformer(true, new ScaleInTransformers());
        // Scoped to the activity, so the fragment shares one view model instance with the rest of
        // that activity.
        transceiverPlayVm = ViewModelProviders.of(getActivity()).get(TransceiverPlayVm.class);
    }

    private void loadData() {
        List<TransceiverBean> list = transceiverPlayVm.getTransceiverList();
        // Looks up the bean at the stored position with a null default, so the title text is set
        // only when a bean is found there.
        TransceiverBean TransceiverBean = CollectionUtils.getOrDefault(list, transceiverPlayVm.getPositionData().getValue(), null);
        if (TransceiverBean != null) {
            binding.activityTransceiverPlayShadow.setTextMsg(TransceiverBean.getRadio_name());
        }
        // The adapter is filled and notified before setCurrentItem, so the pager knows the item
        // count when it jumps to the stored position.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        binding.viewpager.setCurrentItem(transceiverPlayVm.getPositionData().getValue());
    }

    /**
     * Builds the fragment with an empty arguments bundle; everything it shows comes from the
     * activity's view model.
     */
    public static TransceiverBannerFragment newInstance() {
        Bundle args = new Bundle();
        TransceiverBannerFragment fragment = new TransceiverBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        // Listeners are attached before loadData, so the setCurrentItem there already reaches
        // onPageSelected.
        setListener();
        loadData();
    }

    private void setListener() {
        binding.viewpager.addOnPageChangeListener(this);
        binding.activityTransceiverPlayShadow.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so each press moves the pager once rather than also on
        // release.
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadLeft(keyCode)) {
                // Steps back one page, clamped at zero, so pressing left on the first page stays on
                // page 0.
                binding.viewpager.setCurrentItem(Math.max(position - 1, 0));
                return true;
            } else if (KeyEvents.isDpadRight(keyCode)) {
                int next = position + 1;
                // Clamps at the last index. For example, with 5 items, the target stops at 4.
                next = next >= transceiverPlayVm.getTransceiverList().size()
                        ? transceiverPlayVm.getTransceiverList().size() - 1 : next;
                binding.viewpager.setCurrentItem(next);
                return true;
            } else if (KeyEvents.isDpadUp(keyCode)) {
                // Up is consumed, so focus cannot leave the banner upward.
                return true;
            }
        }
        // Key-ups and other keys return false and keep their default handling.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // this.position still holds the previous page here, so this hides the marker view on the
        // page being left. The field is updated only at the end of the method.
        View viewWithTag = binding.viewpager.findViewWithTag(this.position);
        if (viewWithTag != null) {
            ViewHelper.setGone(viewWithTag.findViewById(R.id.layout_item_transceiver_info_view_tag));
        }
        View nowView = binding.viewpager.findViewWithTag(position);
        if (nowView != null) {
            ViewHelper.setVisible(nowView.findViewById(R.id.layout_item_transceiver_info_view_tag));
        }
        // Removing the pending runnable before posting it again debounces changes. For example,
        // three right presses within 500 ms cause a single setPosition, with the final page.
        if (this.position != position) {
            binding.viewpager.removeCallbacks(scrollRunnable);
            binding.viewpager.postDelayed(scrollRunnable, 500);
        }
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.viewpager.removeCallbacks(scrollRunnable);
    }

    /**
     * Reads the position field when it runs, not when it was posted, so it publishes the latest
     * selection.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            transceiverPlayVm.setPosition(position);
        }
    };
}
