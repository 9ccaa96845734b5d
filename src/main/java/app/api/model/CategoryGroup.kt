package app.api.model

/** One partition of the live lineup (GET /box/lineup): the base package or an add-on, with its categories. */
data class CategoryGroup(
    @JvmField val partitionType: String,
    @JvmField val packageId: Long?,
    @JvmField val name: String,
    @JvmField val sortOrder: Int,
    @JvmField val categories: List<ChannelCategory>,
)
