// Stand-in for FilePickerActivity of AndroidFilePicker (me.rosuh.filepicker), which is not served from Maven
// Central: the picker screen FilePickerConfig.forResult() starts for a result. A plain list of the files the
// configuration offers (the root folder's files, after its filter), one focusable row each; OK on a row keeps that
// file's path for FilePickerManager.obtainData() and closes the screen with RESULT_OK, as the library does.
package me.rosuh.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import me.rosuh.filepicker.config.FilePickerManager;

public class FilePickerActivity extends Activity {

    /** The root folder shown as the title. */
    public static final String EXTRA_ROOT = "me.rosuh.filepicker.root";
    /** The paths offered, in order. */
    public static final String EXTRA_PATHS = "me.rosuh.filepicker.paths";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_ROOT));
        list.addView(title);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        for (String path : paths == null ? new ArrayList<String>() : paths) {
            TextView row = new TextView(this);
            row.setText(new File(path).getName());
            row.setFocusable(true);
            row.setOnClickListener(v -> pick(path));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void pick(String path) {
        FilePickerManager.INSTANCE.saveData(Collections.singletonList(path));
        setResult(RESULT_OK);
        finish();
    }
}
