/*
 * Wraps another FileAccessor, forwarding each call unchanged and returning null or false when no
 * delegate is set. Only getDir adds behaviour: a static flag records whether the delegate's
 * directories are usable. Once one is found missing, every later getDir across all wrapper
 * instances builds the directory under the internal files directory instead.
 */
package app.file.access;

import android.content.Context;
import android.util.Log;

import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.File;

import app.common.AppContextHolder;

public class FileAccessorWrapper implements FileAccessor {
    /**
     * Shared by all instances; getDir sets it false on the first null or missing delegate
     * directory, and no code in this class sets it back to true.
     */
    public static boolean sdcardAvailable = true;


    public FileAccessor delegate;

    public FileAccessorWrapper(FileAccessor delegate) {
        this.delegate = delegate;
    }

    @Override
    public File getFile(FileStructure fs, String childName) {
        return delegate != null ? delegate.getFile(fs, childName) : null;
    }

    @Override
    public File getFileInDir(String path, String name, boolean isUserSpace) {
        return delegate != null ? delegate.getFileInDir(path, name, isUserSpace) : null;
    }

    @Override
    public File getDirByName(String path, boolean isUserSpace) {
        return delegate != null ? delegate.getDirByName(path, isUserSpace) : null;

    }

    @Override
    public String readAssetText(Context context, String fileName) {
        return delegate != null ? delegate.readAssetText(context, fileName) : null;
    }

    /**
     * With no delegate it returns null. Otherwise it asks the delegate only while sdcardAvailable
     * holds, else uses filesDir plus separator plus fs.dir, created if absent. It logs the chosen
     * directory and the elapsed milliseconds.
     */
    @Override
    public File getDir(FileStructure fs) {
        File dir = null;
        long start = System.currentTimeMillis();
        if (delegate != null) {
            if (sdcardAvailable) {
                dir = delegate.getDir(fs);
                if (dir == null || !dir.exists()) {
                    sdcardAvailable = false;
                    dir = new File(AppContextHolder.getContext().getFilesDir() + File.separator + fs.dir);
                    if (!dir.exists()) dir.mkdirs();
                }
            } else {
                dir = new File(AppContextHolder.getContext().getFilesDir() + File.separator + fs.dir);
                if (!dir.exists()) dir.mkdirs();
            }
        }
        Log.i("FileAccessorWrap", "isSdcard " + sdcardAvailable + " === dir:" + dir);
        Log.i("FileAccessorWrap", "getDir cost " + (System.currentTimeMillis() - start));
        return dir;
    }

    @Override
    public String getFilesPath(Context context) {
        return delegate != null ? delegate.getFilesPath(context) : null;
    }

    @Override
    public String getFilesPathIn(Context context, String subfolder) {
        return delegate != null ? delegate.getFilesPathIn(context, subfolder) : null;
    }

    @Override
    public boolean deleteFile(File file) {
        return delegate != null ? delegate.deleteFile(file) : false;
    }

    @Override
    public boolean deleteDir(File file, boolean deleteDir) {
        return delegate != null ? delegate.deleteDir(file, deleteDir) : false;
    }

    @Override
    public boolean copyFile(String oldPath, String targetPath) {
        return delegate != null ? delegate.copyFile(oldPath, targetPath) : false;
    }

    @Override
    public String getCachePath(Context context) {
        return delegate != null ? delegate.getCachePath(context) : null;
    }
}
