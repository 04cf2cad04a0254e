/*
 * Shows a text file's contents on screen. start passes the path as the "path" extra, and onCreate
 * reads it back and hands the file read to a ThreadHelper task whose result goes into the text
 * view. onDestroy then cancels that task.
 */
package com.dalsaria.dbmusic.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import app.ui.util.ToastHelper;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityReadTestBinding;
import base.app.util.FileHelper;
import app.base.util.ThreadHelper;

public class ReadTestActivity extends BaseActivity {

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ReadTestActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    public ActivityReadTestBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // This key must match the "path" key that start puts into the intent.
        String path = getIntent().getStringExtra("path");

        // With a null or empty path the activity shows a toast and stays on the blank layout. No
        // task is created, so task is still null when onDestroy passes it to cancel.
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showToastOnMainThread("文件路径为空");
            return;
        }

        task = new ThreadHelper.Task<String>() {
            @Override
            public void onResult(String result) {
                binding.text.setText(result);
            }

            @Override
            public String call() throws Throwable {
                return FileHelper.readFile(path);
            }
        };
        ThreadHelper.execute(task);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadHelper.cancel(task);
    }


    /**
     * Kept as a field so that onDestroy can pass the same instance to cancel.
     */
    public ThreadHelper.Task<String> task;
}
