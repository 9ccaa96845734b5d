/*
 * A value pair of cast names and director names, with equality, hashCode and toString computed
 * over both lists.
 */
package app.privilor;

import java.util.List;

public final class PersonSnapshot {
    public final List<String> castNames;
    public final List<String> directors;

    public PersonSnapshot(List<String> castNames, List<String> directors) {
        this.castNames = castNames;
        this.directors = directors;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonSnapshot)) {
            return false;
        }
        PersonSnapshot personSnapshot = (PersonSnapshot) other;
        List<String> list = personSnapshot.castNames;
        // areEqual tolerates null lists, so equals works even where hashCode would fail.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.castNames, list)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.directors, personSnapshot.directors);
    }

    @Override
    public final int hashCode() {
        // This computes 31 times the cast hash plus the director hash. Both lists must be non-null
        // here, although the constructor does not check them.
        return this.directors.hashCode() + (this.castNames.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PersonSnapshot(castNames=" + this.castNames + ", directors=" + this.directors + ")";
    }
}
