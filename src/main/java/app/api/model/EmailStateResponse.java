/*
 * Holds an email address and whether it is verified, as an immutable value whose equality, hash
 * and text form use both fields.
 */
package app.api.model;

public final class EmailStateResponse {
    public final String email;

    public final boolean verified;

    public EmailStateResponse(String email, boolean verified) {
        this.email = email;
        this.verified = verified;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailStateResponse)) {
            return false;
        }
        EmailStateResponse emailStateResponse = (EmailStateResponse) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.email, emailStateResponse.email)) {
            return false;
        }
        return this.verified == emailStateResponse.verified;
    }

    public int hashCode() {
        String str = this.email;
        // A null email hashes as 0, and the flag adds 1231 or 1237, the same values
        // Boolean.hashCode uses, so equal objects get equal hashes.
        return ((str == null ? 0 : str.hashCode()) * 31) + (this.verified ? 1231 : 1237);
    }

    public String toString() {
        return "EmailStateResponse(email=" + this.email + ", verified=" + this.verified + ")";
    }
}
