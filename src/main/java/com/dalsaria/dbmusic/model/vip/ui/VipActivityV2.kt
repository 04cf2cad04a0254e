/*
 * Hosts the VIP screen, which has music and KTV tabs plus an upgrade-package page. The presenter
 * loads data and reports back through the IView callbacks. These store a VipDataVm in
 * mVipDataViewModel, set the tab titles and switch the load layout between loading, empty, error
 * and success. The current page is held in viewModel.vipLiveData, and tab focus, upgrade-package
 * results and switchFragment all write to it. The observer in initData then shows the matching
 * fragment, restyles the tabs and posts that page's image URL, which the observer in setListener
 * loads as the background. A pay listener refreshes the user after a purchase and shows a success
 * dialog.
 */
package com.dalsaria.dbmusic.model.vip.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.common.helper.RxBusHelper
import com.dalsaria.dbmusic.common.wan.WanConnectionManager
import com.dalsaria.dbmusic.databinding.ActivityVip2Binding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse
import com.dalsaria.dbmusic.model.my.ui.UserContract
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter
import com.dalsaria.dbmusic.model.vip.vm.VipDataViewModel
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm
import com.dalsaria.dbmusic.model.vip.vm.VipViewModel
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zenderex.gamma.callback.GammaCallback

import app.ui.anim.FragmentSwitcher as FragmentShowHelper
import app.ui.anim.KeyEvents
import app.helper.MusicViewUtils
import app.core.ModelManager
import app.core.MusicPermissions
import app.vip.ui.base.FocusableFragment
import app.vip.ui.base.FragmentSwitcher
import app.image.ImageLoader
import app.util.call.Action
import app.util.call.ParamAction
import app.rx.HttpObserver
import io.reactivex.disposables.Disposable
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import com.zenderex.gamma.core.Transport

/**
 * Router registration that declares the type and from string parameters and the vip int parameter,
 * read here through the TYPE and VIP extras.
 */
@RRUri(uri = "music://vip",
  params = [RRParam(name = VipActivityV2.TYPE), RRParam(name = "from"), RRParam(name = VipActivityV2.VIP, type = Int::class)])
class VipActivityV2 : BusinessBaseActivity(), FragmentShowHelper.ContextProvider2, GammaCallback.OnReloadListener,
  VipContractV2.IView, FragmentSwitcher, UserContract.IOperateView {
  private lateinit var mLoginPresenter: UserContract.UserPresenter2

  private lateinit var binding: ActivityVip2Binding
  lateinit var loadService: LoadService<*>

  private lateinit var mPresenter: VipContractV2.VipPresenterV2Contract
  /**
   * Last background URL handled by the message observer, so posting the same URL again does not
   * reload the image.
   */
  private var mTempUrl: String? = null

  /**
   * Fragment that receives focus, refresh and dialog callbacks; createFragment and selectFragment
   * set it, and it stays null until a fragment is created.
   */
  private var curFragment: FocusableFragment? = null
  private lateinit var viewModel: VipViewModel
  private lateinit var mVipDataViewModel: VipDataViewModel
  /**
   * Page to open (MUSIC_PAGE or KTV_PAGE), read from the VIP extra; the empty-tab callbacks move
   * it to the other tab when the one it names is hidden.
   */
  private var mTempPage = 0
  private lateinit var wanConnectionManager: WanConnectionManager

  private fun initData() {
    // Skips the work when the fragment already shown has the tag for the new page. Any value other
    // than 0, 1 or 2 is compared as the music tag, but it matches no branch of the switch below.
    viewModel.vipLiveData.observeInActivity(this, Observer { vipPage ->
      if (curFragment != null) {
        val tag = when (vipPage) {
          MUSIC_PAGE   -> {
            MUSIC_PAGE_TAG
          }
          KTV_PAGE     -> {
            KTV_PAGE_TAG
          }
          UPGRADE_PACKAGE_PAGE -> {
            UPGRADE_PAGE_TAG
          }
          else         -> {
            MUSIC_PAGE_TAG
          }
        }
        if (TextUtils.equals(curFragment!!.tag, tag)) {
          return@Observer
        }
      }

      // Returns data.img, or "" when the response, its data or the image is null; for example, a
      // response with data but no img yields "", which the message observer turns into the error
      // image.
      fun getImg(it: VipHttpResponse?) = it?.let {
        if (it.data != null) {
          if (it.data!!.img == null) return@let ""
          return@let it.data!!.img!!
        } else ""
      } ?: ""

      // Each branch shows the page's fragment, sets which divider lines are visible, marks the
      // chosen tab selected, and highlights its titles only if that tab has focus. It also posts
      // the page's image URL and gives the active tab a medium typeface and the other tab a light
      // one.
      when (vipPage) {
        MUSIC_PAGE   -> {
          FragmentShowHelper.showFragment(supportFragmentManager, MUSIC_PAGE_TAG, this)
          ViewHelper.setVisible(binding.activityVip2Bg)
          ViewHelper.setVisible(binding.line1)
          ViewHelper.setVisible(binding.line2)
          ViewHelper.setGone(binding.line11)
          binding.activityVip2TabMusic.isSelected = true
          binding.activityVip2TabKtv.isSelected = false
          binding.activityVip2TabMusicTitle.isSelected = binding.activityVip2TabMusic.hasFocus()
          binding.activityVip2TabMusicSubTitle.isSelected = binding.activityVip2TabMusic.hasFocus()
          binding.activityVip2TabKtvTitle.isSelected = false
          binding.activityVip2TabKtvSubTitle.isSelected = false
          val url = getImg(mVipDataViewModel.vipData.musicVipData)
          mVipDataViewModel.postMessage(url)
          binding.activityVip2TabKtvTitle.setLight()
          binding.activityVip2TabKtvSubTitle.setLight()
          binding.activityVip2TabMusicTitle.setMedium()
          binding.activityVip2TabMusicSubTitle.setMedium()
        }
        KTV_PAGE     -> {
          FragmentShowHelper.showFragment(supportFragmentManager, KTV_PAGE_TAG, this)
          ViewHelper.setVisible(binding.activityVip2Bg)
          ViewHelper.setVisible(binding.line11)
          ViewHelper.setVisible(binding.line2)
          ViewHelper.setGone(binding.line1)
          binding.activityVip2TabMusic.isSelected = false
          binding.activityVip2TabKtv.isSelected = true
          binding.activityVip2TabMusicTitle.isSelected = false
          binding.activityVip2TabMusicSubTitle.isSelected = false
          binding.activityVip2TabKtvTitle.isSelected = binding.activityVip2TabKtv.hasFocus()
          binding.activityVip2TabKtvSubTitle.isSelected = binding.activityVip2TabKtv.hasFocus()
          val url = getImg(mVipDataViewModel.vipData.ktvVipData)
          mVipDataViewModel.postMessage(url)
          binding.activityVip2TabKtvTitle.setMedium()
          binding.activityVip2TabKtvSubTitle.setMedium()
          binding.activityVip2TabMusicTitle.setLight()
          binding.activityVip2TabMusicSubTitle.setLight()
        }
        // The upgrade page hides the background and all three lines and leaves both tabs
        // unselected and light.
        UPGRADE_PACKAGE_PAGE -> {
          FragmentShowHelper.showFragment(supportFragmentManager, UPGRADE_PAGE_TAG, this)
          ViewHelper.setGone(binding.activityVip2Bg)
          ViewHelper.setGone(binding.line1)
          ViewHelper.setGone(binding.line11)
          ViewHelper.setGone(binding.line2)
          binding.activityVip2TabMusic.isSelected = false
          binding.activityVip2TabKtv.isSelected = false
          binding.activityVip2TabMusicTitle.isSelected = false
          binding.activityVip2TabMusicSubTitle.isSelected = false
          binding.activityVip2TabKtvTitle.isSelected = false
          binding.activityVip2TabKtvSubTitle.isSelected = false
          val url = getImg(mVipDataViewModel.vipData.upgradePackageData)
          mVipDataViewModel.postMessage(url)
          binding.activityVip2TabKtvTitle.setLight()
          binding.activityVip2TabKtvSubTitle.setLight()
          binding.activityVip2TabMusicTitle.setLight()
          binding.activityVip2TabMusicSubTitle.setLight()
        }
      }
    })

    // Missing extra defaults to 0, the music page.
    intent?.let {
      mTempPage = it.getIntExtra(VIP, 0)
    }
    // Also creates wanConnectionManager, which onDestroy needs.
    setLongConnect()
  }

  /**
   * Creates the presenters and view models that initData, setListener and loadData use, so it must
   * run first.
   */
  private fun initView() {
    mLoginPresenter = UserOperatePresenter(this)
    viewModel = ViewModelProviders.of(this).get(VipViewModel::class.java)
    mVipDataViewModel = ViewModelProviders.of(this).get(VipDataViewModel::class.java)
    mPresenter = VipPresenterV2(this)
    mVipDataViewModel.setUserPresenter(mLoginPresenter)
    binding.activityVip2TabMusic.setOnClickListener(TabMusicClickListener.instance)
    // Title text is styled as focused while the tab has focus or the music page is current.
    // Gaining focus switches the page, and the page switch goes through the initData observer.
    binding.activityVip2TabMusic.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      binding.activityVip2TabMusicTitle.setTypefaceByFocus(hasFocus || viewModel.vipLiveData.value == MUSIC_PAGE)
      binding.activityVip2TabMusicTitle.isSelected = hasFocus
      binding.activityVip2TabMusicSubTitle.setTypefaceByFocus(hasFocus || viewModel.vipLiveData.value == MUSIC_PAGE)
      binding.activityVip2TabMusicSubTitle.isSelected = hasFocus
      if (hasFocus) {
        viewModel.updateVipState(MUSIC_PAGE)
      }
    }

    binding.activityVip2TabKtv.setOnClickListener(TabKtvClickListener.instance)
    binding.activityVip2TabKtv.setOnFocusChangeListener { _, hasFocus ->
      binding.activityVip2TabKtvTitle.setTypefaceByFocus(hasFocus || viewModel.vipLiveData.value == KTV_PAGE)
      binding.activityVip2TabKtvTitle.setSelected(hasFocus)
      binding.activityVip2TabKtvSubTitle.setTypefaceByFocus(hasFocus || viewModel.vipLiveData.value == KTV_PAGE)
      binding.activityVip2TabKtvSubTitle.setSelected(hasFocus)
      if (hasFocus) {
        viewModel.updateVipState(KTV_PAGE)
      }
    }

    // D-pad left on the KTV tab is consumed, keeping focus where it is, only when the current
    // fragment reports isTabActive(); with no fragment the key passes through.
    binding.activityVip2TabKtv.setOnKeyListener { _, i, event ->
      if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadLeft(i)) {
        return@setOnKeyListener curFragment?.isTabActive() ?: false
      }
      return@setOnKeyListener false
    }
  }

  private fun loadData() {
    mPresenter.loadVipData(mTempPage)
  }

  private fun setListener() {
    // When the login bus fires and the current user is valid, the upgrade package is requested;
    // its result switches to the upgrade page.
    RxBusHelper.bindLogin(this, Action { if (MusicPermissions.isCurrentUserValid()) mPresenter.loadUpgradePackage() })
    // Empty or null URL shows ViewHelper.errorImage; a URL different from mTempUrl is loaded at
    // 1920x1080; a repeated URL is left as is. mTempUrl is updated in every case.
    mVipDataViewModel.observeMessage(this) { url ->
      when {
        url.isNullOrEmpty()                     -> binding.fragmentVipBackground.setActualImageResource(ViewHelper.errorImage)
        !TextUtils.equals(mTempUrl, url) -> ImageLoader.load(binding.fragmentVipBackground, url, 1920, 1080)
        else                                    -> {
        }
      }
      mTempUrl = url
    }
  }


  /**
   * 监听支付连接推送的购买结果
   */
  private fun setLongConnect() {
    wanConnectionManager = WanConnectionManager.forPaySuccess(this)
    wanConnectionManager.setPayListener { temp ->
      if (temp == null) {
        curFragment?.refreshContent()
      } else {
        val localUser = ModelManager.getInstance().fileStore.musicOperate.refreshUser(temp)
        // Both kgLogin and kgUid must be non-empty to push the update; otherwise user info is
        // reloaded instead.
        if (!TextUtils.isEmpty(localUser.kgLogin) && !TextUtils.isEmpty(localUser.kgUid)) {
          // TimeException is recovered as the local user before retry, so only other errors cause
          // up to three resubscriptions. The subscription's disposable is handed to
          // mLoginPresenter.
          ModelManager.getInstance().fileStore.musicOperate.updateUser(localUser)
            .onErrorResumeNext(TimeExceptionFallback(localUser))
            .retry(3)
            .subscribe(object : HttpObserver<UserBean?>() {
              override fun onSubscribeCompat(d: Disposable) {
                mLoginPresenter.addDisposable(d)
              }

              // Success stores the user and shows the success dialog; the fragment's
              // onDialogDismissed runs when the dialog closes. On error it runs at once.
              override fun onNextCompat(userBean: UserBean?) {
                mVipDataViewModel.updateUser(userBean)
                val dialog = VipSuccessDialog.start(this@VipActivityV2)
                dialog.setOnDismissListener { dialog1: DialogInterface? -> curFragment?.onDialogDismissed() }
                dialog.show()
              }

              override fun onErrorCompat(throwable: RxCompatException) {
                curFragment?.onDialogDismissed()
              }
            })
        } else {
          // Success shows the dialog as above; the failure Action notifies the fragment directly,
          // and the third argument is the no-op EmptyCallback.
          ModelManager.getInstance().fileStore.musicOperate.loadUserInfo(object : ParamAction<UserBean?> {
            override fun call(userBean: UserBean?) {
              // This updates with the fetched bean.
              mVipDataViewModel.updateUser(userBean)
              val dialog = VipSuccessDialog.start(this@VipActivityV2)
              dialog.setOnDismissListener { dialog1: DialogInterface? -> curFragment?.onDialogDismissed() }
              dialog.show()
            }
          }, Action { curFragment?.onDialogDismissed() }, EmptyCallback.instance)
        }
      }
    }
  }

  fun activityRequestFocus() {
    val value = viewModel.vipLiveData.value
    // Focus goes to the KTV tab only when the KTV page is current; a null, music or upgrade value
    // focuses the music tab.
    if (value == null || value != KTV_PAGE) {
      ViewHelper.requestFocusDeep(binding.activityVip2TabMusic)
    } else {
      ViewHelper.requestFocusDeep(binding.activityVip2TabKtv)
    }
  }

  /**
   * Layout id handed to FragmentShowHelper through the ContextProvider2 contract.
   */
  override fun context(): Int {
    return R.id.activity_vip2_content
  }

  /**
   * Music and KTV share VipFragment, told apart by the tag; the upgrade page uses VipUpFragment.
   * Both get the TYPE extra, or "" if it is absent, and become curFragment.
   */
  override fun createFragment(tag: String): BaseFragment {
    when (tag) {
      MUSIC_PAGE_TAG, KTV_PAGE_TAG -> {
        val newInstance = VipFragment.newInstance(intent?.getStringExtra(TYPE) ?: "", tag)
        curFragment = newInstance
        return newInstance
      }
      UPGRADE_PAGE_TAG             -> {
        val newInstance = VipUpFragment.newInstance(intent?.getStringExtra(TYPE) ?: "")
        curFragment = newInstance
        return newInstance
      }
    }
    // Unknown tags get an EmptyFragment and leave curFragment unchanged.
    return EmptyFragment.newInstance()
  }

  override fun selectFragment(fragment: Fragment?) {
    // Fragments that are not FocusableFragment clear curFragment, so later calls through it are
    // skipped.
    curFragment = if (fragment is FocusableFragment) fragment else null
  }

  override fun switchFragment() {
    // Applies the pending page; the vipLiveData observer then shows it.
    viewModel.updateVipState(mTempPage)
  }

  /**
   * Order matters: initView sets the lateinit fields that the later steps use, and reading one
   * early throws UninitializedPropertyAccessException.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityVip2Binding.inflate(LayoutInflater.from(this))
    loadService = Gamma.getDefault().register(binding.root, this)
    setContentView(loadService.getLoadLayout())
    initView()
    initData()
    setListener()
    loadData()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Created in setLongConnect from initData, so it is initialized by the time onCreate finishes.
    wanConnectionManager.onDestroy()
  }

  /**
   * A null intent keeps the previous page. TYPE, read in createFragment, still comes from the
   * activity's own intent, which this method does not replace.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    intent?.let {
      mTempPage = it.getIntExtra(VIP, 0)
    }
    loadData()
  }

  /**
   * Shows the loading layout before reloading the same page.
   */
  override fun onReload(v: View) {
    onRequestLoading()
    mPresenter.loadVipData(mTempPage)
  }

  override fun onRequestData(vipDataVm: VipDataVm, isBreak: Boolean) {
    // Only a break result replaces the stored data and moves focus: page 0 focuses music, and any
    // other value focuses KTV.
    if (isBreak) {
      mVipDataViewModel.vipData = vipDataVm
      if (mTempPage == 0) {
        ViewHelper.requestFocusDeep(binding.activityVip2TabMusic)
      } else {
        ViewHelper.requestFocusDeep(binding.activityVip2TabKtv)
      }
    }

    // Titles always come from the stored data, so when isBreak is false the passed vipDataVm is
    // not used; a tab whose data is null gets empty title and subtitle.
    var vipDataVm2 = mVipDataViewModel.vipData

    if (vipDataVm2.ktvVipData?.data != null) {
      vipDataVm2.ktvVipData?.data?.run {
        ViewHelper.setTextIfChanged(binding.activityVip2TabKtvTitle, vipTitle)
        ViewHelper.setTextIfChanged(binding.activityVip2TabKtvSubTitle, vipSubTitle)
      }
    } else {
      ViewHelper.setTextIfChanged(binding.activityVip2TabKtvTitle, "")
      ViewHelper.setTextIfChanged(binding.activityVip2TabKtvSubTitle, "")
    }

    vipDataVm2 = mVipDataViewModel.vipData
    if (vipDataVm2.musicVipData?.data != null) {
      vipDataVm2.musicVipData?.data?.run {
        ViewHelper.setTextIfChanged(binding.activityVip2TabMusicTitle, vipTitle)
        ViewHelper.setTextIfChanged(binding.activityVip2TabMusicSubTitle, vipSubTitle)
      }
    } else {
      ViewHelper.setTextIfChanged(binding.activityVip2TabMusicTitle, "")
      ViewHelper.setTextIfChanged(binding.activityVip2TabMusicSubTitle, "")
    }
  }

  /**
   * Hides the KTV tab; if KTV was the pending page, it falls back to music (1 becomes 0).
   */
  override fun onRequestKtvEmpty() {
    if (mTempPage == 1) {
      mTempPage = 0
    }
    ViewHelper.setGone(binding.activityVip2TabKtv)
  }

  override fun onRequestLoading() {
    loadService.showCallback(LayoutLoading::class.java)
  }

  /**
   * Hides the music tab; if music was pending, it moves to KTV (0 becomes 1). If music empties
   * first and KTV afterwards, the page goes 0, then 1, then back to 0.
   */
  override fun onRequestMusicEmpty() {
    if (mTempPage == 0) {
      mTempPage = 1
    }
    ViewHelper.setGone(binding.activityVip2TabMusic)
  }

  /**
   * The callback shifts the empty layout's content down by 150 and focuses its retry button.
   */
  override fun onRequestPageEmpty() {
    loadService.showCallback(LayoutEmpty::class.java)
    loadService.setCallBack(LayoutEmpty::class.java,
      Transport { context: Context?, view: View ->
        MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150)
        ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
      })
  }

  /**
   * Same handling as the empty page, applied to the error layout; the code is not used.
   */
  override fun onRequestPageError(code: Int) {
    loadService.showCallback(LayoutError::class.java)
    loadService.setCallBack(LayoutError::class.java,
      Transport { context: Context?, view: View ->
        MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150)
        ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
      })
  }

  /**
   * The network-error layout gets only the 150 top margin and no focus request.
   */
  override fun onRequestPageNetError() {
    loadService.showCallback(LayoutNetError::class.java)
    loadService.setCallBack(LayoutNetError::class.java,
      Transport { context: Context?, view: View ->
        MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150)
      })
  }

  override fun onRequestPageSuccess() {
    loadService.showSuccess()
  }

  /**
   * Shows the QR bitmap and registers with mLoginPresenter.observeUserWith an action that replaces
   * it with the error state.
   */
  override fun onRequestQr(bitmap: Bitmap) {
    mVipDataViewModel.setVipState(VipDataViewModel.TypedImage.createImageState(bitmap))
    mLoginPresenter.observeUserWith(this, Action {
      mVipDataViewModel.setVipState(VipDataViewModel.TypedImage.createErrorState())
    })
  }

  /**
   * A QR info error sets the loading state.
   */
  override fun onRequestQrInfoError() {
    mVipDataViewModel.setVipState(VipDataViewModel.TypedImage.createLoadingState())
  }

  /**
   * Replaces all stored data, then switches to the upgrade page, whose observer branch posts
   * upgradePackageData's image.
   */
  override fun onRequestUpgradePackage(vipDataVm: VipDataVm) {
    mVipDataViewModel.vipData = vipDataVm
    viewModel.updateVipState(UPGRADE_PACKAGE_PAGE)
  }

  override fun onRequestBindWxSuccess() {}

  /**
   * Only the upgrade-package part of the stored data changes before switching.
   */
  override fun onRequestUpgradePackage(upgradePackageData: VipHttpResponse) {
    mVipDataViewModel.vipData.upgradePackageData = upgradePackageData
    viewModel.updateVipState(UPGRADE_PACKAGE_PAGE)
  }

  /**
   * These UserContract.IOperateView callbacks do nothing here.
   */
  override fun onRequestLogoutSuccess() {}

  override fun onRequestUserInfo(userBean: UserBean) {
    mVipDataViewModel.updateUser(userBean)
  }

  override fun onRequestUserInfoError() {}

  override fun onRequestFinish() {}

  override fun onResume() {
    super.onResume()
    // Reloads the user each time the activity resumes.
    mVipDataViewModel.loadUser()
  }

  companion object {
    /**
     * Intent extra keys; VIP carries the page as an int.
     */
    const val TYPE = "type"
    const val VIP = "vip"

    /**
     * Fragment tags used by showFragment and createFragment.
     */
    const val MUSIC_PAGE_TAG = "music_page"
    const val KTV_PAGE_TAG = "ktv_page"
    const val UPGRADE_PAGE_TAG = "upgrade_page"

    /**
     * Values held in vipLiveData and mTempPage.
     */
    const val MUSIC_PAGE = 0
    const val KTV_PAGE = 1
    const val UPGRADE_PACKAGE_PAGE = 2
  }
}
