package ranking;

/** An item that a scoring.ScoreCalculator rates against a reference (MultiSortComparator kind 2). */
public interface ScoredItem {
}
