package app.navigation

/**
 * 路由表：每个深链页面的路径与参数名
 *
 * 路径即 floatingclock://{path}?key=value 中的 {path}（如快捷方式 floatingclock://FloatingClock?enable=true）。
 */
@Suppress("ClassName")
object routerKeys {
    /** 首页 */
    val Home = Router("Home")

    /** 事件页（事件ID） */
    val Event = Router("Event", "eventId")

    /** 工具页 */
    val Tool = Router("Tool")

    /** 推荐页（推荐ID） */
    val Recommend = Router("Recommend", "id")

    /** 设置页 */
    val Setting = Router("Setting")

    /** 网页（地址、标题） */
    val WebPage = Router("WebPage", "url", "title")

    /** 默认反馈 */
    val DefaultFeedback = Router("DefaultFeedback")

    /** 会员中心 */
    val VipCenter = Router("VipCenter")

    /** 悬浮时钟开关（是否开启、模式） */
    val FloatingClock = Router("FloatingClock", "enable", "mode")

    /** 外部链接（地址） */
    val ExternalLink = Router("ExternalLink", "url")
}
