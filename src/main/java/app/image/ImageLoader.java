package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.image.util.ImageListeners;
import app.image.util.ImageUtil;
import app.image.view.FrescoView;

public class ImageLoader {

    /**
     * 初始化
     */
    public static void init(Context appContext) {
        // Starts Fresco with library defaults, not with the settings FrescoInitializer applies;
        // the application context is passed so the pipeline holds no activity.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(appContext.getApplicationContext());
    }

    /**
     * 直接加载图片，通过URL对图片进行压缩
     */
    public static void load(DBFrescoView dbFrescoView, String url) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        // Width 0 means the URL gets only quality and format parameters, with no server-side
        // resize.
        frescoView.setImageUrl(UrlUtils.toWebpUrl(url));
        frescoView.show();
    }

    /**
     * 根据DBFrescoView大小加载图片，根据给定的尺寸进行压缩，通过URL进行裁剪
     */
    public static void load(DBFrescoView dbFrescoView, String url, boolean resize) {
        int width = dbFrescoView.getWidth();
        int height = dbFrescoView.getHeight();
        // A view that has not been laid out yet reports 0 for its size, so the request then goes
        // out without resize options and without a width in the URL.
        if (width > 0 && height > 0) {
            loadSizedNoCrop(dbFrescoView, url, resize, width, height);
        } else {
            FrescoView frescoView = new FrescoView(dbFrescoView);
            frescoView.setResize(resize);
            frescoView.setImageUrl(UrlUtils.toWebpUrl(url));
            frescoView.show();
        }

    }

    /**
     * 加载资源文件
     */
    public static void load(DBFrescoView dbFrescoView, int id) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setUri(Uri.parse("res://com.dalsaria.dbmusic/" + id));
        frescoView.show();
    }

    /**
     * 加载本地文件，同时进行监听
     */
    public static void loadFile(DBFrescoView dbFrescoView, String path, ImageListeners.ControllerListener dbControllerListener) {
        Uri.Builder builder = new Uri.Builder();
        FrescoView view = new FrescoView(dbFrescoView);
        view.setUri(builder.scheme("file").path(path).build());
        view.setControllerListener(dbControllerListener);
        view.show();
    }

    /**
     * 加载图片，不进行resize
     */
    public static void display(DBFrescoView dbFrescoView, String url) {
        // Same as load with resize false, so a laid-out view still gets a width-scaled URL and
        // resize options.
        load(dbFrescoView, url, false);
    }

    /**
     * 根据给定宽高加载图片，不进行监听
     */
    public static void load(final DBFrescoView dbFrescoView, String url, int width, int height) {
        // Passes a null listener, so no load events are reported.
        loadWithListener(dbFrescoView, url, width, height, null);
    }

    /**
     * 加载图片，同时进行监听
     */
    public static void loadWithListener(DBFrescoView dbFrescoView, String url, ImageListeners.ControllerListener mDBControllerListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setImageUrl(UrlUtils.toWebpUrl(url));
        frescoView.setControllerListener(mDBControllerListener);
        frescoView.show();

    }

    /**
     * 根据给定宽高加载图片，不进行压缩，同时进行监听
     */
    public static void loadWithListener(final DBFrescoView dbFrescoView, String url, int width, int height, ImageListeners.ControllerListener mDBControllerListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setImageUrl(UrlUtils.toWebpUrl(url));
        // Compression is turned off on the FrescoView, but the URL still goes through toWebpUrl.
        // Width and height are set as the view's size, not as decode resize options.
        frescoView.setCompress(false);
        frescoView.setHeight(height);
        frescoView.setWidth(width);
        frescoView.setControllerListener(mDBControllerListener);
        frescoView.show();

    }

    /**
     * 根据DBFrescoView大小和加载选项加载图片
     * 当获取不到宽高时，不设置尺寸，也不通过URL裁剪
     */
    public static void load(final DBFrescoView dbFrescoView, LoadOptions options) {

        int width = dbFrescoView.getWidth();
        int height = dbFrescoView.getHeight();

        // Uses the same size check as load(view, url, resize), but here compress false keeps the
        // URL exactly as given in both branches. options must not be null, because its static
        // getters dereference it.
        if (width > 0 && height > 0) {
            FrescoView frescoView = new FrescoView(dbFrescoView);
            // For a 400 by 300 view at quality 90, decoding is limited to 360 by 270, and the URL
            // asks the server for width 360.
            frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
            frescoView.setResize(LoadOptions.isResize(options));
            if (LoadOptions.isCompress(options)) {
                frescoView.setImageUrl(UrlUtils.buildWebpUrl(LoadOptions.getUrl(options), width));
            } else {
                frescoView.setImageUrl(LoadOptions.getUrl(options));
            }
            frescoView.show();
        } else {
            FrescoView frescoView = new FrescoView(dbFrescoView);
            frescoView.setResize(LoadOptions.isResize(options));
            if (LoadOptions.isCompress(options)) {
                frescoView.setImageUrl(UrlUtils.toWebpUrl(LoadOptions.getUrl(options)));
            } else {
                frescoView.setImageUrl(LoadOptions.getUrl(options));
            }
            frescoView.show();
        }
    }

    /**
     * 加载Bitmap并通过回调返回
     */
    public static void load(final Context context, String url, int width, int height, ImageListeners.LoadCallback callback) {
        // No postprocessor is set, so the bitmap arrives unblurred; sizes and callbacks are
        // handled as in fetchBitmapTransformed.
        fetchBitmapTransformed(context, url, width, height, null, callback);
    }

    /**
     * 预取到磁盘缓存
     */
    public static void prefetch(String url) {
        ImageUtil.prefetchToDisk(url);
    }

    /**
     * 根据给定宽高设置尺寸加载图片，对图片进行压缩和通过URL裁剪
     */
    public static void loadSizedNoCrop(DBFrescoView dbFrescoView, String url, boolean resize, int width, int height) {
        // The decode size is the given size scaled by quality, so 200 by 100 at 90 becomes 180 by
        // 90. buildWebpUrl receives the unscaled width and scales it itself.
        int scaleWidth = UrlUtils.scaleWidth(width);
        int scaleHeight = UrlUtils.scaleHeight(height);
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setResizeOptions(scaleWidth, scaleHeight);
        frescoView.setResize(resize);
        frescoView.setImageUrl(UrlUtils.buildWebpUrl(url, width));
        frescoView.show();
    }

    /**
     * 根据给定宽高设置尺寸加载图片，对图片进行压缩和通过URL裁剪
     */
    public static void loadResized(DBFrescoView dbFrescoView, String url, int width, int height) {
        loadSizedNoCrop(dbFrescoView, url, false, width, height);
    }

    /**
     * 普通ImageView：按给定宽高取Bitmap（URL裁剪同上），在主线程设置
     */
    public static void loadResized(final android.widget.ImageView imageView, String url, int width, int height) {
        // The URL is rewritten here because fetchBitmapTransformed parses its url exactly as
        // given.
        load(imageView.getContext(), UrlUtils.buildWebpUrl(url, width), width, height, new ImageListeners.LoadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The callback can run off the main thread, so setting the bitmap is posted to the
                // view's thread. onComplete is empty, so a failure leaves the view unchanged.
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据给定宽高设置尺寸加载图片，通过URL裁剪，同时进行监听
     */

    public static void loadResizedWithListener(final DBFrescoView dbFrescoView, String url, boolean resize, int width, int height, ImageListeners.ControllerListener mDBControllerListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setImageUrl(UrlUtils.buildWebpUrl(url, width));
        frescoView.setResize(resize);
        frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        frescoView.setControllerListener(mDBControllerListener);
        frescoView.show();
    }

    /**
     * 加载资源文件，通过设置的宽高对图片进行压缩和裁剪
     */
    public static void loadResource(DBFrescoView dbFrescoView, int id, int width, int height) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        // Decoding is limited to the given size scaled by quality; resources get no listener and
        // no URL rewriting.
        frescoView.setUri(Uri.parse("res://com.dalsaria.dbmusic/" + id));
        frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        frescoView.show();
    }

    /**
     * 加载Uri，同时监听
     */
    public static void loadUri(DBFrescoView dbFrescoView, Uri uri, int width, int height, ImageListeners.ControllerListener mDBControllerListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setUri(uri);
        // Width and height here size the view itself; no resize options are set, so the Uri
        // decodes at full size.
        frescoView.setCompress(false);
        frescoView.setHeight(height);
        frescoView.setWidth(width);
        frescoView.setControllerListener(mDBControllerListener);
        frescoView.show();
    }

    /**
     * 加载Uri，预设大小，同时监听
     *
     * @param imgWidth           图片解码宽度
     * @param imgHeight          图片解码高度
     * @param dbFrescoViewWidth  控件宽度
     * @param dbFrescoviewHeight 控件高度
     */
    public static void loadSizedUri(DBFrescoView dbFrescoView, Uri uri, int imgWidth, int imgHeight, int dbFrescoViewWidth, int dbFrescoviewHeight, ImageListeners.ControllerListener mDBControllerListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setUri(uri);
        // imgWidth and imgHeight, after quality scaling, limit decoding, while the other pair sets
        // the view's own size.
        frescoView.setResizeOptions(UrlUtils.scaleWidth(imgWidth), UrlUtils.scaleHeight(imgHeight));
        frescoView.setCompress(false);
        frescoView.setHeight(dbFrescoviewHeight);
        frescoView.setWidth(dbFrescoViewWidth);
        frescoView.setControllerListener(mDBControllerListener);
        frescoView.show();
    }

    /**
     * fetch到bitmap缓存中并通过回调获得bitmap，不进行URL裁剪和图片压缩。
     *
     * @param width    : 指定宽度
     * @param height   : 指定高度
     */
    public static void fetchBitmap(final Context context, String url, int width, int height, final ImageListeners.LoadCallback callback) {
        // Always blurs with 15 iterations and radius 6, and uses the URL unchanged.
        fetchBitmapTransformed(context, url, width, height, new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(15, 6), callback);
    }

    /**
     * Fetches url blurred (box blur with the given iterations and radius, as fetchBitmap's 15, 6) and
     * sets it as the view's background on the view's thread.
     */
    public static void loadWithSize(final android.view.View view, String url, int iterations, int blurRadius) {
        // Returns silently for a null view or a null or empty url, and no callback is scheduled.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Width and height of 0 mean no resize options, so the image decodes at its natural size
        // before blurring.
        fetchBitmapTransformed(view.getContext(), url, 0, 0, new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(iterations, blurRadius), new ImageListeners.LoadCallback() {
            @Override
            public void onBitmapReady(final Bitmap bitmap) {
                view.post(() -> view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap)));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * fetch到bitmap缓存中并通过回调获得bitmap，不进行URL裁剪，通过设置的宽高对图片进行压缩。
     *
     * @param width    : 指定宽度
     * @param height   : 指定高度
     */
    @WorkerThread
    public static void fetchBitmapTransformed(final Context context, String url, int width, int height, @WorkerThread com.facebook.imagepipeline.request.BasePostprocessor bitmapTransformation, final ImageListeners.LoadCallback callback) {

        final com.facebook.imagepipeline.common.ResizeOptions viewSize;
        // If either dimension is 0, resizing is dropped entirely; otherwise both are scaled. So
        // 400 by 0 decodes unresized, while 400 by 300 at quality 90 decodes to at most 360 by
        // 270.
        if (width == 0 || height == 0) {
            viewSize = null;
        } else {
            viewSize = new com.facebook.imagepipeline.common.ResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(false);

        if (bitmapTransformation != null) {
            builder.setPostprocessor(bitmapTransformation);
        }

        ImageRequest imageRequest = builder.setResizeOptions(viewSize).build();

        // The subscriber runs on CallerThreadExecutor, so callbacks fire on whichever thread
        // delivers the result, not necessarily the main thread.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, context)
                .subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        // With a null callback, the fetch only fills the caches.
                        if (callback == null) {
                            return;
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // 复制一份，原Bitmap由图片管线回收
                            Bitmap bitmap2 = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                            // The copy keeps the source's config and mutability; if copy yields
                            // null, nothing is reported. onComplete is never called after a
                            // delivered bitmap.
                            if (bitmap2 != null && !bitmap2.isRecycled()) {
                                callback.onBitmapReady(bitmap2);
                            }
                        }
                    }

                    @Override
                    public void onFailureImpl(com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                        if (callback == null) {
                            return;
                        }
                        // Failure is signalled only through onComplete; the cause held in
                        // dataSource is not passed on.
                        callback.onComplete();
                    }
                }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    /**
     * 加载指定大小的本地文件
     */
    public static void loadFileSized(DBFrescoView dbFrescoView, String path, int width, int height) {
        Uri.Builder builder = new Uri.Builder();
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setUri(builder.scheme("file").path(path).build());
        // Works like loadFile, plus a decode limit scaled by quality: 1000 by 800 at 90 gives 900
        // by 720.
        frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        frescoView.show();
    }

    /**
     * 加载指定大小的本地文件，同时进行监听
     */
    public static void loadFileSized(DBFrescoView dbFrescoView, String path, int width, int height, ImageListeners.ControllerListener dbControllerListener) {
        Uri.Builder builder = new Uri.Builder();
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setUri(builder.scheme("file").path(path).build());
        frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        frescoView.setControllerListener(dbControllerListener);
        frescoView.show();
    }

    /**
     * 加载Bitmap
     */
    public static void loadBitmap(DBFrescoView dbFrescoView, Bitmap bitmap) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        // Writes the bitmap into the device's MediaStore images to get a content URI that Fresco
        // can load, so each call inserts a new entry.
        String uriString = MediaStore.Images.Media.insertImage(
                dbFrescoView.getContext().getContentResolver(),
                bitmap,
                null,
                null
        );
        // insertImage returns null when the insert fails, and the view is then left untouched.
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        frescoView.setUri(Uri.parse(uriString));
        frescoView.show();
    }

    /**
     * 根据图片大小加载图片并进行bitmap回调
     */
    public static void loadWithController(DBFrescoView dbFrescoView, String url, int width, int height, ImageListeners.BitmapListener bitmapListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        // The URL carries the unscaled width, which buildWebpUrl scales, and the same scaled width
        // limits decoding.
        frescoView.setImageUrl(UrlUtils.buildWebpUrl(url, width));
        frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        frescoView.setBitmapListener(bitmapListener);
        frescoView.showWithController();

    }

    /**
     * 根据图片大小加载图片并进行回调和监听
     */
    public static void loadWithControllerListener(DBFrescoView dbFrescoView, String url, int width, int height, ImageListeners.BitmapListener bitmapListener, ImageListeners.UriListener uriListener) {
        FrescoView frescoView = new FrescoView(dbFrescoView);
        frescoView.setImageUrl(UrlUtils.buildWebpUrl(url, width));
        frescoView.setResizeOptions(UrlUtils.scaleWidth(width), UrlUtils.scaleHeight(height));
        frescoView.setBitmapListener(bitmapListener);
        frescoView.setUriListener(uriListener);
        frescoView.showWithController();
    }

    public static void prefetchWithListener(String url, ImageListeners.RequestListener dbRequestListener) {
        // Prefetching needs no view, so the FrescoView wraps null; the URL gets the default
        // quality and webp parameters.
        FrescoView frescoView = new FrescoView(null);
        frescoView.setImageUrl(UrlUtils.toWebpUrl(url));
        frescoView.setRequestListener(dbRequestListener);
        frescoView.prefetch();
    }

    public static void prefetchWithCallback(String url, com.facebook.imagepipeline.listener.BaseRequestListener dataSubscriber) {
        // Unlike prefetchWithListener, the URL is passed to ImageUtil unchanged.
        ImageUtil.prefetchWithOptions(url, dataSubscriber);
    }

    /**
     * 获取图片缓存路径
     */
    public static String getCachePath(String uri) {
        return ImageUtil.getCachedFilePath(uri);
    }

    /**
     * Chainable options for load(view, options): compress starts true, resize false and url null,
     * and each setter returns this.
     */
    public static class LoadOptions {
        public boolean resize;
        public boolean compress;
        public String url;

        public LoadOptions() {
            this.compress = true;
        }

        public static LoadOptions create() {
            return new LoadOptions();
        }

        public LoadOptions setResize(boolean resize) {
            this.resize = resize;
            return this;
        }

        public LoadOptions setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public LoadOptions setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * These static getters dereference their argument, so a null LoadOptions throws
         * NullPointerException.
         */
        public static boolean isResize(LoadOptions loadOptions) {
            return loadOptions.resize;
        }

        public static boolean isCompress(LoadOptions loadOptions) {
            return loadOptions.compress;
        }

        public static String getUrl(LoadOptions loadOptions) {
            return loadOptions.url;
        }
    }
}
