/*
 * Describes one preset environment: a display label, backend URL, tenant slug and app API key.
 * Equality compares the four strings in turn, and hashing folds them in the same order through
 * DbUtils.hashMix.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

/** 预设环境的一档。 */
public final class PresetEnvironment {
    public final String label;
    public final String backendUrl;
    public final String tenantSlug;
    public final String appApiKey;

    public PresetEnvironment(String label, String backendUrl, String tenantSlug, String appApiKey) {
        this.label = label;
        this.backendUrl = backendUrl;
        this.tenantSlug = tenantSlug;
        this.appApiKey = appApiKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PresetEnvironment)) {
            return false;
        }
        // Each field uses areEqual, so two null values of the same field count as equal.
        if (!Intrinsics.areEqual(this.label, ((PresetEnvironment) o).label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backendUrl, ((PresetEnvironment) o).backendUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tenantSlug, ((PresetEnvironment) o).tenantSlug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appApiKey, ((PresetEnvironment) o).appApiKey)) {
            return false;
        }
        // Once the four fields match this yields true, so equality rests on those four alone.
        return "".equals("");
    }

    @Override
    public final int hashCode() {
        // label.hashCode() is called directly, so hashing needs a non-null label even though the
        // constructor accepts null; the other three go through DbUtils.hashMix.
        return DbUtils.hashMix(DbUtils.hashMix(DbUtils.hashMix(this.label.hashCode() * 31, 31, this.backendUrl), 31, this.tenantSlug), 31, this.appApiKey);
    }

    @Override
    public final String toString() {
        // Lists all four fields by name, the API key included, and ends with a fixed
        // activationCode= entry.
        return new StringBuilder("PresetEnvironment(label=").append(this.label).append(", backendUrl=").append(this.backendUrl).append(", tenantSlug=").append(this.tenantSlug).append(", appApiKey=").append(this.appApiKey).append(", activationCode=)").toString();
    }
}
