/*
 * Keeps a static, ordered list of attribute parsers, pre-filled with the core and extended parsers
 * when the class loads. register appends a parser unless an equal one is already present.
 * applyAttrs then hands the same view, attribute set, result map and allowed names to each parser
 * in registration order.
 */
package app.skin;

import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import skin.api.ViewAttrParser;
import skin.attr.SkinAttr;
import app.skin.parser.CoreSkinSupport;
import app.skin.parser.ExtendedSkinSupport;

public class SkinAttrRegistry {

    public static List<ViewAttrParser> supports = new ArrayList<>();

    static {
        // 注册核心 属性解析/转换器
        register(new CoreSkinSupport());
        register(new ExtendedSkinSupport());
    }

    /**
     * 添加扩展属性处理器
     *
     * @param support
     */
    public static void register(ViewAttrParser support) {
        if (!supports.contains(support)) {
            supports.add(support);
        }
    }


    public static void applyAttrs(View view, AttributeSet attrs, Map<String, SkinAttr> attrs2, String[] allowedAttr) {

        for (ViewAttrParser support : supports) {
            support.parseAttrs(view, attrs, attrs2, allowedAttr);
        }
    }
}
