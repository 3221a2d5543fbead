package imageloader

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.core.ImagePipeline

/**
 * Fresco 入口：创建 DraweeController 构建器，获取图片管线（需先调用 Fresco.initialize）
 */
object DraweeControllerFactory {

    /** 新的 Controller 构建器 */
    fun newBuilder(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()

    /** 图片管线，用于直接拉取解码后的图片 */
    fun getInstance(): ImagePipeline = Fresco.getImagePipeline()

    fun instance(): ImagePipeline = getInstance()
}
