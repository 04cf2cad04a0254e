package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import app.jump.JumpLauncher;

@RRUri(uri = "music://myhistory")
public class MyHistoryActivity extends BusinessBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpLauncher.launch(this, new JumpConfig("music://playsecondlist?type=59&from=\u6211\u7684"));
        finish();
    }

    public static void start(Context context) {
        // Goes through the router URI rather than starting this class directly, so it reaches
        // onCreate above and is forwarded.
        JumpLauncher.launch(context, new JumpConfig("music://myhistory"));
    }

}
