package com.dralera.client.ui.itv

import image.loader.ImageRequestBuilder
import request.ButtonState

/** The after-sales advertising image request: memory, disk and network all allowed. */
object AdvertisingImageOptions : (ImageRequestBuilder) -> Unit {
    override fun invoke(builder: ImageRequestBuilder) {
        builder.memoryPolicy = ButtonState.ENABLED
        builder.diskPolicy = ButtonState.ENABLED
        builder.networkPolicy = ButtonState.ENABLED
    }
}
