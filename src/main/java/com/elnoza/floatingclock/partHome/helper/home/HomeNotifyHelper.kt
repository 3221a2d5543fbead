/*
 * Controls the home screen's notice bar, which currently shows only a prompt when battery
 * permission is missing. Callers run refreshNotifyType, which picks a NotifyType and, only when it
 * changes, either fills in the battery text and click handlers and shows the bar after a
 * one-second delay, or hides it. The bar's popup lets the user open the permission dialog, hide
 * the notice for this helper's lifetime, or suppress it permanently through a cached flag. Showing
 * and hiding cancel any running animation first, and the hide animation sets the bar to GONE when
 * it ends.
 */
package com.elnoza.floatingclock.partHome.helper.home

import android.view.Gravity
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.elnoza.base.ext.cancelAnimation
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpFloat
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.runDelayed
import com.elnoza.base.ext.secondsToMillis
import com.elnoza.base.ext.singleClick
import com.elnoza.base.ext.string
import com.elnoza.base.ext.visible
import com.elnoza.cache.CacheBoolean
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutHomeNotifyBinding
import com.elnoza.floatingclock.dialog.ListSelectPopup
import com.elnoza.floatingclock.dialog.permission.PermissionEnergyDialog
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.utils.AnimUtil

class HomeNotifyHelper(
  private val activity: AppCompatActivity,
  private val binding: LayoutHomeNotifyBinding,
) : DefaultLifecycleObserver {
  /**
   * Last type applied by setNotifyType; starts at None, which matches the bar being GONE from
   * init.
   */
  private var notifyType = NotifyType.None
  /**
   * In-memory only, so "hide" lasts for this helper instance, unlike the cached neverShowBattery.
   */
  private var batteryHidden = false

  companion object {
    /**
     * Stored through CacheBoolean under the key "neverShowBattery", default false; being in the
     * companion, every instance reads the same value.
     */
    @get:Keep
    @set:Keep
    private var neverShowBattery by CacheBoolean("neverShowBattery", false)
  }

  init {
    activity.lifecycle.addObserver(this)
    // Hidden until refreshNotifyType selects a type other than None.
    binding.flNotify.gone()
  }
  //一些逻辑切换相关的临时变量
  private var firstResume = true

  override fun onCreate(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
  }

  override fun onResume(owner: LifecycleOwner) {
    if (firstResume) {
      firstResume = false
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
  }

  //显示出layout
  private fun showNotify() {
    binding.flNotify.visible() //一定显示出来
    // Stops a hide animation that is still running, so it does not play against the show.
    binding.flNotify.cancelAnimation()
    AnimUtil.animateMove(binding.flNotify, 0f, 0f, -39.dpFloat, 0f, 100L, 0, fillAfter = true)
  }

  //隐藏layout
  private fun hideNotify() {
    binding.flNotify.cancelAnimation()
    // Runs the reverse of showNotify's movement; onHideAnimationEnd then sets the bar to GONE.
    AnimUtil.animateMove(
      binding.flNotify, 0f, 0f, 0f, -39.dpFloat, 100L, 0,
      fillAfter = true,
      onEnd = ::onHideAnimationEnd
    )
  }

  //在隐藏后 GONE 掉 layout
  private fun onHideAnimationEnd() {
    binding.flNotify.gone()
  }

  fun release() {}

  fun refreshNotifyType() {
    val hasBatteryPermission = PermissionItem.batteryPermission().isGranted
    // For example, permission not granted and both flags false gives Battery; permission granted
    // gives None.
    if (!hasBatteryPermission && !neverShowBattery && !batteryHidden) {
      setNotifyType(NotifyType.Battery)
    } else {
      setNotifyType(NotifyType.None)
    }
  }

  private fun setNotifyType(type: NotifyType) {
    // Repeated refreshes with the same result return here, so handlers are not rebound and no
    // extra delayed show is queued.
    if (notifyType == type) {
      return
    }
    notifyType = type
    when (type) {
      NotifyType.Battery -> {
        showBatteryNotify()
      }

      NotifyType.None -> {
        hideNotify()
      }
    }
  }

  //电池的通知
  private fun showBatteryNotify() {
    binding.txtNotify.setText(R.string.homeNotifyBattery)
    binding.imgMore.singleClick {
      showBatteryPopup(it)
    }
    binding.txtNotify.singleClick {
      showPermissionDialog(it)
    }
    //延迟弹出
    binding.root.runDelayed(1.secondsToMillis) {
      showNotifyDelayed()
    }
  }

  private fun showBatteryPopup(@Suppress("unused") view: View) {
    val popup = ListSelectPopup<Int>(this.activity ,
      150.dp, ::string, null, null)
    popup.setMultiSelect(false)
    popup.setItems(
      listOf(
        R.string.homeNotifyBatteryPopupGo,
        R.string.homeNotifyBatteryPopupHide,
        R.string.homeNotifyBatteryPopupNever
      )
    )
    popup.setSelectListener { itemSelect, position ->
      onBatteryPopupSelect(popup, itemSelect, position)
    }
    popup.showAsDropDown(binding.flNotify, 0, 5.dp, Gravity.END)
  }

  private fun onBatteryPopupSelect(popup: ListSelectPopup<Int>, itemSelect: Int, @Suppress("unused") position: Int) {
    if (itemSelect == R.string.homeNotifyBatteryPopupGo) {
      // Goes through the txtNotify click handler set in showBatteryNotify, so this item acts like
      // tapping the notice text.
      binding.txtNotify.performClick()
    } else if (itemSelect == R.string.homeNotifyBatteryPopupHide) {
      batteryHidden = true
      hideNotify()
    } else if (itemSelect == R.string.homeNotifyBatteryPopupNever) {
      neverShowBattery = true
      hideNotify()
    }
    // Reached for every selection, including ids outside the three listed.
    popup.dismiss()
  }

  private fun showPermissionDialog(@Suppress("unused") view: View) {
    PermissionEnergyDialog.show(this.activity.supportFragmentManager)
  }

  private fun showNotifyDelayed() {
    this.showNotify()
  }
}
