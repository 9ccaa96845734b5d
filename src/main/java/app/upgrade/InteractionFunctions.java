/*
 * Two shared function objects chosen by kind. interactionFilter returns true only for the
 * interaction types "touch", "dpad_navigation" and "remote_confirm". interactionToPair maps an
 * interaction to a Pair of its type and timestamp.
 */
package app.upgrade;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class InteractionFunctions extends Lambda implements Function1 {
    public static final InteractionFunctions interactionFilter = new InteractionFunctions(0);
    public static final InteractionFunctions interactionToPair = new InteractionFunctions(1);
    public final int kind;

    public InteractionFunctions(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                HumanVerificationInteraction humanVerificationInteraction = (HumanVerificationInteraction) obj;
                Intrinsics.checkNotNullParameter(humanVerificationInteraction, "it");
                String str = humanVerificationInteraction.type;
                // Both types BackKeyListener records pass this filter. Any other type string
                // returns false.
                return Boolean.valueOf(Intrinsics.areEqual(str, "touch") || Intrinsics.areEqual(str, "dpad_navigation") || Intrinsics.areEqual(str, "remote_confirm"));
            // Any kind other than 0 takes this branch, not just kind 1.
            default:
                HumanVerificationInteraction interaction = (HumanVerificationInteraction) obj;
                Intrinsics.checkNotNullParameter(interaction, "it");
                return new Pair(interaction.type, interaction.timestamp);
        }
    }

}
