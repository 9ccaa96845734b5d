/*
 * Wraps UiHelper.install$request as a Kotlin function with no arguments, so the caller of
 * attachInputControl can ask for the keyboard later. It carries the flag, the field and the
 * input-method lookup that the installed listeners were given, so a request changes the state
 * those listeners see.
 */
package app.listener;

import android.widget.EditText;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class InputRequester extends FunctionReferenceImpl implements Function0 {
    public final Ref.BooleanRef userRequested;
    public final EditText input;
    public final Function0 imm;

    public InputRequester(Ref.BooleanRef userRequested, EditText input, InputMethodLookup imm) {
        // Arity 0 plus the owner, name and signature recorded for this function reference.
        super(0, kotlin.jvm.internal.Intrinsics.Kotlin.class, "request", "install$request(Lkotlin/jvm/internal/Ref$BooleanRef;Landroid/widget/EditText;Lkotlin/jvm/functions/Function0;)V", 0);
        this.userRequested = userRequested;
        this.input = input;
        this.imm = imm;
    }

    @Override
    public final Object invoke() {
        UiHelper.install$request(this.userRequested, this.input, (InputMethodLookup) this.imm);
        return Unit.INSTANCE;
    }
}
