package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;

@Deprecated
public class MyLoveActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpLauncher.launch(this, new JumpConfig("music://playsecondlist?type=58&from=\u6211\u7684"));
        // Finishing right after the launch keeps this empty screen off the back stack.
        finish();
    }

    public static void start(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://mylove"));
    }
}
