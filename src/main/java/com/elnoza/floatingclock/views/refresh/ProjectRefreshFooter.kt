package com.elnoza.floatingclock.views.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Loop
import com.elnoza.clock.R
import com.elnoza.clock.databinding.LayoutLoadmoreBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * 项目统一的加载更多页脚：加载中播放 Rive 动画，没有更多数据时显示提示文字
 */
class ProjectRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    private val binding = LayoutLoadmoreBinding.inflate(LayoutInflater.from(context), this, true)

    // 是否已没有更多数据
    private var noMoreData = false

    init {
        // 布局编辑器中不加载 Rive 资源
        if (!isInEditMode) {
            binding.imgLoading.setRiveResource(
                R.raw.loadmore,
                autoplay = false,
                alignment = Alignment.CENTER,
                loop = Loop.LOOP
            )
        }
        binding.txtNoMore.visibility = View.GONE
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (!noMoreData) {
            binding.imgLoading.play()
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        binding.imgLoading.stop()
        return super.onFinish(refreshLayout, success)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            binding.imgLoading.visibility = if (noMoreData) View.GONE else View.VISIBLE
            binding.txtNoMore.visibility = if (noMoreData) View.VISIBLE else View.GONE
            if (noMoreData) binding.imgLoading.stop()
        }
        return true
    }
}
