/*
 * Adapts a DBFrescoView through FrescoViewBase, with setters for URL, resize options and layout
 * size. The constructor registers one forwarding listener with the base. It passes each image URI
 * to whatever uriListener is set at that moment, so the listener can be set or replaced after
 * construction.
 */
package app.image.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsaria.dbfresco.view.DBFrescoView;

import app.image.util.ImageListeners;
import com.facebook.imagepipeline.common.ResizeOptions;

public final class FrescoView extends FrescoViewBase {
    public ImageListeners.UriListener uriListener;

    public FrescoView(DBFrescoView frescoView) {
        super(frescoView);
        registerUriListener(new ImageListeners.UriListener() {
            @Override
            public void onImageUri(Uri uri, String id) {
                if (uriListener != null) {
                    uriListener.onImageUri(uri, id);
                }
            }
        });
    }

    public void setResizeOptions(int reqWidth, int reqHeight) {
        super.applyResizeOptions(new ResizeOptions(reqWidth, reqHeight));
    }

    public void setUriListener(ImageListeners.UriListener uriListener) {
        this.uriListener = uriListener;
    }

    public void setImageUrl(String imageUrl) {
        // A null or empty URL becomes the literal "failure" URI, so the base always gets a
        // non-null Uri.
        Uri uri = Uri.parse(TextUtils.isEmpty(imageUrl) ? "failure" : imageUrl);
        super.setImageUri(uri);
    }

    public void setLayoutSize(int width, int height) {
        android.view.ViewGroup.LayoutParams layoutParams = frescoView.getLayoutParams();
        // Existing params are edited in place, and a view without params gets new ones; both paths
        // go through applyLayoutParams.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        super.applyLayoutParams(layoutParams);
    }
}
