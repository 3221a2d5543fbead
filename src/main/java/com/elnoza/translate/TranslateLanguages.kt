/*
 * Holds the fixed catalogue of translation languages and the lookups over it. allLanguages lists
 * 59 languages, none of them Chinese or English. priorityLanguages and sourceLanguages put fixed
 * instances from TranslateLanguage's companion in front of it, and TranslateLanguage.fromCode and
 * fromLocale search those two lists when their own cases do not match. The functions below either
 * resolve codes through fromCode or test membership in allLanguages. Each entry resolves its names
 * through ResourceTextHelper while it is constructed, so the first access to this object resolves
 * every entry at once.
 */
package com.elnoza.translate

import com.elnoza.base.ext.ListExt

object TranslateLanguages {

    /**
     * Both derived lists keep this order after their fixed prefix. Lookups use find, which returns
     * the first match, so a repeated code would leave the later entry unreachable; equality also
     * compares code only, so such entries would count as the same language.
     */
    val allLanguages = listOf(
        TranslateLanguage(R.string.translateLanguage_ru, R.string.translateLanguage_ru_native, "ru"),
        TranslateLanguage(R.string.translateLanguage_ja, R.string.translateLanguage_ja_native, "ja"),
        TranslateLanguage(R.string.translateLanguage_ko, R.string.translateLanguage_ko_native, "ko"),
        TranslateLanguage(R.string.translateLanguage_fr, R.string.translateLanguage_fr_native, "fr"),
        TranslateLanguage(R.string.translateLanguage_de, R.string.translateLanguage_de_native, "de"),
        TranslateLanguage(R.string.translateLanguage_ar, R.string.translateLanguage_ar_native, "ar"),
        TranslateLanguage(R.string.translateLanguage_da, R.string.translateLanguage_da_native, "da"),
        TranslateLanguage(R.string.translateLanguage_es, R.string.translateLanguage_es_native, "es"),
        TranslateLanguage(R.string.translateLanguage_fi, R.string.translateLanguage_fi_native, "fi"),
        TranslateLanguage(R.string.translateLanguage_it, R.string.translateLanguage_it_native, "it"),
        TranslateLanguage(R.string.translateLanguage_pl, R.string.translateLanguage_pl_native, "pl"),
        TranslateLanguage(R.string.translateLanguage_pt, R.string.translateLanguage_pt_native, "pt"),
        TranslateLanguage(R.string.translateLanguage_sv, R.string.translateLanguage_sv_native, "sv"),
        TranslateLanguage(R.string.translateLanguage_th, R.string.translateLanguage_th_native, "th"),
        TranslateLanguage(R.string.translateLanguage_tr, R.string.translateLanguage_tr_native, "tr"),
        TranslateLanguage(R.string.translateLanguage_ms, R.string.translateLanguage_ms_native, "ms"),
        TranslateLanguage(R.string.translateLanguage_no, R.string.translateLanguage_no_native, "no"),
        TranslateLanguage(R.string.translateLanguage_vi, R.string.translateLanguage_vi_native, "vi"),
        TranslateLanguage(R.string.translateLanguage_cs, R.string.translateLanguage_cs_native, "cs"),
        TranslateLanguage(R.string.translateLanguage_el, R.string.translateLanguage_el_native, "el"),
        TranslateLanguage(R.string.translateLanguage_he, R.string.translateLanguage_he_native, "he"),
        TranslateLanguage(R.string.translateLanguage_hi, R.string.translateLanguage_hi_native, "hi"),
        TranslateLanguage(R.string.translateLanguage_id, R.string.translateLanguage_id_native, "id"),
        TranslateLanguage(R.string.translateLanguage_ro, R.string.translateLanguage_ro_native, "ro"),
        TranslateLanguage(R.string.translateLanguage_tl, R.string.translateLanguage_tl_native, "tl"),
        TranslateLanguage(R.string.translateLanguage_sr, R.string.translateLanguage_sr_native, "sr"),
        TranslateLanguage(R.string.translateLanguage_km, R.string.translateLanguage_km_native, "km"),
        TranslateLanguage(R.string.translateLanguage_my, R.string.translateLanguage_my_native, "my"),
        TranslateLanguage(R.string.translateLanguage_ta, R.string.translateLanguage_ta_native, "ta"),
        TranslateLanguage(R.string.translateLanguage_hu, R.string.translateLanguage_hu_native, "hu"),
        TranslateLanguage(R.string.translateLanguage_nl, R.string.translateLanguage_nl_native, "nl"),
        TranslateLanguage(R.string.translateLanguage_fa, R.string.translateLanguage_fa_native, "fa"),
        TranslateLanguage(R.string.translateLanguage_sk, R.string.translateLanguage_sk_native, "sk"),
        TranslateLanguage(R.string.translateLanguage_et, R.string.translateLanguage_et_native, "et"),
        TranslateLanguage(R.string.translateLanguage_lv, R.string.translateLanguage_lv_native, "lv"),
        TranslateLanguage(R.string.translateLanguage_bg, R.string.translateLanguage_bg_native, "bg"),
        TranslateLanguage(R.string.translateLanguage_hr, R.string.translateLanguage_hr_native, "hr"),
        TranslateLanguage(R.string.translateLanguage_uk, R.string.translateLanguage_uk_native, "uk"),
        TranslateLanguage(R.string.translateLanguage_ca, R.string.translateLanguage_ca_native, "ca"),
        TranslateLanguage(R.string.translateLanguage_sl, R.string.translateLanguage_sl_native, "sl"),
        TranslateLanguage(R.string.translateLanguage_bn, R.string.translateLanguage_bn_native, "bn"),
        TranslateLanguage(R.string.translateLanguage_af, R.string.translateLanguage_af_native, "af"),
        TranslateLanguage(R.string.translateLanguage_mt, R.string.translateLanguage_mt_native, "mt"),
        TranslateLanguage(R.string.translateLanguage_mk, R.string.translateLanguage_mk_native, "mk"),
        TranslateLanguage(R.string.translateLanguage_is, R.string.translateLanguage_is_native, "is"),
        TranslateLanguage(R.string.translateLanguage_ur, R.string.translateLanguage_ur_native, "ur"),
        TranslateLanguage(R.string.translateLanguage_bs, R.string.translateLanguage_bs_native, "bs"),
        TranslateLanguage(R.string.translateLanguage_mr, R.string.translateLanguage_mr_native, "mr"),
        TranslateLanguage(R.string.translateLanguage_gu, R.string.translateLanguage_gu_native, "gu"),
        TranslateLanguage(R.string.translateLanguage_pa, R.string.translateLanguage_pa_native, "pa"),
        TranslateLanguage(R.string.translateLanguage_te, R.string.translateLanguage_te_native, "te"),
        TranslateLanguage(R.string.translateLanguage_mg, R.string.translateLanguage_mg_native, "mg"),
        TranslateLanguage(R.string.translateLanguage_sw, R.string.translateLanguage_sw_native, "sw"),
        TranslateLanguage(R.string.translateLanguage_sq, R.string.translateLanguage_sq_native, "sq"),
        TranslateLanguage(R.string.translateLanguage_cy, R.string.translateLanguage_cy_native, "cy"),
        TranslateLanguage(R.string.translateLanguage_ga, R.string.translateLanguage_ga_native, "ga"),
        TranslateLanguage(R.string.translateLanguage_ht, R.string.translateLanguage_ht_native, "ht"),
        TranslateLanguage(R.string.translateLanguage_lt, R.string.translateLanguage_lt_native, "lt"),
        TranslateLanguage(R.string.translateLanguage_ka, R.string.translateLanguage_ka_native, "ka"),
    )

    /**
     * TranslateLanguage.fromCode searches this list only after its own cases fail. It holds the
     * generic chinese entry rather than the simplified and traditional variants. Because fromCode
     * already handles "zh" and "en", fallback lookups here can only match entries from
     * allLanguages.
     */
    val priorityLanguages: List<TranslateLanguage> =
        listOf(TranslateLanguage.chinese, TranslateLanguage.english) + allLanguages

    /**
     * TranslateLanguage.fromLocale searches this list when the locale is neither English nor
     * Chinese. It starts with auto-detect, then the two Chinese variants and English, then
     * allLanguages.
     */
    val sourceLanguages: List<TranslateLanguage> =
        listOf(
            TranslateLanguage.auto,
            TranslateLanguage.chineseSimplified,
            TranslateLanguage.chineseTraditional,
            TranslateLanguage.english,
        ) + allLanguages

    /**
     * Matching ignores case and returns null for codes that match neither the companion's fixed
     * instances nor priorityLanguages, for example "xx".
     */
    fun findLanguage(code: String): TranslateLanguage? {
        return TranslateLanguage.fromCode(code)
    }

    /**
     * Each code is resolved through findLanguage and unresolved ones are removed, so the result
     * can be shorter than the input: "fr", "xx" and "EN" yield French and english.
     */
    fun toLanguages(codes: List<String>): List<TranslateLanguage> {
        return ListExt.mapList(codes) { findLanguage(it) }.filterNotNull()
    }

    /**
     * Compares the code exactly against allLanguages only, without lowercasing. So "en", "zh",
     * "auto" and "FR" all give false, while "fr" gives true.
     */
    fun isSupportedCode(code: String): Boolean {
        return allLanguages.any { it.code == code }
    }
}
