/*
 * Runs an external command and returns everything it printed as a single string. Error output is
 * merged into standard output, which is read in 1024-byte chunks until end of stream. Because run
 * is synchronized, calls on the same instance execute one at a time.
 */
package com.zaltatro.ultimatetv.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CMDExecute {

    public synchronized String run(String[] cmd, String workdirectory) throws IOException {
        String result = "";
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(cmd);
            // When null, ProcessBuilder keeps the current process's working directory.
            if (workdirectory != null) {
                builder.directory(new File(workdirectory));
            }
            // Merging stderr means only one stream must be drained, and error text appears inline
            // in the result.
            builder.redirectErrorStream(true);
            Process process = builder.start();
            in = process.getInputStream();
            byte[] re = new byte[1024];
            int read = in.read(re);
            while (read != -1) {
                buf.write(re, 0, read);
                read = in.read(re);
            }
            in.close();
            in = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream is already null after a normal close, so close runs here only when an
            // exception interrupted reading.
            if (in != null) {
                in.close();
            }
        }
        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        result = buf.toString();
        return result;
    }
}
