/*
 * Turns the current user's stored avatar value into an image in an XImageView. loadAvatar reads
 * that value through getAvatarUrl and picks one of three paths. A "#name" tag is looked up in
 * avatarMap and loaded as a bundled resource. Any other non-empty value is loaded as a URL. A null
 * or empty value loads null. All three paths use the same placeholder and error image, circle
 * crop, doubled size and 100 ms fade.
 */
package com.elnoza.floatingclock.user

import com.elnoza.clock.R
import com.elnoza.image.view.XImageView
import image.fresco.loadResource
import image.fresco.loadUrl

object UserAvatar {

    val AVATARS = listOf(
        AvatarOption("whale", R.mipmap.ic_avatar_whale, true),
        AvatarOption("bunny", R.mipmap.ic_avatar_bunny, true),
        AvatarOption("octopus", R.mipmap.ic_avatar_octopus, true),
        AvatarOption("bear", R.mipmap.ic_avatar_bear, true),
        AvatarOption("frog", R.mipmap.ic_avatar_frog, true),
        AvatarOption("crab", R.mipmap.ic_avatar_crab, true),
        AvatarOption("paw", R.mipmap.ic_avatar_paw, true),
        AvatarOption("panda", R.mipmap.ic_avatar_panda, true),
        AvatarOption("cat", R.mipmap.ic_avatar_cat, true),
        AvatarOption("dog", R.mipmap.ic_avatar_dog, true),
    )

    /**
     * Built from AVATARS and keyed by name. loadAvatar lowercases the tag before lookup, so
     * "#Whale" still finds "whale".
     */
    private val avatarMap = AVATARS.associateBy { it.name }

    fun getAvatarUrl(): String? {
        return UserData.getCurrentUser()?.getAvatar()
    }

    fun getDefaultAvatar(): AvatarOption {
        // The tag of this entry, "#whale", is what UserBean.getAvatar returns when the profile has
        // no avatar.
        return AVATARS.first()
    }

    fun loadAvatar(imgView: XImageView, size: Int?) {
        val avatarUrl = getAvatarUrl()
        if (!avatarUrl.isNullOrEmpty()) {
            // A value starting with "#" names one of the built-in avatars
            if (avatarUrl.startsWith("#")) {
                val avatarName = avatarUrl.removePrefix("#").lowercase()
                // A tag whose name is not in avatarMap passes a null resource id to loadResource.
                imgView.loadResource(avatarMap[avatarName]?.resId) {
                    placeholderRes = R.drawable.ic_user_default
                    errorRes = R.drawable.ic_user_default
                    circle = true
                    // Requests twice the given size, so 48 becomes 96. A null size stays null.
                    setSize(size?.times(2))
                    fadeDuration = 100
                }
            } else {
                imgView.loadUrl(avatarUrl) {
                    placeholderRes = R.drawable.ic_user_default
                    errorRes = R.drawable.ic_user_default
                    circle = true
                    setSize(size?.times(2))
                    fadeDuration = 100
                }
            }
        } else {
            // Reached when there is no current user or the avatar value is null or empty.
            imgView.loadUrl(null) {
                placeholderRes = R.drawable.ic_user_default
                errorRes = R.drawable.ic_user_default
                circle = true
                setSize(size?.times(2))
                fadeDuration = 100
            }
        }
    }
}
