package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.music.router.interceptor.LoginRouteGateTest;
import app.player.songlist.FavouriteSongsTest;
import app.screens.BackendCase;

/**
 * The VIP state model: the user the backend returns for a paying music and KTV member reads as a
 * normal VIP (not super) and a KTV member (not super) with both expiries set, and once that user is current
 * the quality gate lets quality 3 through, which it refuses a signed-in non-member.
 */
@RunWith(RobolectricTestRunner.class)
public class VipStateModelTest extends BackendCase {

    @Test
    public void memberFromTheBackendIsNormalVipAndKtvMember() {
        UserBean plain = LoginRouteGateTest.logIn(server, "13800000125");
        assertTrue(MusicPermissions.isQualityRestricted(3));
        assertFalse(MusicPermissions.isQualityRestricted(2));

        server.setVip(plain.getId(), true);
        server.setKtvVip(plain.getId(), true);
        UserBean info = FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getUserApi()
                .requestUserInfo().firstOrError()).getData();
        assertEquals(plain.getId(), info.getId());
        assertTrue(MusicPermissions.isNormalVip(info));
        assertFalse(MusicPermissions.isSuperVip(info));
        assertTrue(MusicPermissions.isKtvMember(info));
        assertFalse(MusicPermissions.isKtvSuperMember(info));
        assertFalse(info.getExpireTimeVip().isEmpty());
        assertFalse(info.getExpireTimeKtv().isEmpty());

        switchUser(info);
        assertTrue(MusicPermissions.isCurrentNormalVip());
        assertFalse(MusicPermissions.isQualityRestricted(3));
    }
}
