/*
 * Source-retained annotation grouping the int codes that name an animation kind: alpha, scale,
 * translation or size.
 */
package com.zenderex.pandora.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnimatorType {
    int TYPE_ALPHA = 0x2019009;
    int TYPE_SCALE = 0x2019010;
    int TYPE_SIZE = 0x2019012;
    int TYPE_TRANSLATION = 0x2019011;
}
