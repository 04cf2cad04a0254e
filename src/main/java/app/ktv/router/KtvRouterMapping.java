package app.ktv.router;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivity;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.QRActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.WanQRActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankListActivity;
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity;
import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerActivity;
import com.dalsaria.dbmusic.ktv.ui.type.ui.KtvTypeActivity;

import java.util.HashMap;

import u.a.o.c.RouteTable;
import u.a.o.c.g.PageTarget;

public class KtvRouterMapping extends RouteTable {
    @Override
    public HashMap<String, PageTarget> addRoutes(HashMap<String, PageTarget> map) {
        map.put("music://ktv-singer", new PageTarget(KtvSingerActivity.class, null));
        map.put("music://ktv-type", new PageTarget(KtvTypeActivity.class, null));
        // Each table is sized to its entry count with load factor 1.0. For 2 entries the capacity
        // is 2 and the resize threshold is 2, so the table never resizes.
        HashMap<String, Class> KTV_RANK_LIST_PARAMS = new HashMap<>(2, 1.0F);
        KTV_RANK_LIST_PARAMS.put("type", int.class);
        KTV_RANK_LIST_PARAMS.put("id", int.class);
        map.put("music://ktv-rank-list", new PageTarget(KtvRankListActivity.class, KTV_RANK_LIST_PARAMS));
        HashMap<String, Class> KTV_RANK_PARAMS = new HashMap<>(1, 1.0F);
        KTV_RANK_PARAMS.put("type", int.class);
        map.put("music://ktv-rank", new PageTarget(KtvRankActivity.class, KTV_RANK_PARAMS));
        map.put("music://ktv-wan-qr", new PageTarget(WanQRActivity.class, null));
        HashMap<String, Class> KTV_QR_PARAMS = new HashMap<>(1, 1.0F);
        KTV_QR_PARAMS.put("type", int.class);
        map.put("music://ktv-qr", new PageTarget(QRActivity.class, KTV_QR_PARAMS));
        map.put("music://ktv-search", new PageTarget(KtvSearchActivity.class, null));
        HashMap<String, Class> KTV_KTV_LIST_PARAMS = new HashMap<>(4, 1.0F);
        KTV_KTV_LIST_PARAMS.put("type", int.class);
        KTV_KTV_LIST_PARAMS.put("name", String.class);
        KTV_KTV_LIST_PARAMS.put("id", int.class);
        KTV_KTV_LIST_PARAMS.put("image", String.class);
        map.put("music://ktv-list", new PageTarget(KtvListActivity.class, KTV_KTV_LIST_PARAMS));
        HashMap<String, Class> KTV_KTV_PLAY_PARAMS = new HashMap<>(1, 1.0F);
        // The play route takes id as a String, while the rank list and list routes take an int id.
        KTV_KTV_PLAY_PARAMS.put("id", String.class);
        map.put("music://ktvplay", new PageTarget(KtvPlayActivity.class, KTV_KTV_PLAY_PARAMS));

        return map;
    }

    @Override
    public HashMap<String, PageTarget> addPatternRoutes(HashMap<String, PageTarget> map) {
        return map;
    }
}
