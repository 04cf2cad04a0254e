/*
 * Static entry point for the shared values. Each call looks up the service binder by a fixed name,
 * converts it with asInterface and delegates the call. Setters pass sync as true, so a receiving
 * GlobalVariateCache also forwards the value to its bound peer. Every failure, including a missing
 * binder, is caught: setters print the trace, and getters return the given default, null or an
 * empty array. Parcelable values travel inside a one-entry Bundle keyed by the decimal text of
 * what.
 */
package ipc.globalvalue;

import app.playback.service.ipc.ServiceHelper;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GlobalVariateHelper {

    /**
     * Returns null when no binder is available. The next call then throws NullPointerException,
     * which each caller's catch absorbs.
     */
    public static GlobalVariate getGlobalVariate() {
        return GlobalVariate.GlobalVariateStub.asInterface(ServiceHelper
                .getServiceBinderOrNull("@twin:GlobalVariate"));
    }

    /**
     * 存储一个int数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的int值
     */
    public static void setInt(final int what, final int value) {
        try {
            // true asks the receiving side to pass the value on to its own peer as well.
            getGlobalVariate().setInt(true, what, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个int数据
     *
     * @param what         全局唯一的标志
     * @param defaultValue 默认值
     * @return 存储的结果，异常则返回默认值
     */
    public static int getInt(final int what, final int defaultValue) {
        try {
            // Any exception, from a missing service through a failed transaction to an absent or
            // wrongly typed entry, ends in defaultValue.
            return getGlobalVariate().getInt(what);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 存储一个boolean数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的boolean值
     */
    public static void setBoolean(final int what, final boolean value) {
        try {
            getGlobalVariate().setBoolean(true, what, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个boolean数据
     *
     * @param what         全局唯一的标志
     * @param defaultValue 默认值
     * @return 存储的结果，异常则返回默认值
     */
    public static boolean getBoolean(final int what, final boolean defaultValue) {
        try {
            return getGlobalVariate().getBoolean(what);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 存储一个long数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的long值
     */
    public static void setLong(final int what, final long value) {
        try {
            getGlobalVariate().setLong(true, what, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个long数据
     *
     * @param what         全局唯一的标志
     * @param defaultValue 默认值
     * @return 存储的结果，异常则返回默认值
     */
    public static long getLong(final int what, final long defaultValue) {
        try {
            return getGlobalVariate().getLong(what);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 存储一个String数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的String值
     */
    public static void setString(final int what, final String value) {
        try {
            getGlobalVariate().setString(true, what, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个String数据
     *
     * @param what         全局唯一的标志
     * @param defaultValue 默认值
     * @return 存储的结果，为空或异常则返回默认值
     */
    public static String getString(final int what, final String defaultValue) {
        String out = defaultValue;
        try {
            String result = getGlobalVariate().getString(what);
            // A null result also falls back to defaultValue, unlike getBundle, which returns null
            // as is.
            if (result != null) {
                out = result;
            }
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * 存储一个Bundle数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的Bundle值
     */
    public static void setBundle(final int what, final Bundle value) {
        try {
            getGlobalVariate().setBundle(true, what, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个Bundle数据
     *
     * @param what 全局唯一的标志
     * @return 存储的结果，异常则返回null
     */
    public static Bundle getBundle(final int what) {
        try {
            return getGlobalVariate().getBundle(what);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 存储一个Parcelable数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的Parcelable值
     */
    public static void setParcelable(final int what, final Parcelable value) {
        try {
            Bundle bundle = new Bundle();
            // The Bundle key is the text of what, so 42 becomes "42", and getParcelable2 reads
            // that same key back.
            bundle.putParcelable("" + what, value);
            setBundle(what, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个Parcelable数据
     *
     * @param what 全局唯一的标志
     * @return 存储的结果，异常则返回null
     */
    public static Parcelable getParcelable2(final int what) {
        try {
            Bundle bundle = getBundle(what);
            // A missing Bundle makes this line throw NullPointerException, which is caught so that
            // null is returned.
            return bundle.getParcelable("" + what);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 存储一个Parcelable数组数据，同一时间就认为该数值的值是一样的;<p/>
     * 为防止多进程情况下对数据操作的互斥,会将该数据跨进程实时同步；不要频繁获取/存储
     *
     * @param what  存储的标志，全局唯一
     * @param value 需要保存的Parcelable数组
     */
    public static void setParcelableArray(final int what, final Parcelable[] value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelableArray("" + what, value);
            setBundle(what, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个Parcelable数组数据
     *
     * @param what 全局唯一的标志
     * @return 存储的结果，为空或异常则返回空数组
     */
    @NonNull
    public static Parcelable[] getParcelableArray2(final int what) {
        try {
            Bundle bundle = getBundle(what);
            // Both a missing Bundle and a missing array end as an empty array, so the result is
            // never null, matching @NonNull.
            Parcelable[] prs = bundle.getParcelableArray("" + what);
            if (prs == null) {
                prs = new Parcelable[]{};
            }
            return prs;
        } catch (Exception e) {
        }
        return new Parcelable[]{};
    }

    public static void post(@NonNull Runnable runnable) {
        // Only delegates to ServiceHelper.addOneTimeAvailabilityCallback; when the runnable runs
        // is decided there.
        ServiceHelper.addOneTimeAvailabilityCallback(runnable);
    }
}
