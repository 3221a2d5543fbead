/*
 * Builds and drives a VIP status panel whose views are inflated once for the given activity and
 * moved between containers by attachTo. A loading cover starts at construction and stays until
 * setProducts resets it or showError swaps in an error with a retry. setProducts stores the
 * product list, picks the lifetime product, and from it and the user's VIP type sets the status
 * texts, the update bar and the confirm label. Payment and refresh work goes out through the two
 * callbacks the caller assigns, so retry, pull-to-refresh and payment results do nothing until
 * they are set.
 */
package app.vipstatus

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.removeFromParent
import com.elnoza.base.ext.setBottomMargin
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setHorizontalPadding
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutVipStatusBinding
import com.elnoza.floatingclock.dialog.PayMethodDialog
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.ext.markNoMoreDataOnLayout
import com.elnoza.floatingclock.partGeneral.bean.PayChannelBean
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.partGeneral.bean.VipTimeType
import com.elnoza.floatingclock.user.UserAvatar
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.mvvm.base.ErrorContent

class VipStatusHelper(private val activity: AppCompatActivity) {

  /**
   * Inflated a single time, so every attachTo call moves this same root view rather than creating
   * a new one.
   */
  private val binding = LayoutVipStatusBinding.inflate(activity.layoutInflater)

  var payResultCallback: ((channel: PayChannelBean) -> Unit)? = null
  var refreshCallback: ((isLoadMore: Boolean) -> Unit)? = null
  var products: List<VipProductBean>? = null
    private set
  /**
   * First product of type VIP_LIFETIME from the latest setProducts call. While it is null, confirm
   * clicks are ignored and the update bar stays hidden.
   */
  private var lifetimeProduct: VipProductBean? = null

  /**
   * True only when the root is attached and also VISIBLE; a detached or hidden panel counts as not
   * showing.
   */
  val isShowing get() = binding.root.parent != null && binding.root.visibility == View.VISIBLE

  init {
    binding.pageCover.setContentView(binding.llTop)
    binding.pageCover.startLoading()

    binding.txtPrivacy.setMultiClick { ActivityNavigator.openPrivacyPolicy(it.context) }
    binding.txtPrivacyTop.setMultiClick { ActivityNavigator.openPrivacyPolicy(it.context) }

    binding.txtAgreement.setMultiClick { ActivityNavigator.openTerms(it.context) }
    binding.txtAgreementTop.setMultiClick { ActivityNavigator.openTerms(it.context) }

    binding.txtVipAgreement.setMultiClick { ActivityNavigator.openMembership(it.context) }
    binding.txtVipAgreementTop.setMultiClick { ActivityNavigator.openMembership(it.context) }

    binding.txtConfirm.setMultiClick {
      val product = lifetimeProduct ?: return@setMultiClick
      // The product's preferred pay method is passed as the dialog's starting choice, or null when
      // the product has no preference.
      PayMethodDialog.show(activity, product, product.prefer?.getPayMethod(), payResultCallback)
    }

    // Load-more is marked as having no more data, so only pull-to-refresh can fire, and it asks
    // for a non-load-more refresh.
    binding.refresh.markNoMoreDataOnLayout()
    binding.refresh.setOnRefreshListener { refreshCallback?.invoke(false) }
  }

  fun hidePageCover() {
    binding.pageCover.reset()
  }

  /**
   * When the update bar is visible it is lifted by barHeight and the scroll view gets no bottom
   * margin; otherwise the scroll view takes the margin itself. For example, with barHeight 56 and
   * the bar gone, the scroll view gets a bottom margin of 56.
   */
  fun toggleUpdateBar(barHeight: Int) {
    if (binding.llUpdate.visibility == View.VISIBLE) {
      binding.llUpdate.setBottomMargin(barHeight)
      binding.scrollView.setMargins(bottom = 0)
    } else {
      binding.llUpdate.setBottomMargin(0)
      binding.scrollView.setMargins(bottom = barHeight)
      binding.scrollView.clipToPadding = false
    }
  }

  fun showError(error: ErrorContent) {
    // The refresh indicator is finished before the isShowing check, so it stops even when the
    // panel is detached and no error is drawn.
    finishLayout(binding.refresh, false)
    if (!isShowing) return
    binding.pageCover.showError(error.getError()) {
      binding.pageCover.startLoading()
      refreshCallback?.invoke(false)
    }
  }

  fun loadIcon() {
    UserAvatar.loadAvatar(binding.imgIcon, 80.dpToPxInt)
  }

  fun updateVipViews() {
    val vipType = UserData.getVipType()
    // The update bar appears only for a user who is not Eternal and when a lifetime product
    // exists.
    if (vipType == VipType.Eternal || lifetimeProduct == null) {
      binding.llUpdate.setGone()
      binding.llTermsTop.setVisible()
    } else {
      binding.llUpdate.setVisible()
      binding.llTermsTop.setGone()
    }
    binding.txtVipType.setText(vipType.getTypeName())
    when (vipType) {
      VipType.Eternal -> {
        binding.txtVipStatus.setText(R.string.userVipMessageEternal)
        binding.txtVipType.setVisible()
      }

      VipType.Limited -> {
        binding.txtVipStatus.setText(
          ResourceTextHelper.getString(R.string.userVipMessageLimited, UserData.getVipExpireText())
        )
        binding.txtVipType.setVisible()
      }

      VipType.None -> {
        binding.txtVipStatus.setText(R.string.userVipMessageNone)
        binding.txtVipType.setGone()
      }
    }
    UserAvatar.loadAvatar(binding.imgIcon, 80.dpToPxInt)
  }

  fun setRootHorizontalPadding(horizontalPadding: Int) {
    binding.root.setHorizontalPadding(horizontalPadding)
  }

  fun setProducts(list: List<VipProductBean>) {
    finishLayout(binding.refresh, true)
    binding.pageCover.reset()
    products = list
    lifetimeProduct = list.find { it.type == VipTimeType.VIP_LIFETIME }
    updateVipViews()
    val product = lifetimeProduct
    if (product != null) {
      // Label is cashSign, then price, a space, then continues; a price of 30 gives the cash sign,
      // "30 ", then the continue text.
      binding.txtConfirm.setText(
        ResourceTextHelper.getString(R.string.cashSign) +
            product.price.toString() + " " +
            ResourceTextHelper.getString(R.string.continues)
      )
    } else {
      binding.txtConfirm.setText(R.string.continues)
    }
    loadIcon()
  }

  fun attachTo(container: ViewGroup) {
    // Re-attaching to the container it is already showing in returns early, so that container's
    // children are kept.
    if (isShowing && binding.root.parent === container) return
    container.removeAllViews()
    // The root is detached from any earlier parent first, because addView throws when the view
    // still has a parent.
    binding.root.removeFromParent()
    container.addView(binding.root)
  }

}
