package com.elnoza.translate;

public final class R {
  public static final class string {
    public static int translateLanguage_af = 0x7f1204ad;

    public static int translateLanguage_af_native = 0x7f1204ae;

    public static int translateLanguage_ar = 0x7f1204af;

    public static int translateLanguage_ar_native = 0x7f1204b0;

    public static int translateLanguage_auto = 0x7f1204b1;

    public static int translateLanguage_bg = 0x7f1204b2;

    public static int translateLanguage_bg_native = 0x7f1204b3;

    public static int translateLanguage_bn = 0x7f1204b4;

    public static int translateLanguage_bn_native = 0x7f1204b5;

    public static int translateLanguage_bs = 0x7f1204b6;

    public static int translateLanguage_bs_native = 0x7f1204b7;

    public static int translateLanguage_ca = 0x7f1204b8;

    public static int translateLanguage_ca_native = 0x7f1204b9;

    public static int translateLanguage_cs = 0x7f1204ba;

    public static int translateLanguage_cs_native = 0x7f1204bb;

    public static int translateLanguage_cy = 0x7f1204bc;

    public static int translateLanguage_cy_native = 0x7f1204bd;

    public static int translateLanguage_da = 0x7f1204be;

    public static int translateLanguage_da_native = 0x7f1204bf;

    public static int translateLanguage_de = 0x7f1204c0;

    public static int translateLanguage_de_native = 0x7f1204c1;

    public static int translateLanguage_el = 0x7f1204c2;

    public static int translateLanguage_el_native = 0x7f1204c3;

    public static int translateLanguage_en = 0x7f1204c4;

    public static int translateLanguage_en_native = 0x7f1204c5;

    public static int translateLanguage_es = 0x7f1204c6;

    public static int translateLanguage_es_native = 0x7f1204c7;

    public static int translateLanguage_et = 0x7f1204c8;

    public static int translateLanguage_et_native = 0x7f1204c9;

    public static int translateLanguage_fa = 0x7f1204ca;

    public static int translateLanguage_fa_native = 0x7f1204cb;

    public static int translateLanguage_fi = 0x7f1204cc;

    public static int translateLanguage_fi_native = 0x7f1204cd;

    public static int translateLanguage_fr = 0x7f1204ce;

    public static int translateLanguage_fr_native = 0x7f1204cf;

    public static int translateLanguage_ga = 0x7f1204d0;

    public static int translateLanguage_ga_native = 0x7f1204d1;

    public static int translateLanguage_gu = 0x7f1204d2;

    public static int translateLanguage_gu_native = 0x7f1204d3;

    public static int translateLanguage_he = 0x7f1204d4;

    public static int translateLanguage_he_native = 0x7f1204d5;

    public static int translateLanguage_hi = 0x7f1204d6;

    public static int translateLanguage_hi_native = 0x7f1204d7;

    public static int translateLanguage_hr = 0x7f1204d8;

    public static int translateLanguage_hr_native = 0x7f1204d9;

    public static int translateLanguage_ht = 0x7f1204da;

    public static int translateLanguage_ht_native = 0x7f1204db;

    public static int translateLanguage_hu = 0x7f1204dc;

    public static int translateLanguage_hu_native = 0x7f1204dd;

    public static int translateLanguage_id = 0x7f1204de;

    public static int translateLanguage_id_native = 0x7f1204df;

    public static int translateLanguage_is = 0x7f1204e0;

    public static int translateLanguage_is_native = 0x7f1204e1;

    public static int translateLanguage_it = 0x7f1204e2;

    public static int translateLanguage_it_native = 0x7f1204e3;

    public static int translateLanguage_ja = 0x7f1204e4;

    public static int translateLanguage_ja_native = 0x7f1204e5;

    public static int translateLanguage_ka = 0x7f1204e6;

    public static int translateLanguage_ka_native = 0x7f1204e7;

    public static int translateLanguage_km = 0x7f1204e8;

    public static int translateLanguage_km_native = 0x7f1204e9;

    public static int translateLanguage_ko = 0x7f1204ea;

    public static int translateLanguage_ko_native = 0x7f1204eb;

    public static int translateLanguage_lt = 0x7f1204ec;

    public static int translateLanguage_lt_native = 0x7f1204ed;

    public static int translateLanguage_lv = 0x7f1204ee;

    public static int translateLanguage_lv_native = 0x7f1204ef;

    public static int translateLanguage_mg = 0x7f1204f0;

    public static int translateLanguage_mg_native = 0x7f1204f1;

    public static int translateLanguage_mk = 0x7f1204f2;

    public static int translateLanguage_mk_native = 0x7f1204f3;

    public static int translateLanguage_mr = 0x7f1204f4;

    public static int translateLanguage_mr_native = 0x7f1204f5;

    public static int translateLanguage_ms = 0x7f1204f6;

    public static int translateLanguage_ms_native = 0x7f1204f7;

    public static int translateLanguage_mt = 0x7f1204f8;

    public static int translateLanguage_mt_native = 0x7f1204f9;

    public static int translateLanguage_my = 0x7f1204fa;

    public static int translateLanguage_my_native = 0x7f1204fb;

    public static int translateLanguage_nl = 0x7f1204fc;

    public static int translateLanguage_nl_native = 0x7f1204fd;

    public static int translateLanguage_no = 0x7f1204fe;

    public static int translateLanguage_no_native = 0x7f1204ff;

    public static int translateLanguage_pa = 0x7f120500;

    public static int translateLanguage_pa_native = 0x7f120501;

    public static int translateLanguage_pl = 0x7f120502;

    public static int translateLanguage_pl_native = 0x7f120503;

    public static int translateLanguage_pt = 0x7f120504;

    public static int translateLanguage_pt_native = 0x7f120505;

    public static int translateLanguage_ro = 0x7f120506;

    public static int translateLanguage_ro_native = 0x7f120507;

    public static int translateLanguage_ru = 0x7f120508;

    public static int translateLanguage_ru_native = 0x7f120509;

    public static int translateLanguage_sk = 0x7f12050a;

    public static int translateLanguage_sk_native = 0x7f12050b;

    public static int translateLanguage_sl = 0x7f12050c;

    public static int translateLanguage_sl_native = 0x7f12050d;

    public static int translateLanguage_sq = 0x7f12050e;

    public static int translateLanguage_sq_native = 0x7f12050f;

    public static int translateLanguage_sr = 0x7f120510;

    public static int translateLanguage_sr_native = 0x7f120511;

    public static int translateLanguage_sv = 0x7f120512;

    public static int translateLanguage_sv_native = 0x7f120513;

    public static int translateLanguage_sw = 0x7f120514;

    public static int translateLanguage_sw_native = 0x7f120515;

    public static int translateLanguage_ta = 0x7f120516;

    public static int translateLanguage_ta_native = 0x7f120517;

    public static int translateLanguage_te = 0x7f120518;

    public static int translateLanguage_te_native = 0x7f120519;

    public static int translateLanguage_th = 0x7f12051a;

    public static int translateLanguage_th_native = 0x7f12051b;

    public static int translateLanguage_tl = 0x7f12051c;

    public static int translateLanguage_tl_native = 0x7f12051d;

    public static int translateLanguage_tr = 0x7f12051e;

    public static int translateLanguage_tr_native = 0x7f12051f;

    public static int translateLanguage_uk = 0x7f120520;

    public static int translateLanguage_uk_native = 0x7f120521;

    public static int translateLanguage_ur = 0x7f120522;

    public static int translateLanguage_ur_native = 0x7f120523;

    public static int translateLanguage_vi = 0x7f120524;

    public static int translateLanguage_vi_native = 0x7f120525;

    public static int translateLanguage_zh = 0x7f120526;

    public static int translateLanguage_zh_native = 0x7f120527;

    public static int translateLanguage_zh_s = 0x7f120528;

    public static int translateLanguage_zh_t = 0x7f120529;

    private string() {
    }
  }
}
