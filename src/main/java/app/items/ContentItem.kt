package app.items

import android.view.View

/**
 * 内容项
 *
 * @property pageType Int 页面类型
 * @property spanSize Int 跨度大小
 * @property index Int 索引
 * @property content ()-> CharSequence? 内容
 * @property subtitle ()-> Int? 内容颜色
 * @property isChecked Boolean 是否选中
 * @property onChange ((View)-> Unit)? 变化
 */
class ContentItem(
    pageType: Int,
    spanSize: Int,
    val index: Int = 0,
    val content: ()-> CharSequence?,
    val subtitle: (()-> Int?)? = null,
    val isChecked: Boolean = false,
    onChange: ((View)-> Unit)? = null,
) : BaseItem(pageType, spanSize, onChange )
