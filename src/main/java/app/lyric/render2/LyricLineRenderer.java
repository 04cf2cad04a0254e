/*
 * Abstract base for drawing one lyric line at a vertical offset into a BaseLyricView. It carries a
 * position field, and its index and size hooks do nothing unless a subclass overrides them.
 */
package app.lyric.render2;

import android.graphics.Canvas;

import com.zaltatro.framework.lyric3.BaseLyricView;

public abstract class LyricLineRenderer {

    public int position;

    public int getPosition(){
        return position;
    }

    public void setPosition(int position){
        this.position= position;
    }

    /**
     * Empty defaults, so subclasses override only the hooks they need, while draw must always be
     * implemented.
     */
    public void onIndexChanged(int index) {}
    public void setSize(float size){}
    public abstract void draw(Canvas canvas,float y,BaseLyricView lineView);

}
