/*
 * Shows a vertical list of common questions inside a load layout that switches between success,
 * error and loading states. The question list and the loading flag come from a view model scoped
 * to the host activity. onViewCreated sets up the adapter, fetches the view model, then observes
 * both values. Retrying from the error state shows loading and asks the host activity to pause,
 * when the host supports that.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSetProblemBinding;
import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;
import com.dalsaria.dbmusic.model.set.adpter.QuestionRecyclerAdapter;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.ArrayList;
import java.util.List;

import app.helper.MusicViewUtils;
import app.transceiver.fragment.contract.LifecycleHandler;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class ProblemFragment extends BaseFragment implements GammaCallback.OnReloadListener {
    /**
     * Starts empty; the adapter is created with it and later receives observed data through
     * setQuestions.
     */
    public List<QuestionCommonBean> list = new ArrayList<>();

    public QuestionRecyclerAdapter adapter;
    public SetInfoViewModelVm setInfoViewModelVm;

    public FragmentSetProblemBinding mViewBinding;
    public LoadService loadService;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ProblemFragment newInstance() {
        Bundle args = new Bundle();
        ProblemFragment fragment = new ProblemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentSetProblemBinding.inflate(inflater, container, false);
        // The returned view is the load layout wrapping the binding root, so the state layouts can
        // cover the content.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Order matters: the adapter from initView and the view model from initViewState must
        // exist before loadData registers the observers that use them.
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void loadData() {
        setInfoViewModelVm.getLoadingState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the content; false shows the error layout and, through the callback,
                // sets its content top margin to 180 with MusicViewUtils.
                if (aBoolean) {
                    loadService.showSuccess();
                } else {
                    loadService.showCallback(LayoutError.class);
                    loadService.setCallBack(LayoutError.class, (context, loadLayout) -> {
                        MusicViewUtils.setContentTopMargin(loadLayout, loadService.getLoadLayout(), 180);
                    });
                }
            }
        });
        setInfoViewModelVm.getQuestionList().observe(getViewLifecycleOwner(), new Observer<List<QuestionCommonBean>>() {
            @Override
            public void onChanged(List<QuestionCommonBean> problems) {
                adapter.setQuestions(problems);
            }
        });

    }

    @Override
    public void onReload(View v) {
        // If the host activity is not a LifecycleHandler, a retry does nothing.
        if (getActivity() instanceof LifecycleHandler) {
            loadService.showCallback(LayoutLoading.class);
            ((LifecycleHandler) getActivity()).pause();
        }
    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initViewState() {
        // Scoping to the activity shares one view model instance with anything else in that
        // activity that asks for the same class.
        setInfoViewModelVm = ViewModelProviders.of(getActivity()).get(SetInfoViewModelVm.class);
    }

    private void initView(View view) {

        adapter = new QuestionRecyclerAdapter(getActivity(), list);
        LinearLayoutManager linerarLayout = new LinearLayoutManager(getActivity());
        linerarLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.problemRecyclerView.setLayoutManager(linerarLayout);
        mViewBinding.problemRecyclerView.setAdapter(adapter);
        mViewBinding.problemRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setListener() {

    }
}
