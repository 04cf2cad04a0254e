/*
 * Abstract BaseController base that holds four integer mode constants: 11, 12, 21 and 22.
 */
package app.route;

import app.music.framework.contract.base.BaseController;

public abstract class RouteTypes implements BaseController {
    public static final int MODE_ONE = 11;
    public static final int MODE_TWO = 12;
    public static final int MODE_THREE = 21;
    public static final int MODE_FOUR = 22;
}
