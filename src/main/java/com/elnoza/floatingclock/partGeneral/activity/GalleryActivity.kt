/*
 * Full-screen image viewer that reads a list of URL or file-path strings, a start index and a path
 * flag from intent extras. It builds one zoomable Fresco view per string into imgList and pages
 * through them with a ViewPager backed by SimplePagerAdapter. A single tap closes the viewer with
 * a fade, the save button saves the image of the current page, and a counter tracks the selected
 * page. imgList is filled in initView, read by the adapter and by onInsetsChange, and cleared in
 * onDestroy.
 */
package com.elnoza.floatingclock.partGeneral.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.viewpager.widget.ViewPager
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.boolExtra
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.intExtra
import com.elnoza.base.ext.overrideActivityTransition
import com.elnoza.base.ext.saveBitmap
import com.elnoza.base.ext.sdkAtLeast
import com.elnoza.base.ext.setBottomMargin
import com.elnoza.base.ext.setClickListener
import com.elnoza.base.ext.setMargin
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityGalleryBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.permission.PermissionDialog
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.ext.loadImage
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.image.zoomable.zoomable.DoubleTapGestureListener
import com.elnoza.image.zoomable.zoomable.ZoomableDraweeView
import java.io.File
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder as DraweeControllerBuilder
import imageloader.DraweeControllerFactory
import toast.showToast
import logging.tryOrNull
/**
 * 图片预览
 * @Description 支持网络图片和本地图片
 */
class GalleryActivity : BaseActivity<ActivityGalleryBinding>() {
    @Suppress("UNCHECKED_CAST")
    private val list: List<String> by lazy {
        // From Tiramisu on, the typed getSerializableExtra is tried, and tryOrNull turns a failure
        // into null. Any null, including every call on older versions, falls back to the untyped
        // call. Element types are never checked, and a missing extra gives an empty list.
        val urls = (if (sdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            tryOrNull { intent.getSerializableExtra(URL_LIST, ArrayList::class.java) }
        } else {
            null
        }) ?: (intent.getSerializableExtra(URL_LIST) as? ArrayList<*>)
        (urls as List<String>?) ?: emptyList()
    }

    /**
     * Only negative indexes are clamped here; an index past the end is handled in initView.
     */
    private val firstPos by lazy {
        intExtra(INDEX, 0).run {
            coerceAtLeast(0)
        }
    }

    /**
     * One flag covers every entry, so a single list can't mix paths and URLs.
     */
    private val isPath by lazy {
        boolExtra(IS_PATH, false)
    }

    private val imgList = ArrayList<ZoomableDraweeView>()

    //将url转为ZoomableDraweeView
    private fun getImageView(url: String, isPath: Boolean): ZoomableDraweeView {
        val imageView = ZoomableDraweeView(this)
        // A confirmed single tap closes the viewer; super still runs, so DoubleTapGestureListener
        // keeps its own handling.
        val doubleTapGestureListener = object : DoubleTapGestureListener(imageView) {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                //图片的单击事件
                finish()
                return super.onSingleTapConfirmed(e)
            }
        }
        imageView.setTapListener(doubleTapGestureListener)

        //使用fresco框架显示图片
        val builder: DraweeControllerBuilder = DraweeControllerFactory.newBuilder()
        // A path is wrapped as a file Uri; otherwise the string goes to Fresco as is.
        if (isPath) {
            builder.setUri(Uri.fromFile(File(url)))
        } else {
            builder.setUri(url)
        }
        imageView.setController(builder.build())

        return imageView
    }

    override fun finish() {
        super.finish()

        // The exit animation is set after super.finish so that it applies to this close.
        overrideActivityTransition(this, false, R.anim.no_anim, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate.
        overrideActivityTransition(this, true, R.anim.fade_in, R.anim.no_anim)
        super.onCreate(savedInstanceState)
    }


    override val isSystemBarDark get() = false

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // The top margin keeps images below the overlaid toolbar: a status bar inset of 80 plus a
        // toolbar height of 168 gives 248.
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val top = inset.top + ResourceTextHelper.getDimension(this@GalleryActivity, R.dimen.toolbarHeight)
        val bottom = inset.bottom

        // Only views already in imgList get the margins.
        for (img in imgList) {
            img.setMargin(top = top, bottom = bottom)
        }
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        // The save button is kept 10dp above the navigation bar.
        binding.imgSave.setBottomMargin(10.dp + naviHeight)
    }

    fun saveImageToGallery(url: String) {
        // Loads the bitmap and saves it under a timestamped name into the directory named by
        // dirName. A non-null save result shows the success toast; a null result or a failed load
        // shows the failure toast.
        val saveAction = {
            loadImage(url, { bitmap ->
                bitmap.saveBitmap(
                    this@GalleryActivity,
                    "image_${currentTimeMillis()}",
                    ResourceTextHelper.getString(this@GalleryActivity, R.string.dirName)
                )?.also {
                    showToast(R.string.gallerySaveSuccess)
                } ?: showToast(R.string.gallerySaveFailed)
            }, {
                showToast(R.string.gallerySaveFailed)
            })
        }
        // From Q on, the save runs at once; on older versions the storage permission dialog is
        // shown first, and the save runs only from its callback.
        if (sdkAtLeast(Build.VERSION_CODES.Q)) {
            saveAction()
        } else {
            PermissionDialog.show(
                supportFragmentManager,
                arrayOf(PermissionItem.storagePermission())
            ) {
                saveAction()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun ActivityGalleryBinding.initView() {
        binding.toolbar.root.setNavigationIcon(R.drawable.btn_back_white)
        ToolbarHelper(this@GalleryActivity, binding.toolbar)
            .setTitleRes(R.string.galleryTitle)
            .setTitleColor(R.color.whiteStatic)
            .setBackgroundRes(R.color.bgGallery)

        // Views are built in list order, so a pager index equals a list index, which the save
        // button relies on.
        for (str in list) {
            imgList.add(getImageView(str, isPath))
        }

        // The counter is hidden when there is exactly one image.
        binding.txtPageNum.isInvisible = list.size == 1
        binding.viewPager.adapter = SimplePagerAdapter(imgList)
        binding.imgSave.setClickListener {
            list.getOrNull(binding.viewPager.currentItem)?.let {
                saveImageToGallery(it)
            }
        }

        // An index past the end is ignored: with 3 images and INDEX 5, the pager stays on the
        // first page and the counter shows 1/3.
        if (firstPos in imgList.indices) {
            binding.viewPager.currentItem = firstPos
        }

        // The counter is 1-based: page 0 of 4 shows 1/4.
        binding.txtPageNum.text = "${binding.viewPager.currentItem + 1}/${imgList.size}"

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding.txtPageNum.text = "${position + 1}/${imgList.size}"
            }
        })
    }


    override fun onDestroy() {
        imgList.clear()
        super.onDestroy()
    }

    companion object {
        /** 图片列表  List<String> */
        const val URL_LIST: String = "url_list"

        /** 第一个展示的图片索引 */
        const val INDEX: String = "index"

        /** 是不是本地图片 */
        const val IS_PATH: String = "is_path"
    }
}
