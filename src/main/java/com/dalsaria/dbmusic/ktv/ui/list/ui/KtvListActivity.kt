/*
 * Hosts one KTV song list screen. It reads type, id, image and name from the intent, fills the
 * cover view, and swaps in a list fragment whose kind depends on type. loadData passes the
 * fragment manager a tag built from type and id; FragmentSwitcher then calls createFragment to
 * build the fragment and selectFragment to wire it up. selectFragment gives the fragment
 * updateCallback, which later pushes the image, title and total count into the cover view and
 * background. Each new intent reruns the same parse-then-load steps.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvListBinding
import app.ktv.helper.ViewHelper2
import com.dalsaria.dbmusic.ktv.ui.BusinessBaseActivity
import app.ktv.player.FocusDirections
import app.ktv.player.FocusRequester
import app.ui.anim.FragmentSwitcher
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri

@RRUri(
    uri = "music://ktv-list",
    params = [RRParam(name = "type", type = Int::class), RRParam(
        name = "name", type = String::class
    ), RRParam(name = "id", type = Int::class), RRParam(
        name = "image", type = String::class
    )]
)
class KtvListActivity : BusinessBaseActivity(), FragmentSwitcher.ContextProvider2, FocusDirections
{

    // Null until onCreate inflates the layout; later accesses use ?. or run after inflation.
    private var binding: ActivityKtvListBinding? = null
    private var currentFragment: KtvBaseListFragment? = null
    // Each parseIntent call overwrites type, id and imageUrl; imageUrl holds the last image
    // loaded, so the same URL is not fetched twice.
    private var type: Int = 0
    private var id: Int = 0
    private var imageUrl: String = ""

    override fun createFragment(tag: String): BaseFragment {
        // 根据type加载不同的列表fragment：102 已点，103 历史，其余为通用列表
        currentFragment = when (type) {
            102 -> {
                KtvOrderedListFragment.newInstance(type, id.toString())
            }

            103 -> {
                KtvHistoryListFragment.newInstance(type, id.toString())
            }

            else -> {
                KtvCommonListFragment.newInstance(type, id.toString())
            }
        }
        // Every branch assigns a fragment, so the !! cannot fail here.
        return currentFragment!!
    }

    override fun context(): Int? {
        return contextId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onCreate(savedInstanceState)
        binding = ActivityKtvListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // parseIntent runs after inflation so its binding writes reach the cover view; loadData
        // runs after it so the fragment tag uses the new type and id.
        parseIntent(intent)
        loadData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        loadData()
    }

    private fun loadData() {
        // A tag such as ktvListFragment-103-7 names each type and id pair, so changing either
        // value gives a different tag.
        FragmentSwitcher.replaceFragment(
            supportFragmentManager, "ktvListFragment-$type-$id", this
        ).also {
            // Returning false removes the idle handler, so focus is requested once, when the main
            // queue next goes idle, rather than immediately.
            Looper.myQueue().addIdleHandler {
                fragmentRequestFocus()
                false
            }
        }
    }

    override fun onRequestFinish() {
        finish()
    }

    // Only fragments that implement FocusRequester are asked to take focus.
    private fun fragmentRequestFocus() {
        if (currentFragment is FocusRequester) {
            (currentFragment as FocusRequester).requestFocus()
        }
    }

    override fun selectFragment(baseFragment: Fragment) {
        // Only KtvBaseListFragment instances are tracked; any other fragment leaves
        // currentFragment and its callback unchanged.
        if (baseFragment is KtvBaseListFragment) {
            currentFragment = baseFragment
            //设置回调
            currentFragment!!.infoCallback = updateCallback

            binding?.coverView?.let {
                // The cover view's clearKtvList is replaced with the clearList of whichever list
                // fragment was selected last.
                it.clearKtvList = currentFragment!!.clearList
            }
        }
    }


    override fun leftRequestFocus(): Boolean {
        return false
    }

    override fun upRequestFocus(): Boolean {
        return false
    }

    fun setTotalNum(num: Int) {
        binding?.coverView?.setTotalNum(num)
    }

    private fun contextId(): Int {
        return R.id.activity_ktv_list_content
    }

    // The list fires this with an image, a title and a total count. The title and count always
    // update, but the cover image and mask reload only when the URL differs from imageUrl, so the
    // same URL sent twice loads once.
    private val updateCallback: (String, String, Int) -> Unit = { image, title, totalNum ->
        binding?.coverView?.let {
            it.setTitle(title)
            it.setTotalNum(totalNum)
        }

        if (!TextUtils.equals(this@KtvListActivity.imageUrl, image)) {
            binding?.coverView?.loadImageUrl(image)
            ViewHelper2.loadMaskImage(image, binding?.bgView)
        }
        this@KtvListActivity.imageUrl = image
    }

    // Without a type extra the screen falls back to 102, the ordered list. A missing name leaves
    // the title unchanged. A missing image resets imageUrl to an empty string, so the next image,
    // even a repeat of the previous one, loads again.
    private fun parseIntent(intent: Intent?) {
        var image: String? = null
        var label: String? = null
        if (intent != null) {
            this.type = intent.getIntExtra(
                EXTRA_TYPE, 102
            )
            this.id = intent.getIntExtra(
                EXTRA_ID, 0
            )
            image = intent.getStringExtra(EXTRA_IMAGE)
            label = intent.getStringExtra(EXTRA_NAME)
            binding?.coverView?.let {
                it.type = this.type
            }
        }

        if (label != null) {
            binding?.coverView?.let {
                it.setTitle(label)
            }
        }
        if (image != null) {
            if (!TextUtils.equals(imageUrl, image)) {
                binding?.coverView?.loadImageUrl(image)
                ViewHelper2.loadMaskImage(image, binding?.bgView)
            }
        }
        imageUrl = image ?: ""
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_ID = "id"
        const val EXTRA_IMAGE = "image"
        const val EXTRA_NAME = "name"

        /**
         * Every extra is written even when left at its default, so type defaults to 0 here and
         * routes to the common list, not to the 102 fallback in parseIntent.
         */
        fun start(
            context: Context, type: Int = 0, id: Int = 0, image: String? = "", name: String? = ""
        ) {
            val intent = Intent(context, KtvListActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_IMAGE, image)
            intent.putExtra(EXTRA_NAME, name)
            context.startActivity(intent)
        }
    }
}
