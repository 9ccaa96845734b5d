package app.poll

/** A session event of the heartbeat poller that the screens turn into a block page (A14). */
sealed class AccountEvent

/** The account was signed in elsewhere or the device was removed (4011, 4015, 4017, 4018). */
object KickedEvent : AccountEvent()

/** The subscription expired (4013). */
object ExpiredEvent : AccountEvent()

/** The account is disabled (4012). */
object SuspendedEvent : AccountEvent()

/** An upgrade is required (4063). */
object UpgradeEvent : AccountEvent()

/** The token was renewed; nothing to show. */
object PlaybackEventIdle : AccountEvent()
