package app.upgrade;

/**
 * Two shared function objects, chosen by kind.
 */
public final class InteractionFunctions extends X3.i implements W3.l_2 {
    public static final InteractionFunctions interactionFilter = new InteractionFunctions(0);
    public static final InteractionFunctions interactionToPair = new InteractionFunctions(1);
    public final int kind;

    public InteractionFunctions(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object c(Object obj) {
        switch (kind) {
            case 0:
                HumanVerificationInteraction humanVerificationInteraction = (HumanVerificationInteraction) obj;
                X3.h_2.e(humanVerificationInteraction, "it");
                String str = humanVerificationInteraction.type;
                // Only these three interaction types pass the filter. All others are dropped.
                return Boolean.valueOf(X3.h_2.a(str, "touch") || X3.h_2.a(str, "dpad_navigation") || X3.h_2.a(str, "remote_confirm"));
            // Any kind other than 0 maps an interaction to a (type, timestamp) pair.
            default:
                HumanVerificationInteraction interaction = (HumanVerificationInteraction) obj;
                X3.h_2.e(interaction, "it");
                return new J3.e_2(interaction.type, interaction.timestamp);
        }
    }

}
