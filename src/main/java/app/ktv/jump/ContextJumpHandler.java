package app.ktv.jump;

import android.content.Context;

/**
 * Opens one KTV page from the given context.
 */
public interface ContextJumpHandler {
    void jump(Context context);
}
