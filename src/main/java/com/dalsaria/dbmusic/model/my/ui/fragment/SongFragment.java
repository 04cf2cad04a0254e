/*
 * Hosts a RecyclerView of song-list pages backed by a MultiTypeAdapter and appends pages one at a
 * time through addSongListPage. The view is inflated in onCreateView, and the page type is
 * registered and attached in onViewCreated. A child-selection listener is added in onStart. When
 * the selected position comes within two items of the end, it asks the registered LoadMoreListener
 * for more.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentMySongListBinding;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;

import java.util.ArrayList;
import java.util.List;

import app.mine.adapter.SongListPage;
import app.base.grid.ChildSelectedListener;

public class SongFragment extends BaseFragment {

    public FragmentMySongListBinding binding;

    public static SongFragment newInstance() {
        
        Bundle args = new Bundle();
        
        SongFragment fragment = new SongFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    
    /**
     * The adapter lives as long as the fragment, so pages added earlier survive view recreation
     * and are reattached to the new RecyclerView.
     */
    public MultiTypeAdapter adapter = new MultiTypeAdapter();


    private void initViewState() {
        adapter.register(SongListPageBeanVm.class, new SongListPage());
        binding.songListRv.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = FragmentMySongListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        // Uses binding, so it depends on onCreateView having inflated it first.
        initViewState();

    }

    private void initView(View view) {

    }

    private void initData(Bundle savedInstanceState) {

    }

    /**
     * Remembers which RecyclerView already has the selection listener. Repeated onStart calls then
     * add no duplicates, while a RecyclerView from a recreated view still gets one.
     */
    private Object listenedRv;

    private void setListener(){
        if (listenedRv == binding.songListRv) {
            return;
        }
        listenedRv = binding.songListRv;
        binding.songListRv.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int p2) {
                super.onChildViewHolderSelected(parent, child, position, p2);
                notifyPageSelected(SongFragment.this, position);
            }
        });
    }

    private void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onStart() {
        super.onStart();
        setListener();
        loadData();
    }

    public void addSongListPage(SongListPageBeanVm beanVm){
        // The first page replaces the item list and refreshes everything. Later pages are appended
        // to the existing list, and the insertion is reported at the old size; for example, with 3
        // pages the new one is inserted at index 3.
        if (adapter.getItemCount() == 0){
            adapter.setItems(new ArrayList<SongListPageBeanVm>(){
                {
                    add(beanVm);
                }
            });
            adapter.notifyDataSetChanged();
        }else {
            List list = adapter.getItems();
            int temp = list.size();
            list.add(beanVm);
            adapter.notifyItemInserted(temp);
        }
    }



    public LoadMoreListener loadMoreListener;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {

        void onLoadMore();
    }

    public static void notifyPageSelected(SongFragment songFragment, int position) {
        songFragment.checkLoadMore(position);
        
    }

    private void checkLoadMore(int position) {
        if (loadMoreListener == null) {
            return;
        }

        int count = adapter.getItemCount();
        int min = 2;
        // Fires when at most two items remain from the selected position. Example: with a count of
        // 10, position 8 gives 2 and triggers, while position 7 gives 3 and does not. Each
        // qualifying selection calls it again.
        if (count - position <= min) {
            loadMoreListener.onLoadMore();
        }
    }

}
