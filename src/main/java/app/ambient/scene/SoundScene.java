/*
 * Models one ambient sound scene as a map of element ids to CachedFile entries, each with a
 * selected flag, plus an optional order array that lists element ids by position. The instance
 * methods read or edit these two structures together, while the static helpers build folder and
 * file paths under EqManager.WELNENIX_DIR and map known scene ids to download URLs and display
 * names. toJson and fromJson carry selection state, and for the "custom" scene also the order and
 * per-element details, through a JSON string. The constructors always leave elements non-null,
 * which the map-walking methods depend on.
 */
package app.ambient.scene;

import android.text.TextUtils;

import app.welnenix.EqManager;

import com.zaltatro.ultimatetv.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The id "custom" switches serialization, timing, flags and validity checks to a separate path
 * from the bundled scenes.
 */
public class SoundScene {

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    /**
     * Set only by initType: 1 for "custom", 0 for the listed bundled ids, and left at the int
     * default of 0 for any other id.
     */
    public int sourceType;
    public String sceneId;

    public String zipPath;
    public String dataPath;
    public String iconPath;
    public int volumeLevel;

    /**
     * Element ids by display position; may be null, and addElement changes only the map, so an
     * element can exist without a slot here.
     */
    public String[] order;
    public Map<String, CachedFile> elements;

    public SoundScene(String sceneId) {
        this(sceneId, null, null);
    }

    /**
     * Unknown ids, such as "night_sky", match no case and keep sourceType at 0.
     */
    private void initType() {
        switch (sceneId) {
            case "sea":
                sourceType = 0;
                break;
            case "windrain":
                sourceType = 0;
                break;
            case "windrainv2":
                sourceType = 0;
                break;
            case "custom":
                sourceType = 1;
                break;
        }
    }

    /**
     * Counts entries whose selected flag is false; for example, three elements with one deselected
     * give 1.
     */
    public int countDisabled() {
        int count = 0;
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            if (!entry.getValue().selected) {
                count++;
            }
        }
        return count;
    }

    public boolean isEmpty() {
        return elements == null || elements.size() == 0;
    }

    /**
     * Returns null if a JSONException occurs; zipPath, dataPath, iconPath and volumeLevel are not
     * written, so fromJson cannot restore them.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("sceneid", sceneId);
            JSONObject elementObj = new JSONObject();
            // Each key maps to its boolean selection, which fromJson reads back with getBoolean.
            for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
                elementObj.put(entry.getKey(), entry.getValue().selected);
            }
            obj.put("element", elementObj);

            //更多环境保存具体信息
            if ("custom".equals(sceneId)) {
                //顺序
                if (order != null && order.length > 0) {
                    // Joins ids with commas, so ["a","b","c"] becomes "a,b,c", matching the split
                    // in fromJson and parseOrder.
                    String ascStr = order[0];
                    for (int i = 1; i < order.length; i++) {
                        ascStr += "," + order[i];
                    }
                    obj.put("element_asc", ascStr);
                }
                //数据
                JSONArray infoArray = new JSONArray();
                // Field names are remapped: id from name, name from artist, icon from album, audio
                // from filePath, duration from size; fromJson applies the reverse mapping.
                for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
                    JSONObject infoObj = new JSONObject();
                    infoObj.put("id", entry.getValue().name);
                    infoObj.put("name", entry.getValue().artist);
                    infoObj.put("icon", entry.getValue().album);
                    infoObj.put("audio", entry.getValue().filePath);
                    infoObj.put("duration", entry.getValue().size);
                    infoArray.put(infoObj);
                }
                obj.put("element_info", infoArray);
            }

            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null map is replaced by an empty HashMap; a non-null map is kept by reference, so later
     * edits here change the caller's map too.
     */
    public SoundScene(String sceneId, Map<String, CachedFile> map, String[] order) {
        this.sceneId = sceneId;
        if (map == null) {
            this.elements = new HashMap<>();
        } else {
            this.elements = map;
        }
        this.order = order;
        initType();
    }

    /**
     * Returns null when no key matches, which lets callers tell a missing element from a
     * deselected one; TextUtils.equals also matches a null id to a null key.
     */
    public Boolean isElementEnabled(String id) {
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            if (TextUtils.equals(entry.getKey(), id)) {
                return entry.getValue().selected;
            }
        }
        return null;
    }

    /**
     * One entry per id, or null for a null array: 4000 for every id in "custom", otherwise 4000
     * for ids containing "downpour" and 0 for the rest, so ["light","downpour"] in "sea" gives [0,
     * 4000].
     */
    public long[] getDurations(String[] id) {
        long[] result = null;
        if (id != null) {
            result = new long[id.length];
            for (int i = 0; i < id.length; i++) {
                if (sceneId.equals("custom")) {
                    result[i] = 4 * 1000;
                } else if (id[i].contains("downpour")) {
                    result[i] = 4 * 1000;
                } else {
                    result[i] = 0 * 1000;
                }
            }
        }
        return result;
    }

    /**
     * Every flag is true in the "custom" scene and false in any other; a null array gives null.
     */
    public boolean[] getCustomFlags(String[] id) {
        boolean[] result = null;
        if (id != null) {
            result = new boolean[id.length];
            for (int i = 0; i < id.length; i++) {
                if (sceneId.equals("custom")) {
                    result[i] = true;
                } else {
                    result[i] = false;
                }
            }
        }
        return result;
    }

    /**
     * Walks the same entrySet as getEnabledAudios and getEnabledNames, so their i-th entries
     * describe the same element as long as the map is unchanged between calls.
     */
    public long[] getEnabledDurations() {
        List<Long> durationList = new ArrayList<>();
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            if (entry.getValue().selected) {
                if (sceneId.equals("custom")) {
                    // For "custom", a size below 5000 gives 0 and anything larger gives 2000, so
                    // 3000 maps to 0 and 8000 to 2000.
                    durationList.add(entry.getValue().size < 5 * 1000 ? 0L : 2000L);
                } else {
                    durationList.add(entry.getKey().contains("downpour") ? 4 * 1000L : 0L);
                }
            }
        }
        long[] durations = new long[durationList.size()];
        for (int i = 0; i < durationList.size(); i++) {
            durations[i] = durationList.get(i);
        }
        return durations;
    }

    /**
     * Returns the filePath of each selected element; an empty or fully deselected map gives an
     * empty array.
     */
    public String[] getEnabledAudios() {
        List<String> audioList = new ArrayList<>();
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            if (entry.getValue().selected) {
                audioList.add(entry.getValue().filePath);
            }
        }
        return audioList.toArray(new String[audioList.size()]);
    }

    public List<String> getEnabledNames() {
        List<String> nameList = new ArrayList<>();
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            if (entry.getValue().selected) {
                nameList.add(entry.getValue().artist);
            }
        }
        return nameList;
    }

    /**
     * Goes through the one-argument constructor, so sourceType is recomputed from sceneId, while
     * volumeLevel is not carried over.
     */
    public SoundScene copy() {
        SoundScene newScene = new SoundScene(this.sceneId);
        newScene.setZipPath(zipPath);
        newScene.setDataPath(dataPath);
        newScene.setIconPath(iconPath);
        Map<String, CachedFile> newEmap = new HashMap<>(elements.size());
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            newEmap.put(entry.getKey(), entry.getValue().copy());
        }
        newScene.elements = newEmap;
        // Cloning the array keeps later in-place edits of order, such as those in replaceElement,
        // from reaching the source scene.
        newScene.order = order == null ? null : order.clone();
        return newScene;
    }

    /**
     * Returns null for empty input, a missing or empty "element" object, or any JSONException,
     * including a missing required field in element_info.
     */
    public static SoundScene fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SoundScene scene = null;

        try {
            JSONObject obj = new JSONObject(json);
            String sceneid = obj.getString("sceneid");
            Map<String, CachedFile> elements = new HashMap<>();
            JSONObject elementObj = (JSONObject) (obj.get("element"));
            if (elementObj == null) {
                return null;
            }
            Iterator<String> iterator = elementObj.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Only the key and selection are known here; details for "custom" are filled
                    // in below.
                    elements.put(key, new CachedFile(key, elementObj.getBoolean(key)));
                }
            } else {
                return null;
            }
            if (elements.isEmpty()) {
                return null;
            }

            String[] order = null;
            // The order is read for any scene id, although toJson writes element_asc only for
            // "custom".
            String ascstr = obj.optString("element_asc");
            if (!TextUtils.isEmpty(ascstr)) {
                order = ascstr.split(",");
            }

            //更多环境保存具体信息
            if ("custom".equals(sceneid)) {
                JSONArray infoArray = obj.getJSONArray("element_info");
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject infoObj = infoArray.getJSONObject(i);
                    // Entries are matched by id against map keys, so details are restored only
                    // where the saved name equalled the map key; unmatched entries are skipped,
                    // and a missing icon falls back to optString's default.
                    CachedFile f = elements.get(infoObj.getString("id"));
                    if (f != null) {
                        f.artist = infoObj.getString("name");
                        f.album = infoObj.optString("icon");
                        f.filePath = infoObj.getString("audio");
                        f.size = infoObj.getInt("duration");
                    }
                }
            }

            scene = new SoundScene(sceneid, elements, order);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return scene;
    }

    /**
     * Reads only element_asc without building a scene, returning null for empty input, a missing
     * or empty field, or malformed JSON.
     */
    public static String[] parseOrder(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            String ascstr = obj.optString("element_asc");
            if (!TextUtils.isEmpty(ascstr)) {
                return ascstr.split(",");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int size() {
        return elements == null ? 0 : elements.size();
    }

    public CachedFile getElement(String key) {
        return elements.get(key);
    }

    /**
     * Drops the slot and removes its id from the map; for example, order [a,b,c] with index 1
     * becomes [a,c] and b leaves the map, while an index outside the array changes nothing and
     * returns false.
     */
    public boolean removeElementAt(int index) {
        if (order != null && index >= 0 && index < order.length) {
            String[] neworder = new String[order.length - 1];
            String id = null;
            for (int i = 0, k = 0; i < order.length; i++) {
                if (i == index) {
                    id = order[i];
                } else {
                    neworder[k++] = order[i];
                }
            }
            order = neworder;
            elements.remove(id);
            return true;
        }
        return false;
    }

    /**
     * Resolves a position through order, so an element that is in the map but not in order cannot
     * be reached here.
     */
    public CachedFile getElementAt(int position) {
        if (order != null && position >= 0 && position < order.length) {
            return elements.get(order[position]);
        }
        return null;
    }

    /**
     * Only the first order slot holding key is renamed, whereas updateElement renames every
     * matching slot.
     */
    public void replaceElement(String key, CachedFile ele) {
        elements.remove(key);
        elements.put(ele.name, ele);
        if (order == null) {
            return;
        }
        for (int i = 0; i < order.length; i++) {
            if (TextUtils.equals(order[i], key)) {
                order[i] = ele.name;
                return;
            }
        }
    }

    /**
     * The element is keyed by its name, replacing any entry with that name, and order is left
     * untouched.
     */
    public void addElement(CachedFile file) {
        if (file == null) {
            return;
        }
        elements.put(file.name, file);
    }

    /**
     * Appends when position equals the current length, so order [a,b] with position 2 becomes
     * [a,b,x]; a null order accepts only position 0.
     */
    public boolean setElementAt(int position, CachedFile ele) {
        if (order == null) {
            if (position == 0) {
                order = new String[1];
                order[position] = ele.name;
                elements.put(order[position], ele);
                return true;
            }
            return false;
        }
        // Extending at exactly the current length is checked before the bounds test, which would
        // otherwise reject it.
        if (order.length == position) {
            //extend order
            String[] neworder = new String[order.length + 1];
            for (int i = 0; i < order.length; i++) {
                neworder[i] = order[i];
            }
            neworder[position] = ele.name;
            order = neworder;
            elements.put(order[position], ele);
            return true;
        }
        if (position >= order.length || position < 0) {
            return false;
        }
        // Replaces in place: the old id leaves the map and the new name takes over its slot.
        String key = order[position];
        order[position] = ele.name;
        elements.remove(key);
        elements.put(ele.name, ele);
        return true;
    }

    /**
     * Uses the last slot of order, not map iteration, so it returns null when order is null or
     * empty even if the map holds elements.
     */
    public CachedFile getLastElement() {
        if (order == null || order.length == 0) {
            return null;
        }
        String key = order[order.length - 1];
        return elements.get(key);
    }

    /**
     * An empty key means add and a non-empty key means replace; an empty map accepts only an add,
     * which resets order to the single new name.
     */
    public boolean updateElement(String key, CachedFile newEle) {
        boolean isKeyEmpty = TextUtils.isEmpty(key);
        if (elements.isEmpty()) {
            if (isKeyEmpty) {
                order = new String[1];
                order[0] = newEle.name;
                elements.put(order[0], newEle);
                return true;
            }
            return false;
        }
        // Adds are capped: with 2 elements an add makes a third, but with 3 or more an empty key
        // falls through and returns false.
        if (isKeyEmpty && elements.size() < 3) {
            if (order == null) {
                order = new String[0];
            }
            String[] neworder = new String[order.length + 1];
            for (int i = 0; i < order.length; i++) {
                neworder[i] = order[i];
            }
            neworder[order.length] = newEle.name;
            order = neworder;
            elements.put(newEle.name, newEle);
            return true;
        }
        // A key absent from the map returns false without changing anything.
        if (!isKeyEmpty && elements.containsKey(key)) {
            if (order != null) {
                for (int i = 0; i < order.length; i++) {
                    if (TextUtils.equals(key, order[i])) {
                        order[i] = newEle.name;
                    }
                }
            }
            elements.remove(key);
            elements.put(newEle.name, newEle);
            return true;
        }
        return false;
    }

    /**
     * Known ids are "sea", "windrainv2", "night_sky" and "custom"; any other id, including
     * "windrain", gives null.
     */
    public static String getDownloadUrl(String sceneId) {
        if ("sea".equals(sceneId)) {
            return "http://media.example/sea.zip";
        } else if ("windrainv2".equals(sceneId)) {
            return "http://media.example/windrainv2.zip";
        } else if ("night_sky".equals(sceneId)) {
            return "http://media.example/night_sky.zip";
        } else if ("custom".equals(sceneId)) {
            return "http://media.example/custom.zip";
        }
        return null;
    }

    /**
     * Uses the same id set as getDownloadUrl and returns null for any other id.
     */
    public static String getDisplayName(String sceneId) {
        if ("sea".equals(sceneId)) {
            return "海边休闲";
        } else if ("windrainv2".equals(sceneId)) {
            return "风雨时刻";
        } else if ("night_sky".equals(sceneId)) {
            return "晴朗夜空";
        } else if ("custom".equals(sceneId)) {
            return "更多环境";
        }
        return null;
    }

    /**
     * Sound files live in a dot-prefixed folder named "." + sceneId + "_sounds" under
     * WELNENIX_DIR. getScenePath is the same folder name without the "_sounds" ending.
     */
    public static String getSceneDir(String sceneId) {
        return EqManager.WELNENIX_DIR + File.separator + "." + sceneId + "_sounds";
    }

    public static String getScenePath(String sceneId) {
        return EqManager.WELNENIX_DIR + File.separator + "." + sceneId;
    }

    public static String getFilePath(String sceneid, String fileName) {
        return getSceneDir(sceneid) + File.separator + fileName;
    }

    /**
     * Replaces the extension after the last dot, so "rain.mp3" with suffix "ogg" gives "rain.ogg",
     * "a.b.mp3" gives "a.b.ogg", and "rain" gets ".ogg" appended.
     */
    public static String getSceneFilePath(String sceneId, String fileName, String suffix) {
        String path = getSceneDir(sceneId) + File.separator;
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return path += fileName + "." + suffix;
        } else {
            path += fileName.substring(0, index) + "." + suffix;
        }
        return path;
    }

    public static boolean isDownloaded(String sceneId) {
        return isPathValid(sceneId, getScenePath(sceneId));
    }

    public static boolean isPathValid(String sceneId, String path) {
        return true;
    }

    /**
     * The zip file must exist in every case; "custom" then needs its data and icon files, and the
     * other scenes need a non-empty map whose every element reports its local file as present.
     */
    public boolean isValid() {
        if (!FileUtil.isExist(zipPath)) {
            return false;
        }
        if ("custom".equals(sceneId)) {
            if (TextUtils.isEmpty(dataPath) || !FileUtil.isExist(dataPath))
                return false;
            if (TextUtils.isEmpty(iconPath) || !FileUtil.isExist(iconPath))
                return false;
            return true;
        }

        // A bundled scene with no elements is treated as invalid even when its zip exists.
        if (elements == null || elements.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, CachedFile> entry : elements.entrySet()) {
            if (!entry.getValue().isLocalFileExists()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasOrderAt(int position) {
        return order != null && order.length >= position;
    }

    public String[] getOrder() {
        return order;
    }

    /**
     * The read-only view tracks later changes to the map but rejects edits through it.
     */
    public Collection<CachedFile> getElements() {
        return Collections.unmodifiableCollection(elements.values());
    }

    /**
     * Removes every order slot holding key, not just the first, and returns the removed element,
     * or null when key is absent.
     */
    public CachedFile removeElement(String key) {
        if (elements == null || !elements.containsKey(key)) {
            return null;
        }
        if (order != null) {
            List<String> neworder = new ArrayList<>();
            for (int i = 0; i < order.length; i++) {
                if (!TextUtils.equals(order[i], key)) {
                    neworder.add(order[i]);
                }
            }
            order = neworder.toArray(new String[neworder.size()]);
        }
        return elements.remove(key);
    }

    /**
     * Equality uses sceneId, elements and zipPath only, so scenes that differ only in order,
     * dataPath or iconPath are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SoundScene.class != o.getClass()) return false;

        SoundScene that = (SoundScene) o;

        if (sceneId != null ? !sceneId.equals(that.sceneId) : that.sceneId != null) return false;
        if (elements != null ? !elements.equals(that.elements) : that.elements != null)
            return false;
        return zipPath != null ? zipPath.equals(that.zipPath) : that.zipPath == null;
    }

    /**
     * Hashes the same three fields that equals compares, keeping both consistent for use in
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        int result = sceneId != null ? sceneId.hashCode() : 0;
        result = 31 * result + (elements != null ? elements.hashCode() : 0);
        result = 31 * result + (zipPath != null ? zipPath.hashCode() : 0);
        return result;
    }

}
