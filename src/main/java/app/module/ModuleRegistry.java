/*
 * Keeps a static map from each module id to its ModelProvider. The map is filled when the class
 * loads with the music, KTV and default providers, and each provider is initialised as it is
 * registered. Each instance also holds a music-operation implementation and a KTV implementation.
 * Both are installed at construction and can be replaced through setters, and their getters throw
 * when the field is null. getActivationSource, getAccountService and getBackNavigator build a new
 * wrapper around this instance on every call.
 */
package app.module;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.MusicOperateInterfaceImpl;

import java.util.HashMap;
import java.util.Set;

import app.ktv.CommonOperateImpl;
import app.ktv.router.KtvModule;
import app.module.ktv.KtvSongApi;
import app.module.operate.MusicOperateInterface;
import app.music.router.MusicRouterModule;
import app.route.DefaultModelProvider;
import app.route.ModelProvider;

public class ModuleRegistry {

    /**
     * 插件注册表 对外暴露
     */
    public static HashMap<String, ModelProvider> registry = new HashMap<>();

    static {
        //音乐模块
        register(new MusicRouterModule());
        //KTV 模块
        register(new KtvModule());
        //默认模块
        register(new DefaultModelProvider());
    }

    /**
     * 注册当前模块
     */
    public static void register(ModelProvider modelsProvider) {
        if (modelsProvider != null) {
            // A later provider with the same getModel() key replaces the earlier one in the map,
            // yet onInit still runs for both of them.
            registry.put(modelsProvider.getModel(), modelsProvider);
            modelsProvider.onInit();
        }
    }

    /**
     * 注册表里的所有key
     */
    public static Set<String> getRegisteredKeys() {
        // Returns the map's live key view, so later register calls appear in it, and removing a
        // key from it removes that provider.
        return registry.keySet();
    }

    public ModuleRegistry() {
        // Without these defaults, both interface getters would throw until a setter is called.
        registerDefaults();
    }

    /**
     * 构造时设置默认的音乐操作接口和 KTV 接口实现
     */
    private void registerDefaults() {
        setOperateInterface(new MusicOperateInterfaceImpl());
        setKtvInterface(new CommonOperateImpl());
    }

    public MusicOperateInterface operateInterface;

    @NonNull
    public MusicOperateInterface getOperateInterface() {
        // After any setOperateInterface(null), every later call here throws NullPointerException.
        if (operateInterface == null) {
            throw new NullPointerException(" musicOperateInterface is Null");
        }
        return operateInterface;
    }

    public static ModelProvider find(String moduleId) {
        // Returns null for an id that was never registered.
        return registry.get(moduleId);
    }


    /**
     * OperateInterface 插件注册
     */
    public void setOperateInterface(MusicOperateInterface operateInterface) {
        this.operateInterface = operateInterface;
    }


    public ActivationSource getActivationSource() {
        // Creates a fresh OperateAccountSource on each call. getAccountService returns the same
        // kind of object, so activation and account access share one implementation.
        return new OperateAccountSource(this);
    }

    public AccountService getAccountService() {
        return new OperateAccountSource(this);
    }

    public MusicOperateInterface getMusicOperate() {
        return getOperateInterface();
    }

    public BackNavigator getBackNavigator() {
        return new BackNavigator(this);
    }

    /**
     * KTV 插件的代理对象
     */
    public KtvSongApi ktvInterface;

    public KtvSongApi getKtvInterface() {
        // Throws instead of returning null, so callers need no null check but will fail after
        // setKtvInterface(null).
        if (ktvInterface == null) {
            throw new NullPointerException(" musicOperateInterface is Null");
        }
        return ktvInterface;
    }

    /**
     * KTV 插件 注册
     */
    public void setKtvInterface(KtvSongApi ktvInterface) {
        this.ktvInterface = ktvInterface;
    }
}
