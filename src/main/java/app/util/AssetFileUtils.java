/*
 * Copies one asset into a file under a given directory, creating the directory and the file if
 * they are missing, and returns true only if the whole copy finished without an exception.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.skin.SkinManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileUtils {

    public static boolean copyAssetFile(Context context, String assetName, String outputPath, String outName) {
        long currentTimeMillis = System.currentTimeMillis();
        InputStream open = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            open = context.getAssets().open(assetName);
            File dstFiles = new File(outputPath);
            if (!dstFiles.exists()) {
                dstFiles.mkdirs();
            }
            // The file name is joined to outputPath with the platform separator, so outputPath
            // should not already end in one.
            File outFile = new File(outputPath + File.separator + outName);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            // A FileOutputStream opened without append truncates an existing file, so any older,
            // longer content is fully replaced.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            byte[] buffer = new byte[256];
            int len;
            // read returns -1 at end of stream, which ends the loop after copying in chunks of up
            // to 256 bytes.
            while ((len = open.read(buffer)) > 0) {
                bufferedOutputStream.write(buffer, 0, len);
            }
            bufferedOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs on both the success and the failure path, and the elapsed time is logged
            // only while SkinManager reports itself enabled.
            if (SkinManager.getInstance().isEnabled()) {
                Log.e("AssetFileUtils", "copyAssetFile time = "
                        + (System.currentTimeMillis() - currentTimeMillis));
            }
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
