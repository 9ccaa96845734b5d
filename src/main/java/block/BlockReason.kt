package block

/**
 * Why BlockingActivity blocks the app; the page picks its texts by ordinal (KICKED 0, EXPIRED 1,
 * SUSPENDED 2, UPGRADE 3 on its own screen, CUSTOM 4 with the intent's title and message).
 */
enum class BlockReason {
    KICKED,
    EXPIRED,
    SUSPENDED,
    UPGRADE,
    CUSTOM
}
