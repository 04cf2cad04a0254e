/*
 * Draws up to seven avatar images in a row from a list of image URLs. addUserList is the only
 * entry point: it compares the new list with userAvatarAddress, the copy kept from the last
 * rebuild, and recreates every child only when the two differ. Each avatar is a 60x60 DBFrescoView
 * inside an 80x80 FrameLayout, placed 60 pixels to the right of the previous one. The images
 * therefore sit edge to edge, while their 80-pixel holders overlap by 20.
 */
package com.dalsaria.dbmusic.model.upload.wechat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class SmallUserInfoListView extends FrameLayout {

    /**
     * Full list from the last rebuild, including any entries past the seventh; it is the baseline
     * for detecting changes.
     */
    public List<String> userAvatarAddress = new ArrayList<>();

    public SmallUserInfoListView(Context context) {
        super(context);
    }

    public SmallUserInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallUserInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmallUserInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void addUserList(List<String> data) {
        int len = data != null ? data.size() : 0;
        // Null and empty input both clear the stored list and remove every child.
        if (len == 0) {
            userAvatarAddress.clear();
            removeAllViews();
            return;
        }
        // Only the first seven URLs get views; with 10 URLs, i runs from 0 to 6.
        len = len <= 7 ? len : 7;
        boolean listModify = false;
        // A change means a different size or a stored URL missing from data. The same URLs in
        // another order count as unchanged, so the old views and their order stay.
        for (int i = 0; i < userAvatarAddress.size(); i++) {
            if (!data.contains(userAvatarAddress.get(i))) {
                listModify = true;
                break;
            }
        }
        if (data.size() != userAvatarAddress.size() || listModify) {
            removeAllViews();
            // Keeps a copy of the caller's list for the next comparison.
            userAvatarAddress = new ArrayList<>(data);
            for (int i = 0; i < len; i++) {
                String url = data.get(i);
                FrameLayout rootView = new FrameLayout(getContext());
                DBFrescoView imageView = new DBFrescoView(getContext());
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(60, 60);
                }
                layoutParams.height = 60;
                layoutParams.width = 60;
                imageView.setLayoutParams(layoutParams);
                LayoutParams rootParams = (LayoutParams) rootView.getLayoutParams();
                if (rootParams == null) {
                    rootParams = new LayoutParams(80, 80);
                }
                // Margins step by 60 while each holder is 80 wide: i=3 gives 180, so this holder
                // overlaps the previous one by 20 and is drawn above it.
                rootParams.leftMargin = 60 * i;
                rootView.addView(imageView,layoutParams);
                addView(rootView, rootParams);

                ImageLoader.display(imageView,url);
            }
        }
    }

}
