/*
 * Resolves and creates app storage directories and files, picking external or internal storage
 * from mount state and SDK level, and adds recursive delete, file copy and asset reading.
 * FileStructure entries go through getDir to the user cache directory or the data root. Named
 * paths go through getDirByName to the files path or the user cache directory. Most lookups first
 * call checkInitialized, so cacheSubDir must be non-null.
 */
package app.file.access;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import app.common.AppContextHolder;

public final class DefaultFileAccessor implements FileAccessor {

  public static final String TAG = DefaultFileAccessor.class.getSimpleName();
  public String cacheSubDir = null;
  /**
   * Subfolder that getFilesPath passes to getFilesPathIn; defaults to the standard downloads
   * folder name.
   */
  public String filesSubDir = Environment.DIRECTORY_DOWNLOADS;
  /**
   * Counts failed mkdirs attempts across getDirByName's recursive calls; reset to 0 only when it
   * gives up.
   */
  public int retryCount;

  public String dataRoot;

  public Context appContext;

  /**
   * 初始化缓存子目录
   */
  public DefaultFileAccessor(@NonNull Context context, String cacheSubDir) {
    this.cacheSubDir = cacheSubDir;
    this.appContext = context;
    this.dataRoot = "";
  }

  /**
   * Builds the root once, as the system data directory plus FileStructure.ROOT.dir, and caches it;
   * TextUtils.isEmpty treats both "" from the first constructor and null from the second as not
   * yet built.
   */
  private String getDataRoot() {
    if (TextUtils.isEmpty(dataRoot)) {
      dataRoot = Environment.getDataDirectory() + FileStructure.ROOT.dir;
    }

    return dataRoot;
  }

  public DefaultFileAccessor(String subDir) {
    this.cacheSubDir = subDir;
  }

  @Override
  public File getFile(FileStructure fp, String fileName) {
    checkInitialized();
    File file = new File(getDir(fp), fileName);
    XLog.d(TAG, "[FileStructure]getFile: " + file.getAbsolutePath());
    return file;
  }

  @Override
  public File getFileInDir(String path, String fileName, boolean isUserSpace) {
    return getFileInDirWithFlag(path, fileName, isUserSpace, false);
  }

  @Override
  public File getDirByName(String path, boolean isUserSpace) {
    checkInitialized();
    // The files root has no trailing separator while the cache root from getUserCacheDir ends with
    // one; path is appended verbatim to either.
    File file = new File((isUserSpace ? getFilesPath(appContext) : getUserCacheDir(appContext)) + path);
    if (!file.exists()) {
      boolean result = file.mkdirs();
      // Each failure recurses with retryCount one higher; once the count passes 3, after five
      // attempts in all, it resets to 0 and returns the directory whether or not it exists.
      if (!result) {
        if (retryCount > 3) {
          retryCount = 0;
          return file;
        }
        retryCount++;
        return getDirByName(path, isUserSpace);
      }

      if (!result) {
        Log.e(TAG, "File mkdirs error: " + file.getAbsolutePath());
      }
    }

    Log.d(TAG, "[FileStructure]getDir: " + file.getAbsolutePath());
    return file;
  }

  @Override
  public File getDir(FileStructure fs) {
    checkInitialized();
    // User-scope entries sit under getUserCacheDir, others under the data root, with fs.dir
    // appended directly.
    File file = new File((fs.isUserScope ? getUserCacheDir(AppContextHolder.getContext()) : getDataRoot()) + fs.dir);

    try {
      // The mkdirs result is ignored, so the directory is returned even if creation failed; null
      // comes back only when an exception is thrown.
      file.mkdirs();
      Log.d(TAG, "[FileStructure]getDir: " + file.getAbsolutePath());
      return file;
    } catch (Exception e) {
      e.printStackTrace();
      XLog.e(TAG, "File mkdirs Exception: ");
    }

    return null;
  }

  public File getFileInDirWithFlag(String path, String fileName, boolean isUserSpace, boolean modeAppend) {
    checkInitialized();
    File file = new File(getDirByName(path, isUserSpace), fileName);
    Log.d(TAG, "[FileStructure]getFile: " + file.getAbsolutePath());
    return file;
  }

  public String getUserCacheDir(Context context) {
    checkInitialized();
    // Falls back to the internal cache when getCachePath yields null, then adds cacheSubDir
    // between separators, e.g. "/x/cache" with "songs" gives "/x/cache/songs/".
    String cachePath = getCachePath(context);
    if (cachePath == null) {
      cachePath = context.getCacheDir().getAbsolutePath();
    }
    return cachePath + File.separator + cacheSubDir + File.separator;
  }

  @Override
  public String getFilesPath(Context context) {
    return getFilesPathIn(context, filesSubDir);
  }

  public String getFilesPathIn(Context mApplicationContext, String subfolder) {
    String appFileRootDir;
    if (isExternalStorageMounted()) {
      File rootDir;
      // API 19 uses the internal files directory and drops subfolder; other levels ask for the
      // external subfolder, and a null answer falls back to internal files plus subfolder.
      if (Build.VERSION.SDK_INT == 19) {
        rootDir = mApplicationContext.getFilesDir();
      } else {
        rootDir = mApplicationContext.getExternalFilesDir(subfolder);
      }

      if (rootDir == null) {
        appFileRootDir = mApplicationContext.getFilesDir() + File.separator + subfolder;
      } else {
        appFileRootDir = rootDir.getAbsolutePath();
      }
    } else {
      appFileRootDir = mApplicationContext.getFilesDir() + File.separator + subfolder;
    }

    // 保证存在此目录
    File rootDir = new File(appFileRootDir);
    if (!rootDir.exists()) {
      rootDir.mkdirs();
    }

    return appFileRootDir;
  }

  public String getCachePath(Context context) {
    File file;

    // Mounted storage gives the internal cache on API 19 and the external cache otherwise;
    // unmounted storage gives the system data directory, and a null directory is passed on as
    // null.
    if (isExternalStorageMounted()) {
      if (Build.VERSION.SDK_INT == 19) {
        file = context.getCacheDir();
      } else {
        file = context.getExternalCacheDir();
      }
    } else {
      file = Environment.getDataDirectory();
    }
    if (file != null) {
      return file.getAbsolutePath();
    }
    return null;
  }

  private boolean isExternalStorageMounted() {
    //判断sd卡是否存在
    boolean storageAvailable = Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());

    return storageAvailable;
  }

  private void checkInitialized() {
    if (cacheSubDir == null) {
      throw new IllegalArgumentException("FileStructure has not initialized!");
    }
  }

  /**
   * Depth-first removal that stops at the first entry it cannot delete, leaving the rest in place;
   * subdirectories are always removed, and deleteDir only decides whether file itself goes too.
   * Null, missing, non-directory or unlistable input returns false.
   */
  public boolean deleteDir(File file, boolean deleteDir) {
    if (file != null && file.exists() && file.isDirectory()) {
      File[] files = file.listFiles();
      if (files == null) {
        return false;
      } else {
        File[] fileArray = files;
        int count = files.length;

        for (int i = 0; i < count; ++i) {
          File subFile = fileArray[i];
          if (subFile.isFile()) {
            if (!deleteFile(subFile)) {
              return false;
            }
          } else if (subFile.isDirectory() && !deleteDir(subFile, true)) {
            return false;
          }
        }

        if (deleteDir && !file.delete()) {
          return false;
        } else {
          return true;
        }
      }
    } else {
      return false;
    }
  }

  public boolean deleteFile(File file) {
    // Null gives false, a missing file counts as deleted (true), and a directory gives false since
    // only plain files are removed.
    return file != null && (!file.exists() || file.isFile() && file.delete());
  }

  public boolean copyFile(String oldPath, String targetPath) {
    try {
      // The target is created if absent and emptied before bytes are streamed over in 1024-byte
      // chunks; a missing oldPath copies nothing yet still returns true.
      File targetFile = new File(targetPath);
      if (!targetFile.exists()) {
        targetFile.createNewFile();
      }
      File oldFile = new File(oldPath);
      if (oldFile.exists() && targetFile.exists()) { //文件存在时
        FileWriter fw = new FileWriter(targetFile);
        fw.write("");
        fw.flush();
        fw.close();

        InputStream inStream = new FileInputStream(oldPath); //读入原文件
        FileOutputStream fs = new FileOutputStream(targetPath);
        byte[] buffer = new byte[1024];
        int byteread = 0;
        while ((byteread = inStream.read(buffer)) != -1) {
          fs.write(buffer, 0, byteread);
        }
        inStream.close();
        fs.close();
      }
    } catch (Exception e) {
      System.out.println("复制文件操作出错");
      e.printStackTrace();
      return false;
    }
    return true;
  }

  @Override
  public String readAssetText(Context context, String fileName) {
    try {

      InputStream is = context.getAssets().open(fileName);

      // Sizes the buffer from available(), fills it with one read and decodes it as UTF-8; an
      // IOException yields the literal string "NULL".
      int size = is.available();

      // Read the entire asset into a local byte buffer.
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();

      // Convert the buffer into a string
      return new String(buffer, "utf-8");
    } catch (IOException ex) {
      return "NULL";
    }


  }
}
