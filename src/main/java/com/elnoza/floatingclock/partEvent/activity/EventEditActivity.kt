/*
 * Screen for creating or editing one event. It reads the event and an edit flag from the intent
 * and fills the form through fillUpEvent. Time, repeat and reminder are picked in separate screens
 * or pickers, and each choice is stored in the fields repeatSetting, reminderTime, calendarId and
 * directUrl. On resume it can offer a link taken from the clipboard, and it fetches page titles
 * and direct links for entered URLs. Saving builds an EventBean with getResult, optionally
 * inserts, updates or deletes a calendar entry after a permission dialog, then passes the event to
 * EventVM and finishes.
 */
package com.elnoza.floatingclock.partEvent.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import com.elnoza.base.ext.booleanExtra
import com.elnoza.base.ext.copyToClipboard
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.getClipboardText
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.isAtLeastSdk
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.newUuid
import com.elnoza.base.ext.addBackCallback
import com.elnoza.base.ext.postDelayed
import com.elnoza.base.ext.resString
import com.elnoza.base.ext.setClickListener
import com.elnoza.base.ext.setOnClickAction
import com.elnoza.base.ext.show
import com.elnoza.base.ext.updateMargins
import com.elnoza.base.ext.updatePadding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityEventEditBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.BottomPicker
import com.elnoza.floatingclock.dialog.permission.PermissionDialog
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.partEvent.helper.ClipboardEventParser
import com.elnoza.floatingclock.partEvent.helper.EventLinkHelper
import com.elnoza.floatingclock.partEvent.helper.EventTimeEditor
import com.elnoza.floatingclock.partEvent.activity.EventRepeatActivity.Companion.getSettingFromIntent
import com.elnoza.floatingclock.partEvent.helper.FloatingWebView
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import com.elnoza.floatingclock.partHome.mvvm.vm.EventVM
import com.elnoza.floatingclock.utils.ActivityResultHelper
import com.elnoza.floatingclock.utils.AnimUtil
import com.elnoza.floatingclock.utils.CalendarPermission
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import com.elnoza.mvvm.extend.flowLaunch
import app.alarm.AlarmPermission
import logging.AppLog
import toast.ToastUtil
import dialog.DialogFactory
import app.navigation.ActivityNavigator
import app.reminder.NotificationHelper

class EventEditActivity : BaseActivity<ActivityEventEditBinding>() {

    /**
     * Read once from the intent. When true, the delete button is shown, onBack compares the form
     * against the original event, and fillUpEvent restores the reminder and the calendar id.
     */
    private val isEdit by lazy {
        intent.booleanExtra(INTENT_IS_EDIT)
    }

    /**
     * On TIRAMISU and later the typed getSerializableExtra is tried first; an exception is logged
     * and treated as null. Either way a null result falls back to the untyped read with a safe
     * cast. Even in add mode this can be non-null and carry a prefilled url or name.
     */
    private val event by lazy {
        (if (isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
            try {
                intent.getSerializableExtra(INTENT_EVENT, EventBean::class.java)
            } catch (e: Exception) {
                AppLog.error(e, "AppLog_tryOrNull")
                e.printStackTrace()
                null
            }
        } else null) ?: intent.getSerializableExtra(INTENT_EVENT) as? EventBean
    }

    /**
     * Resolved on first access. The calls deleteEvent, setEvent and getLinkTitle, and the
     * linkTitle flow, all go through this one instance.
     */
    private val eventVM by ViewModelLazy(
        EventVM::class,
        EventEditActivityClosure2(this),
        EventEditActivitySpecialInlinedViewModelsDefaultClosure2(EventEditActivityClosure(this), this),
        EventEditActivityClosure3(null, this)
    )

    /**
     * Created on first use, which is initTime during initView, so it binds to binding.layoutTime
     * once the view exists.
     */
    private val timeHelper by lazy {
        EventTimeEditor(this, binding.layoutTime)
    }

    /**
     * Repeat and time screens each get their own helper, so each result callback stays tied to the
     * screen that launched it.
     */
    private val repeatResultHelper = ActivityResultHelper(this)
    private val timeResultHelper = ActivityResultHelper(this)


    /**
     * Set only in onImeHeightChanged; floatingBtnRunnable shows the button only while this is
     * true.
     */
    private var isImeVisible = false
    /**
     * True when the extra options section llOthers is expanded; onToggleShowMore keeps it in step.
     */
    private var isShowMore: Boolean = false
    /**
     * The requested state of the floating save button, not its actual state; floatingBtnRunnable
     * brings the view in line with it.
     */
    private var saveButtonVisibility = false
    /**
     * Set in onRestoreInstanceState, so a recreated screen never auto-fills from the clipboard.
     */
    private var isRestored: Boolean = false
    /**
     * True only during an ACTION_MOVE touch, so scrolling that the user does not drag leaves the
     * save button alone.
     */
    private var isScrollViewMoving = false

    /**
     * Show only if it is wanted, not already shown and the keyboard is open. Hide whenever it is
     * not wanted and still shown.
     */
    private val floatingBtnRunnable = Runnable {
        if (saveButtonVisibility && !binding.floatingButton.isShown && isImeVisible) {
            binding.floatingButton.show()
        } else if (!saveButtonVisibility && binding.floatingButton.isShown) {
            binding.floatingButton.hide()
        }
    }

    /**
     * The last clipboard text that was handled, so the same text is ignored on later resumes. It
     * is kept across recreation under "clip".
     */
    private var previousClipboardContent: String? = null

    /**
     * Current repeat choice and reminder minutes. reminderTime ranges from 0 to 20 in the picker,
     * and 0 shows as no reminder.
     */
    private var repeatSetting: RepeatSetting = RepeatSetting()
    private var reminderTime: Int = 0

    // 解析直链
    private val fetchSchemeHelper by lazy { FloatingWebView(this) }
    /**
     * When the backing field is null, the getter falls back to the original event's directUrl and
     * caches it. If that is null too, the lookup repeats on every read. onUrlTextChange overwrites
     * it with a newly resolved scheme.
     */
    private var directUrl: String? = null
        get() = field ?: event?.let {
            val item = it.directUrl
            field = item
            item
        }


    /**
     * Id of the synced calendar entry. It is taken from the event only in edit mode and selects
     * which branch of onSave runs.
     */
    private var calendarId: Long? = null

    /**
     * Clipboard auto-fill into a blank form is considered only on the first resume.
     */
    private var isFirstResume = true

    private val linkHelper by lazy {
        EventLinkHelper(binding.editLink, this)
    }

    /**
     * The init helpers run before fillUpEvent, so the time editor and click handlers exist when
     * the form is filled. initLinkInputDone runs after it, so the link text set by fillUpEvent
     * does not reach linkHelper through the text listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun ActivityEventEditBinding.initView() {
        ToolbarHelper(this@EventEditActivity, toolbar)
            .setTitleRes(if (isEdit) R.string.eventEditTitle else R.string.eventNewTitle)
            .setNavigationClick { onBack() }

        // The delete button is only visible in edit mode. After confirmation it deletes the event
        // from the intent and closes the screen.
        txtDelete.isVisible = isEdit
        txtDelete.setClickListener {
            DialogFactory.create()
                .setTitle(R.string.eventDeleteTitle)
                .setTitleColor(R.color.orange)
                .setContent(R.string.eventDeleteContentEdit)
                .setOnConfirm {
                    eventVM.deleteEvent(event)
                    finish()
                }
                .toConfirmDialog()
                .show(this@EventEditActivity)
        }
        txtSave.setOnClickAction(EventEditActivityInitViewClosure3(this@EventEditActivity))
        floatingButton.setOnClickAction(EventEditActivityInitViewClosure4(this@EventEditActivity))

        // Only user drags count. For example, scrollY 300 with oldScrollY 320 gives -20, which
        // means scrolling up, so the save button is requested; scrolling down requests hiding it.
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (isScrollViewMoving) {
                // 当前在向上滑动
                val isUp = scrollY - oldScrollY < 0
                setSaveButtonVisibility(isUp)
            }
        }
        // Returns false so the ScrollView still handles every touch. Any action other than a move,
        // such as down, up or cancel, clears the flag.
        scrollView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    isScrollViewMoving = true
                }

                else -> {
                    isScrollViewMoving = false
                }
            }
            return@setOnTouchListener false
        }

        initTime()
        initReminder()
        initRepeat()
        initUrl()
        initShowMore()
        initBottomContent()
        initSwitch()

        fillUpEvent(isEdit, event)

        initLinkInputDone()

        // System back goes through onBack, the same as the toolbar navigation button.
        addBackCallback {
            onBack()
        }

        // Hidden after its click listener was set up in initReminder.
        flReminder.hide()    // 隐藏提醒功能
    }

    override fun initObserve() {
        flowLaunch {
            eventVM.linkTitle.collect(EventEditActivityInitObserveClosure1x1(this@EventEditActivity))
        }
    }

    /**
     * Four cases by switch state and calendarId: new sync inserts, an existing sync updates if the
     * event changed, switching off deletes, otherwise no calendar work. In the calendar cases the
     * event is stored and the screen closed only inside the permission dialog callback.
     */
    fun onSave(v: View? = null) {
        val result = getResult()

        // 开启自动删除时，没有下次触发时间的事件无法保存
        if (EventListManager.isDeleteOutdated() && result.nextEventTime == null) {
            // Returns before any calendar work, so nothing is stored and the screen stays open.
            ToastUtil.show(R.string.eventCannotSaveAutoDelete)
            return
        }

        // Insert case: if the calendar insert fails, the event is still saved, just without a
        // calendar id.
        if (binding.switchCalendar.isChecked() && calendarId == null) {
            PermissionDialog.show(supportFragmentManager, arrayOf(PermissionItem.calendarPermission())) {
                // 同步日历事件
                val newCalendarId = CalendarPermission.insertEvent(this, result)
                if (null == newCalendarId) {
                    ToastUtil.show(R.string.eventCalendarSaveFailed)
                } else {
                    ToastUtil.show(R.string.eventSaveSuccess)
                    result.calendarId = newCalendarId
                }
                eventVM.setEvent(result)
                finish()
            }
        } else if (binding.switchCalendar.isChecked() && calendarId != null && !result.isSame(event)) {
            PermissionDialog.show(supportFragmentManager, arrayOf(PermissionItem.calendarPermission())) {
                // 同步更新日历事件
                val status =
                    CalendarPermission.updateEvent(this@EventEditActivity, calendarId, result)
                if (!status) {
                    ToastUtil.show(R.string.eventCalendarSaveFailed)
                } else {
                    ToastUtil.show(R.string.eventSaveSuccess)
                    result.calendarId = calendarId
                }
                eventVM.setEvent(result)
                finish()
            }
        } else if (!binding.switchCalendar.isChecked() && calendarId != null) {
            // Sync switched off: the result's calendarId is cleared whether or not the calendar
            // delete succeeded; only the toast differs.
            PermissionDialog.show(supportFragmentManager, arrayOf(PermissionItem.calendarPermission())) {
                // 同步删除日历事件
                val status =
                    CalendarPermission.deleteEvent(this@EventEditActivity, calendarId)
                result.calendarId = null
                if (status) {
                    ToastUtil.show(R.string.eventSaveSuccess)
                } else {
                    ToastUtil.show(R.string.eventCalendarDeleteFailed)
                }
                eventVM.setEvent(result)
                finish()
            }
        } else {
            // Reached with the switch off and no calendarId, or with sync on and an unchanged
            // event; the current calendarId is kept as it is.
            ToastUtil.show(R.string.eventSaveSuccess)
            result.calendarId = calendarId
            eventVM.setEvent(result)
            finish()
        }
    }

    // 选择时间
    private fun initTime() {
        // The time screen gets the current repeat type and time setting. Only RESULT_OK applies
        // the returned setting; a cancel leaves the editor unchanged.
        timeHelper.bindEvents()
        timeHelper.setOnSettingChanged { repeatType, timeSetting ->
            timeResultHelper.launch(
                ActivityNavigator.createEventTimeIntent(
                    this,
                    repeatType,
                    timeSetting
                )
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val setting = EventTimeActivity.getTimeSetting(result.data)
                    timeHelper.setTimeSetting(setting)
                }
            }
        }
    }

    // 设置通知
    private fun initReminder() {
        binding.flReminder.setClickListener {
            // The picker opens only after the permission dialog callback. It offers 0 to 20
            // minutes with the current value preselected, and shows 0 as none and other values as
            // number plus minute text.
            PermissionDialog.show(supportFragmentManager, arrayOf(PermissionItem.notificationPermission(), PermissionItem.alarmPermission(), PermissionItem.notificationChannelPermission(), PermissionItem.batteryPermission())) {
                BottomPicker<Int>()
                    .setTitle(R.string.eventNotifyTitle)
                    .setLabels(R.string.eventNotifyStart, R.string.eventNotifyEnd)
                    .setData((0..20).toList(), reminderTime)
                    .setFormatter { if (it == 0) resString(R.string.eventNoticeNone) else "$it${resString(R.string.minute)}" }
                    .setButton(
                        R.string.settingEventNotifySoundSetting,
                        R.drawable.ic_setting_notify_system
                    ) {
                        NotificationHelper.openNotificationSettings(this@EventEditActivity)
                    }
                    .showPicker(supportFragmentManager) {
                        setReminderTime(it)
                    }
            }
        }
    }

    // 设置重复频率
    private fun initRepeat() {
        binding.flRepeat.setClickListener {
            // Opens the repeat screen with the current setting. A returned setting is applied only
            // on RESULT_OK and when it parses to non-null.
            repeatResultHelper.launch(ActivityNavigator.openRepeat(this, repeatSetting)) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data.getSettingFromIntent()
                    data?.let { setRepeatSetting(it) }
                }
            }
        }
    }

    // 设置其他选项的显示/隐藏
    private fun initShowMore() {
        // 如果当前有内容，默认展开其他
        isShowMore = !event?.content.isNullOrEmpty() || event?.calendarId != null
        // Applied without animation at start: the section opens at once when the event has a note
        // or a calendar id.
        onToggleShowMore(isShowMore, false)
        binding.llMore.setClickListener {
            onToggleShowMore()
        }
    }

    // 同步日历事件
    private fun initSwitch() {
        // Each toggle attempt first shows the calendar permission dialog. The requested state,
        // from setChecked, is applied in the dialog callback through setCheckedState.
        binding.switchCalendar.beforeCheckChange = { isChecked, setChecked ->
            PermissionDialog.show(supportFragmentManager, arrayOf(PermissionItem.calendarPermission())) {
                if (setChecked) {
                    binding.switchCalendar.setCheckedState(true, true, false)
                } else {
                    binding.switchCalendar.setCheckedState(false, true, false)
                }
            }
            true
        }
    }

    private fun initUrl() {
        binding.imgUrl.setClickListener {
            // Opens the link text exactly as typed; resolving happens inside ExternalLinkUtil.
            ExternalLinkUtil.openLink(this, binding.editLink.getText())
        }
    }

    private fun initBottomContent() {
        // The listener is attached before setText(""), so it also runs for the cleared text and
        // for the note that fillUpEvent writes later.
        binding.editExtra.addTextChangedListener(
            EventEditActivityInitBottomContentLambdaInlinedDoAfterTextChangedClosure0x1(binding)
        )
        binding.editExtra.setText("")

        binding.imgCopy.setClickListener {
            copyToClipboard(
                binding.editExtra.text,
                true,
            )
        }
    }

    private fun initLinkInputDone() {
        // Losing focus counts as finishing link input and triggers a title fetch and direct-link
        // resolution. linkHelper is active only while the field has focus.
        binding.editLink.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {    // 输入完成
                getWebTitle(binding.editLink.getText())
                onUrlTextChange(binding.editLink.getText())
            }
            linkHelper.enabled = hasFocus
            linkHelper.onTextChange(binding.editLink.getText())
        }
        binding.editLink.setOnTextChange {
            linkHelper.onTextChange(binding.editLink.getText())
        }

        // A chosen suggestion fills title and link. The LinkSelect type means fillUpNewUrl does
        // not resolve a direct link here.
        linkHelper.linkSelectCallback = { title, url ->
            fillUpNewUrl(NewUrlType.LinkSelect, title, url)
        }
    }

    /**
     * Example: imeHeight 0 shows llBottom, marks the keyboard closed and requests hiding the
     * floating button; any non-zero height does the reverse.
     */
    override fun onImeHeightChanged(naviHeight: Int, imeHeight: Int) {
        super.onImeHeightChanged(naviHeight, imeHeight)
        // 键盘收起时才显示底部区域
        binding.llBottom.isVisible = imeHeight == 0
        isImeVisible = imeHeight != 0
        setSaveButtonVisibility(imeHeight != 0)
    }

    /**
     * 手动获取界面宽度，根据界面宽度动态调整界面
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // The offset is added on both sides so content stays centered on wide screens. With
        // offsetDp 40, scrollView gets 40 per side and llBottom gets 20.dp() + 40.
        ScreenCenterHelper.emitCenteredOffset(this) { offsetDp ->
            binding.scrollView.updateMargins(left = offsetDp, right = offsetDp)
            // 下方区域
            binding.llBottom.updateMargins(left = 20.dp() + offsetDp, right = 20.dp() + offsetDp)
            // 键盘上方的浮动按钮
            binding.floatingButton.updatePadding(right = 16.dp() + offsetDp)
        }
    }

    /**
     * Nothing is loaded here; the form is filled in initView from the intent.
     */
    override fun initData() {
        // 不处理
    }


    /**
     * 点击返回，判断是否退出此界面
     */
    private fun onBack() {
        // 链接提示弹窗显示时，先收起它
        if (linkHelper.isPopupShowing) {
            // Clearing focus also turns linkHelper off through the focus listener, and the screen
            // stays open.
            binding.editLink.clearFocus()
            return
        }
        // 编辑模式，比较各字段是否被修改
        var isEditChange = false
        // Edit mode compares link, title, note, time and repeat; reminder and calendar switch are
        // not compared. An empty original name is compared with the placeholder title, because
        // fillUpEvent shows the placeholder in that case.
        if (isEdit) {
            // 当前输入框内内容
            val newTitle = binding.editTitle.getText()
            val newLink = binding.editLink.getText()
            val newContent = binding.editExtra.text.toString()
            isEditChange =
                (newLink != (event?.url
                    ?: "") || newTitle != (event?.name?.takeIf { it.isNotEmpty() }
                    ?: resString(R.string.eventNoName)) || newContent != (event?.content
                    ?: "") || timeHelper.getTimeSetting() != event?.timeSetting || repeatSetting != event?.repeat)
        }

        // 添加事件，与传入的初始内容比较
        val addEventChange =
            !isEdit && (binding.editLink.getText() != (event?.url
                ?: "") ||
                    binding.editTitle.getText() != (event?.name
                ?: "") ||
                    binding.editExtra.text.toString() != (event?.content
                ?: ""))
        if (isEditChange || addEventChange) {
            DialogFactory.create()
                .setTitle(R.string.eventExitTitle)
                .setContent(R.string.eventExitContent)
                .setOnConfirm {
                    finish()
                }
                .toConfirmDialog()
                .show(this)
        } else {
            finish()
        }
    }

    /**
     * 获取当前信息
     */
    private fun getResult(): EventBean {
        // An empty title becomes the placeholder; the title is then trimmed. The url is trimmed
        // and empty when null. The disabled flag, uuid and creation date come from the original
        // event, or are new for a new event. Callers set calendarId afterwards.
        val titleText = binding.editTitle.getText()
        val title = (if (titleText.isNullOrEmpty()) resString(R.string.eventNoName) else titleText).trim().toString()
        val timeSetting = timeHelper.getTimeSetting()
        val repeat = repeatSetting
        val url = binding.editLink.getText().orEmpty().trim()
        return EventBean(
            title,
            timeSetting,
            repeat,
            0,
            url,
            directUrl,
            binding.editExtra.text.toString().trim(),
            null,
            event?.isDisabled.isTrue(),
            event?.eventUUID ?: newUuid(),
            event?.createDate ?: currentTimeMillis(),
        )
    }

    // 将事件显示在UI上
    private fun fillUpEvent(isEdit: Boolean, event: EventBean?) {
        // 标题、链接
        binding.editLink.setText(event?.url)
        // In edit mode an empty name is shown as the placeholder; in add mode the name is shown as
        // given, or empty.
        binding.editTitle.setText(if (event?.name.isNullOrEmpty() && isEdit) resString(R.string.eventNoName) else event?.name)
        // A prefilled link in add mode is resolved for a direct link right away.
        if (!isEdit && !event?.url.isNullOrEmpty()) {
            onUrlTextChange(event!!.url)
        }

        // 时间
        timeHelper.setTimeSetting(event?.timeSetting?.copy() ?: TimeSetting())
        // 重复
        setRepeatSetting(event?.repeat?.copy() ?: RepeatSetting())

        // 备注
        binding.editExtra.setText(event?.content)

        // Edit mode restores the reminder and calendar id and sets the switch to match, with
        // calendarId non-null meaning sync is on.
        if (isEdit) {
            setReminderTime(event?.reminderTime ?: 0)
            // 自动同步日历后，会将事件ID填入此字段
            calendarId = event?.calendarId
            binding.switchCalendar.setCheckedState(calendarId != null, false, false)
        } else {
            // A prefilled link without a name gets its title fetched. The default reminder is 3
            // minutes only when notifications are enabled and alarm permission is granted,
            // otherwise 0.
            if (event?.name == null && !event?.url.isNullOrEmpty()) {
                getWebTitle(event!!.url)
            }
            // 是否已开启通知
            val isNotifyEnabled =
                NotificationHelper.notificationsEnabled() && AlarmPermission.isGranted()
            setReminderTime(if (isNotifyEnabled) 3 else 0)
        }
    }

    /**
     * Clipboard handling is skipped in edit mode or when the event already carries a link.
     */
    override fun onResume() {
        super.onResume()

        // 编辑时，不获取剪切板
        if (isEdit || event?.url.isNullOrEmpty().not()) return

        // Posted to run later on the UI thread, so the clipboard is read after resume completes.
        binding.root.post {
            val content = getClipboardText()?.toString()
            // Only text that differs from the last handled clipboard text is processed, and it is
            // recorded before parsing.
            if (content != null && previousClipboardContent.equals(content).not()) {
                previousClipboardContent = content
                val parsedEvent = ClipboardEventParser.INSTANCE.parseEvent(content)

                // Into a blank, first-time, non-restored form a parsed event is filled directly
                // with a toast; otherwise the link is only offered through the banner.
                if (isFirstResume && !isRestored && event?.name.isNullOrEmpty() && event?.url.isNullOrEmpty()) {
                    // 直接填入空白记录
                    parsedEvent?.let {
                        fillUpNewUrl(NewUrlType.Clipboard, it.name, it.url)
                        ToastUtil.show(R.string.eventFillFromClipboard)
                    }
                } else if (isFirstResume && !isRestored && event?.name.isNullOrEmpty() && !event?.url.isNullOrEmpty()) {
                    // 提示用户有新链接
                    onNewUrl(NewUrlType.Clipboard, parsedEvent?.name, parsedEvent?.url)
                } else {
                    onNewUrl(NewUrlType.Clipboard, parsedEvent?.name, parsedEvent?.url)
                }
            }
            // After the first pass, later resumes only offer the banner.
            if (isFirstResume) isFirstResume = false
        }
    }

    /**
     * 检测到新地址时，尝试使用新地址
     */
    private fun onNewUrl(type: NewUrlType, title: String?, url: String?) {
        // A null url, for example one the parser could not read, does nothing.
        if (url == null) return
        // 类型为链接选择时，直接填入标题链接不显示提示
        if (type == NewUrlType.LinkSelect) return

        // 检测到新的地址，提示用户是否使用
        if (binding.flNewUrl.visibility != View.VISIBLE) {
            // 底部UI滑入动画
            binding.flNewUrl.postDelayed(300L) {
                // Slides the banner up from 35dp below over 200 ms after a 300 ms delay, only when
                // it is not already visible; the text and apply action below are refreshed every
                // time.
                AnimUtil.animateMove(binding.flNewUrl, 0f, 0f, 35.dp().toFloat(), 0f, 200L, TranslateAnimation.ABSOLUTE, onStart = {
                    binding.flNewUrl.show()
                })
            }
        }

        binding.txtNewUrl.text = when (type) {
            NewUrlType.Clipboard -> resString(R.string.eventEditClipboard, url)
            NewUrlType.Direct -> resString(R.string.eventEditDirect, url)
            else -> url
        }
        // Apply slides the banner down, hides it at the end of the animation, and fills the form.
        binding.txtNewUrlApply.setClickListener {
            AnimUtil.animateMove(binding.flNewUrl, 0f, 0f, 0f, 35.dp().toFloat(), 200L, TranslateAnimation.ABSOLUTE, onEnd = {
                binding.flNewUrl.hide()
            })
            fillUpNewUrl(type, title, url)
        }
    }

    /**
     * 获取新地址后，填充到输入框中
     */
    private fun fillUpNewUrl(type: NewUrlType, title: String?, url: String?) {
        // A supplied title is recorded in cachedTitle, so a later getWebTitle may still replace
        // it. Without a title, one is fetched from the page.
        if (!title.isNullOrEmpty()) {
            binding.editTitle.setText(title)
            cachedTitle = title
        } else {
            getWebTitle(url)
        }
        binding.editLink.setText(url)
        // The cursor moves to the end of whichever field has focus; a selection failure is only
        // logged.
        if (binding.editLink.getEditText().isFocused) {
            try {
                binding.editLink.getEditText().setSelection(url?.length ?: 0)
            } catch (e: Exception) {
                AppLog.error(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }
        if (binding.editTitle.getEditText().isFocused) {
            try {
                binding.editTitle.getEditText().setSelection(title?.length ?: 0)
            } catch (e: Exception) {
                AppLog.error(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }
        // 粘贴新地址，尝试获取直链
        if (type == NewUrlType.Clipboard && !url.isNullOrEmpty()) {
            onUrlTextChange(url)
        }
    }

    /**
     * 用户（粘贴）输入了新地址，尝试解析直链
     */
    private fun onUrlTextChange(url: String?) {
        // A null resolved link does nothing. Otherwise the page is loaded in the floating web
        // view, and the scheme it reports is stored in directUrl, which getResult saves.
        ExternalLinkUtil.resolveLinkString(url, true)
            ?.let { fetchSchemeHelper.showUrl(it) { scheme -> directUrl = scheme } }
    }

    /**
     * 从网络解析网址的 Title tag
     */
    internal var cachedTitle: String? = null
    private fun getWebTitle(url: String?) {
        if (url.isNullOrEmpty()) return
        // 仅在标题为空或仍是自动填入的标题时获取
        if (binding.editTitle.getText().isNullOrEmpty() || binding.editTitle.getText() == cachedTitle) {
            binding.flLoadingPageData.show()
            binding.editTitle.hide()
            binding.imgLoading.play()
            eventVM.getLinkTitle(ExternalLinkUtil.resolveLinkString(url, true))
        }
    }

    private fun setReminderTime(reminderTime: Int) {
        this.reminderTime = reminderTime
        // 0 clears the label; any other value shows it as a number of minutes.
        binding.txtReminderType.text = if (reminderTime == 0) null
        else resString(R.string.eventNotifyFull, reminderTime)
    }

    private fun setRepeatSetting(repeatSetting: RepeatSetting) {
        this.repeatSetting = repeatSetting
        // Once shows no label. Passing the setting on to timeHelper keeps the time editor in step
        // with the repeat type.
        binding.txtRepeatType.text =
            if (repeatSetting.type == RepeatType.Once) null else repeatSetting.repeatString
        // 更新编辑器的 repeatSetting
        timeHelper.setRepeatSetting(repeatSetting)
    }

    /**
     * 控制界面底部的保存按钮
     */
    private fun setSaveButtonVisibility(visibility: Boolean) {
        // A repeated request for the same state is ignored. A pending change is cancelled and a
        // new one scheduled 100 ms later, so quick toggles settle on the last request.
        if (saveButtonVisibility == visibility) return
        saveButtonVisibility = visibility
        // 避免被动画时重新调用
        binding.floatingButton.removeCallbacks(floatingBtnRunnable)
        binding.floatingButton.postDelayed(floatingBtnRunnable, 100L)
    }

    /**
     * 切换显示/隐藏 [llOthers]
     */
    private fun onToggleShowMore(isShow: Boolean = !isShowMore, needAnimation: Boolean = true) {
        // With animation, showing makes llOthers visible before it slides in; hiding slides it out
        // and hides it only when the animation ends. Without animation only visibility is set.
        isShowMore = isShow
        if (needAnimation) {
            if (isShow) {
                binding.llOthers.show()
                binding.imgMoreArrow.rotation = 0F

                AnimUtil.animateRotate(binding.imgMoreArrow, 180f, 0f, 200L)
                AnimUtil.animateMove(
                    view = binding.llOthers,
                    fromX = 0f,
                    toX = 0f,
                    fromY = -1f,
                    toY = 0f,
                    duration = 200L,
                    fillAfter = false,
                )
            } else {
                binding.imgMoreArrow.rotation = 180F

                AnimUtil.animateRotate(binding.imgMoreArrow, 180f, 0f, 200L)
                AnimUtil.animateMove(
                    view = binding.llOthers,
                    fromX = 0f,
                    toX = 0f,
                    fromY = 0f,
                    toY = -1f,
                    duration = 200L,
                    fillAfter = false,
                    onEnd = {
                        binding.llOthers.hide()
                    }
                )
            }
        } else {
            binding.llOthers.isVisible = isShowMore
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存配置
        outState.putSerializable(INTENT_EVENT, getResult().also { it.calendarId = calendarId })
        outState.putString("clip", previousClipboardContent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The literal "event" is the same key as INTENT_EVENT. As in the event property, the typed
        // read is used on TIRAMISU and later, with an untyped fallback.
        val event =
            (if (isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) savedInstanceState.getSerializable(
                "event",
                EventBean::class.java
            )
            else null) ?: savedInstanceState.getSerializable("event") as? EventBean
        previousClipboardContent = savedInstanceState.getString("clip")

        // 恢复数据
        try {
            // Set before filling so a later onResume skips clipboard auto-fill. Any failure while
            // refilling is logged and not rethrown.
            isRestored = true   // 被恢复，不获取剪切板
            fillUpEvent(isEdit, event)
            // 清除输入框焦点
            binding.editTitle.clearFocus()
            binding.editLink.clearFocus()
            binding.editExtra.clearFocus()
            // The root becomes focusable in touch mode so no text field takes focus again after
            // restore.
            binding.root.isFocusableInTouchMode = true
            binding.root.findFocus()
        } catch (e: Exception) {
            AppLog.error(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * INTENT_EVENT and INTENT_CLIPBOARD match the keys used for saved instance state.
         */
        const val INTENT_EVENT = "event"
        const val INTENT_IS_EDIT = "is_edit"
        const val INTENT_CLIPBOARD = "clip"
    }


}
