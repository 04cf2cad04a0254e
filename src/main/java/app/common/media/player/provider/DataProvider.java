package app.common.media.player.provider;

import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

/**
 * Resolves a DataSource before it is played (for example by fetching its play address). The
 * player hands each source to handleSourceData; the provider reports start, then either success,
 * with the source to play in the bundle under EventKey.SERIALIZABLE_DATA, or an error.
 */
public interface DataProvider {

    interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(int code, Bundle bundle);

        void onProviderError(int code, Bundle bundle);
    }

    void setOnProviderListener(OnProviderListener listener);

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();
}
