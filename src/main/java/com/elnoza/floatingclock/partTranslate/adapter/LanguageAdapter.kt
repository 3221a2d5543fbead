/*
 * Builds a two-section language list for a RecyclerView. The first section is a "downloaded"
 * title, then Chinese Simplified, then every given code found in
 * TranslateLanguages.priorityLanguages. The second is a "downloadable" title followed by the
 * remaining priority languages. hasIndex tells title rows from language rows: it picks the view
 * type in TypeResolver and the binding cast in onBindMultipleItem. On a language row, selected
 * means downloaded, and position holds a download percentage. Delete and download taps go to the
 * LanguageClickListener given to setClickListener; download taps first pass through
 * UserData.runIfVipOrPrompt.
 */
package com.elnoza.floatingclock.partTranslate.adapter

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.mapNotNull
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemTranslateLanguageBinding
import com.elnoza.clock.databinding.ItemTranslateLanguageTitleBinding
import com.elnoza.common.adapter.BaseMultipleAdapter
import com.elnoza.floatingclock.user.UserData
import com.elnoza.translate.TranslateLanguage
import com.elnoza.translate.TranslateLanguages
import app.language.LanguageItem
import binding.BindingProvider

class LanguageAdapter : BaseMultipleAdapter<LanguageItem>() {

    override val bindingProvider: BindingProvider<LanguageItem> = TypeResolver()

    /**
     * Code whose row gets a stroke in bindLanguage; setSelectedCode sets it only when that code
     * has a row.
     */
    private var selectedCode: String? = null

    fun setLanguages(list: List<String>) {
        // Chinese Simplified is always listed as downloaded and is filtered out of list so it
        // appears once; findTranslateLanguage drops codes missing from priorityLanguages.
        val downloadedLanguageList =
            listOf(
                LanguageItem(R.string.translateListDownloaded),
                LanguageItem(
                    TranslateLanguage.chineseSimplified
                ).also { it.selected = true },
            ) +
                    list.filter { it != TranslateLanguage.chineseSimplified.code }.mapNotNull { findTranslateLanguage(it) }

        val downloadableLanguageList = mutableListOf(
            LanguageItem(R.string.translateListDownloadable)
        )
        val appLanguages = TranslateLanguages.priorityLanguages
        // Excludes downloaded codes and Chinese Simplified, so each language shows in only one
        // section.
        val allLanguages = appLanguages.filter { it.code !in list && it.code != TranslateLanguage.chineseSimplified.code }
            .mapNotNull { it?.let { language -> wrapLanguage(language) } }
        downloadableLanguageList.addAll(allLanguages)
        //加入唯一一个downloadableLanguageList后就不展示了
        replaceItems(if(downloadableLanguageList.size == 1) downloadedLanguageList else downloadedLanguageList + downloadableLanguageList)
    }

    fun setSelectedCode(code: String?) {
        code ?: return
        // An unknown code gives -1, which is outside items.indices, so neither selectedCode nor
        // any row changes.
        val index = items.indexOfFirst { it.code == code }
        if(index in items.indices){
            selectedCode = code
            notifyItemChanged(index)
        }
    }

    /** 该语言代码所在的行, 没有时为 -1 */
    fun indexOfCode(code: String?): Int = items.indexOfFirst { it.code == code }

    fun updateProgress(code: String, progress: Int) {
        val index = items.indexOfFirst { it.code == code }
        // getOrNull also returns null for index -1, so an unknown code is ignored.
        val item = items.getOrNull(index) ?: return

        // A downloaded row is left as it is; only a row not yet downloaded takes the new
        // percentage and is rebound.
        if (item.selected) {
            // 更新下载成功
        } else {
            // 正在下载
            item.selected = false
            item.position = progress
            notifyItemChanged(index)
        }
    }

    // 注入的点击监听器
    private  var clickListener2: LanguageClickListener? = null

    fun setClickListener(listener: LanguageClickListener?) {
        clickListener2 = listener
    }

    override fun onBindMultipleItem(
        binding: ViewBinding,
        viewType: Int,
        item: LanguageItem,
        position: Int
    ) {
        if(item.hasIndex){
            binding as ItemTranslateLanguageTitleBinding
            // A null index leaves the title text unchanged.
            item.index?.let {
                binding.txtTitle.setText(it)
            }
        }else {
            bindLanguage(binding as ItemTranslateLanguageBinding, item, position)
        }
    }

    private class TypeResolver : BindingProvider<LanguageItem>() {
        override val bindingTypes: List<Class<out ViewBinding>> = listOf(
            ItemTranslateLanguageBinding::class.java,
            ItemTranslateLanguageTitleBinding::class.java
        )

        override fun getItemType(item: LanguageItem, i: Int): Int {
            return when {
                // Rows with hasIndex are titles; all others are language rows.
                item.hasIndex -> 1
                else -> 0
            }
        }
    }


    fun bindLanguage(binding: ItemTranslateLanguageBinding, item: LanguageItem, position: Int) {
        val context = binding.root.context

        if (item.selected) {
            // 语言包可被删除
            binding.imgStatus.isVisible = item.nonEnglish
            binding.imgStatus.setImageResource(R.drawable.ic_delete)
            binding.imgStatus.setMultiClick { _ ->
                notifyDeleteClick(item, position)
            }
        } else {
            // 未下载，开始下载
            binding.imgStatus.setVisible()
            binding.imgStatus.setImageResource(R.drawable.ic_download)
            binding.imgStatus.setMultiClick { _ ->
                UserData.runIfVipOrPrompt(context, item.rtl) {
                    notifyDownloadClick(item, position)
                }
            }
        }

        binding.txtLanguage.setText(item.language.nameRes)
        binding.txtLanguageNative.setText(item.language.nativeNameRes)

        // A percentage in range replaces the status icon with the bar; for example, 42 fills the
        // bar to 42, while -1 hides the bar and keeps the icon.
        if (item.position in 0 .. 100) {
            binding.imgStatus.setGone()
            binding.progressBar.setVisible()
            binding.progressBar.progress = item.position.toFloat()
        } else {
            binding.progressBar.setGone()
        }

        binding.imgVip.isVisible = item.rtl

        // 选中且未下载的语言显示描边
        binding.root.setStrokeWidth(if (item.code == selectedCode && !item.selected) 5.dp.toFloat() else 0f)


    }

    /**
     * Taps are dropped when no listener has been set.
     */
    private fun notifyDownloadClick(item: LanguageItem, position: Int) {
        clickListener2?.onDownload(item, position)
    }

    private fun notifyDeleteClick(item: LanguageItem, position: Int) {
        clickListener2?.onDelete(item, position)
    }

    companion object {
        private fun wrapLanguage(language: TranslateLanguage): LanguageItem {
            return LanguageItem(language)
        }

        /**
         * Returns null for a code not in priorityLanguages; a found language is marked selected,
         * meaning downloaded.
         */
        private fun findTranslateLanguage(code: String?): LanguageItem? {
            return TranslateLanguages.priorityLanguages
                .firstOrNull { it.code == code }
                ?.let {
                    LanguageItem(it).also { item -> item.selected = true }
                }
        }
    }


}
