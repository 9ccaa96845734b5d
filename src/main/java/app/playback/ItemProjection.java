/*
 * Packs nineteen one-argument functions into one class. Each shared instance carries a kind
 * number, and invoke switches on it to pick a projection. Most kinds read one value from their
 * argument: a category's key, its channels as a lazy sequence, a channel id, a throwable's cause
 * or message, an EPG day key, or a pair's first element. Kinds 4 to 7 and 17 instead configure an
 * image request by setting its placeholder, and return Unit.
 */
package app.playback;

import app.api.model.Channel;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import epg.EpgDay;
import image.loader.ImageRequestBuilder;

public final class ItemProjection extends Lambda implements Function1 {

	 public static final ItemProjection CATEGORY_VALUES_KEY_A;
    public static final ItemProjection CHANNEL_ID_A;
    public static final ItemProjection CATEGORY_KEY_A;
    public static final ItemProjection CATEGORY_VALUES_KEY_B;
    public static final ItemProjection CLEAR_PLACEHOLDER_A;
    public static final ItemProjection CLEAR_PLACEHOLDER_B;
    public static final ItemProjection CLEAR_PLACEHOLDER_C;
    public static final ItemProjection CLEAR_PLACEHOLDER_D;
    public static final ItemProjection CATEGORY_VALUES_KEY_C;
    public static final ItemProjection CHANNEL_ID_B;
    public static final ItemProjection ERROR_CAUSE_A;
    public static final ItemProjection CATEGORY_KEY_B;
    public static final ItemProjection CATEGORY_VALUES_KEY_D;
    public static final ItemProjection ERROR_CAUSE_B;
    public static final ItemProjection ERROR_MESSAGE;
    public static final ItemProjection EPG_DAY_KEY;
    public static final ItemProjection CONTEXT_LABEL;
    public static final ItemProjection CLEAR_PLACEHOLDER_E;
    public static final ItemProjection NO_LOAD_OPTIONS;
    /**
     * Selects the branch in invoke; the static instances use 0 to 18, and any other value falls
     * into the default branch.
     */
    public final int kind;

  static {
      // Several instances behave the same and differ only in their kind number: 0, 3, 8 and 12; 1
      // and 9; 2 and 11; 10 and 13; and 4 to 7 with 17.
      CATEGORY_VALUES_KEY_A = new ItemProjection(0);
      CHANNEL_ID_A = new ItemProjection(1);
      CATEGORY_KEY_A = new ItemProjection(2);
      CATEGORY_VALUES_KEY_B = new ItemProjection(3);
      CLEAR_PLACEHOLDER_A = new ItemProjection(4);
      CLEAR_PLACEHOLDER_B = new ItemProjection(5);
      CLEAR_PLACEHOLDER_C = new ItemProjection(6);
      CLEAR_PLACEHOLDER_D = new ItemProjection(7);
      CATEGORY_VALUES_KEY_C = new ItemProjection(8);
      CHANNEL_ID_B = new ItemProjection(9);
      ERROR_CAUSE_A = new ItemProjection(10);
      CATEGORY_KEY_B = new ItemProjection(11);
      CATEGORY_VALUES_KEY_D = new ItemProjection(12);
      ERROR_CAUSE_B = new ItemProjection(13);
      ERROR_MESSAGE = new ItemProjection(14);
      EPG_DAY_KEY = new ItemProjection(15);
      CONTEXT_LABEL = new ItemProjection(16);
      CLEAR_PLACEHOLDER_E = new ItemProjection(17);
      NO_LOAD_OPTIONS = new ItemProjection(18);
  }

  public ItemProjection(int kind) {
      // Passes arity 1 to the Kotlin Lambda base, matching Function1.
      super('\001');
      this.kind = kind;
  }

  @Override
  public Object invoke(Object value) {
      // Every branch first casts value to the type it expects, so a wrong argument type throws
      // ClassCastException; checkNotNullParameter then throws on null before any field is read.
      switch(this.kind) {
          case 0: {
              LiveCategoryOption item = (LiveCategoryOption)value;
              Intrinsics.checkNotNullParameter(item, "it");
              // asSequence wraps the channel collection so later sequence steps walk it lazily,
              // element by element as they are consumed.
              return CollectionsKt.asSequence(item.channels);
          }
          case 1: {
              Channel channel = (Channel)value;
              Intrinsics.checkNotNullParameter(channel, "it");
              return channel.id;
          }
          case 2: {
              LiveCategoryOption item = (LiveCategoryOption)value;
              Intrinsics.checkNotNullParameter(item, "it");
              return (Object)item.key;
          }
          case 3: {
              LiveCategoryOption item = (LiveCategoryOption)value;
              Intrinsics.checkNotNullParameter(item, "it");
              return CollectionsKt.asSequence(item.channels);
          }
          case 4: {
              ImageRequestBuilder builder = (ImageRequestBuilder)value;
              Intrinsics.checkNotNullParameter(builder, "$this$load");
              // The builder is changed in place and Unit is returned, so the caller only sees the
              // side effect; every other setting on the builder is left as it was.
              builder.setPlaceholder(17170445);
              return Unit.INSTANCE;
          }
          case 5: {
              ImageRequestBuilder builder = (ImageRequestBuilder)value;
              Intrinsics.checkNotNullParameter(builder, "$this$load");
              builder.setPlaceholder(17170445);
              return Unit.INSTANCE;
          }
          case 6: {
              ImageRequestBuilder builder = (ImageRequestBuilder)value;
              Intrinsics.checkNotNullParameter(builder, "$this$load");
              builder.setPlaceholder(17170445);
              return Unit.INSTANCE;
          }
          case 7: {
              ImageRequestBuilder builder = (ImageRequestBuilder)value;
              Intrinsics.checkNotNullParameter(builder, "$this$load");
              builder.setPlaceholder(17170445);
              return Unit.INSTANCE;
          }
          case 8: {
              LiveCategoryOption item = (LiveCategoryOption)value;
              Intrinsics.checkNotNullParameter(item, "it");
              return CollectionsKt.asSequence(item.channels);
          }
          case 9: {
              Channel channel = (Channel)value;
              Intrinsics.checkNotNullParameter(channel, "it");
              return channel.id;
          }
          case 10: {
              Throwable error = (Throwable)value;
              Intrinsics.checkNotNullParameter(error, "it");
              // Returns null when the throwable has no cause.
              return error.getCause();
          }
          case 11: {
              LiveCategoryOption item = (LiveCategoryOption)value;
              Intrinsics.checkNotNullParameter(item, "it");
              return (Object)item.key;
          }
          case 12: {
              LiveCategoryOption item = (LiveCategoryOption)value;
              Intrinsics.checkNotNullParameter(item, "it");
              return CollectionsKt.asSequence(item.channels);
          }
          case 13: {
              Throwable error = (Throwable)value;
              Intrinsics.checkNotNullParameter(error, "it");
              return error.getCause();
          }
          case 14: {
              Throwable error = (Throwable)value;
              Intrinsics.checkNotNullParameter(error, "it");
              // getMessage may also return null.
              return error.getMessage();
          }
          case 15: {
              EpgDay day = (EpgDay)value;
              Intrinsics.checkNotNullParameter(day, "it");
              return day.dayKey;
          }
          case 16: {
              Pair context = (Pair)value;
              Intrinsics.checkNotNullParameter(context, "it");
              // The pair's first element is cast to CharSequence, so a pair whose first element is
              // not text throws ClassCastException; the second element is ignored.
              return (CharSequence)context.getFirst();
          }
          case 17: {
              ImageRequestBuilder builder = (ImageRequestBuilder)value;
              Intrinsics.checkNotNullParameter(builder, "$this$load");
              builder.setPlaceholder(17170445);
              return Unit.INSTANCE;
          }
          default: {
              // Kind 18, and any kind outside 0 to 17, leaves the builder untouched but still
              // rejects a null builder.
              ImageRequestBuilder builder = (ImageRequestBuilder)value;
              Intrinsics.checkNotNullParameter(builder, "$this$load");
              return Unit.INSTANCE;
          }
      }
  } 
}
