/*
 * Builds a tabbed pager of link list pages: one page with a null category, then one page per
 * category name. setCategories creates the pages (LinkListHelper) and the tabs. distributeLinks
 * and updateLink only reach pages that setCategories has created. Selection mode, bottom inset and
 * the item click listener are stored here so that pages created later get the same values. The
 * page cover shows loading from construction until setCategories resets it, and showError can
 * replace it with an error view.
 */
package com.elnoza.floatingclock.partLink.helper

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.attachTabs
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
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

    /**
     * Page order matches tab order: index 0 is the uncategorised page, then the categories in the
     * order given.
     */
    private val helpers = arrayListOf<LinkListHelper>()

    /**
     * 收藏变更事件，传给每个分类页
     */
    var onCollectionChanged: ((LinkEntity, toCollect: Boolean) -> Unit)? = null

    // 底部内边距，分类页创建后也要应用
    private var bottomInset = 0

    override var isSelecting = selecting
        set(value) {
            field = value
            helpers.forEach { it.isSelecting = value }
        }

    init {
        // Tabs stay hidden until setCategories has built them.
        binding.tabType.hide()
        binding.pageCover.setContentView(binding.viewPager)
        binding.pageCover.startLoading()
    }

    fun showError(error: ErrorContent, onRefresh: () -> Unit) {
        // The retry action restarts the loading cover before calling onRefresh.
        binding.pageCover.showError(
            error.getError()
        ) {
            // Show loading again before retrying
            binding.pageCover.startLoading()
            onRefresh.invoke()
        }
    }

    fun applyBottomInset(bottomPadding: Int) {
        // Stored so that pages created by a later setCategories call get the same inset.
        bottomInset = bottomPadding
        helpers.forEach { it.applyBottomInset(bottomPadding) }
    }

    fun setCategories(categories: List<String>) {
        // Clearing drops the old pages, so each call rebuilds from scratch; for example,
        // categories ["a","b"] give three pages and three tabs.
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
        // Reapplies the click listener stored earlier, because these page objects are new.
        helpers.forEach { it.setItemClickListener(itemClickListener) }
        // The collection callback is copied to each page at this point.
        helpers.forEach { it.onCollectionChanged = onCollectionChanged; it.applyBottomInset(bottomInset) }
        val adapter = ViewPager2PagerAdapter(
            helpers.map { it.root }
        )
        binding.viewPager.setupPager(adapter)
        binding.tabType.attachTabs(binding.viewPager)
        // Tab titles come from each page's getDisplayCategory, in page order.
        TabLayoutUtil.setupWithTextTab(binding.tabType, helpers.map { it.getDisplayCategory() },
            object : TabLayoutUtil.TextTabChange {
                override fun init(view: TextView, index: Int) {
                    view.setTextSizeRes(dimen.textSize12)
                    // The outer tabs get wider edges. With three tabs, tab 0 gets 20dp left and
                    // 10dp right, and tab 2 gets 10dp left and 20dp right. With no categories, the
                    // single tab is both first and last, so it gets 20dp on each side.
                    view.setPadding(
                        left = if (index == 0) {
                            20.dpToPx
                        } else {
                            10.dpToPx
                        },
                        right = if (index == helpers.size - 1) {
                            20.dpToPx
                        } else {
                            10.dpToPx
                        }
                    )
                    // The first tab starts blue and the rest start tertiary; selected and
                    // unselected then switch the colours.
                    if (index == 0) {
                        view.setTextColorRes(color.blue)
                    } else {
                        view.setTextColorRes(color.textTertiary)
                    }
                }

                override fun selected(v: TextView, tab: Int) {
                    v.setTextColorRes(color.blue)
                }

                override fun unselected(v: TextView, tab: Int) {
                    v.setTextColorRes(color.textTertiary)
                }

            })
        binding.tabType.setPadding(
            left = 10.dpToPx,
            right = 10.dpToPx
        )
        // Clears the loading or error cover now that the pages exist.
        binding.pageCover.reset()
        binding.tabType.show()
    }

    // Pages without a category get every link, the others only the links of their category
    fun distributeLinks(
        list: List<LinkEntity>,
        isHistory: Boolean
    ) {
        // Matching uses equality on the category. For example, with 5 links of which 2 are in "a",
        // page "a" gets 2 and the uncategorised page gets all 5. A link whose category matches no
        // page appears only on the uncategorised page.
        helpers.forEach { helper ->
            if (helper.category.isNullOrEmpty()) {
                helper.setItems(list, isHistory)
            } else {
                val targets = arrayListOf<LinkEntity>()
                list.forEach {
                    if (it.category == helper.category) {
                        targets.add(it)
                    }
                }
                helper.setItems(targets, isHistory)
            }
        }
    }

    /**
     * This container is never tied to a category.
     */
    override val category: Nothing? = null

    override val root: FrameLayout
        get() = binding.root

    /**
     * Kept so that setCategories can attach it to newly built pages.
     */
    private var itemClickListener: ((item: LinkEntity, totalSelectingCount: Boolean) -> Unit)? = null

    fun setItemClickListener(listener: ((item: LinkEntity, totalSelectingCount: Boolean) -> Unit)?) {
        itemClickListener = listener
        helpers.forEach { it.setItemClickListener(listener) }
    }

    fun updateLink(linkEntity: LinkEntity, isHistory: Boolean){
        // Every page gets the entity; each page applies it through its own setItemCollection.
        helpers.forEach {
            it.setItemCollection(linkEntity, isHistory)
        }
    }

}
