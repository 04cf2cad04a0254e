/*
 * A VIP purchase dialog that loads ad items through ExitPresenter and reports the purchase outcome
 * when it is dismissed. onCreate builds the presenter, binds the views and starts loadBackupItems,
 * whose stored and fresh results each go to bindData. The button opens the VIP page, stores the
 * outcome in purchased and dismisses the dialog. dismiss then hands purchased to resultCallback.
 * Subclasses change the page id, the title and the adapter tag through the overridable getters.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.core.AppManager;
import app.device.DbccReporter;
import app.home.item.AdItem;
import app.home.item.ChoiceFiveRectangleAdItem;
import app.util.call.Action;
import app.util.call.ParamAction;

public class VipDialog extends AdDialog implements ExitContract.IView {

    /**
     * May be null, as it is in both subclasses; in that case the adapter gets no song link or
     * type.
     */
    public SongBean song;


    public VipDialog(@NonNull Context context, SongBean song,ParamAction<Boolean>paramAction) {
        super(context);
        this.resultCallback=paramAction;
        this.song = song;
    }

    public static VipDialog create(Context context, SongBean song,ParamAction<Boolean> paramAction) {
        return new VipDialog(context, song,paramAction);
    }

    private void trackVipClick() {
        // isMv() is false here, so the tag is "ad_music" unless a subclass overrides it.
        // initAdapter uses the same flag for its item tags.
        DbccReporter.getInstance().reportDialog(isMv() ? "ad_mv" : "ad_music", "btn_vip", "click");
    }

    /**
     * Created in onCreate, so loadData depends on running after it.
     */
    public ExitContract.Presenter presenter;
    public MBSimpleButton exitButton;

    public DBFrescoView adImage;

    private void setListener() {

        exitButton.setOnClickListener(view -> {
            requestVip();
            trackVipClick();
        });

    }

    private void trackShow() {
        DbccReporter.getInstance().reportDialog(isMv() ? "ad_mv" : "ad_music", "", "show");
    }


    public boolean isMv() {
        return false;
    }

    /**
     * Every dismissal reports the result, including ones not started by the button; purchased
     * stays false unless requestVip has set it.
     */
    @Override
    public void dismiss() {
        if (resultCallback!=null){
            resultCallback.call(purchased);
        }
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initAdapter() {
        AdAdapter adapter = new AdAdapter();
        // Both item types get the same tag, chosen by isMv.
        adapter.register(HomeOneRectangleBean.HomeItemOneRectangle.class, new AdItem(isMv() ? "ad_mv" : "ad_music"));
        this.adapter = adapter;
        adapter.register(ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend.class, new ChoiceFiveRectangleAdItem(isMv() ? "ad_mv" : "ad_music"));
        recyclerView.setAdapter(adapter);
        recyclerView.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        // The page id and position come through getters, so a subclass override already applies
        // here.
        if (getAdapter() != null) {
            getAdapter().setAdTitle("3");
            getAdapter().setAdId(getPageId());
            getAdapter().setAdImageUrl(getPosition());
            // Only a dialog built with a song puts song data on the adapter.
            if (song!=null) {
                getAdapter().setAdLink(SongInfoUtils.getSongId(song));
                getAdapter().setAdType(song.getSongName());
            }
        }

    }

    public void loadData() {
        // Backup path: the stored ad and then the backup request may each call bindData, and the
        // empty action does nothing on failure.
        presenter.loadBackupItems(new ParamAction<HomeBaseItem>() {
            @Override
            public void call(HomeBaseItem homeBaseItem) {
                bindData(homeBaseItem);
            }
        }, new Action() {
            @Override
            public void call() {

            }
        });
    }

    public void requestVip(){
        AppManager.getInstance().getMvManager().openVipPageForResult(getContext(), "VIP的弹窗", new ParamAction<Boolean>() {
            @Override
            public void call(Boolean result) {
                // Records the VIP page outcome before dismiss, so resultCallback receives it.
                setPurchased(result);
                dismiss();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The show event is reported each time the window is attached, using the same tag choice
        // as the click event.
        trackShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and views have to exist before setListener and loadData use them, hence
        // this order.
        presenter = new ExitPresenter(this);
        exitButton = findViewById(R.id.dialog_add_exit_bt);
        adImage = findViewById(R.id.iv_dialog_add);
        setListener();
        loadData();

    }


    @Override
    public String getPosition() {
        return "pop_up";
    }

    @Override
    public String getPageId() {
        return "buy_pop";
    }

    /**
     * Defaults to false, and dismiss reports it as is.
     */
    public boolean purchased;
    public ParamAction<Boolean> resultCallback;

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
