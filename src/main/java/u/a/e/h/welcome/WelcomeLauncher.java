package u.a.e.h.welcome;

import android.content.Context;

/**
 * 欢迎页的功能发射器
 */
public interface WelcomeLauncher {

    /**
     * 启动欢迎页面
     */
    void launch(Context context);
}
