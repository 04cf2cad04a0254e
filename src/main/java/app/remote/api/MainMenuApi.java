/*
 * Declares one parameterless fetch that emits the main menu response through an RxJava Observable.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;

import io.reactivex.Observable;

/**
 * 主菜单接口
 */
public interface MainMenuApi {
    Observable<MainMenuHttpResponse> fetchMainMenu();
}
