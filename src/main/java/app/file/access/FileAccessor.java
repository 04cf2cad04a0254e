/*
 * Contract for resolving app storage directories and files by FileStructure entry or by relative
 * path, plus delete, copy and asset-reading helpers; FileAccessorWrapper forwards to an
 * implementation such as DefaultFileAccessor.
 */
package app.file.access;

import android.content.Context;

import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.File;

public interface FileAccessor {

  public File getFile(FileStructure fs, String childName);

  public File getFileInDir(String dir, String fileName, boolean isUserSpace);

  public File getDir(FileStructure fs);

  public File getDirByName(String path, boolean isUserSpace);

  public String getFilesPath(Context context);

  public String getFilesPathIn(Context context, String subfolder);

  public boolean deleteFile(File file);

  /**
   * deleteSelf decides whether the top directory itself is removed after its contents.
   */
  public boolean deleteDir(File file, boolean deleteSelf);

  /**
   * targetPath 目标路径
   */
  public boolean copyFile(String oldPath, String targetPath);

  public String getCachePath(Context context);

  String readAssetText(Context context, String fileName);
}
