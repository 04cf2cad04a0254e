package app.accompaniment.data;

import app.accompaniment.KtvAccompanimentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import com.zaltatro.ultimatetv.api.model.Response;
import standin.gateway.GatewayServer;

/**
 * The vendor SDK's data caches: a lyric fetched from the gateway is kept in the SDK's
 * database for a day, so asking again is answered from the cache without a second gateway
 * call; an accompaniment the gateway does not know is not cached.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorDataCacheTest {

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        KtvAccompanimentTest.startSdk();
        KtvAccompanimentTest.initSdk(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void aFetchedLyricIsAnsweredFromTheCacheNextTime() {
        Response<LyricInfo> first = AccompanimentRepository.getInstance().getLyric("1002").blockingFirst();
        assertTrue(first.isSuccess());
        Response<LyricInfo> again = AccompanimentRepository.getInstance().getLyric("1002").blockingFirst();
        assertEquals(first.getData().getContent(), again.getData().getContent());
        assertEquals(1, gateway.requests().stream().filter("accompany/lyric"::equals).count());

        Response<LyricInfo> unknown = AccompanimentRepository.getInstance().getLyric("9999").blockingFirst();
        assertFalse(unknown.isSuccess() && unknown.getData() != null);
        AccompanimentRepository.getInstance().getLyric("9999").blockingFirst();
        assertEquals(3, gateway.requests().stream().filter("accompany/lyric"::equals).count());
    }
}
