// Stand-in for FilePickerManager of AndroidFilePicker (me.rosuh.filepicker.config), a Kotlin object
// (hence INSTANCE), which is not served from Maven Central. from() starts a configuration;
// obtainData() returns the paths picked on the picker screen the last forResult() started.
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private final List<String> selected = new ArrayList<>();

    private FilePickerManager() {
    }

    public FilePickerConfig from(Activity activity) {
        return new FilePickerConfig(this, activity);
    }

    public synchronized List<String> obtainData() {
        return new ArrayList<>(selected);
    }

    public synchronized void saveData(List<String> paths) {
        selected.clear();
        selected.addAll(paths);
    }
}
