/*
 * Stores sound scenes as JSON strings in a named preference store, each under its scene id, along
 * with the ids of the current and last official scene. Reads go through findScenes or
 * loadSceneMap, and a missing or empty entry turns into a new scene for that id. loadSceneAssets
 * then fills in file paths from the array.txt manifest in the scene's directory. findScene runs
 * both steps for one id. Every preference read or write locks on the instance, and the
 * synchronized methods use that same lock.
 */
package app.welnenix;

import app.ambient.scene.CachedFile;
import app.ambient.scene.SoundScene;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.prefs.BasePreferenceStore;

public class WelneNixRepository extends BasePreferenceStore {

    public static final String TAG = "WelneNixRepository";

    /**
     * INSTANCE is built during initialization of this holder class, which the JVM runs once, on
     * first access, so the shared instance is created lazily and exactly once.
     */
    public static class SingletonHolder {
        public static final WelneNixRepository INSTANCE = new WelneNixRepository("viper_virtual_surround_preferences");

        public static WelneNixRepository getInstance() {
            return INSTANCE;
        }
    }

    public static WelneNixRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    public WelneNixRepository(String name) {
        super(name);
    }

    /**
     * The scene is returned even if loadSceneAssets returns false. In that case it carries only
     * its stored state plus any fields set before the failure.
     */
    public SoundScene findScene(String sceneId) {
        SoundScene[] scenes = findScenes(new String[] { sceneId });
        if (scenes == null) return null;

        loadSceneAssets(scenes[0]);

        return scenes[0];
    }

    public SoundScene findCurrentScene() {
        return findScene(getCurrentSceneId());
    }

    /**
     * The result has the same length and order as ids. An id with no stored JSON yields new
     * SoundScene(id) rather than null. Asset paths are not loaded here.
     */
    public SoundScene[] findScenes(String[] ids) {
        if (ids == null) return null;

        SoundScene[] scenes = new SoundScene[ids.length];
        for (int i=0; i<ids.length; ++i) {
            String json;
            synchronized (this) {
                json = getString(ids[i], null);
            }

            if (TextUtils.isEmpty(json)) {
                scenes[i] = new SoundScene(ids[i]);
            } else {
                scenes[i] = SoundScene.fromJson(json);
            }
        }

        return scenes;
    }

    /**
     * The JSON is stored under the scene's id, so saving a scene with the same id replaces the
     * earlier entry. A null scene or null JSON leaves the store untouched.
     */
    public void putScene2Pref(SoundScene scene) {
        if (scene == null) return;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "putScene2Pref: sceneId="+scene.getSceneId());
        }

        String json = scene.toJson();
        if (json == null) return;

        synchronized (this) {
            putString(scene.getSceneId(), json);
        }
    }

    /**
     * Returns false when the directory or manifest is missing, when a required key is empty, or
     * when a JSONException occurs; getString throws that exception for an absent key. Fields are
     * set as parsing goes, so a false result can leave the scene partly updated.
     */
    public boolean loadSceneAssets(SoundScene scene) {
        String scenePath = SoundScene.getScenePath(scene.getSceneId());
        File sceneDir = new File(scenePath);
        if (!sceneDir.exists() || !sceneDir.isDirectory()) return false;

        String basePath = scenePath + File.separator;
        String json = FileUtil.getFileData(basePath + "array.txt");
        if (TextUtils.isEmpty(json)) return false;

        try {
            JSONObject root = new JSONObject(json);
            String background = root.getString("background");
            if (TextUtils.isEmpty(background)) return false;
            scene.setZipPath(basePath + background);

            // The custom scene takes two extra image paths instead of an element list. Every other
            // scene reads the comma-separated "default" keys and the "element" object.
            if ("custom".equals(scene.getSceneId())) {
                String gifBackground = root.getString("jpgbackground");
                if (TextUtils.isEmpty(gifBackground)) return false;
                scene.setDataPath(basePath + gifBackground);

                String rotatingImage = root.getString("record_gif");
                if (TextUtils.isEmpty(rotatingImage)) return false;
                scene.setIconPath(basePath + rotatingImage);
            } else {
                String defaultChecked = root.getString("default");
                if (TextUtils.isEmpty(defaultChecked)) return false;

                String[] defaultChecks = defaultChecked.split(",");

                JSONObject elTree = root.getJSONObject("element");
                Iterator<String> keys = elTree.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = elTree.getString(key);
                    if (TextUtils.isEmpty(value)) return false;

                    // Each element value must split into exactly three parts: album, file path and
                    // artist. For example, "a.png, b.mp3, Rain" gives album basePath+"a.png",
                    // filePath basePath+"b.mp3" and artist "Rain". split drops trailing empty
                    // strings, so "a,b," has two parts and is rejected.
                    String[] inf = value.split(",");
                    if (inf == null || inf.length != 3) return false;

                    CachedFile file = scene.getElement(key);
                    // Only elements new to the scene get their selection from the default list.
                    // Elements that already exist keep their current selection, and their paths
                    // are overwritten.
                    if (file == null) {
                        boolean selected = false;
                        if (defaultChecks != null)
                        for (int i=0; i<defaultChecks.length; ++i) {
                            if (key.equals(defaultChecks[i])) {
                                selected = true;
                                break;
                            }
                        }
                        file = new CachedFile(key, selected);
                        scene.addElement(file);
                    }

                    file.album = basePath + inf[0].trim();
                    file.filePath = basePath + inf[1].trim();
                    file.artist = inf[2].trim();

                    // the night_sky scene data carries a misspelled element name; replace it
                    if ("night_sky".equals(scene.getSceneId()) && "\u7bf1\u706b".equals(file.artist)) {
                        file.artist = "\u7bdd\u706b";
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * results[i] matches scenes[i]. A null entry in scenes throws NullPointerException at
     * getSceneId.
     */
    public boolean[] loadSceneAssetsArray(SoundScene[] scenes) {
        if (scenes == null) return null;

        boolean[] results = new boolean[scenes.length];
        for (int i=0; i<scenes.length; ++i) {
            results[i] = loadSceneAssets(scenes[i]);
        }

        return results;
    }

    public String[] getCustomSceneIds() {
        String ids;
        synchronized (this) {
            ids = getString("custom", null);
        }
        return SoundScene.parseOrder(ids);
    }

    /**
     * Reads stored scenes like findScenes but keys them by id. A repeated id is read again and
     * replaces the earlier entry, so the map can hold fewer entries than sceneIds.
     */
    public Map<String, SoundScene> loadSceneMap(String[] sceneIds) {
        if (sceneIds == null) return null;

        Map<String, SoundScene> map = new HashMap<String, SoundScene>(sceneIds.length);
        for (int i=0; i<sceneIds.length; ++i) {
            String json;
            synchronized (this) {
                json = getString(sceneIds[i], null);
            }
            if (TextUtils.isEmpty(json)) {
                map.put(sceneIds[i], new SoundScene(sceneIds[i]));
            } else {
                map.put(sceneIds[i], SoundScene.fromJson(json));
            }
        }

        return map;
    }

    public interface SceneKeys {
        String KEY_LAST_OFFICIAL_SCENE_ID = "last_official_scene_id";
        String KEY_CURRENT_SCENE_ID = "cur_scene_id";
    }

    public synchronized boolean hasLastOfficialSceneId() {
        return contains(SceneKeys.KEY_LAST_OFFICIAL_SCENE_ID);
    }

    /**
     * Falls back to "windrainv2" when the key is absent. Use hasLastOfficialSceneId to tell a
     * stored value apart from that default.
     */
    public synchronized String getLastOfficialSceneId() {
        return getString(SceneKeys.KEY_LAST_OFFICIAL_SCENE_ID, "windrainv2");
    }

    public synchronized void setLastOfficialSceneId(String sceneId) {
        putString(SceneKeys.KEY_LAST_OFFICIAL_SCENE_ID, sceneId);
    }

    public synchronized boolean hasCurrentSceneId() {
        return contains(SceneKeys.KEY_CURRENT_SCENE_ID);
    }

    /**
     * Has the same "windrainv2" fallback as the last official id. hasCurrentSceneId shows whether
     * a value was ever stored.
     */
    public synchronized String getCurrentSceneId() {
        return getString(SceneKeys.KEY_CURRENT_SCENE_ID, "windrainv2");
    }

    public synchronized void setCurrentSceneId(String sceneId) {
        putString(SceneKeys.KEY_CURRENT_SCENE_ID, sceneId);
    }
}
