package app.privilor

/**
 * A picked entry whose text the search screen normalizes as a history label (SearchResultHandler,
 * its mode 2). Written from that caller: it reads the text only.
 */
class SelectedItem(@JvmField val text: String?)
