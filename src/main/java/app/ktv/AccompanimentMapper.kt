/*
 * Converts accompaniment data between the app's KtvSongBean and database Accompaniment, the
 * ultimatetv entities and the HTTP AccompanyInfo, each time by copying fields into a newly built
 * object. It also maps a request's throwable onto a PageStateViewer call and sets Gamma
 * LoadService transports for the KTV error text and the retry focus. AccompanimentMapper
 * re-exposes several of these functions as statics for Java.
 */
package app.ktv

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.MainThread
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvSimpleError
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zaltatro.ultimatetv.entity.AccompanyInfo
import com.zaltatro.ultimatetv.entity.Accompaniment as UltimateAccompaniment
import com.blankj.utilcode.util.Utils
import com.zenderex.gamma.core.LoadService
import com.zenderex.gamma.core.Transport

/**
 * Yields an empty string when the bean, its accompaniment or the songId is null, so callers never
 * receive null.
 */
fun getSongId(accompaniment: KtvSongBean?): String {
    return accompaniment?.accompaniment?.songId ?: ""
}

/**
 * Both an empty id and the id "0" count as missing: songId "0" gives false, "123" gives true, and
 * a null bean gives false through the empty string from getSongId.
 */
fun hasValidSongId(accompaniment: KtvSongBean?): Boolean {
    val songId = getSongId(accompaniment)
    return !TextUtils.isEmpty(songId) && !TextUtils.equals(songId, "0")
}

/**
 * Falls back to 0 when the bean or its accompaniment is null.
 */
fun getPlayableCode(accompaniment: KtvSongBean?): Int {
    return accompaniment?.accompaniment?.playableCode ?: 0
}

/**
 * Picks the page state by throwable type; the branches run in order, so TokenExpiredException and
 * NotFoundUserException are handled before the general RxCompatException branch.
 */
@MainThread
fun Throwable.transformViewState(pageStateViewer: PageStateViewer) {
    if (this is TokenExpiredException) {
        // only token code 10041 shows an error page, other expiries just finish the request
        if (this.code == 10041) {
            pageStateViewer.onRequestPageError(this.code)
        } else {
            pageStateViewer.onRequestFinish()
        }
    } else if (this is NotFoundUserException) {
        pageStateViewer.onRequestPageError((this as RxCompatException).code)
    } else if (this is NetErrorException) {
        pageStateViewer.onRequestPageNetError()
    } else if (this is RxCompatException) {
        pageStateViewer.onRequestPageError(this.code)
    } else {
        // Any throwable outside the listed types, such as an IllegalStateException, reports the
        // fixed code -10002.
        pageStateViewer.onRequestPageError(-10002)
    }
}

/**
 * KtvSongBean -> com.zaltatro.ultimatetv.entity.Accompaniment
 */
fun KtvSongBean.transformData(): com.zaltatro.ultimatetv.entity.Accompaniment {
    val accompaniment = this.accompaniment
    val ac = UltimateAccompaniment()
    ac.accId = accompaniment.accId
    ac.songName = accompaniment.songName
    ac.singerId = accompaniment.singerId
    ac.singerName = accompaniment.singerName
    ac.albumImg = accompaniment.albumImg
    ac.albumImgLarge = accompaniment.albumImgLarge
    ac.hasOrigin = accompaniment.hasOrigin
    ac.hasPitch = accompaniment.hasPitch
    ac.isHQ = accompaniment.isHQ
    ac.hasMv = accompaniment.hasMv
    ac.weight = accompaniment.weight
    ac.freeToken = accompaniment.freeToken
    ac.songHot = accompaniment.songHot
    ac.formSource = accompaniment.formSource
    ac.playableCode = accompaniment.playableCode
    // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the bean's
    // sourceApi: formSource "" with sourceApi "search" yields "search", while a set formSource is
    // kept.
    if (TextUtils.isEmpty(ac.formSource)) {
        ac.setFormSource(this.sourceApi)
    }

    return ac
}

/**
 * Copies the same fields as the KtvSongBean overload plus fromSourceId, with no fallback for an
 * empty formSource.
 */
fun Accompaniment.transformData(): com.zaltatro.ultimatetv.entity.Accompaniment {
    val accompaniment = UltimateAccompaniment()
    accompaniment.accId = this.accId
    accompaniment.songName = this.songName
    accompaniment.singerId = this.singerId
    accompaniment.singerName = this.singerName
    accompaniment.albumImg = this.albumImg
    accompaniment.albumImgLarge = this.albumImgLarge
    accompaniment.hasOrigin = this.hasOrigin
    accompaniment.hasPitch = this.hasPitch
    accompaniment.isHQ = this.isHQ
    accompaniment.hasMv = this.hasMv
    accompaniment.weight = this.weight
    accompaniment.freeToken = this.freeToken
    accompaniment.songHot = this.songHot
    accompaniment.formSource = this.formSource
    accompaniment.fromSourceId = this.fromSourceId
    accompaniment.playableCode = this.playableCode
    return accompaniment
}

/**
 * Corrects this Accompaniment with the data of a com.zaltatro.ultimatetv.entity.Accompaniment
 */
fun Accompaniment.correct(ac: com.zaltatro.ultimatetv.entity.Accompaniment): Accompaniment {
    // Only a positive duration replaces the stored one, so ac.duration 0 keeps the current value
    // while 215000 overwrites it; the fields below are copied unconditionally, and the receiver is
    // changed in place and returned.
    val duration = ac.duration
    if (duration > 0) {
        this.duration = duration
    }

    this.accId = ac.getAccId()
    this.songName = ac.getSongName()
    this.singerId = ac.getSingerId()
    this.singerName = ac.getSingerName()
    this.hasOrigin = ac.hasOrigin
    return this
}

fun com.zaltatro.ultimatetv.entity.Accompaniment.transformData(): Accompaniment {
    val ac = this
    val accInfo = Accompaniment()
    accInfo.accId = ac.accId
    accInfo.songName = ac.songName
    accInfo.singerId = ac.singerId
    accInfo.singerName = ac.singerName
    accInfo.albumImg = ac.albumImg
    accInfo.albumImgLarge = ac.albumImgLarge
    accInfo.hasOrigin = ac.hasOrigin
    accInfo.hasPitch = ac.hasPitch
    accInfo.isHQ = ac.isHQ
    accInfo.hasMv = ac.hasMv
    accInfo.weight = ac.weight
    accInfo.freeToken = ac.freeToken
    accInfo.songHot = ac.songHot
    accInfo.formSource = ac.formSource
    accInfo.playableCode = ac.playableCode
    return accInfo
}

/**
 * hasMv is derived from mvId: true only when mvId is neither empty nor "0", so "0" or "" give
 * false and "8812" gives true. Unlike the next overload, this one also copies songId.
 */
fun com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo.transformData(): Accompaniment {
    val ac = this
    val accInfo = Accompaniment()
    accInfo.accId = ac.accId
    accInfo.songName = ac.songName
    accInfo.singerId = ac.singerId
    accInfo.songId = ac.songId
    accInfo.singerName = ac.singerName
    accInfo.albumImg = ac.albumImg
    accInfo.albumImgLarge = ac.albumImgLarge
    accInfo.hasOrigin = ac.hasOriginl
    accInfo.hasPitch = ac.hasPitch
    accInfo.isHQ = ac.isHQ
    accInfo.hasMv = !TextUtils.isEmpty(ac.mvId) && !TextUtils.equals("0", ac.mvId)
    return accInfo
}

/**
 * Flags arrive as numbers and only 1 maps to true: hasPitch 1 gives true, while 0 or 2 give false.
 */
fun AccompanyInfo.transformData(): Accompaniment {
    val ac = this
    val accInfo = Accompaniment()
    accInfo.accId = ac.accId
    accInfo.songName = ac.songName
    accInfo.singerId = ac.singerId
    accInfo.singerName = ac.singerName
    accInfo.albumImg = ac.albumImg
    accInfo.albumImgLarge = ac.albumImgLarge
    accInfo.hasOrigin = ac.hasOriginl() == 1
    accInfo.hasPitch = ac.hasPitch == 1
    accInfo.isHQ = ac.isHQ == 1
    accInfo.hasMv = !TextUtils.isEmpty(ac.mvId) && !TextUtils.equals("0", ac.mvId)
    return accInfo
}

/**
 * Wraps each Accompaniment, in list order, in a new KtvSongBean with the same sourceApi and
 * sourceId, both defaulting to an empty string; an empty list yields an empty list.
 */
fun List<Accompaniment>.transformData(sourceApi: String? = "", sourceId: String? = ""): List<KtvSongBean> {
    val ktvBeans = ArrayList<KtvSongBean>(this.size)

    for (accompaniment in this) {
        val bean = KtvSongBean()
        bean.accompaniment = accompaniment
        bean.sourceApi = sourceApi
        bean.sourceId = sourceId
        ktvBeans.add(bean)
    }
    return ktvBeans
}

/**
 * True only for VISIBLE; INVISIBLE and GONE give false, and the visibility of parent views is not
 * checked.
 */
fun View.isShow(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * Asks the application's PackageManager, reached through Utils.getApp(), whether the device
 * declares the microphone feature.
 */
fun hasMicrophone(): Boolean {
    return Utils.getApp()
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
}

/**
 * Registers a Transport on LayoutKtvSimpleError that writes msg into its text view when it runs;
 * that layout must contain R.id.layout_ktv_load_acc_error, or the !! throws.
 */
fun LoadService<*>.setKtvSimpleErrorText(msg: String) {
    this.setCallBack(LayoutKtvSimpleError::class.java, object : Transport {
        override fun order(context: Context, view: View) {
            val textView = view.findViewById<TextView>(R.id.layout_ktv_load_acc_error)
            textView!!.text = msg
        }
    })
}

// Attaches the retry transport to the current layout, unless it is the net error layout
fun LoadService<*>.requestLoadService(): Boolean {
    // The result lets callers tell the cases apart: false when the net error layout is current and
    // nothing is attached, true after the retry transport is set on any other current layout.
    val layoutClass = this.getCurrentCallback()
    if (layoutClass == LayoutNetError::class.java) {
        return false
    } else {
        setCallBack(layoutClass, RetryClickListener)
        return true
    }
}

/**
 * The mappers above under the names callers use, static for Java callers.
 */
object AccompanimentMapper {

    @JvmStatic
    fun getSongId(accompaniment: KtvSongBean?): String = app.ktv.getSongId(accompaniment)

    @JvmStatic
    fun hasMicrophone(): Boolean = app.ktv.hasMicrophone()

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isShow()

    @JvmStatic
    fun isShown(view: View): Boolean = view.isShow()

    @JvmStatic
    fun requestLoadService(loadService: LoadService<*>): Boolean = loadService.requestLoadService()

    @JvmStatic
    fun copyAccompaniment(accompaniment: Accompaniment): com.zaltatro.ultimatetv.entity.Accompaniment =
            accompaniment.transformData()

    @JvmStatic
    fun copyAccompaniment(accompaniment: com.zaltatro.ultimatetv.entity.Accompaniment): Accompaniment =
            accompaniment.transformData()

    @JvmStatic
    fun fromAccompanyInfo(accompanyInfo: com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo): Accompaniment =
            accompanyInfo.transformData()

    @JvmStatic
    fun fromAccompanyInfo(accompanyInfo: AccompanyInfo): Accompaniment = accompanyInfo.transformData()

    /**
     * Copies the converted list into a MutableList, so Java callers receive a list they may
     * change.
     */
    @JvmStatic
    fun toKtvSongBeans(accompaniments: List<Accompaniment>, sourceApi: String?, sourceId: String?): MutableList<KtvSongBean> =
            accompaniments.transformData(sourceApi, sourceId).toMutableList()
}
