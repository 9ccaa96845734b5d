/*
 * A value object with four final fields: a search keyword, an optional selected type, an optional
 * result title and a list of sections. Equality, hashing and the text form cover all four fields.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

public final class PriviLorState {
    public final String keyword;
    public final String resultTitle;
    public final String selectedType;
    public final java.util.List sections;

    /**
     * The constructor takes selectedType before resultTitle, unlike the field order. Both are
     * String, so swapped arguments still compile.
     */
    public PriviLorState(String keyword, String selectedType, String resultTitle, java.util.List list) {
        this.keyword = keyword;
        this.selectedType = selectedType;
        this.resultTitle = resultTitle;
        this.sections = list;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PriviLorState)) {
            return false;
        }
        PriviLorState priviLorStateOpt = (PriviLorState) o;
        if (!Intrinsics.areEqual(this.keyword, priviLorStateOpt.keyword)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedType, priviLorStateOpt.selectedType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultTitle, priviLorStateOpt.resultTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sections, priviLorStateOpt.sections)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Computes ((keyword*31 + type)*31 + title)*31 + sections, with 0 for a null type or
        // title. A null keyword or sections makes this throw.
        int ret = this.keyword.hashCode() * 31;
        String selectedType = this.selectedType;
        int result = (ret + (selectedType == null ? 0 : selectedType.hashCode())) * 31;
        String resultTitle = this.resultTitle;
        int num2 = (result + (resultTitle != null ? resultTitle.hashCode() : 0)) * 31;
        return this.sections.hashCode() + num2;
    }

    @Override // java.lang.Object
    public String toString() {
        return "PriviLorState(keyword=" + this.keyword + ", selectedType=" + this.selectedType + ", resultTitle=" + this.resultTitle + ", sections=" + this.sections + ")";
    }
}
