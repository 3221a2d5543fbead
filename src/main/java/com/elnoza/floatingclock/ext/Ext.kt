/*
 * Helpers for refresh layouts, version text and bitmap loading. finishLayout ends whichever
 * load-more or refresh phase a SmartRefreshLayout is in. markNoMoreDataOnLayout hides the project
 * footer and sets no-more-data, waiting for the next layout pass if the view is not laid out yet.
 * getAppVersionName builds its text from the hard-coded version name and code. loadImage fetches a
 * decoded image through the Fresco pipeline via DraweeControllerFactory and reports either the
 * bitmap or a failure.
 */
package com.elnoza.floatingclock.ext

import android.graphics.Bitmap
import android.view.View
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnoza.base.ext.getResourceText
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.parseUriSafe
import com.elnoza.clock.R
import com.elnoza.floatingclock.views.refresh.ProjectRefreshFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import imageloader.DraweeControllerFactory
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.common.executors.UiThreadImmediateExecutorService

fun finishLayout(layout: SmartRefreshLayout?, isEnd: Boolean? = null) {
    if (layout == null) {
        return
    }
    // Loading states finish only load-more, and refreshing states finish only refresh; any other
    // state finishes both. In every branch only isEnd == true sets no-more-data, so null or false
    // leave that flag untouched.
    when (layout.state) {
        RefreshState.Loading, RefreshState.LoadFinish, RefreshState.LoadReleased -> {
            layout.finishLoadMore()
            if (isEnd == true) {
                layout.setNoMoreData(true)
            }
        }

        RefreshState.Refreshing, RefreshState.RefreshFinish, RefreshState.RefreshReleased -> {
            layout.finishRefresh()
            if (isEnd == true) {
                layout.setNoMoreData(true)
            }
        }

        else -> {
            layout.finishLoadMore()
            layout.finishRefresh()
            if (isEnd == true) {
                layout.setNoMoreData(true)
            }
        }
    }
}

fun getVersionNumber(): String {
    return "1.0.14"
}

fun getVersionCode(): Long {
    return 19L
}

fun getAppVersionName(): String {
    // Passes "1.0.14" and 19 from the two functions above as arguments to getResourceText for the
    // versionName resource.
    return R.string.versionName.getResourceText(getVersionNumber(), getVersionCode())
}

fun loadImage(
    url: String?,
    onSuccess: (bitmap: Bitmap) -> Unit,
    onError: () -> Unit,
) {
    // A null url reports failure through onError at once and returns before any request is built.
    val imageRequest = if (url == null) {
        onError.invoke()
        return
    } else {
        ImageRequestBuilder.newBuilderWithSource(url.parseUriSafe())
            .setProgressiveRenderingEnabled(true).build()
    }

    val dataSource = DraweeControllerFactory.getInstance().fetchDecodedImage(imageRequest, null)

    // Callbacks are delivered through the UI-thread immediate executor, so callers get them on the
    // main thread. A null bitmap counts as an error, so exactly one of onSuccess or onError fires
    // per result.
    dataSource.subscribe(object : BaseBitmapDataSubscriber() {
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
            onError.invoke()
        }

        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap != null) {
                onSuccess.invoke(bitmap)
            } else {
                onError.invoke()
            }
        }
    }, UiThreadImmediateExecutorService.getInstance())
}

fun SmartRefreshLayout?.markNoMoreDataOnLayout() {
    if (this == null) {
        return
    }
    // If the view has not been laid out yet, or a layout is pending, the change waits for the next
    // layout pass. The listener removes itself first so it runs only once.
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                (refreshFooter as? ProjectRefreshFooter)?.hideView()
                setNoMoreData(true)
            }
        })
    } else {
        (refreshFooter as? ProjectRefreshFooter)?.hideView()
        setNoMoreData(true)
    }
}
