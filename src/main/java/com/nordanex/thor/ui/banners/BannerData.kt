package com.nordanex.thor.ui.banners

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordanex.thor.model.enums.BannerType

/**
 * What a banner shows; additionalMessageData fills the message's placeholder.
 */
data class BannerData(
    @StringRes val messageText: Int,
    @StringRes val actionBtnText: Int,
    @DrawableRes val iconRes: Int,
    val bannerType: BannerType,
    val additionalMessageData: String = ""
)
