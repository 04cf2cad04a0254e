/*
 * Builds cover layer groups for the MV player through a lazily created singleton. Each
 * createCoverLayer call returns a new CoverLayerGroup with a fresh error cover and screensaver
 * cover under their CoverKeys names, optionally tied to a listener. MvScreenSaverManager uses it
 * to create its group when none is set.
 */
package app.mv.manager;

import android.content.Context;

import app.config.player.cover.CoverLayerGroup;
import app.config.player.cover.CoverLayerListener;
import app.mv.cover.ctrl.MvErrorCover;
import app.mv.manager.cover.ScreenSaverCover;

/**
 * 生产层级
 */
public class CoverLayerFactory {

    public static CoverLayerFactory instance;

    public static CoverLayerFactory getInstance() {
        if (instance == null) {
            synchronized (CoverLayerFactory.class) {
                if (instance == null) {
                    instance = new CoverLayerFactory();
                }
            }
        }
        return instance;
    }

    public CoverLayerGroup createCoverLayer(Context context) {
        // The group is created with a null listener.
        return createCoverLayer(context, null);
    }

    public CoverLayerGroup createCoverLayer(Context context, CoverLayerListener coverLayerListener) {
        CoverLayerGroup group = new CoverLayerGroup(coverLayerListener);
        group.addCover(MvConstants.CoverKeys.ERROR_COVER, new MvErrorCover(context));
        //屏保
        group.addCover(MvConstants.CoverKeys.SCREENSAVER_COVER, new ScreenSaverCover(context));

        return group;
    }

}
