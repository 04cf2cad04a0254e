/*
 * Wraps a Context so that the Resources it returns are rescaled by AdaptScreenUtils against a
 * design width of 1920, using the application-wide context as the base whenever one exists.
 */
package app.helper;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Resources;

import com.blankj.utilcode.util.AdaptScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自适应Context包装器。
 * <p>包装Context，返回按1920宽度适配后的资源</p>
 *
 * @see MutableContextWrapper 可变Context包装器
 * @see AdaptScreenUtils 屏幕适配工具类
 */
public final class AdaptContextWrapper extends MutableContextWrapper {

    /**
     * 创建自适应Context包装器。
     * <p>存在ApplicationContext时优先使用ApplicationContext</p>
     *
     * @param context 原始Context
     */
    public AdaptContextWrapper(@Nullable Context context) {
        // Falls back to the given context when getApplicationContext() returns null, and passes
        // null through when the context itself is null.
        super((context != null) && (context.getApplicationContext() != null) ? context.getApplicationContext() : context);
    }

    /**
     * 获取适配后的资源。
     * <p>
     * <b>处理流程：</b>
     * 1. 调用父类getResources()获取基础资源
     * 2. 使用AdaptScreenUtils按宽度1920进行适配
     * 3. 返回适配后的资源
     * </p>
     *
     * @return 适配后的Resources对象
     */
    @NotNull
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            // adaptWidth runs on every getResources() call rather than once. (int) 1920f is just
            // 1920, and the null branch returns the base value without passing null to adaptWidth.
            Resources newResources = AdaptScreenUtils.adaptWidth(resources, (int) 1920f);
            return newResources;
        } else {
            return resources;
        }
    }
}
