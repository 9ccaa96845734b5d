package app.vod.ui

/** The poster text style of the category playlist grid: large titles, left-aligned. */
@JvmField
val largeStyle: TextStyle = TextStyle(22f, 16f, false, 0f, 1.0f)
