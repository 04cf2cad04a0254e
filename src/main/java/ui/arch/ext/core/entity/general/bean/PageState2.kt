package ui.arch.ext.core.entity.general.bean

/**
 * 页面状态：state 为 1 加载中, 2 出错, 3 成功, 4 空, 5 网络错误；code 为出错时的错误码
 */
class PageState2(loadState: Int, val code: Int = 0) {

    val state: Int = loadState

    override fun toString(): String = "PageState2(state=$state, code=$code)"
}
