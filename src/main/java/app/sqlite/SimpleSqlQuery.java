/*
 * Holds a SQL string and an integer mode, and as a SqlStatement returns that string while binding
 * no arguments. The mode decides how the two-argument constructor rejects a null string and
 * whether toString wraps the string in angle brackets. The stored string is also the separator in
 * appendJoined, and parseCodec fills it with a codec string read from bytes.
 */
package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class SimpleSqlQuery implements SqlStatement {
    public final int argCount;
    public final String sql;

    public SimpleSqlQuery(int argCount, boolean flag, String sql) {
        this.argCount = argCount;
        this.sql = sql;
    }

    public SimpleSqlQuery(String sql, int argCount) {
        this.argCount = argCount;
        // Both branches throw on a null sql; only argCount 1 skips the check that names the
        // parameter "query".
        switch (argCount) {
            case 1:
                sql.getClass();
                this.sql = sql;
                break;
            default:
                Intrinsics.checkNotNullParameter(sql, "query");
                this.sql = sql;
                break;
        }
    }

    @Override // app.sqlite.SqlStatement
    public void bindTo(SqlBinder binder) {
    }

    @Override // app.sqlite.SqlStatement
    public String getSql() {
        return this.sql;
    }

    // Appends the iterator's elements to the builder, separated by this.sql.
    public void appendJoined(StringBuilder builder, Iterator iterator) {
        // With separator ", " and elements a and b, the builder gains "a, b". An empty iterator
        // adds nothing, and a null element throws NullPointerException. StringBuilder does not
        // throw IOException, but Appendable declares it, so the catch turns it into an
        // AssertionError.
        try {
            if (iterator.hasNext()) {
                Object first = iterator.next();
                Objects.requireNonNull(first);
                ((Appendable) builder).append(first instanceof CharSequence ? (CharSequence) first : first.toString());
                while (iterator.hasNext()) {
                    ((Appendable) builder).append((CharSequence) this.sql);
                    Object next = iterator.next();
                    Objects.requireNonNull(next);
                    ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError((Object) e);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Only mode 4 returns "<sql>"; every other mode falls back to Object.toString.
        switch (this.argCount) {
            case 4:
                return "<" + this.sql + ">";
            default:
                return super.toString();
        }
    }

    // Builds a codec string from the profile and level bits; unknown profiles give null.
    public static SimpleSqlQuery parseCodec(ParsableByteArray reader) {
        // After two skipped bytes, the upper seven bits of one byte give the type and its low bit
        // becomes bit 5 of the level. The top five bits of the next byte give the rest of the
        // level: bytes 0x0A and 0x30 give type 5, level 6 and "dvhe.05.06".
        reader.skipBytes(2);
        int value = reader.readUnsignedByte();
        int codecType = value >> 1;
        int i = (reader.readUnsignedByte() >> 3) & 31;
        if (((value & 1) << 5) != 0) {
            i |= 32;
        }
        String str = "dvhe";
        // Types 4, 5 and 7 keep "dvhe", while 8 and 9 pick the other prefixes. Any accepted type
        // is therefore at most 9, so ".0" always gives two digits. The level is zero-padded only
        // below 10: level 12 gives ".12".
        if (codecType != 4 && codecType != 5 && codecType != 7) {
            if (codecType == 8) {
                str = "hev1";
            } else if (codecType == 9) {
                str = "avc3";
            } else {
                return null;
            }
        }
        return new SimpleSqlQuery(2, false, str + ".0" + codecType + (i >= 10 ? "." : ".0") + i);
    }
}
