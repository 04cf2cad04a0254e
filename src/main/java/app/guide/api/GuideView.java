/*
 * Guide that can be shown, hidden, checked for completion, given text and dismissed.
 */
package app.guide.api;

import android.view.View;

/**
 * Guide view
 */
public interface GuideView extends GuideShowable, GuideDismissListener {

    void show();

    void hide();

    boolean isCompleted();

    void setGuideText(String text);

    void onShowGuideView(View view);
}
