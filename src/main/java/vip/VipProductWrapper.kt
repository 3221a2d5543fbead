/*
 * Wraps a VipProductBean and exposes its fields for display, choosing the description by the
 * user's VIP state and formatting the price from cents.
 */
package vip

import com.elnoza.base.ext.formatPrice
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.partGeneral.bean.VipTimeType
import com.elnoza.floatingclock.user.UserData
import com.elnoza.sdk2.PaymentMethod
class VipProductWrapper(val bean: VipProductBean) {

  val type: VipTimeType
    get() = bean.type

  fun getBadgeText(): String? {
    return bean.badgeText
  }

  val paymentMethod: PaymentMethod?
    get() = bean.prefer?.getPayMethod()

  /**
   * VIP users see vipDescription, and everyone else sees description.
   */
  val displayDescription: String?
    get() {
      return if (UserData.isVip()) {
        bean.vipDescription
      } else {
        bean.description
      }
    }

  val displayName: String?
    get() {
      return bean.displayName
    }

  val formattedPrice: String
    get() = priceCent.formatPrice()

  val priceCent: Int?
    get() = bean.priceCent

  /**
   * A null original price becomes an empty string.
   */
  val priceOriginal: String
    get() = bean.priceOriginal.orEmpty()
}
