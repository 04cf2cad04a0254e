/*
 * A LinearLayout that inflates the MV play layout into itself and exposes the GLSurfaceView and
 * root layout it contains, so callers can render into the GL surface and resize its container.
 */
package com.zaltatro.ultimatetv.widgets.mv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.ultimatetv.R;

public class MvSurfaceView extends LinearLayout {
    public final static String TAG = MvSurfaceView.class.getSimpleName();

    public LinearLayout rootLayout;
    public GLSurfaceView glSurfaceView;


    public MvSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public MvSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MvSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @SuppressLint("ResourceAsColor")
    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search the newly added children.
        View view = View.inflate(context, R.layout.mv_play_layout, this);
        rootLayout = view.findViewById(R.id.rootLy);
        glSurfaceView = view.findViewById(R.id.glsv_mv);
    }

    /**
     * New LinearLayout params replace the root's existing ones, so margins, weight or gravity from
     * the XML are lost. w and h are pixels or the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public void setRootSize(int w, int h){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        rootLayout.setLayoutParams(layoutParams);
    }

    public GLSurfaceView getmGLSurfaceView() {
        return glSurfaceView;
    }
}
