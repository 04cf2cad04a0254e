/*
 * File filter that rejects any entry whose name begins with a dot.
 */
package app.cache.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Non-hidden: 不是隐藏文件
 */
public class NonHiddenFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return !(file.getName().startsWith("."));
    }
}
