/*
 * Maps any song to the fixed Integer given at construction, so an RxJava chain can turn a song
 * emission into a preset index.
 */
package app.play.callback;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.play.ui.SidesLipMusicPlayPresenter;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Function;

public class ConstantIndexMapper implements Function<KtvSongBean, Integer> {
    public final SidesLipMusicPlayPresenter presenter;
    public final Integer value ;

    public ConstantIndexMapper(SidesLipMusicPlayPresenter presenter, Integer value) {
        this.presenter = presenter;
        this.value = value;
    }
    @Override
    public Integer apply(@NonNull KtvSongBean ignore) throws Exception {
        return this.value;
    }
}
