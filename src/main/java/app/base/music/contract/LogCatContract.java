package app.base.music.contract;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

/**
 * Contract of the test log screens: IView/IPresenter for LogCatActivity and LogCatPresenter (log
 * upload with a result text), View/Presenter for TestLogCatActivity and TestLogCatPresenter.
 */
public interface LogCatContract {

    interface IView extends LoadViewer {

        /** Shows which log files were uploaded and which failed. */
        void showUploadResult(String result);
    }

    interface IPresenter {

        /** Uploads the collected log files. */
        void upload();

        boolean isDisposed();
    }

    interface View extends LoadViewer {

        void showLogText(String log);

        void onUploadFinished();
    }

    interface Presenter {

        void startUpload();

        boolean isDisposed();
    }
}
