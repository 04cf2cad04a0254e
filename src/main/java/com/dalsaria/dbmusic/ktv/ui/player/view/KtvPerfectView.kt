/*
 * Shows a running count of consecutive perfect results as digit images next to a perfect icon,
 * driven by one LiveData counter. handleCurScore(true) adds one to the counter and
 * handleCurScore(false) resets it to zero. Every change goes through the observer set up in the
 * constructor. That observer hides the view at zero, slides the icons in at one and swaps digit
 * images as the count grows. Values above 99 are shown as 99.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ktv.rank.animation.slideInUp
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewPointPerfectBinding

class KtvPerfectView : LinearLayout {
    companion object {


        // 完美分数线
        val PERFECT_LINE = 20
            get() = field
    }

    /**
     * Bound to this view itself after inflate attaches the layout. num1 holds the single digit, or
     * the tens digit from 10 on; num2 holds the units digit from 10 on.
     */
    var mBinding: ViewPointPerfectBinding

    /**
     * Private, so only show, hide and the constructors write it. It changes only by rising one
     * step or dropping to zero, which the digit logic relies on.
     */
    private val perfectNum: MutableLiveData<Int>

    /**
     * All three constructors repeat this setup. The host activity must be a BaseActivity or the
     * cast throws. Updates are delivered only while that activity's lifecycle is active.
     */
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_point_perfect, this)
        mBinding = ViewPointPerfectBinding.bind(this)
        perfectNum = MutableLiveData<Int>()
        perfectNum.observe(ViewHelper.getActivityOfView(this) as BaseActivity, Observer<Int> { value ->
            run {
                val num = Math.min(value, 99) //只显示两位 最大显示99
                if (num == 0) {  //隐藏
                    visibility = View.GONE
                    mBinding.num2.visibility = View.INVISIBLE
                } else if (num in 1..9) { // 1位数字显示
                    if (num == 1) {
                        visibility = View.VISIBLE // 这是第一个，展现控件
                    }
                    showOneIcon(num)
                } else if (num in 10..99) { //两位数字显示
                    if (num == 10) {  // 第一个两位数，展现第二位数字
                        // num2 appears 300 ms later, after showTwoIcon below has already set its
                        // image to 0.
                        mBinding.num2.postDelayed({ mBinding.num2.visibility = View.VISIBLE }, 300)
                    }
                    showTwoIcon(num)
                }
            }
        }
        )
        // Seeding 0 keeps show() from adding to null. It also hides the view until the first
        // perfect.
        perfectNum.value = 0
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_point_perfect, this)
        mBinding = ViewPointPerfectBinding.bind(this)
        perfectNum = MutableLiveData<Int>()
        perfectNum.observe(ViewHelper.getActivityOfView(this) as BaseActivity, Observer<Int> { value ->
            run {
                val num = Math.min(value, 99) //只显示两位 最大显示99
                if (num == 0) {  //隐藏
                    visibility = View.GONE
                    mBinding.num2.visibility = View.INVISIBLE
                } else if (num in 1..9) { // 1位数字显示
                    if (num == 1) {
                        visibility = View.VISIBLE // 这是第一个，展现控件
                    }
                    showOneIcon(num)
                } else if (num in 10..99) { //两位数字显示
                    if (num == 10) {  // 第一个两位数，展现第二位数字
                        mBinding.num2.postDelayed({ mBinding.num2.visibility = View.VISIBLE }, 300)
                    }
                    showTwoIcon(num)
                }
            }
        }
        )
        perfectNum.value = 0
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_point_perfect, this)
        mBinding = ViewPointPerfectBinding.bind(this)
        perfectNum = MutableLiveData<Int>()
        perfectNum.observe(ViewHelper.getActivityOfView(this) as BaseActivity, Observer<Int> { value ->
            run {
                val num = Math.min(value, 99) //只显示两位 最大显示99
                if (num == 0) {  //隐藏
                    visibility = View.GONE
                    mBinding.num2.visibility = View.INVISIBLE
                } else if (num in 1..9) { // 1位数字显示
                    if (num == 1) {
                        visibility = View.VISIBLE // 这是第一个，展现控件
                    }
                    showOneIcon(num)
                } else if (num in 10..99) { //两位数字显示
                    if (num == 10) {  // 第一个两位数，展现第二位数字
                        mBinding.num2.postDelayed({ mBinding.num2.visibility = View.VISIBLE }, 300)
                    }
                    showTwoIcon(num)
                }
            }
        }
        )
        perfectNum.value = 0

    }


    /**
     * 移除控件
     */
    private fun hide() {
        perfectNum.value = 0

    }

    private fun icon_1_in(number: Int) {
        mBinding.num1.setImageBitmap(switchNumToRes(number))
    }

    private fun icon_2_in(number: Int) {
        mBinding.num2.setImageBitmap(switchNumToRes(number))
    }

    private fun icon_perfect_in() {
        mBinding.icon.slideInUp()
    }

    private fun icon_x_in() {
        mBinding.middle.slideInUp()
    }

    private fun show() {
        // Each call moves exactly one step, for example 9 to 10, so the observer sees every
        // multiple of ten.
        perfectNum.value = perfectNum.value?.plus(1)
    }

    /**
     * 只需要展示一位数
     */
    private fun showOneIcon(number: Int) {
        // The perfect icon and the middle sign slide in only when the count first leaves zero;
        // later single digits only swap num1.
        if (number == 1) {
            icon_perfect_in()
            icon_x_in()
        }
        icon_1_in(number)
    }

    /**
     * 只需要展示两位数
     */
    private fun showTwoIcon(number: Int) {
        // Only the units digit changes on each step, so the tens digit is redrawn just at
        // multiples of ten. At 20, num1 gets 2 and num2 gets 0. At 23, only num2 becomes 3, and
        // num1 keeps the 2.
        val num = number % 10
        if (num == 0) {
            icon_1_in(number / 10)
            icon_2_in(num)
        } else {
            icon_2_in(num)
        }
    }

    /**
     * Maps a digit to its drawable id. Callers here pass only 0 to 9, so the -1 branch is not
     * reached from this class.
     */
    private fun switchNumToRes(number: Int): Int {
        return when (number) {
            1 -> R.drawable.impact_1
            2 -> R.drawable.impact_2
            3 -> R.drawable.impact_3
            4 -> R.drawable.impact_4
            5 -> R.drawable.impact_5
            6 -> R.drawable.impact_6
            7 -> R.drawable.impact_7
            8 -> R.drawable.impact_8
            9 -> R.drawable.impact_9
            0 -> R.drawable.impact_0
            else -> -1
        }
    }

    /**
     * 控制显示与隐藏
     */
    fun handleCurScore(isPerfect: Boolean) {
        when (isPerfect) {
            true -> {
                show()
            }
            false -> hide()
        }
    }

}
