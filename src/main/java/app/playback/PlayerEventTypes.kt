package app.playback

import androidx.recyclerview.widget.RecyclerView

/** Why the player stops recovering its playback (AccountEventHandler): the kinds of [ResolveFailureKind]. */
typealias ResolveFailureReason = ResolveFailureKind

/** The player's lineup view model (PlayerViewModelInitializer): [LineupViewModel] over the content data. */
typealias PlayerViewModel = LineupViewModel

/** The adapter position of a channel row (ChannelFlipUnloader), or -1 once the row left its adapter. */
fun RecyclerView.ViewHolder.adapterPosition(): Int = bindingAdapterPosition
