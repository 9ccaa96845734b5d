package app.listener;

import android.widget.EditText;

import app.sqlite2.SwitchLambda;

/**
 * Callable handle returned by attachInputControl. Calling b() runs install$request with the same
 * flag, view and imm that the listeners were given.
 */
public final class InputRequester extends X3.f_2 implements W3.a_2 {
    public final X3.k_2 userRequested;
    public final EditText input;
    public final W3.a_2 imm;

    public InputRequester(X3.k_2 userRequested, EditText input, SwitchLambda imm) {
        super(0, X3.g_2.class, "request", "install$request(Lkotlin/jvm/internal/Ref$BooleanRef;Landroid/widget/EditText;Lkotlin/jvm/functions/Function0;)V", 0);
        this.userRequested = userRequested;
        this.input = input;
        this.imm = imm;
    }

    @Override
    public final Object b() {
        UiHelper.install$request(this.userRequested, this.input, (SwitchLambda) this.imm);
        return J3.l_2.a;
    }
}
