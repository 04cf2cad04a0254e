package app.music.router.result;

import android.content.Intent;

/**
 * What a started route opened: the url after rewriting, the target page and the intent it was
 * started with.
 */
public class RouterResult {

    public String url;
    public Class targetClass;
    public Intent intent;

    public RouterResult(String url, Class targetClass, Intent intent) {
        this.url = url;
        this.targetClass = targetClass;
        this.intent = intent;
    }

    public String getUrl() {
        return url;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public Intent getIntent() {
        return intent;
    }
}
