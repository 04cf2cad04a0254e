/*
 * Constants for two bundled default videos: their paths relative to one directory, their bare file
 * names, and asset URIs built by putting a scheme prefix before those paths.
 */
package app.cache.util;

public class DefaultVideoPaths {

    public static final String VIDEO1_PATH = "defaultVideo/video1.mp4";
    public static final String VIDEO2_PATH = "defaultVideo/video2.mp4";

    public static final String VIDEO1_NAME = "video1.mp4";
    public static final String VIDEO2_NAME = "video2.mp4";

    public static final String DEFAULT_VIDEO_DIR = "defaultVideo";
    public static final String ASSET_VIDEO2 = "assets://" + "/" + VIDEO2_PATH;
    public static final String ASSET_VIDEO1 = "assets://" + "/" + VIDEO1_PATH;


}
