/*
 * Storage helpers for downloads: an MD5 digest, the free space on a path read through StatFs, a
 * file name derived from a URL, and a write probe for a directory.
 */
package com.dalsaria.downloader.util;

import android.os.StatFs;
import android.util.Log;

import com.dalsaria.update.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static byte[] md5(byte[] bytes) {
        MessageDigest messageDigest;
        byte[] digest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            digest = messageDigest.digest();

        } catch (NoSuchAlgorithmException ignored) {

        }
        // Stays null when the MD5 algorithm is unavailable.
        return digest;
    }

    public static long getAvailableSize(String dataDir) {
        long size = 0;

        try {
            File external = new File(dataDir);

            StatFs statFs = new StatFs(external.getPath());
            long blockSize = statFs.getBlockSize();

            long blockCount = statFs.getBlockCount();

            long availableBlocks = statFs.getAvailableBlocks();
            // Free space is available blocks times block size; any exception leaves the result at
            // 0.
            size = availableBlocks * blockSize;
        } catch (Exception ex) {

        }
        return size;
    }

    public static String hashedFileName(String fileUrl) {
        byte[] digest = md5(fileUrl.getBytes());
        BigInteger bigInteger = new BigInteger(digest);

        // BigInteger reads the digest as signed, so abs keeps the base-36 text free of a minus
        // sign. The last path segment is appended: a URL ending in /files/app.apk gives the hash
        // followed by app.apk. With no slash, lastIndexOf returns -1 and the whole URL is
        // appended.
        return bigInteger.abs().toString(36) + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }


    public static boolean checkWritable(String path) {
        File file = new File(path);
        // A missing directory is created; if that fails, the path counts as not writable.
        if (!(file.isDirectory() || file.mkdirs())) {
            return false;
        }
        File f = new File(file, "dbmt.txt");
        try {
            // A leftover probe file is deleted first so that createNewFile can succeed. The probe
            // is then written, flushed and deleted, and any I/O failure returns false.
            if (f.exists()){
                f.delete();
            }

            boolean newFile = f.createNewFile();
            if (!newFile) {
                return false;
            }
            OutputStream fos = new FileOutputStream(f);
            try {
                fos.write("abcdefghi!@#$%^".getBytes());
                fos.flush();
            } finally {
                fos.close();
            }

            Log.d("test", "SDPermission: f's length " + f.length());
            f.delete();
            Log.d("test", "SDPermission: it has the permission to write");
            return true;

        } catch (FileNotFoundException fe) {
            Log.d("test", "SDPermission: fileNotFoundException");

            return false;
        } catch (IOException e) {
            Log.d("test", "SDPermission: IOException");

            f.delete();
            Logger.log(e.toString());
            return false;
        }

    }

}
