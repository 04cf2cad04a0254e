package app.helper;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Shows the MV state dialog for the given error once the stream reaches it.
 */
public final class MvStateHandler implements Function {
    public final Activity activity;
    public final Throwable error;

    /**
     * The error must be an MvStateException; MvDialogSubscriber casts it.
     */
    public MvStateHandler(Activity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    /**
     * The emitted string is ignored. Each subscription opens a new dialog.
     */
    public ObservableSource apply(String s) throws Exception {
        return Observable.create(new MvDialogSubscriber(this));
    }

    @Override
    public Object apply(Object value) throws Exception {
        return apply((String) value);
    }
}
