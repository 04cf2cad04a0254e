/*
 * Controller contract for one View: setPath supplies the path, then play or reset runs it, and
 * stop halts it.
 */
package animate.listener;

import androidx.annotation.NonNull;

import animate.path.AnimatorPath;

public interface AnimatorController {

    /**
     * 启动动画
     */
    void begin();

    void setPath(@NonNull AnimatorPath path);

    void play(boolean forward);

    /**
     * 重置至最小位置，并执行
     */
    void reset();

    void stop();
}
