/*
 * One-argument function object whose behaviour is chosen by a fixed kind number, so a single class
 * serves as many small lambdas. Each shared variantN instance is built with kind N, and c()
 * switches on that kind to pull one value out of its argument: channels or name from a
 * CategoryOption, a channel name, a Throwable's cause or message, an EPG day's programs, or a text
 * field of an episode context. Several kinds instead configure an image request builder and return
 * Unit. Every branch casts the argument to the type that kind expects, so passing the wrong kind
 * of object fails with a ClassCastException.
 */
package app.playback;

import app.epg.EpgDayProgramList;
import app.model.ChannelItem;

public final class LambdaDispatch extends X3.i implements W3.l_2 {
    /**
     * Shared, stateless instances; because kind is final, each can be reused from any caller
     * without allocating a new lambda.
     */
    public static final LambdaDispatch variant0 = new LambdaDispatch(0);
    public static final LambdaDispatch variant1 = new LambdaDispatch(1);
    public static final LambdaDispatch variant10 = new LambdaDispatch(10);
    public static final LambdaDispatch variant11 = new LambdaDispatch(11);
    public static final LambdaDispatch variant12 = new LambdaDispatch(12);
    public static final LambdaDispatch variant13 = new LambdaDispatch(13);
    public static final LambdaDispatch variant14 = new LambdaDispatch(14);
    public static final LambdaDispatch variant15 = new LambdaDispatch(15);
    public static final LambdaDispatch variant16 = new LambdaDispatch(16);
    public static final LambdaDispatch variant17 = new LambdaDispatch(17);
    public static final LambdaDispatch variant18 = new LambdaDispatch(18);
    public static final LambdaDispatch variant2 = new LambdaDispatch(2);
    public static final LambdaDispatch variant3 = new LambdaDispatch(3);
    public static final LambdaDispatch variant4 = new LambdaDispatch(4);
    public static final LambdaDispatch variant5 = new LambdaDispatch(5);
    public static final LambdaDispatch variant6 = new LambdaDispatch(6);
    public static final LambdaDispatch variant7 = new LambdaDispatch(7);
    public static final LambdaDispatch variant8 = new LambdaDispatch(8);
    public static final LambdaDispatch variant9 = new LambdaDispatch(9);
    /**
     * Selects the branch in c(); values 0 to 17 have their own cases, and anything else, including
     * 18, falls to the default branch.
     */
    public final int kind;

    /**
     * The value 1 passed to the superclass matches the single argument that c() accepts.
     */
    public LambdaDispatch(int i) {
        super(1);
        this.kind = i;
    }

    /**
     * Each branch first rejects a null argument through checkNotNullParameter, which throws, so
     * null never reaches the field reads below.
     */
    @Override
    public final Object c(Object obj) {
        switch (this.kind) {
            // Kinds 0, 3, 8 and 12 are identical: the category's channel list is passed through
            // K3.l_2.u and that result is returned.
            case 0: {
                CategoryOption categoryOption = (CategoryOption) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryOption, "it");
                return K3.l_2.u(categoryOption.channels);
            }
            // Kinds 1 and 9 map a channel to its name, for example when sorting or labelling
            // channel lists.
            case 1: {
                ChannelItem channelItem = (ChannelItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelItem, "it");
                return channelItem.name;
            }
            // Kinds 2 and 11 both return the category's name.
            case 2: {
                CategoryOption categoryOption = (CategoryOption) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryOption, "it");
                return categoryOption.name;
            }
            case 3: {
                CategoryOption categoryOption = (CategoryOption) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryOption, "it");
                return K3.l_2.u(categoryOption.channels);
            }
            // These five kinds share one body: they call a(17170445) on the builder and return
            // Unit, so they are interchangeable.
            case 4:
            case 5:
            case 6:
            case 7:
            case 17: {
                M1.b_2 imageRequestBuilder = (M1.b_2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
                imageRequestBuilder.a(17170445);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                CategoryOption categoryOption = (CategoryOption) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryOption, "it");
                return K3.l_2.u(categoryOption.channels);
            }
            case 9: {
                ChannelItem channelItem = (ChannelItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelItem, "it");
                return channelItem.name;
            }
            // Kinds 10 and 13 step one level down a cause chain; the result is null when the
            // throwable has no cause.
            case 10: {
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
                return throwable.getCause();
            }
            case 11: {
                CategoryOption categoryOption = (CategoryOption) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryOption, "it");
                return categoryOption.name;
            }
            case 12: {
                CategoryOption categoryOption = (CategoryOption) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryOption, "it");
                return K3.l_2.u(categoryOption.channels);
            }
            case 13: {
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
                return throwable.getCause();
            }
            // Returns the message, which may be null for throwables created without one.
            case 14: {
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
                return throwable.getMessage();
            }
            case 15: {
                EpgDayProgramList epgDayProgramList = (EpgDayProgramList) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epgDayProgramList, "it");
                return epgDayProgramList.programs;
            }
            // The field m is cast to CharSequence; a value of any other type throws
            // ClassCastException here.
            case 16: {
                J3.e_2 episodeContext = (J3.e_2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episodeContext, "it");
                return (CharSequence) episodeContext.m;
            }
            // Covers kind 18 and any unlisted kind: the builder is only null-checked and left
            // unchanged.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((M1.b_2) obj, "$this$load");
                return kotlin.Unit.INSTANCE;
        }
    }
}
