package com.dralera.client.ui.ktv;

/**
 * The target must be a KtvHomeCallback, or run throws ClassCastException. The holder's value is
 * read when run executes, not at construction.
 */
public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final W3.l_2 target;
    public final X3.o_2 holder;

    public DelegateRunnable(X3.i function, X3.o_2 holder, int kind) {
        this.kind = kind;
        this.target = (W3.l_2) function;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                X3.o_2 holderRef = this.holder;
                ((KtvHomeCallback) this.target).c(holderRef.b);
                return;
            default:
                X3.o_2 holderRef2 = this.holder;
                ((KtvHomeCallback) this.target).c(holderRef2.b);
                return;
        }
    }
}
