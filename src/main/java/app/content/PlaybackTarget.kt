package app.content

/** What the player is asked to play: a live channel, a timeshift position, a catch-up programme, a movie or an episode. */
sealed class PlaybackTarget
