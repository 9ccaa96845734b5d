package app.privilor;

/** A row of the grouped search results: a section header or a VOD card. */
public interface ItemKey {
}
