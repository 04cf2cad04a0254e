package com.dalsaria.dbmusic.model.square.ui.activity;

import static org.junit.Assert.assertEquals;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.AppCore;
import app.screens.BackendCase;

/**
 * Job 3.6: a logged-in user's own choice of playlist categories is saved on the server
 * (/v3/playlistSquare/saveUserPlaylistSquareNav), then kept locally, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPlaylistCategoryTest extends BackendCase {

    @Test
    public void chosenCategoriesSavedOnServerAndLocally() throws Exception {
        login("13800000036");
        PlaylistCategoryBean chosen = first(AppCore.getInstance().getDownloadStore().getSquareService().getUserPlaylistSquareNav())
                .getData().getDefault_navs().get(1);
        String json = "[{\"category_id\":" + chosen.getCategory_id() + ",\"category_name\":\"" + chosen.getCategory_name() + "\"}]";

        Calls calls = new Calls();
        new CustomPlaylistCategoryPresenter(view(CustomPlaylistCategoryContract.IView.class, calls)).saveCategories(json);
        await("page closes", () -> calls.has("finishDoNothing"));

        List<PlaylistCategoryBean> onServer = first(AppCore.getInstance().getDownloadStore().getSquareService().getUserPlaylistSquareNav())
                .getData().getUser_navs();
        assertEquals(1, onServer.size());
        assertEquals(chosen.getCategory_id(), onServer.get(0).getCategory_id());
        assertEquals(chosen.getCategory_id(), AppCore.getInstance().getUserStore().getFeatured().get(0).getCategory_id());
    }
}
