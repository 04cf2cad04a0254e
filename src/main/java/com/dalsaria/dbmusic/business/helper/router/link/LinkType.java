/*
 * Integer codes for link jump kinds. @IntDef lets lint flag other values passed where @LinkType is
 * declared; source retention keeps it out of the runtime.
 */
package com.dalsaria.dbmusic.business.helper.router.link;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        LinkType.KEY_JUMP_TYPE_LIN,
        LinkType.KEY_JUMP_TYPE_WEB,
        LinkType.KEY_JUMP_TYPE_EXTERNAL
})
@Retention(RetentionPolicy.SOURCE)
public @interface LinkType {
    int KEY_JUMP_TYPE_LIN = 1;
    int KEY_JUMP_TYPE_WEB = 2;
    int KEY_JUMP_TYPE_EXTERNAL = 3;
}
