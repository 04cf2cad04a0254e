// Stand-in for FileItemBeanImpl of AndroidFilePicker (me.rosuh.filepicker.bean), which is not
// served from Maven Central. One file offered to the picker, with its detected type (null when no
// known type matches).
package me.rosuh.filepicker.bean;

import me.rosuh.filepicker.filetype.FileType;

public class FileItemBeanImpl {

    private final String fileName;
    private final String filePath;
    private final FileType fileType;

    public FileItemBeanImpl(String fileName, String filePath, FileType fileType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileType getFileType() {
        return fileType;
    }
}
