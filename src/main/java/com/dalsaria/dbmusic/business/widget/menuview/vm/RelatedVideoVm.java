package com.dalsaria.dbmusic.business.widget.menuview.vm;

import java.io.Serializable;

/**
 * The single entry of the related-video bar (bar type 7); its row shows the related-video list.
 */
public class RelatedVideoVm extends BaseContentVm implements Serializable {

    public static final int TYPE = 71;

    public RelatedVideoVm() {
        super(TYPE);
    }
}
