package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;

import x.a.z_2;

/**
 * 主菜单接口
 */
public interface MainMenuApi {
    /**
     * No paging or id parameter, unlike the list methods elsewhere.
     */
    z_2<MainMenuHttpResponse> fetchMainMenu();
}
