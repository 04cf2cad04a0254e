// Stand-in for FileType of AndroidFilePicker (me.rosuh.filepicker.filetype), which is not served
// from Maven Central. A file type has a name and tells whether a file name belongs to it.
package me.rosuh.filepicker.filetype;

public interface FileType {

    String getFileType();

    boolean verify(String fileName);
}
