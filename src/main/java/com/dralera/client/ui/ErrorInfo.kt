package com.dralera.client.ui

/**
 * An update of the login state that the screens follow (BaseActivityPolicyTask): logoutRequired sends the
 * started screen back to the login. Written from its one first-commit reader.
 */
class ErrorInfo(@JvmField val logoutRequired: Boolean)
