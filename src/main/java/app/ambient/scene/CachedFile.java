/*
 * Holds one cached file's name, selection flag, artist, album, path and size. Two helpers ask
 * FileUtil about filePath, copy builds a new instance from the same values, and equality and
 * hashing use only name and selected.
 */
package app.ambient.scene;

import com.zaltatro.ultimatetv.util.FileUtil;

public class CachedFile {
    public String album;
    public String artist;
    public String filePath;
    public String name;
    public boolean selected;
    public int size;

    /**
     * Makes the same FileUtil.isExist call on filePath as hasLocalFile.
     */
    public boolean isLocalFileExists() {
        return FileUtil.isExist(this.filePath);
    }

    public CachedFile(String name, boolean selected) {
        // Leaves artist, album and filePath null and size 0.
        this(name, selected, null, null, null, 0);
    }

    public boolean hasLocalFile() {
        return FileUtil.isExist(this.filePath);
    }

    public CachedFile copy() {
        return new CachedFile(this.name, this.selected, this.artist, this.album, this.filePath, this.size);
    }

    public int getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object obj) {
        // Starts true so that two null names count as equal.
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || CachedFile.class != obj.getClass()) {
            return false;
        }
        CachedFile cachedFile = (CachedFile) obj;
        // artist, album, filePath and size are ignored, so entries at different paths can be
        // equal.
        if (this.selected != cachedFile.selected) {
            return false;
        }
        if (this.name != null) {
            equal = this.name.equals(cachedFile.name);
        } else if (cachedFile.name != null) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // For example, selected true and name "a" give 1 * 31 + 97 = 128. Changing name or
        // selected while the object is in a hash set strands it under the old hash.
        return (this.selected ? 1 : 0) * 31 + (this.name != null ? this.name.hashCode() : 0);
    }

    public CachedFile(String name, boolean selected, String artist, String album, String filePath, int size) {
        this.name = name;
        this.selected = selected;
        this.artist = artist;
        this.album = album;
        this.filePath = filePath;
        this.size = size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
