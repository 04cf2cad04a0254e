/*
 * Rewrites image URLs with image-processing query parameters and scales pixel sizes by
 * FrescoInitializer.compressQuality, so URL widths and decode sizes shrink together with the
 * configured quality.
 */
package app.image;

public final class UrlUtils {

    public static String toWebpUrl(String url) {
        return buildWebpUrl(url, 0);
    }

    /**
     * 裁剪图片URL构建
     */
    public static String buildWebpUrl(String url, int width) {
        // A null or empty url is returned unchanged. At quality 90, "a.jpg" with width 400 becomes
        // "a.jpg?x-oss-process=image/resize,w_360/quality,q_90/format,webp", and with width 0 it
        // becomes "a.jpg?x-oss-process=image/quality,q_90/format,webp".
        String urlStr = url;
        if (urlStr != null && urlStr.length() > 0) {
            long compress = FrescoInitializer.compressQuality;
            StringBuilder stringBuilder = new StringBuilder(url);
            // "a.jpg" gets "?", "a.jpg?k=1" gets "&", and a URL already ending in "?" or "&" is
            // extended as it is.
            if (!url.contains("?")) {
                stringBuilder.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                stringBuilder.append("&");
            }
            if (width == 0) {
                stringBuilder.append("x-oss-process=image/quality,q_").append(compress);
            } else {
                stringBuilder.append("x-oss-process=image/resize,w_")
                        .append(scaleWidth(width))
                        .append("/quality,q_").append(compress);
            }
            stringBuilder.append("/format,webp");
            urlStr = stringBuilder.toString();
        }

        return urlStr;
    }

    public static int scaleWidth(int width) {
        // The multiplication happens in long before dividing, so large sizes do not overflow int,
        // and the result is truncated: 333 at 90 gives 29970 / 100 = 299.
        return (int) (FrescoInitializer.compressQuality * width / FrescoInitializer.FULL_PERCENT);
    }

    public static int scaleHeight(int height) {
        // Works the same as scaleWidth; at quality 100 the height passes through unchanged.
        return (int) (FrescoInitializer.compressQuality * height / FrescoInitializer.FULL_PERCENT);
    }
}
