/*
 * A dialog that shows a title and a QR-code image. The title is stored at construction and applied
 * to the view in onCreate. setQrBitmap needs onCreate to have run first, for example by calling
 * show(), because qrImage is looked up only in initViews.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;

public class BindWxDialog extends BaseDialog {
    public View contentView;

    public View bgView;

    public ImageView qrImage;

    public TextView titleText;

    public String title;

    public BindWxDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_wx);
        initViews();
    }

    private void initViews() {
        contentView = findViewById(R.id.view_item_song_list_menu_component_content);
        bgView = findViewById(R.id.dialog_bind_wx_bg);
        qrImage = findViewById(R.id.dialog_bind_wx_qr);
        titleText = findViewById(R.id.dialog_bind_wx_title);
        // `title` may have been passed as null. The text is applied here and not in the
        // constructor because the views exist only after setContentView.
        titleText.setText(title);
    }

    public void setQrBitmap(Bitmap bitmap) {
        qrImage.setImageBitmap(bitmap);
    }
}
