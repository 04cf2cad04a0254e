// Stand-in for FilePickerConfig of AndroidFilePicker (me.rosuh.filepicker.config), which is not
// served from Maven Central. forResult() lists the files under the root directory (the custom root,
// else external storage), lets the filter choose, and starts the picker screen (FilePickerActivity)
// with them for the caller's result; the path picked there is what FilePickerManager.obtainData() gives.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.FilePickerActivity;
import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.filetype.AudioFileType;
import me.rosuh.filepicker.filetype.FileType;

public class FilePickerConfig {

    private static final int MAX_FILES = 10000;

    private final FilePickerManager manager;
    private final Activity activity;
    private AbstractFileFilter filter;
    private String customRootPath;

    FilePickerConfig(FilePickerManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public FilePickerConfig filter(AbstractFileFilter filter) {
        this.filter = filter;
        return this;
    }

    public FilePickerConfig setCustomRootPath(String path) {
        this.customRootPath = path;
        return this;
    }

    public void forResult(int requestCode) {
        File root = customRootPath != null ? new File(customRootPath) : Environment.getExternalStorageDirectory();
        ArrayList<FileItemBeanImpl> items = new ArrayList<>();
        collect(root, items, new FileType[]{new AudioFileType()});
        ArrayList<FileItemBeanImpl> kept = filter != null ? filter.doFilter(items) : items;
        ArrayList<String> paths = new ArrayList<>();
        if (kept != null) {
            for (FileItemBeanImpl item : kept) {
                paths.add(item.getFilePath());
            }
        }
        manager.saveData(new ArrayList<>());
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_ROOT, root.getAbsolutePath())
                .putStringArrayListExtra(FilePickerActivity.EXTRA_PATHS, paths), requestCode);
    }

    private static void collect(File dir, List<FileItemBeanImpl> out, FileType[] types) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (out.size() >= MAX_FILES) {
                return;
            }
            if (file.isDirectory()) {
                collect(file, out, types);
                continue;
            }
            FileType type = null;
            for (FileType t : types) {
                if (t.verify(file.getName())) {
                    type = t;
                    break;
                }
            }
            out.add(new FileItemBeanImpl(file.getName(), file.getAbsolutePath(), type));
        }
    }
}
