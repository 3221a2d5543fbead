/*
 * Bottom sheet for adding or editing a named link. The companion show sets the mode, entity and
 * callback before the fragment is shown, and onBindContent wires the fields and buttons. Confirm
 * trims and checks both fields, fills either the passed entity or a new one built from a LinkBean
 * with a generated id, marks it custom and hands it to onConfirm. In add mode each onResume posts
 * an attempt to fill empty fields from a clipboard event, skipping text already read. The link
 * button is enabled only while the link field has text.
 */
package com.elnoza.floatingclock.dialog

import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.generateId
import com.elnoza.base.ext.getClipboardText
import com.elnoza.base.ext.setOnClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomCustomLinkBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.partEvent.helper.ClipboardEventParser
import com.elnoza.floatingclock.partGeneral.bean.LinkBean
import com.elnoza.floatingclock.room.link.LinkEntity
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil
import toast.ToastUtil
/**
 * 自定义链接编辑弹窗。
 *
 * 支持新增与编辑两种模式：编辑模式下用传入的 [LinkEntity] 预填数据；
 * 每次 [onResume] 时尝试从剪贴板读取网址（仅新增模式生效），
 * 成功后通过回调 [onConfirm] 交给上层处理数据持久化。
 */
class CustomLinkDialog : BaseBottomSheetDialog<DialogBottomCustomLinkBinding>()
{
    /**
     * 是否为编辑模式：true 时展示"编辑链接"标题，false 时为"新增链接"。
     * 影响标题、副标题文字和确认按钮逻辑（编辑时复用原 [LinkEntity]）。
     */
    private var editMode: Boolean = false

    /**
     * 预填的 [LinkEntity] 对象。编辑模式下持有从外部传入的原始实体，
     * 修改字段后复用同一对象确认，为 null 时在点击确认时创建。
     */
    private var linkEntity: LinkEntity? = null

    /**
     * Set only through show. If it is null, confirm still saves nothing anywhere and simply
     * dismisses.
     */
    private var onConfirm: ((LinkEntity) -> Unit)? = null

    private var expanded = false

    /** 弹窗展开状态 */
    override fun isExpanded(): Boolean = expanded

    private var lastClipboardText: String? = null // 上次自动读取过的剪贴板内容；用于去重，避免重复弹 Toast

    companion object
    {
        // Mode, entity and callback are plain properties assigned on the new instance before
        // show(fm, tag) is called.
        fun show(
            fm : FragmentManager,
            editMode : Boolean = false,
            linkEntity : LinkEntity? = null,
            onConfirm : (LinkEntity) -> Unit
        ) {
            CustomLinkDialog().apply {
                this.editMode = editMode
                this.linkEntity = linkEntity
                this.onConfirm = onConfirm
            }.show(fm, "CustomLinkDialog")
        }

        /*
         根据编辑框内容更新链接按钮可用性。
         */
        fun DialogBottomCustomLinkBinding.updateLinkButton(linkText : CharSequence?)
        {
            // Null or empty text disables the button and dims it to 0.3 alpha. Any character
            // enables it at full alpha.
            val hasLink = !linkText.isNullOrEmpty()
            imgLink.isEnabled = hasLink
            imgLink.alpha = if (hasLink) 1f else 0.3f
        }
    }

    override fun onResume()
    {
        super.onResume()
        fitpage()

        // 仅新增模式下，post 到根布局后尝试从剪贴板填充链接字段
        if (!editMode) binding.root.post { fillFromClipboard() }
    }

    override fun onBindContent(fragContentBinding: DialogBottomCustomLinkBinding)
    {
        // 链接按钮：打开当前输入的网址，方便用户在保存前确认链接有效
        fragContentBinding.imgLink.setOnClick {
            val context = it.context
            ExternalLinkUtil.openLink(context, binding.editLink.getText(), true)
        }

        if (editMode)
        {
            fragContentBinding.txtTitle.setText(R.string.linkCustomDialogTitleEdit)
            fragContentBinding.txtMessage.setText(R.string.linkCustomDialogMessageEdit)
        }
        else
        {
            fragContentBinding.txtTitle.setText(R.string.linkCustomDialogTitle)
            fragContentBinding.txtMessage.setText(R.string.linkCustomDialogMessage)
        }

        // Fields are prefilled only when edit mode and an entity are both set. Edit mode with no
        // entity shows the edit texts but starts with empty fields and creates a new entity on
        // confirm.
        if (editMode && linkEntity != null)
        {
            binding.editName.setText(linkEntity?.title)
            binding.editLink.setText(linkEntity?.url)
        }

        fragContentBinding.txtCancel.setOnClick { dismiss() }
        fragContentBinding.txtConfirm.setOnClick { // 修改时直接复用原实体，只更新 title/url
            // Trimming means input of only spaces counts as empty and triggers the name toast.
            val title = binding.editName.getText().orEmpty().trim()
            val url = binding.editLink.getText().orEmpty().trim()

            // 一次性校验：名称或链接任一为空则弹提示，不关闭弹窗
            if (title.isEmpty()) return@setOnClick ToastUtil.show(R.string.linkCustomDialogNameEmpty)
            if (url.isEmpty()) return@setOnClick ToastUtil.show(R.string.linkCustomDialogLinkEmpty)

            // An existing entity is changed in place, so the caller's object already holds the new
            // title and url when onConfirm runs. If toEntity returns null, confirm does nothing
            // and the sheet stays open.
            val entity = linkEntity ?: (with(LinkBean) { LinkBean(id = generateId()).toEntity() } ?: return@setOnClick)
            entity.title = title
            entity.url = url
            entity.generateSearchString() // 根据最新 title/url 重新生成搜索索引字符串
            // Both the edited path and the new path mark the entity as custom.
            entity.custom = 1

            onConfirm?.invoke(entity)
            dismiss()
        }

        // 初始化名称编辑框
        binding.editName.setImeActionNext()
        binding.editName.setOnEditorDoneListener { focusLinkInput() }
        binding.editLink.setOnTextChange { text -> fragContentBinding.updateLinkButton(text) }
        // Invokes the callback just registered with null, which disables the link button. The next
        // line then sets the button from the field's actual text.
        binding.editLink.getOnTextChange()?.invoke(null)
        fragContentBinding.updateLinkButton(binding.editLink.getText())
    }

    /**
     * 名字输入框按"下一步"回车确认时，焦点自动跳转至链接编辑框，
     * 方便用户直接输入网址。
     */
    private fun focusLinkInput()
    {
        binding.editLink.getEditText().requestFocus()
    }

    /** 进入页面时从剪贴板自动填充链接信息，避免用户手动复制粘贴。 */
    private fun fillFromClipboard()
    {
        // 如果名称或链接编辑框已经有内容，说明用户已手动输入，不进行填充
        if (!binding.editName.getText().isNullOrEmpty()) return
        if (!binding.editLink.getText().isNullOrEmpty()) return

        // 获取剪贴板文本，排除 null 和与上次读取相同的内容（避免重复填充）
        val clip = getClipboardText()?.toString() ?: return
        // Text that failed to parse is still remembered, so later resumes do not parse it again.
        if (lastClipboardText == clip) return
        lastClipboardText = clip

        // 尝试将剪贴板文本解析为事件信息
        val parsed = ClipboardEventParser.INSTANCE.parseEvent(clip) ?: return

        // 将解析结果填入名称和链接编辑框
        fillFields(parsed.name, parsed.url)
        ToastUtil.show(R.string.eventFillFromClipboard)
    }

    /**
     * 将名称和链接填入输入框，并把光标移到文本末尾。
     */
    private fun fillFields(name : String?, text : String?)
    {
        // Null values become empty strings, and each cursor is set to the length of the text that
        // was written.
        binding.editName.setText(name ?: "")
        binding.editLink.setText(text ?: "")

        // 填充后将光标定位至文本末尾
        binding.editName.getEditText().setSelection((name ?: "").length)
        binding.editLink.getEditText().setSelection((text ?: "").length)
    }
}
