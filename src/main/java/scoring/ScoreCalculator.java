package scoring;

import ranking.ScoredItem;

/** Rates an item against a reference; MultiSortComparator kind 2 puts the higher scores first. */
public interface ScoreCalculator {
    float score(ScoredItem item, ScoredItem reference);
}
