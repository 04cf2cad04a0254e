/*
 * A dialog listing account entries, each a PhoneHttpResponse.KuGouUserInfo, and reporting the one
 * the user clicks to an AccountSelectListener. The items go into the adapter at construction, but
 * the adapter is attached to the list only in onCreate, so the data can be set before the views
 * exist. A click first passes a fast-click guard, then looks up the item at the holder's current
 * position and passes it on only if an item was found and a listener is set. show() moves focus
 * into the list once the dialog is visible.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import java.util.List;

import app.base.util.ClickUtils;
import app.ui.anim.ResourceUtils;
import app.mine.adapter.AccountItem;
import app.util.collection.CollectionUtils;
import app.util.optional.Optional;

public class ChooseAccountDialog extends BaseDialog {
    public MultiTypeAdapter adapter= new MultiTypeAdapter();

    public DBVerticalRecyclerView accountList;

    public View bgView;

    public AccountSelectListener listener;

    public ChooseAccountDialog(@NonNull Context context, List<PhoneHttpResponse.KuGouUserInfo> userInfoList) {
        super(context, R.style.DialogChoseAccount);
        // Runs before onCreate, so this only fills the adapter; nothing is drawn until setListener
        // attaches it to accountList.
        updateAccounts(userInfoList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_account);
        initViews();
        setListener();
    }

    private void initViews() {
        accountList = findViewById(R.id.dialog_choose_account_list);
        bgView = findViewById(R.id.dialog_choose_account_bg);
    }

    private void setListener() {
        adapter.register(PhoneHttpResponse.KuGouUserInfo.class, new AccountItem(){
            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                holder.itemView.setOnClickListener(view -> {
                    // Returns early when ClickUtils.isFastClick() reports a rapid repeat, so a
                    // double press does not select twice.
                    if (ClickUtils.isFastClick()){
                        return;
                    }
                    // The position is read when the click happens, not when the holder is created,
                    // so it stays correct after updateAccounts changes the list. A null lookup
                    // result leaves the Optional empty and nothing fires.
                    Optional.ofNullable((PhoneHttpResponse.KuGouUserInfo) CollectionUtils.getOrDefault(getAdapter().getItems(),
                            getPosition((RecyclerView.ViewHolder) holder),null))
                            .ifPresent(userInfo -> {
                                if (listener != null){
                                    listener.onAccountSelected(userInfo);
                                }
                            });
                });
            }
        });
        // accountList is set in initViews, so setListener must run after it, as onCreate does.
        accountList.setAdapter(adapter);
        accountList.setVerticalSpacing(ResourceUtils.getDimensionPixelSize(getContext(), 30));
        accountList.setItemAnimator(new SlideInDownAnimator());
    }

    /**
     * Can be called again after the dialog is shown. It replaces the whole list and redraws every
     * row.
     */
    public void updateAccounts(List<PhoneHttpResponse.KuGouUserInfo> userInfoList) {
        adapter.setItems(userInfoList);
        adapter.notifyDataSetChanged();
    }

    public static ChooseAccountDialog create(Context context, List<PhoneHttpResponse.KuGouUserInfo> userInfoList){
        return new ChooseAccountDialog(context,userInfoList);
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show() because the list exists and can take focus only
        // once the dialog has been created and shown.
        ViewHelper.requestFocusDeep(accountList);
    }

    public void setOnAccountSelectListener(AccountSelectListener listener){
        this.listener = listener;
    }

    public interface AccountSelectListener{
        void onAccountSelected(PhoneHttpResponse.KuGouUserInfo userInfo);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
