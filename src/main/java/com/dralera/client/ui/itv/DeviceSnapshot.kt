package com.dralera.client.ui.itv

import app.content.ShareDeviceStatus

/** What the share screen shows (written from CorexShareDeviceActivity's uses): the device sharing state and the login code. */
data class DeviceSnapshot(val status: ShareDeviceStatus, val code: String)
