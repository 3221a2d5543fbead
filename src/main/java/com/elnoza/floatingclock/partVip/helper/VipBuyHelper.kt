/*
 * Builds and drives the VIP purchase page: it inflates one layout, lists products through
 * VipBuyAdapter, and forwards refresh and payment requests to the callbacks the host sets. A host
 * attaches the page with attachTo, feeds it showProducts or showError, and calls refreshVipState
 * when the account changes. The VIP mode flag lives in the adapter's top-tag setting, and that
 * flag decides which top panel shows and which pair of panels the top area flips between.
 * adjustLayoutByHeight scales the top panels to fit the height left above the bottom bar, and the
 * initialized flag keeps it from stacking more than one pending layout listener.
 */
package com.elnoza.floatingclock.partVip.helper

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.animateThen
import com.elnoza.base.ext.fadeOut
import com.elnoza.base.ext.fadeOutThen
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.orTrue
import com.elnoza.base.ext.makeInvisible
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.removeFromParent
import com.elnoza.base.ext.setAlphaValue
import com.elnoza.base.ext.setLayoutGravity
import com.elnoza.base.ext.setMargin
import com.elnoza.base.ext.setPaddingBottom
import com.elnoza.base.ext.setUnderline
import com.elnoza.base.ext.setTopOffset
import com.elnoza.base.ext.setupRecycler
import com.elnoza.base.ext.show
import com.elnoza.base.ext.stopAnimation
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutVipBuyBinding
import com.elnoza.floatingclock.animation.Rotate3DAnimation
import com.elnoza.floatingclock.dialog.PayMethodDialog
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.ext.markNoMoreDataOnLayout
import com.elnoza.floatingclock.partGeneral.bean.PayChannelBean
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.partVip.adapter.VipBuyAdapter
import com.elnoza.floatingclock.user.UserAvatar
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.mvvm.base.ErrorContent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.navigation.ActivityNavigator
import vip.VipProductWrapper

class VipBuyHelper(val activity: AppCompatActivity) {
    /**
     * True only while an adjustLayoutByHeight pass is waiting for layout, so repeat calls in that
     * window do nothing. It is reset to false once the pass runs.
     */
    private var initialized: Boolean = false

    private val binding = LayoutVipBuyBinding.inflate(activity.layoutInflater)
    private val adapter = VipBuyAdapter()

    /**
     * Every path in this class invokes it with false, from pull-to-refresh and from both the empty
     * and the error retry buttons.
     */
    var refreshCallback: ((Boolean) -> Unit)? = null
    /**
     * Handed unchanged to PayMethodDialog on confirm, so it may be null there.
     */
    var payCallback: ((PayChannelBean) -> Unit)? = null

    init {
        // The cover wraps llContainer, so the no-data and error overlays replace the list area and
        // leave the top panels in place. The overlay starts hidden.
        binding.pageCover.setContentView(binding.llContainer)
        binding.pageCover.hideOverlay()

        initTopClick()

        binding.txtPrivacy.onClick(action = ::openPrivacyPage)
        binding.txtAgreement.onClick(action = ::openAgreementPage)
        binding.txtVipAgreement.onClick(action = ::openVipAgreementPage)

        binding.rvList.setupRecycler(adapter)
        adapter.setItemClickListener { position, item -> bindTypeMessage(binding, position, item) }
        binding.txtConfirm.onClick(action = ::onConfirmClick)

        binding.refresh.markNoMoreDataOnLayout()

        binding.refresh.setOnRefreshListener(::onRefresh)
        binding.txtViewAll.setUnderline(true)
        binding.txtViewAll2.setUnderline(true)
    }

    /**
     * Public so a host can rebind the tap on the top area that flips the VIP panels.
     */
    fun initTopClick() {
        binding.flTop.onClick(action = ::toggleVipPanel)
    }

    private fun openPrivacyPage(it: View) {
        ActivityNavigator.openPrivacyPolicy(it.context)
    }

    private fun openAgreementPage(it: View) {
        ActivityNavigator.openTerms(it.context)
    }

    private fun openVipAgreementPage(it: View) {
        ActivityNavigator.openMembership(it.context)
    }

    private fun onRefresh(it: RefreshLayout) {
        refreshCallback?.invoke(false)
    }

    private fun onEmptyRetryClick(v: View) {
        binding.pageCover.hideOverlay()
        refreshCallback?.invoke(false)
    }

    /**
     * A null or empty description shows the fallback string. This stops the text from keeping the
     * previous item's message.
     */
    private fun bindTypeMessage(
        binding: LayoutVipBuyBinding,
        position: Int,
        item: VipProductWrapper
    ) {
        if (item.displayDescription.isNullOrEmpty()) {
            binding.txtTypeMessage.setText(R.string.vipBuyMessageFallback)
        } else {
            binding.txtTypeMessage.text = item.displayDescription
        }
    }

    private fun onConfirmClick(it: View) {
        // Nothing happens when no product is checked.
        val item = adapter.getCheckedItem()
        if (item != null) {
            PayMethodDialog.show(activity, item.bean, item.paymentMethod, payCallback)
        }
    }

    /**
     * Ignores taps while any of the three panels is still animating, so flips cannot overlap. A
     * view with no animation passes because of orTrue.
     */
    private fun toggleVipPanel(it: View) {
        if (!binding.clVipPrivilege.animation?.hasEnded().orTrue()) return
        if (!binding.clVipInfo.animation?.hasEnded().orTrue()) return
        if (!binding.clVipStatus.animation?.hasEnded().orTrue()) return

        // In VIP mode the flip is between status and privilege. Otherwise it is between info and
        // privilege. Going to privilege turns one way (false), and coming back turns the other
        // (true).
        if (isVipMode()) {
            // Vip 模式切换
            if (binding.clVipStatus.isVisible) {
                binding.imgBg2.fadeOut(400L)
                binding.imgBg1.fadeOut(400L)
                flipViews(binding.clVipStatus, binding.clVipPrivilege, false)
            } else {
                // Here the backgrounds are set to gone once the fade ends. The opposite branch
                // only fades them.
                binding.imgBg2.fadeOutThen(400L, callback = ::hideBg2Finished)
                binding.imgBg1.fadeOutThen(400L, callback = ::hideBg1Finished)
                flipViews(binding.clVipPrivilege, binding.clVipStatus, true)
            }
        } else {
            // 非Vip模式切换
            if (binding.clVipInfo.isVisible) {
                flipViews(binding.clVipInfo, binding.clVipPrivilege, false)
            } else {
                flipViews(binding.clVipPrivilege, binding.clVipInfo, true)
            }
        }
    }

    private fun hideBg2Finished(view: View) {
        view.gone()
    }

    private fun hideBg1Finished(view: View) {
        view.gone()
    }

    /**
     * First half of the flip. view1 turns from 0 to 90 degrees (or to -90 when clockWise), so it
     * ends edge-on. When that finishes, flipIn brings in view2.
     */
    fun flipViews(view1: View, view2: View, clockWise: Boolean) {
        val gain = 90f
        val zoomAway200f = Rotate3DAnimation(
            view1,
            0f,
            gain * if (clockWise) -1 else 1,
            200.0f,
            false
        )
        zoomAway200f.duration = 200
        // fillAfter holds view1 edge-on until flipIn hides it, so it does not snap back for a
        // frame.
        zoomAway200f.fillAfter = true
        zoomAway200f.interpolator = AccelerateInterpolator()
        view1.animateThen(zoomAway200f) {
            flipIn(view1, view2, clockWise)
        }
    }

    /**
     * Second half of the flip. view2 starts on the opposite side and turns back to 0. With
     * clockWise, view1 went 0 to -90 and view2 comes from 90 to 0, so the turn continues in one
     * direction. view1 is made invisible rather than gone, so the container keeps its size.
     */
    private fun flipIn(view1: View, view2: View, clockWise: Boolean) {
        val gain = -90f
        view1.stopAnimation()
        view1.makeInvisible()
        view2.show()
        val rotation = Rotate3DAnimation(
            view2,
            gain * if (clockWise) -1 else 1,
            0f,
            200.0f,
            true
        )
        rotation.duration = 200
        rotation.interpolator = DecelerateInterpolator()
        view2.startAnimation(rotation)
    }

    /**
     * The adapter's hidden top tag is the only record of VIP mode.
     */
    fun isVipMode(): Boolean {
        return adapter.getTopTagHidden()
    }

    fun setVipMode(vipMode: Boolean) {
        adapter.setTopTagHidden(vipMode)
    }

    /**
     * force enters VIP mode even when UserData reports no VIP. The panel visibility then follows
     * the mode, while the status text and the type label follow UserData.getVipType().
     */
    fun refreshVipState(force: Boolean = false) {
        setVipMode(force || UserData.isVip())

        if (isVipMode()) {
            // VIP mode starts on the status panel with no backgrounds. Non-VIP mode starts on the
            // info panel with both backgrounds. Privilege is always hidden until a flip.
            binding.clVipInfo.makeInvisible()
            binding.clVipStatus.show()
            binding.clVipPrivilege.makeInvisible()
            binding.imgBg1.gone()
            binding.imgBg2.gone()
        } else {
            binding.clVipInfo.show()
            binding.clVipStatus.makeInvisible()
            binding.clVipPrivilege.makeInvisible()
            binding.imgBg1.show()
            binding.imgBg2.show()
        }
        val vipType = UserData.getVipType()
        binding.txtVipType.text = vipType.getTypeName()

        when (vipType) {
            VipType.Eternal -> {
                binding.txtVipStatus.setText(R.string.userVipMessageEternal)
                binding.txtVipType.show()
            }

            VipType.Limited -> {
                binding.txtVipStatus.text =
                    ResourceTextHelper.format(R.string.userVipMessageLimited, UserData.getVipExpireText())
                binding.txtVipType.show()
            }

            VipType.None -> {
                binding.txtVipStatus.setText(R.string.userVipMessageNone)
                binding.txtVipType.gone()
            }
        }
        loadAvatar()
        adjustLayoutByHeight()
    }

    fun attachTo(container: ViewGroup) {
        // Already attached to this container: nothing is cleared or refreshed.
        if (binding.root.parent == container) return
        container.removeAllViews()
        // Detaches the root from any earlier parent first, because an Android view can have only
        // one parent and addView would throw otherwise.
        binding.root.removeFromParent()
        container.addView(binding.root)
        refreshVipState()
        // refreshVipState already called this. Whether the second call does anything depends on
        // whether the first is still waiting for layout.
        adjustLayoutByHeight()
    }

    fun applyBottomInset(insetBottom: Int) {
        binding.llBottom.setPaddingBottom(insetBottom)
        binding.llButton.setPaddingBottom(insetBottom)
    }

    fun setRootMarginBottom(margin: Int) {
        binding.root.setMargin(bottom = margin)
    }

    fun showProducts(list: List<VipProductBean>) {
        if (list.isEmpty()) {
            // The refresh layout is finished in both branches, so the spinner stops even when the
            // list is empty.
            finishLayout(binding.refresh, true)
            binding.pageCover.showNoData(R.string.pageNoData, R.string.refresh) { onEmptyRetryClick(this) }
        } else {
            finishLayout(binding.refresh, true)
            binding.pageCover.hideOverlay()
            // Each bean is wrapped, and the adapter's whole list is replaced.
            adapter.setItems(ArrayList<VipProductWrapper>(list.map { VipProductWrapper(it) }))
            adjustLayoutByHeight()
        }
    }

    fun showError(error: ErrorContent) {
        // Stops the refresh indicator even when the page is hidden. The error overlay is shown
        // only while the page is visible.
        finishLayout(binding.refresh, false)
        if (!isShowing()) return
        binding.pageCover.showError(error.getError()) { onErrorRetryClick(this) }
    }

    private fun onErrorRetryClick(view: View) {
        binding.pageCover.hideOverlay()
        refreshCallback?.invoke(false)
    }

    /**
     * 会员状态变化后允许重新适配布局高度
     */
    fun setInitialized() {
        // Clears a pending-pass guard, so the next adjustLayoutByHeight can run a new pass.
        initialized = false
    }

    fun hideCover() {
        binding.pageCover.hideOverlay()
    }

    fun loadAvatar() {
        UserAvatar.loadAvatar(binding.imgAvatar, DpUtil.dp(80))
    }

    fun isShowing(): Boolean {
        // True only when the root is attached to a parent and visible. Attached but hidden counts
        // as not showing.
        return binding.root.parent != null && binding.root.isVisible
    }

    // Fits the top panel into the height left above the bottom bar, once the refresh layout is measured
    fun adjustLayoutByHeight() {
        // Target height in dp for the top panel; DpUtil.dpF converts it before it is divided.
        val targetHeight = 344
        if (isShowing() && !initialized) {
            initialized = true
            // If refresh has no valid measured height yet, the adjustment waits for the next
            // layout through a listener. Otherwise it runs immediately.
            if (!binding.refresh.isLaidOut || binding.refresh.isLayoutRequested) {
                binding.refresh.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself at once, so the adjustment runs a single time for each
                        // call.
                        v.removeOnLayoutChangeListener(this)
                        initialized = false
                        val extra = (binding.refresh.height - binding.llBottom.height).toFloat()
                        // scale is the free height divided by the target. For example, a free
                        // height equal to 0.8 × DpUtil.dpF(344) gives scale 0.8.
                        val scale = extra / DpUtil.dpF(targetHeight)
                        binding.imgBg1.setLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                        binding.imgBg2.setLayoutGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                        binding.clVipInfo.setLayoutGravity(Gravity.CENTER)
                        binding.clVipPrivilege.setLayoutGravity(Gravity.CENTER)
                        binding.clVipStatus.setLayoutGravity(Gravity.CENTER)
                        // scale 1 or more: no offset and full alpha. At 0.75 to 1, for example
                        // 0.8: still no offset, but alpha 0.8. Below 0.75, for example 0.5: alpha
                        // is held at 0.75 and flTop gets a top offset of DpUtil.dpF(344) × 0.75.
                        if (scale >= 1f) {
                            binding.flTop.setTopOffset(top = 0)
                            binding.imgBg1.setAlphaValue(1f)
                            binding.imgBg2.setAlphaValue(1f)
                            binding.clVipInfo.setAlphaValue(1f)
                            binding.clVipPrivilege.setAlphaValue(1f)
                            binding.clVipStatus.setAlphaValue(1f)
                        } else {
                            if (scale >= 0.75f) {
                                binding.flTop.setTopOffset(top = 0)
                                binding.imgBg1.setAlphaValue(scale)
                                binding.imgBg2.setAlphaValue(scale)
                                binding.clVipInfo.setAlphaValue(scale)
                                binding.clVipPrivilege.setAlphaValue(scale)
                                binding.clVipStatus.setAlphaValue(scale)
                            } else {
                                binding.flTop.setTopOffset(top = DpUtil.dpF(targetHeight) * 0.75f)
                                binding.imgBg1.setAlphaValue(0.75f)
                                binding.imgBg2.setAlphaValue(0.75f)
                                binding.clVipInfo.setAlphaValue(0.75f)
                                binding.clVipPrivilege.setAlphaValue(0.75f)
                                binding.clVipStatus.setAlphaValue(0.75f)
                            }
                        }
                    }
                })
            } else {
                // This branch runs the same adjustment immediately, because refresh is already
                // laid out. It clears the guard so a later call can adjust again.
                initialized = false
                val extra = (binding.refresh.height - binding.llBottom.height).toFloat()
                val scale = extra / DpUtil.dpF(targetHeight)
                binding.imgBg1.setLayoutGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                binding.imgBg2.setLayoutGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                binding.clVipInfo.setLayoutGravity(Gravity.CENTER)
                binding.clVipPrivilege.setLayoutGravity(Gravity.CENTER)
                binding.clVipStatus.setLayoutGravity(Gravity.CENTER)
                // Same thresholds as the listener branch: full alpha at 1 or more, alpha equal to
                // scale from 0.75, and alpha 0.75 with the top offset below 0.75.
                if (scale >= 1f) {
                    binding.flTop.setTopOffset(top = 0)
                    binding.imgBg1.setAlphaValue(1f)
                    binding.imgBg2.setAlphaValue(1f)
                    binding.clVipInfo.setAlphaValue(1f)
                    binding.clVipPrivilege.setAlphaValue(1f)
                    binding.clVipStatus.setAlphaValue(1f)
                } else {
                    if (scale >= 0.75f) {
                        binding.flTop.setTopOffset(top = 0)
                        binding.imgBg1.setAlphaValue(scale)
                        binding.imgBg2.setAlphaValue(scale)
                        binding.clVipInfo.setAlphaValue(scale)
                        binding.clVipPrivilege.setAlphaValue(scale)
                        binding.clVipStatus.setAlphaValue(scale)
                    } else {
                        binding.flTop.setTopOffset(top = DpUtil.dpF(targetHeight) * 0.75f)
                        binding.imgBg1.setAlphaValue(0.75f)
                        binding.imgBg2.setAlphaValue(0.75f)
                        binding.clVipInfo.setAlphaValue(0.75f)
                        binding.clVipPrivilege.setAlphaValue(0.75f)
                        binding.clVipStatus.setAlphaValue(0.75f)
                    }
                }
            }
        }
    }
}
