package com.dralera.client.ui.itv

/**
 * ItvHomeActivity's menu tile ("ChannelItem" in its calls) is the built [ItvHomeMenuItem]: its
 * title, icon, colour, second line (a bundle's image URL), click, background and icon visibility.
 */
typealias ChannelItem = ItvHomeMenuItem

/** The named-argument form ItvHomeActivity builds its tiles with. */
@Suppress("UNCHECKED_CAST")
internal fun ChannelItem(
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
