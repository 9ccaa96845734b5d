/*
 * Supplies four one-argument function objects, chosen by a fixed case index: an IPv4 address test,
 * a filter for interfaces that are up and not loopback, a mapping from an interface to a sequence
 * of its addresses, and a section's person-bucket flag.
 */
package app.privilor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.Inet4Address;
import java.net.NetworkInterface;

public final class NetworkFilters extends Lambda implements Function1 {

    public static final NetworkFilters IPV4_CHECK = new NetworkFilters(0);

    public static final NetworkFilters UP_NON_LOOPBACK = new NetworkFilters(1);

    public static final NetworkFilters ADDRESSES_OF = new NetworkFilters(2);

    public static final NetworkFilters ITEM_VALUE = new NetworkFilters(3);

    public final int caseIndex;

    public NetworkFilters(int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object input) {
        // NetworkInterface.isUp() declares SocketException; it is rethrown unchecked.
        try {
            // Any index other than 0, 1 or 2 falls through to the section case.
            switch (this.caseIndex) {
                case 0:
                    return input instanceof Inet4Address;
                case 1:
                    NetworkInterface networkInterface = (NetworkInterface) input;
                    return Boolean.valueOf(networkInterface.isUp() && !networkInterface.isLoopback());
                case 2:
                    // The address enumeration is copied into a list so it can be returned as a
                    // sequence.
                    java.util.ArrayList list = java.util.Collections.list(((NetworkInterface) input).getInetAddresses());
                    Intrinsics.checkNotNullExpressionValue(list, "list(...)");
                    return kotlin.collections.CollectionsKt.asSequence(list);
                default:
                    Section section = (Section) input;
                    Intrinsics.checkNotNullParameter(section, "it");
                    return Boolean.valueOf(section.isPersonBucket);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable propagates
        // unwrapped; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
