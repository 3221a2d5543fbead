/*
 * Builds one link list page from an inflated layout, a LinkAdapter and a caller-supplied view
 * pool, with type deciding whether the floating add button and the star icons appear. A row click
 * either hands the link back (selecting mode) or opens an action menu whose label ids double as
 * action keys. Menu and dialog results leave through onEditResult, which carries a delete flag,
 * and through onCollectionChanged. The owner pushes data back in through setItems, removeItem and
 * setItemCollection. The isSelecting setter touches adapter and binding, so it may only run after
 * both are initialized.
 */
package com.elnoza.floatingclock.partLink.helper

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.disableItemAnimations
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.setBottomMargin
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutLinkListBinding
import com.elnoza.floatingclock.dialog.CustomLinkDialog
import com.elnoza.floatingclock.dialog.MiniProgramLinkDialog
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partLink.activity.LinkListActivity
import com.elnoza.floatingclock.partLink.adapter.LinkAdapter
import com.elnoza.floatingclock.room.link.LinkEntity
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import com.elnoza.mvvm.base.ErrorContent
import dialog.DialogFactory
import app.navigation.ActivityNavigator

/**
 * 介绍：链接列表助手
 * @param category 链接分类
 */
class LinkListHelper(
    val activity: AppCompatActivity,
    override val pool: RecyclerView.RecycledViewPool,
    val type: LinkPageType,
    isSelecting: Boolean,
    override val category: String? = null
) : BaseLinkListHelper {

    /**
     * The initializer writes the backing field directly without running the setter, so the button
     * and adapter are set up in init instead.
     */
    override var isSelecting = isSelecting
        set(value) {
            field = value

            adapter.selecting = value
            binding.floatingButton.visibility = if (!value && type == LinkPageType.Custom) View.VISIBLE else View.GONE
        }

    /**
     * Also read by the scroll listener, which keeps the button hidden while this is true, even
     * when scrolling up.
     */
    var searching = false
        set(value) {
            field = value

            // The button stays hidden during a search and returns when the search ends on a Custom
            // page, unless selecting.
            binding.floatingButton.visibility = if (!value && !isSelecting && type == LinkPageType.Custom) View.VISIBLE else View.GONE
        }

    /**
     * 编辑结果事件
     */
    var onEditResult: ((LinkEntity, delete: Boolean) -> Unit)? = null

    /**
     * 收藏变更事件
     */
    var onCollectionChanged: ((LinkEntity, toCollect: Boolean) -> Unit)? = null

    /**
     * 挑选模式下的点击事件，为空时直接返回选中的链接
     */
    private var itemClickListener: ((LinkEntity, Boolean) -> Unit)? = null

    /**
     * 长按事件，参数为链接与该行的布局
     */
    private var itemLongClickListener: ((LinkEntity, ViewBinding) -> Unit)? = null

    private val binding = LayoutLinkListBinding.inflate(activity.layoutInflater)

    private val adapter = LinkAdapter()

    override val root = binding.root

    init {
        // Runs the setter, which needs adapter and binding, so this must stay below their
        // declarations; moving it above would touch uninitialized properties.
        this.isSelecting = isSelecting

        adapter.setOnItemClickListener { binding, position, item ->
            onItemClick(binding, position, item)
        }

        adapter.selecting = isSelecting

        // 设置了长按事件时消费长按
        adapter.setOnItemLongClickListener { binding, _, item ->
            itemLongClickListener?.invoke(item, binding) != null
        }

        // The cover starts in loading state and leaves it only through setItems or the retry path
        // of showError.
        binding.pageCover.setContentView(binding.rvList)
        binding.pageCover.startLoading()

        // The pool comes from the caller, so row views can be reused between lists built with the
        // same pool.
        binding.rvList.setRecycledViewPool(pool)
        binding.rvList.setLinearLayoutManager(adapter)

        // The listener is attached only at construction, so a page created in selecting mode never
        // gets scroll-driven show and hide.
        if (type == LinkPageType.Custom && !isSelecting) {
            binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val isShown = binding.floatingButton.isShown

                    when {
                        // Checked first so a search keeps the button hidden whatever the scroll
                        // direction; a dy of zero matches no branch and leaves the button as it
                        // is.
                        searching -> {
                            if (isShown) {
                                binding.floatingButton.hide()
                            }
                        }

                        // Hide when scrolling down, show when scrolling up.
                        dy > 0 -> {
                            if (isShown) {
                                binding.floatingButton.hide()
                            }
                        }

                        dy < 0 -> {
                            if (!isShown) {
                                binding.floatingButton.show()
                            }
                        }
                    }
                }
            })

            binding.floatingButton.setVisible()
        } else {
            binding.floatingButton.setGone()
        }

        binding.floatingButton.setMultiClick {
            // Clicks are ignored while selecting; otherwise a create dialog opens, and its saved
            // link is reported through onEditResult with delete false.
            if (this@LinkListHelper.isSelecting) {
                return@setMultiClick
            }

            activity.supportFragmentManager.showCustomLinkDialog {
                onCustomLinkSaved(it)
            }
        }

        binding.rvList.disableItemAnimations()

        // Stars are shown on every page type except Collection.
        if (type == LinkPageType.Collection) {
            adapter.collectionEnabled = false
        } else {
            adapter.collectionEnabled = true
        }
    }

    /**
     * 获取显示分类
     */
    fun getDisplayCategory(): String {
        // A null or empty category falls back to the localized all label.
        if (!category.isNullOrEmpty()) {
            return category
        }

        return getString(R.string.all)
    }

    /**
     * 错误
     */
    fun showError(error: ErrorContent, onRefresh: () -> Unit) {
        binding.pageCover.showError(error.getError()) {
            // Loading is restored before onRefresh so the cover does not keep showing the error
            // while the caller reloads.
            binding.pageCover.startLoading()
            onRefresh()
        }
    }

    /**
     * 点击事件
     */
    fun onItemClick(binding: ViewBinding, position: Int, item: LinkEntity) {
        if (isSelecting) {
            // 外部设置了点击事件时交给外部返回结果
            itemClickListener?.invoke(item, true) ?: run {
                // Reached only when no listener is set: invoke returns Unit, never null, so the
                // elvis branch runs only for a null listener. The link is then returned to the
                // calling activity, which closes.
                activity.setResult(Activity.RESULT_OK, LinkListActivity.setResult(item))
                activity.finish()
            }

            return
        }

        val context = binding.root.context
        // Each entry is an icon and label id pair, and the label id is the key matched in the show
        // callback. A collected custom link gets five entries (new event, open, remove from
        // collection, edit, delete), while a non-custom link gets three.
        val items = arrayListOf(
            R.drawable.ic_link_new_event to R.string.linkDialogNewEvent,
            R.drawable.ic_link_open to R.string.linkDialogOpen
        )

        if (item.isCollection()) {
            items += R.drawable.ic_link_remove_collection to R.string.linkDialogRemoveFromCollection
        } else {
            items += R.drawable.ic_link_add_collection to R.string.linkDialogAddToCollection
        }

        if (item.isCustom()) {
            items += R.drawable.ic_link_edit to R.string.linkCustomDialogTitleEdit
            items += R.drawable.ic_delete to R.string.delete
        }

        DialogFactory.instance.menu<Pair<Int, Int>>()
            .setItems(items)
            .setItemLabel { getString(it.second) }
            .setItemIcon { it.first }
            .setItemTextColor {
                // Only the delete entry is tinted orange.
                if (it.second == R.string.delete) {
                    binding.getColor(R.color.orange)
                } else {
                    binding.getColor(R.color.textPrimary)
                }
            }
            .setTitle(item.title)
            .setCancelable(false)
            .show(context) { pair, _ ->
                when (pair.second) {
                    R.string.linkDialogNewEvent -> {
                        ActivityNavigator.instance.openNewEvent(context, EventBean(item.title, item.url))
                    }

                    R.string.linkDialogOpen -> {
                        // Mini program links show their own dialog instead of opening the url.
                        if (item.isMiniProgram()) {
                            MiniProgramLinkDialog(context, true).show()
                            return@show
                        }

                        ExternalLinkUtil.openLink(context, item.url, false)
                    }

                    R.string.linkDialogRemoveFromCollection,
                    R.string.linkDialogAddToCollection -> {
                        // Passes the inverse of the current state without changing the entity;
                        // setItemCollection is what updates the row's star.
                        onCollectionChanged?.invoke(item, !item.isCollection())
                    }

                    R.string.linkCustomDialogTitleEdit -> {
                        // Opens the same dialog in edit mode with this item as the target.
                        activity.supportFragmentManager.showCustomLinkDialog(item) {
                            onCustomLinkEdited(it)
                        }
                    }

                    R.string.delete -> {
                        // Nothing is deleted until the user confirms; a null title shows as empty
                        // text in the message.
                        DialogFactory.instance.confirm()
                            .setTitle(R.string.delete)
                            .setMessage(getString(R.string.linkDialogDeleteConfirm, item.title.orEmpty()))
                            .setConfirm(R.string.delete) {
                                // Route delete action through the same data-refresh callback as edit.
                                onDeleteConfirmed(item)
                            }
                            .setConfirmColor(R.color.orange)
                            .withCancel(R.string.cancel)
                            .show(context)
                    }
                }
            }
    }

    /**
     * 设置打开链接事件
     */
    fun setItemClickListener(listener: ((LinkEntity, Boolean) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * 设置长按事件
     */
    fun setItemLongClickListener(listener: ((LinkEntity, ViewBinding) -> Unit)?) {
        itemLongClickListener = listener
    }

    /**
     * 移除一项
     */
    fun removeItem(item: LinkEntity) = adapter.remove(item)

    /**
     * 设置收藏图标
     */
    fun setItemCollection(item: LinkEntity, isCollection: Boolean) {
        // Matched by id, so a different instance with the same id still updates the displayed row.
        adapter.updateCollection(item.id, isCollection)
    }

    /**
     * 应用底部内边距
     */
    fun applyBottomInset(bottomPadding: Int) {
        // Adds the inset to fixed dp offsets; for example, with 3 px per dp and a 48 px inset, the
        // list padding becomes 180 + 48 = 228 px and the button margin becomes 48 + 48 = 96 px.
        binding.rvList.setPadding(bottom = 60.dpToPxInt() + bottomPadding)
        binding.floatingButton.setBottomMargin(16.dpToPxInt() + bottomPadding)
    }

    /**
     * 设置数据
     */
    fun setItems(items: List<LinkEntity>, searching: Boolean) {
        // The searching parameter only picks the empty message and does not change the searching
        // property; the items are replaced in both cases.
        if (items.isEmpty()) {
            val text = when {
                searching -> R.string.searchNoData
                else -> R.string.pageNoData
            }

            binding.pageCover.showNoData(text)
        } else {
            binding.pageCover.reset()
        }

        adapter.replaceItems(items)
    }

    /**
     * 显示自定义链接弹窗，传入 editTarget 时为编辑模式
     */
    private fun FragmentManager.showCustomLinkDialog(editTarget: LinkEntity? = null, onSaved: (LinkEntity) -> Unit) {
        // Edit mode is derived from whether an editTarget is given.
        CustomLinkDialog.show(this, editTarget != null, editTarget) {
            onSaved(it)
        }
    }

    /**
     * Create and edit both report delete false, so listeners can't tell them apart by the flag;
     * only onDeleteConfirmed reports true.
     */
    private fun onCustomLinkSaved(link: LinkEntity) {
        onEditResult?.invoke(link, false)
    }

    private fun onCustomLinkEdited(link: LinkEntity) {
        // Reuse the same callback flow as create action.
        onEditResult?.invoke(link, false)
    }

    private fun onDeleteConfirmed(link: LinkEntity) {
        onEditResult?.invoke(link, true)
    }

}
