// Stand-in for Mixin's CallbackInfoReturnable: setting a return value cancels the target.
package org.spongepowered.asm.mixin.injection.callback;

public final class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) { super(name, cancellable); }

    public void setReturnValue(R returnValue) {
        this.returnValue = returnValue;
        cancelled = true;
    }

    public R getReturnValue() { return returnValue; }
}
