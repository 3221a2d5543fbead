/*
 * Lists phone brands, each with a lowercase English key and a Chinese display name, ending with
 * OTHER; the enum holds data only and has no lookup logic.
 */
package com.elnoza.floatingclock.utils

/**
 * 品牌列表：华为、荣耀、小米、红米、OPPO、vivo、iQOO、一加、真我、魅族、中兴、努比亚、联想、摩托罗拉、
 * 酷派、海信、TCL、传音(Tecno)、传音(Itel)、传音(Infinix)、三星、Pixel、索尼、诺基亚、华硕、HTC、其他
 * */
enum class Brand(val nameEn: String, val nameCh: String) {
    HUAWEI("huawei", "华为"),
    HONOR("honor", "荣耀"),
    XIAOMI("xiaomi", "小米"),
    REDMI("redmi", "红米"),
    OPPO("oppo", "OPPO"),
    VIVO("vivo", "vivo"),
    IQOO("iqoo", "iQOO"),
    ONEPLUS("oneplus", "一加"),
    REALME("realme", "真我"),
    MEIZU("meizu", "魅族"),
    ZTE("zte", "中兴"),
    NUBIA("nubia", "努比亚"),
    LENOVO("lenovo", "联想"),
    MOTO("moto", " 摩托罗拉"),
    COOLPAD("coolpad", "酷派"),
    HISENSE("hisense", "海信"),
    TCL("tcl", "TCL"),
    /**
     * The three Transsion entries share a maker but keep separate keys: tecno, itel and infinix.
     */
    TRANSSION_TECNO("tecno", "传音 Tecno"),
    TRANSSION_ITEL("itel", "传音 Itel"),
    TRANSSION_INFINIX("infinix", "传音 Infinix"),
    SAMSUNG("samsung", "三星"),
    PIXEL("pixel", "Pixel"),
    SONY("sony", "索尼"),
    NOKIA("nokia", "诺基亚"),
    ASUS("asus", "华硕"),
    HTC("htc", "HTC"),
    OTHER("other", "其他"),
}
