// Stand-in for AudioFileType of AndroidFilePicker (me.rosuh.filepicker.filetype), which is not
// served from Maven Central. Audio files are recognised by their extension.
package me.rosuh.filepicker.filetype;

import java.util.Locale;

public class AudioFileType implements FileType {

    private static final String[] EXTENSIONS = {"mp3", "aac", "amr", "m4a", "ogg", "wav", "flac", "ape", "wma"};

    @Override
    public String getFileType() {
        return "Audio";
    }

    @Override
    public boolean verify(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : EXTENSIONS) {
            if (e.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
