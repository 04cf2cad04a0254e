// Stand-in for MMKV (com.tencent.mmkv.MMKV). The real class needs its native library, which does not
// load on a desktop JVM under Robolectric. This is a plain key-value store with the members the app
// calls: values live in memory and every change is written to <root>/mmkv.default, where root is
// the directory initialize() returns (<files dir>/mmkv, as MMKV uses). The file is read back by
// defaultMMKV(), so values survive a restart.
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MMKV {

    private static final byte BOOL = 1;
    private static final byte INT = 2;
    private static final byte LONG = 3;
    private static final byte FLOAT = 4;
    private static final byte STRING = 5;

    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            remove(key);
            return true;
        }
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return decodeFloat(key, defaultValue);
    }

    public synchronized MMKV remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
        return this;
    }

    public synchronized MMKV clear() {
        values.clear();
        save();
        return this;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (true) {
                String key;
                try {
                    key = in.readUTF();
                } catch (EOFException end) {
                    break;
                }
                byte type = in.readByte();
                switch (type) {
                    case BOOL: values.put(key, in.readBoolean()); break;
                    case INT: values.put(key, in.readInt()); break;
                    case LONG: values.put(key, in.readLong()); break;
                    case FLOAT: values.put(key, in.readFloat()); break;
                    case STRING: values.put(key, readString(in)); break;
                    default: throw new IOException("bad value type " + type + " in " + file);
                }
            }
        } catch (IOException e) {
            // A damaged file is dropped, as MMKV does after a failed CRC check.
            values.clear();
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) {
                    out.writeByte(BOOL);
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) v);
                } else if (v instanceof Float) {
                    out.writeByte(FLOAT);
                    out.writeFloat((Float) v);
                } else {
                    out.writeByte(STRING);
                    byte[] bytes = ((String) v).getBytes(StandardCharsets.UTF_8);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }
}
