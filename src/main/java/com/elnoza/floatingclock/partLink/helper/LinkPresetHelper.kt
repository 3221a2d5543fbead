package com.elnoza.floatingclock.partLink.helper

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.attachTabs
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setTextColorId
import com.elnoza.base.ext.setTextSize
import com.elnoza.base.ext.setupPager
import com.elnoza.base.ext.show
import com.elnoza.clock.R.color
import com.elnoza.clock.R.dimen
import com.elnoza.clock.databinding.LayoutLinkPresetBinding
import com.elnoza.floatingclock.partGeneral.adapter.ViewPager2PagerAdapter
import com.elnoza.floatingclock.room.link.LinkEntity
import com.elnoza.floatingclock.utils.TabLayoutUtil
import com.elnoza.floatingclock.views.PageCoverView
import com.elnoza.mvvm.base.ErrorContent

class LinkPresetHelper(
    val activity: AppCompatActivity, override val pool: RecyclerView.RecycledViewPool, selecting: Boolean
) : BaseLinkListHelper {

    private val binding = LayoutLinkPresetBinding.inflate(activity.layoutInflater)

    private val helpers = arrayListOf<LinkListHelper>()

    override var isSelecting = selecting
        set(value) {
            field = value
            helpers.forEach { it.isSelecting = value }
        }

    init {
        binding.tabType.hide()
        binding.pageCover.attachView(binding.llContent)
        binding.pageCover.showLoadingView()
    }

    fun showError(error: ErrorContent, onRefresh: () -> Unit) {
        binding.pageCover.showErrorView(
            errorContent = error.error
        ) {
            // Show loading again before retrying
            binding.pageCover.showLoadingView()
            onRefresh.invoke()
        }
    }

    fun setCurrentPosition(position: Int) {
        helpers.forEach { it.currentPosition = position }
    }

    fun setCategories(categories: List<String>) {
        helpers.clear()
        helpers.add(
            LinkListHelper(
                activity,
                pool,
                LinkPageType.Normal,
                isSelecting,
                null
            )
        )
        categories.forEach {
            helpers.add(
                LinkListHelper(
                    activity,
                    pool,
                    LinkPageType.Normal,
                    isSelecting,
                    it
                )
            )
        }
        helpers.forEach { it.setItemClickListener(itemClickListener) }
        val adapter = ViewPager2PagerAdapter(
            helpers.map { it.root }
        )
        binding.viewPager.setupPager(adapter)
        binding.tabType.attachTabs(binding.viewPager)
        TabLayoutUtil.setupWithTextTab(binding.tabType, helpers.map { it.categoryView },
            object : TabLayoutUtil.TextTabChange {
                override fun init(view: TextView, index: Int) {
                    view.setTextSize(dimen.textSize12)
                    view.setPadding(
                        paddingStart = if (index == 0) {
                            20.dpToPx
                        } else {
                            10.dpToPx
                        },
                        paddingEnd = if (index == helpers.size - 1) {
                            20.dpToPx
                        } else {
                            10.dpToPx
                        }
                    )
                    if (index == 0) {
                        view.setTextColorId(color.blue)
                    } else {
                        view.setTextColorId(color.textTertiary)
                    }
                }

                override fun selected(v: TextView, tab: Int) {
                    v.setTextColorId(color.blue)
                }

                override fun unselected(v: TextView, tab: Int) {
                    v.setTextColorId(color.textTertiary)
                }

            })
        binding.tabType.setPadding(
            paddingStart = 10.dpToPx,
            paddingEnd = 10.dpToPx
        )
        binding.pageCover.showContentView()
        binding.tabType.show()
    }

    // Pages without a category get every link, the others only the links of their category
    fun distributeLinks(
        list: List<LinkEntity>,
        isHistory: Boolean
    ) {
        helpers.forEach { helper ->
            if (helper.category.isNullOrEmpty()) {
                helper.setData(list, isHistory)
            } else {
                val targets = arrayListOf<LinkEntity>()
                list.forEach {
                    if (it.category == helper.category) {
                        targets.add(it)
                    }
                }
                helper.setData(targets, isHistory)
            }
        }
    }

    override val category: Nothing? = null

    override val root: FrameLayout
        get() = binding.root

    private var itemClickListener: ((item: LinkEntity, totalSelectingCount: Boolean) -> Unit)? = null

    fun setItemClickListener(listener: ((item: LinkEntity, totalSelectingCount: Boolean) -> Unit)?) {
        itemClickListener = listener
        helpers.forEach { it.setItemClickListener(listener) }
    }

    fun updateLink(linkEntity: LinkEntity, isHistory: Boolean){
        helpers.forEach {
            it.updateLink(linkEntity, isHistory)
        }
    }

}
