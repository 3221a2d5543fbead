/*
 * Holds one optional link entry with its title, button label, target link and link type.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class LinkListBean(
    var buttonTitle: String?=null,
    var link: String?=null,
    var linkType: String?=null,
    var title: String?=null,
):BaseBean()
