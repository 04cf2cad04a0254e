/*
 * Finds mount paths of external storage. On API 21 and later, findExternalStorages first asks
 * StorageManager, through reflection, for public volumes that are mounted readable. If it finds
 * any, it returns them; otherwise it runs the mount command and picks paths out of its output with
 * string rules. countUsbDevices counts attached USB devices, and listMountedVolumes returns the
 * volume paths whose reflected state is "mounted".
 */
package app.cache.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.util.Log;

import com.dalsaria.dblog.XLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 外部存储相关,返回存储路径list
 */

public class StorageDetector {
    public static final String TAG = "k";


    /**
     * The method is synchronized on the class, so concurrent calls run one after another. The
     * HashSet merges duplicates when several rules add the same path.
     */
    public static synchronized HashSet<String> findExternalStorages(Context context) {
        HashSet<String> paths = new HashSet<>();
        if (Build.VERSION.SDK_INT >= 21) {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // VolumeInfo and these StorageManager methods are hidden APIs, so any lookup may
            // throw. The failure is printed, and control continues to the mount scan.
            try {
                // 通过反射读取存储卷信息
                Class storageVolumeClazz = Class.forName("android.os.storage.VolumeInfo");
                Method getDescriptionComparator = storageVolumeClazz.getMethod("getDescriptionComparator");
                Method getBestVolumeDescription = StorageManager.class.getMethod("getBestVolumeDescription", new Class[]{storageVolumeClazz});
                Method getVolumes = StorageManager.class.getMethod("getVolumes");
                Method isReadable = storageVolumeClazz.getMethod("isMountedReadable");
                Method getType = storageVolumeClazz.getMethod("getType");
                Method getPath = storageVolumeClazz.getMethod("getPath");
                List<Object> storageVolumeList = (List<Object>) getVolumes.invoke(sm);
                for (Object volume : storageVolumeList) {
                    // Besides the type check, a volume must report itself as mounted readable.
                    if (volume != null && (Boolean) isReadable.invoke(volume) && (Integer) getType.invoke(volume) == 0) //VolumeInfo.TYPE_PUBLIC = 0
                    {
                        File file = (File) getPath.invoke(volume);
                        String name = (String) getBestVolumeDescription.invoke(sm, volume);
                        String path = file.getPath();
                        paths.add(path);
                        Log.d(TAG,"-----------path2 @@@@@-----------------" + path);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only a non-empty reflected result returns here. Otherwise the mount scan below
            // starts with an empty set.
            if (paths.size() > 0) {
                return paths;
            }
        }
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Each output line is one mount entry. The reader is consumed to end of stream, and
            // the process is destroyed in finally.
            process = Runtime.getRuntime().exec("mount");//shell
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                XLog.e("FileManagerSdcardUtils---line----------------" + line);
                // A line is skipped only if it contains one of these keywords, also contains
                // "media", and does not contain "/mnt/media_rw/". A keyword line without "media"
                // still goes on to the checks below.
                if ((line.contains("secure") || line.contains("asec") || line.contains("legacy") ||
                        line.contains("shell") || line.contains("obb") ||
                        line.contains("private") || line.contains("smb") || line.contains("Boot0loader") || line.contains("Reserve")
                        || line.contains("runtime") || line.contains("bootloader") ||  line.contains("storage/emulated")) && line.contains("media") && !line.contains("/mnt/media_rw/")
                        ) {
                    continue;
                }
                // The four branches are tested in order and only one can apply. Example:
                // "/dev/block/vold/8:1 /mnt/usb/sda1 vfat rw" matches "fat" here, and column 1,
                // "/mnt/usb/sda1", is kept because it contains a slash.
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && 1 < columns.length) {
                        String fat = columns[1];
                        if (fat != null && fat.contains("/")) {
                            XLog.e("发现USB设备------------------>>1>" + fat);
                            paths.add(fat);
                        }
                    }
                } else if (line.contains("/storage/udisk") || line.contains("/storage/usbotg") || line.contains("/dev/block/vold")) {
                    String columns[] = line.split(" ");
                    if (columns != null && 1 < columns.length) {
                        String fat = columns[1];
                        XLog.e("发现USB设备------------------>>2>" + fat);
                        paths.add(fat);
                    }
                } else if (line.contains("ntfs")) {
                    // This branch takes column 2 rather than column 1, and needs at least three
                    // columns.
                    String columns[] = line.split(" ");
                    if (columns != null && 2 < columns.length) {
                        String ntfs = columns[2];
                        if (ntfs != null && ntfs.contains("/")) {
                            XLog.e("发现USB设备------------------>>3>" + ntfs);
                            paths.add(ntfs);
                        }
                    }
                }else if (line.contains("/mnt/media_rw/")) {
                    XLog.i("---->"+line);
                    String columns[] = line.split(" ");
                    if (columns != null && 1 < columns.length) {
                        for (String col : columns){
                            XLog.i("---->"+col);
                            if (col.contains("/storage/")){
                                paths.add(col);
                                XLog.e("发现USB设备------------------>>4>" + col);
                            }
                        }
                    }
                }
                // This check is independent of the chain above, so it can add paths even after an
                // earlier branch matched. Its column test is the looser substring "storage".
                if(line.contains("/dev/fuse") && (line.contains("/storage/")) && !line.contains("/storage/emulated")){
                    String columns[] = line.split(" ");
                    if (columns != null && 1 < columns.length) {
                        for (String col : columns){
                            if (col.contains("storage")){
                                paths.add(col);
                                XLog.e("发现USB设备------------------>>5>" + col);
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            XLog.e("FileManagerSdcardUtils---line----------------"+6);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return paths;
    }


    /**
     * Returns 0 when the USB service is unavailable.
     */
    public static int countUsbDevices(Context context) {
        int total = 0;
        UsbManager sm = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (sm != null) {
            HashMap<String, UsbDevice> deviceList = sm.getDeviceList();
            total = deviceList.size();
        }
        return total;
    }

    /**
     * getVolumePaths and getVolumeState are hidden StorageManager methods reached by reflection.
     * On any failure the paths collected so far are returned, possibly none.
     */
    public static List<String> listMountedVolumes( Context context) {
        List<String> mVolumes = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method getVolumePathsMethod = null;
        try {
            getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(sm);
            for (String path : paths) {
                Method mountStateMethod = StorageManager.class.getMethod("getVolumeState", String.class);
                String mountState = (String) mountStateMethod.invoke(sm, path);
                // Only the exact state "mounted" counts. Read-only and unmounted volumes report
                // other strings and are skipped.
                if (mountState.equals("mounted")) {
                    mVolumes.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return mVolumes;
    }
}
