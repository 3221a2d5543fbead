/*
 * Shows links on three pager pages (preset, custom and collection) and works either as a link
 * browser or as a picker that hands one chosen link back to its caller. newIntent always sets the
 * selecting flag, and parseLinkEntity reads the chosen link from the result. LinkListVM's
 * linkListFlow and collectionFlow feed collector objects that fill the three helpers, and each
 * edit of the search box sends a new query back to the view model. The helpers share one
 * RecycledViewPool, and the chosen tab is kept on LinkList.instance rather than in the activity.
 */
package com.elnoza.floatingclock.partLink.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.attachTabs
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.findActivity
import com.elnoza.base.ext.getBooleanExtra
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.isAtLeast
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setOnBackPressed
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setPaddingHorizontal
import com.elnoza.base.ext.setPaddingStart
import com.elnoza.base.ext.setPaddingTop
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setThrottleClick
import com.elnoza.base.ext.setupPager
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityLinkListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partGeneral.FontManager
import com.elnoza.floatingclock.partGeneral.adapter.ViewPager2PagerAdapter
import com.elnoza.floatingclock.partLink.LinkList
import com.elnoza.floatingclock.partLink.helper.LinkListHelper
import com.elnoza.floatingclock.partLink.helper.LinkPageType
import com.elnoza.floatingclock.partLink.helper.LinkPresetHelper
import com.elnoza.floatingclock.partLink.mvvm.vm.LinkListVM
import com.elnoza.floatingclock.room.link.LinkEntity
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.TabLayoutUtil
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import logging.AppLog
import java.io.Serializable

class LinkListActivity : BaseActivity<ActivityLinkListBinding>() {


    /**
     * Builds the launch intent for picker mode and turns the returned result into a LinkEntity;
     * both halves use the RESULT_LINK_ENTITY key.
     */
    companion object {
        private const val LINK_IS_SELECTING = "link_is_selecting"

        // 返回 {LinkEntity}
        const val RESULT_LINK_ENTITY = "link_entity"
        /**
         * Result intent for callers that finish with a chosen link. This one-argument companion
         * method is separate from the two-argument Activity.setResult used in initView.
         */
        fun setResult(item: LinkEntity): Intent {
            return Intent().putExtra(RESULT_LINK_ENTITY, item)
        }

        /**
         * Returns null when the result carries no data intent, or when the extra is absent or not
         * a LinkEntity. On API 33+ it tries the typed getter first and logs any exception before
         * falling back.
         */
        fun parseLinkEntity(it: ActivityResult): LinkEntity? {
            return it.data?.let { intent ->
                var linkEntity: LinkEntity? = null
                // Android 13 (API 33) 及以上
                if (isAtLeast(33)) {
                    linkEntity = try {
                        intent.getSerializableExtra(
                            RESULT_LINK_ENTITY, LinkEntity::class.java
                        )
                    } catch (e: Exception) {
                        AppLog.error(e, "AppLog_tryOrNull")
                        e.printStackTrace()
                        null
                    }
                }
                // The untyped lookup with a safe cast covers API below 33, a typed lookup that
                // threw, and one that returned null.
                if (linkEntity == null) {
                    linkEntity = intent.getSerializableExtra(RESULT_LINK_ENTITY) as? LinkEntity
                }
                linkEntity
            }
        }

        fun newIntent(context: Context): Intent {
            // Only the first pair is applied. With the value true, the Boolean branch below picks
            // the matching putExtra overload.
            val pairs = arrayOf<Pair<String, Any?>>(LINK_IS_SELECTING to true)
            val intent = Intent(context, LinkListActivity::class.java)
            // Bring an already opened list to the front instead of stacking a new one
            if (BaseApplication.instance.currentActivity is LinkListActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            val (first, second) = pairs[0]
            // Branch order matters: a String is also a CharSequence and a Serializable, so
            // null/String must match before those later branches. Parcelable is tested before
            // Serializable for the same reason.
            when (second) {
                is Int -> intent.putExtra(first, second)
                is Byte -> intent.putExtra(first, second)
                is Char -> intent.putExtra(first, second)
                is Long -> intent.putExtra(first, second)
                is Float -> intent.putExtra(first, second)
                is Short -> intent.putExtra(first, second)
                is Double -> intent.putExtra(first, second)
                is Boolean -> intent.putExtra(first, second)
                null, is String -> intent.putExtra(first, second as String?)
                is Bundle -> intent.putExtra(first, second)
                is IntArray -> intent.putExtra(first, second)
                is ByteArray -> intent.putExtra(first, second)
                is CharArray -> intent.putExtra(first, second)
                is LongArray -> intent.putExtra(first, second)
                is FloatArray -> intent.putExtra(first, second)
                is Parcelable -> intent.putExtra(first, second)
                is ShortArray -> intent.putExtra(first, second)
                is DoubleArray -> intent.putExtra(first, second)
                is BooleanArray -> intent.putExtra(first, second)
                is CharSequence -> intent.putExtra(first, second)
                is Serializable -> intent.putExtra(first, second)
            }
            // findActivity is only tried on an appcompat ContextThemeWrapper. For an application
            // context, activity is null and the context is not an Activity, so NEW_TASK is added
            // below.
            val activity: Activity? = if (context is ContextThemeWrapper) {
                context.findActivity()
            } else {
                null
            }
            // Starting from a non-activity context requires a new task
            if ((activity ?: context) !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }


    /**
     * Changed only through setEditing, which returns early outside selecting mode, so in browse
     * mode it stays false.
     */
    private var isEditing: Boolean = false

    /**
     * Setting this has side effects. It tells customHelper whether a search is active and swaps
     * the toolbar for the stop-search button, with a 5dp top padding while searching. Leaving
     * search empties the box, drops its focus and restores the toolbar.
     */
    private var isSearching: Boolean = false
        private set(value) {
            field = value
            customHelper.searching = isSearching
            if (isSearching) {
                binding.toolbar.root.gone()
                binding.imgStopSearch.visible()
                binding.llRoot.setPaddingTop(dp(5))
            } else {
                binding.editSearch.setText("")
                binding.editSearch.clearFocus()
                binding.toolbar.root.visible()
                binding.imgStopSearch.gone()
                binding.llRoot.setPaddingTop(0)
            }
        }


    /**
     * Every assignment re-queries the view model with the new text, including null or empty text.
     */
    var searchText: String? = null
        private set(value) {
            field = value
            linkListVM.getLinkList(value)
        }

    // 使用 RecyclerView.RecycledViewPool 在多个 RecyclerView 之间共享视图项。
    private val pool = RecyclerView.RecycledViewPool()
    /**
     * Created on first use, either when the adapter reads its root or when initView wires
     * listeners. Each helper gets the shared pool and the selecting flag.
     */
    val presetHelper by lazy {
        LinkPresetHelper(
            this,
            pool,
            isOnSelectingMode
        )
    }
    val customHelper by lazy {
        LinkListHelper(
            this,
            pool,
            LinkPageType.Custom,
            isOnSelectingMode
        )
    }
    val collectionHelper by lazy {
        LinkListHelper(
            this,
            pool,
            LinkPageType.Collection,
            isOnSelectingMode
        )
    }

    private val linkListVM: LinkListVM by viewModels()
    /**
     * Page order (preset, custom, collection) must match the tab text order in initView, because
     * selectedTab positions 0 to 2 index both.
     */
    private val adapter by lazy {
        ViewPager2PagerAdapter(
            listOf(
                presetHelper.root,
                customHelper.root,
                collectionHelper.root
            )
        )
    }

    /**
     * Read once. An intent not built by newIntent lacks the extra, so the default false puts the
     * screen in browse mode.
     */
    private val isOnSelectingMode by lazy {
        this.getBooleanExtra(LINK_IS_SELECTING, false)
    }

    private val toolBarUtil by lazy {
        ToolbarHelper(this, binding.toolbar)
    }

    /**
     * Editing turns off selection in all three helpers and flips the right toolbar text. For
     * example, initView calls setEditing(false), which makes the helpers selecting and shows
     * "manage"; tapping it calls setEditing(true) and shows "complete".
     */
    private fun setEditing(value: Boolean) {
        if (!isOnSelectingMode) {
            return
        }
        isEditing = value
        presetHelper.isSelecting = !value
        customHelper.isSelecting = !value
        collectionHelper.isSelecting = !value
        toolBarUtil.setRightText(
            resId = if (isEditing) R.string.complete else R.string.manage
        ) { setEditing(!isEditing) }
    }


    /**
     * Collection changes are sent to the view model, which is expected to emit updated lists back
     * through the observed flows.
     */
    fun onCollectionChange(link: LinkEntity, isCollection: Boolean) {
        AppLog.info("onCollectionChange: ${link.title}, ${isCollection}")
        linkListVM.setCollection(link, isCollection)
    }

    fun onCustomLinkChanged(link: LinkEntity, isDelete: Boolean) {
        linkListVM.onCustomLinkChanged(link, isDelete)
    }

    /**
     * Backed by the LinkList instance, so the last tab is restored when this screen is created
     * again.
     */
    private var selectedTab: Int
        get() = LinkList.instance.cacheLinkTab
        set(value) {
            LinkList.instance.cacheLinkTab = value
        }

    /**
     * Splits one list into three pages. Non-custom links go to the preset page, custom links to
     * the custom page, and collected links to the collection page. A collected custom link
     * therefore shows on two pages. The local isSearching is false for null or "" text.
     */
    fun setLinkList(
        list: List<LinkEntity>,
        searchText: String?
    ) {
        val isSearching = searchText.isNullOrEmpty().not()
        presetHelper.distributeLinks(list.filterNot { it.isCustom() }, isSearching)
        customHelper.setItems(list.filter { it.isCustom() }, isSearching)
        collectionHelper.setItems(list.filter { it.isCollection() }, isSearching)
    }


    /**
     * Also reused as the retry action in onError.
     */
    override fun initData() {
        linkListVM.init()
    }

    override fun initObserve() {
        // Null emissions are skipped. Each update is handed to a new collector bound to this
        // activity.
        flowLaunch {
            linkListVM.linkListFlow.collect {
                it?.let { update -> LinkStateCollector(this@LinkListActivity).emit(update) }
            }
        }
        flowLaunch {
            linkListVM.collectionFlow.collect { collection ->
                collection?.let { ListStateCollector(this@LinkListActivity).emit(it) }
            }
        }
    }

    /**
     * The same error is shown on all three pages, and each page's retry reruns the full init.
     */
    override fun onError(error: ErrorContent) {
        presetHelper.showError(error) {
            linkListVM.init()
        }
        customHelper.showError(error) {
            linkListVM.init()
        }
        collectionHelper.showError(error) {
            linkListVM.init()
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // Applies the centring offset as equal left and right padding on the root layout.
        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.llRoot.setPadding(left = it, right = it)
        }
    }

    /**
     * Each page pads its own bottom for the navigation bar.
     */
    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        presetHelper.applyBottomInset(naviHeight)
        customHelper.applyBottomInset(naviHeight)
        collectionHelper.applyBottomInset(naviHeight)
    }

    override fun onStatusBarHeightChanged(statusHeight: Int) {
        super.onStatusBarHeightChanged(statusHeight)
        // The toolbar's bottom margin is the negative status bar height, and the search row sits
        // below the bar. For example, a 24px status bar gives a -24 bottom margin and a top margin
        // of 24 + dp(10).
        binding.toolbar.root.setMargins(bottom = -statusHeight)
        binding.llSearch.setMargins(top = statusHeight + dp(10))
    }

    override fun ActivityLinkListBinding.initView() {
        toolBarUtil.setTitleRes(R.string.linkTitle)

        // The manage/complete toolbar button is installed only in picker mode.
        if (isOnSelectingMode) {
            setEditing(false)
        }
        viewPager.setupPager(adapter = adapter)
        tabType.attachTabs(viewPager)
        TabLayoutUtil.setupTextTabs(
            tabLayout = tabType,
            tabsTextRes = listOf(
                R.string.linkTypePreset,
                R.string.linkTypeCustom,
                R.string.linkTypeCollection,
            ),
            textTabChange = object : TabLayoutUtil.TextTabChange {
                override fun selected(v: TextView, position: Int) {
                    v.setTextColorRes(R.color.textPrimary)
                    // Writes the new tab back to the shared cache so the next open starts on it.
                    selectedTab = position
                }

                override fun unselected(v: TextView, position: Int) {
                    v.setTextColorRes(R.color.textTertiary)
                }

                override fun reselected(view: TextView?, position: Int) {
                    super.reselected(view, position)
                }

                override fun init(v: TextView, position: Int) {
                    v.setTextSizeRes(R.dimen.textSize14)
                    // Initial colouring follows the cached tab so it matches the page set just
                    // below.
                    v.setTextColorRes(if (position == selectedTab) R.color.textPrimary else R.color.textTertiary)
                    v.typeface = FontManager.INSTANCE.getRegularFont()
                    v.setPaddingStart(dp(10))
                }
            },
            current = selectedTab
        )

        tabType.setPaddingHorizontal(left = dp(10), right = dp(10))
        // Jumps straight to the cached page without a scroll animation.
        viewPager.setCurrentItem(selectedTab, false)

        editSearch.setOnTextChange {
            searchText = it
        }
        // Gaining focus enters search. Losing focus leaves search only if the box is empty, so a
        // typed query keeps the search view.
        editSearch.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                isSearching = true
            } else if (editSearch.getText().isNullOrEmpty()) {
                isSearching = false
            }
        }
        imgStopSearch.setThrottleClick {
            isSearching = false
        }
        presetHelper.setItemClickListener { link, isPin ->
            if (isOnSelectingMode) {
                // This is the two-argument Activity.setResult. The link goes under the same key
                // parseLinkEntity reads, then the picker closes.
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtras(Bundle().apply {
                        putSerializable(RESULT_LINK_ENTITY, link)
                    })
                )
                finish()
            } else {
                ExternalLinkUtil.openLink(this@LinkListActivity, link.url, false)
            }
        }
        customHelper.setItemClickListener { link, isPin ->
            if (isOnSelectingMode) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtras(Bundle().apply {
                        putSerializable(RESULT_LINK_ENTITY, link)
                    })
                )
                finish()
            } else {
                ExternalLinkUtil.openLink(this@LinkListActivity, link.url, false)
            }
        }
        collectionHelper.setItemClickListener { link, isPin ->
            if (isOnSelectingMode) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtras(Bundle().apply {
                        putSerializable(RESULT_LINK_ENTITY, link)
                    })
                )
                finish()
            } else {
                ExternalLinkUtil.openLink(this@LinkListActivity, link.url, false)
            }
        }
        // Only custom links offer delete here. Deleting goes through the view model, and a
        // collected link is also uncollected so the collection page drops it.
        customHelper.setItemLongClickListener { link, adapter ->
            if (link.isCustom().not()) {
                return@setItemLongClickListener
            }
            PopupUtils.showSingleChoicePopupWindow(this@LinkListActivity, adapter.root, {
                linkListVM.onCustomLinkChanged(link, true)
                if (link.isCollection()) {
                    onCollectionChange(link, false)
                }
            }, R.string.delete)
        }
        // The item is removed from this page at once, and the uncollect is then sent to the view
        // model.
        collectionHelper.setItemLongClickListener { link, adapter ->
            if (link.isCollection().not()) {
                return@setItemLongClickListener
            }
            PopupUtils.showSingleChoicePopupWindow(this@LinkListActivity, adapter.root, {
                collectionHelper.removeItem(link)
                onCollectionChange(link, false)
            }, R.string.delete)
        }
        // 收藏与自定义链接的变更交给 ViewModel
        presetHelper.onCollectionChanged = CollectionChangeCallback(this@LinkListActivity)
        customHelper.onCollectionChanged = CollectionChangeCallback2(this@LinkListActivity)
        collectionHelper.onCollectionChanged = CollectionChangeCallback3(this@LinkListActivity)
        customHelper.onEditResult = CustomLinkChangeCallback(this@LinkListActivity)
        collectionHelper.onEditResult = CustomLinkChangeCallback2(this@LinkListActivity)
        // Back first leaves search mode and only closes the screen when no search is active.
        setOnBackPressed {
            if (isSearching) {
                isSearching = false
            } else {
                finish()
            }
        }
    }
}
