// The missing Aurora VOD brand home, written as a plain ItvHomeActivity subclass because only type checks name it.
package com.dralera.client.ui.vod

import com.dralera.client.ui.itv.ItvHomeActivity

class AuroraVodActivity : ItvHomeActivity()
