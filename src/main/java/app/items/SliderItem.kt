package app.items

/**
 * 滑块项
 *
 * @property range IntRange 范围
 * @property step Int 步长
 * @property formatter Function1<Any, String> 格式化
 * @property valueProvider ()-> Any 数值提供
 * @property continuous Boolean 动态改变
 * @property onValueChange Function1<Any, Unit> 数值改变回调
 */
class SliderItem(
    pageType: Int,
    spanSize: Int,
    val range: IntRange,
    val step: Int,
    val formatter: (Any?)-> String,
    val valueProvider: ()-> Int,
    val continuous: Boolean,
    val onValueChange: (Any?)-> Unit,
): BaseItem(
    pageType,
    spanSize,
    null
) {
    val isContinuous: Boolean get() = continuous
}
