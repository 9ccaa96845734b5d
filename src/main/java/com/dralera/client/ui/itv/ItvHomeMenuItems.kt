package com.dralera.client.ui.itv

/** The named-argument form ItvHomeActivity builds its menu tiles with. */
@Suppress("UNCHECKED_CAST")
internal fun ItvHomeMenuItem(
    title: String,
    iconRes: Int?,
    bgColorRes: Int,
    titleLine2: String? = null,
    onClick: () -> Any?,
): ItvHomeMenuItem =
    ItvHomeMenuItem(title, iconRes, bgColorRes, titleLine2, null, true, false, false, 0, false, null, false, onClick as () -> Unit)

/**
 * A copy with other display fields (the home's bgRes/showIcon form and the grid's stripped-content-button
 * form: icon, showIcon, titleOffsetLines, iconUrl, background); the rest stays.
 */
internal fun ItvHomeMenuItem.copy(
    bgRes: Int? = this.background,
    showIcon: Boolean = this.showIcon,
    icon: Int? = this.icon,
    titleOffsetLines: Int = this.titleOffsetLines,
    iconUrl: String? = this.iconUrl,
    background: Int? = bgRes,
): ItvHomeMenuItem =
    ItvHomeMenuItem(
        title, icon, color, iconUrl, background, showIcon, hidden, narrow, titleOffsetLines,
        stackBelowPrevious, auroraRole, isContentButton, onClick,
    )
