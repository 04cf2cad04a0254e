package app.music.router;

import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;

import app.jump.JumpDispatcher;
import app.route.ModelProvider;
import app.music.router.interceptor.LoginRouterInterceptor;
import app.music.router.interceptor.PlayRouteRewriter;
import app.music.router.interceptor.VipRouterInterceptor;
import app.router.mapping.RouterConfig;
import app.main.router.request.RouterRegistry;

/**
 * 音乐模块路由注册表
 */
public class MusicRouterModule implements ModelProvider {

    @Override
    public void onInit() {
        // 设置映射表
        RouterRegistry.registerTable(new RouterConfig());
        // 设置链式拦截器 - 登录拦截
        RouterRegistry.registerInterceptor(2, new LoginRouterInterceptor());
        // 设置链式拦截器 - VIP 拦截
        RouterRegistry.registerInterceptor(3, new VipRouterInterceptor());
        RouterRegistry.registerRewriter(new PlayRouteRewriter());

        // The route is added to the allowed set and mapped to its activity class together, under
        // the same key string.
        JumpDispatcher.allowedRoutes.add("music://playsecondlist");
        JumpDispatcher.routeClasses.put("music://playsecondlist", MusicPlayListActivity.class);
    }

    @Override
    public String getModel() {
        return "music";
    }
}
