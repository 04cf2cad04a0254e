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
        // Routes given null instead of a parameter map declare no typed parameters.
        map.put("music://ktv-singer", new PageTarget(KtvSingerActivity.class, null));
        map.put("music://ktv-type", new PageTarget(KtvTypeActivity.class, null));
        // Each parameter map is sized to its exact entry count with load factor 1.0. With two
        // entries, capacity 2 gives a resize threshold of 2, so both fit without rehashing.
        HashMap<String, Class> rankListParams = new HashMap<>(2, 1.0F);
        rankListParams.put("type", int.class);
        rankListParams.put("id", int.class);
        map.put("music://ktv-rank-list", new PageTarget(KtvRankListActivity.class, rankListParams));
        HashMap<String, Class> rankParams = new HashMap<>(1, 1.0F);
        rankParams.put("type", int.class);
        map.put("music://ktv-rank", new PageTarget(KtvRankActivity.class, rankParams));
        map.put("music://ktv-wan-qr", new PageTarget(WanQRActivity.class, null));
        HashMap<String, Class> qrParams = new HashMap<>(1, 1.0F);
        qrParams.put("type", int.class);
        map.put("music://ktv-qr", new PageTarget(QRActivity.class, qrParams));
        map.put("music://ktv-search", new PageTarget(KtvSearchActivity.class, null));
        HashMap<String, Class> listParams = new HashMap<>(4, 1.0F);
        listParams.put("type", int.class);
        listParams.put("name", String.class);
        listParams.put("id", int.class);
        listParams.put("image", String.class);
        map.put("music://ktv-list", new PageTarget(KtvListActivity.class, listParams));
        // The play route types id as String, while the list and rank-list routes type id as int.
        HashMap<String, Class> playParams = new HashMap<>(1, 1.0F);
        playParams.put("id", String.class);
        map.put("music://ktvplay", new PageTarget(KtvPlayActivity.class, playParams));

        return map;
    }

    @Override
    public HashMap<String, PageTarget> addPatternRoutes(HashMap<String, PageTarget> map) {
        return map;
    }
}
