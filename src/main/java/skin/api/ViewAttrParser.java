/*
 * Contract for reading a view's AttributeSet into a map of SkinAttr entries keyed by string, given
 * an array of keys.
 */
package skin.api;

import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import skin.attr.SkinAttr;

public interface ViewAttrParser {
    void parseAttrs(View view, AttributeSet attrs, Map<String, SkinAttr> skinAttrs, String[] keys);
}
