package app.epg

/**
 * The multi-choice state of the choice dialog (app/sync/DialogFactory): the row labels and, one
 * flag per label, which rows are checked; the dialog's list ticks and unticks them in place
 * (ChoiceItemClickListener) and its positive action reads them.
 */
class EpgRepository(@JvmField val labels: List<CharSequence>, @JvmField val checked: BooleanArray) {
    /** The row labels under the name the choice list (ChoiceListAdapter) reads. */
    val channelNames: List<CharSequence> get() = labels
}
