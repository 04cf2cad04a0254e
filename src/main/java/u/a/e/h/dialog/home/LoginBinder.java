/*
 * Binds the login row of the home list: clicking its button starts login through the app's refresh
 * handler on the current top activity.
 */
package u.a.e.h.dialog.home;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;

import app.activity.ActivityTracker;
import app.adapter.BaseItemAdapter;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.core.AppManager;

/**
 * 登录按钮 绑定
 */
public class LoginBinder extends BaseItemAdapter<HomeLogin> {

    public EdgeKeyListener2 edgeListener;

    public LoginBinder(EdgeKeyListener2 edgeListener) {
        this.edgeListener = edgeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_login;
    }

    @Override
    public void initView(CommonViewHolder c) {
        c.getView(R.id.sb_layout_item_login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login needs an Activity, so when there is no top activity the click is ignored.
                Activity activity = ActivityTracker.getTopActivity();
                if (activity != null) {
                    AppManager.getInstance().getRefreshHandler().login(activity);
                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeLogin data) {

    }
}
