package com.elnoza.image.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 项目通用图片控件，基于 Fresco 的 SimpleDraweeView（加载方法见 image.fresco.FrescoImageViewKt）
 */
class XImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SimpleDraweeView(context, attrs, defStyleAttr)
