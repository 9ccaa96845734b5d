package app.api.model

/** One live category of a lineup partition; a locked category asks for its password (C2). */
data class ChannelCategory(
    @JvmField val id: Long?,
    @JvmField val name: String,
    @JvmField val sortOrder: Int,
    @JvmField val locked: Boolean,
    @JvmField val password: String?,
    @JvmField val channels: List<Channel>,
)
