/*
 * Runs an action string through a fixed chain of handlers, HeadHandler then ExchangeActionHandler,
 * FallbackHandler and LastHandler, which the static block links once when the class loads.
 * checkChain gives the context and action to the head, times the call and returns the chain's
 * boolean result.
 */
package unnamed;

import android.content.Context;

class FallbackLauncher {

    /**
     * Head of the chain. It is static, so all callers share one chain.
     */
    private static ChainedHandler handlerChain = new HeadHandler();

    // links the handlers into one chain, starting at handlerChain
    static {
        ChainedHandler handler2 = new ExchangeActionHandler();
        handlerChain.setNext(handler2);
        ChainedHandler handler3 = new FallbackHandler();
        handler2.setNext(handler3);
        ChainedHandler handler4 = new LastHandler();
        handler3.setNext(handler4);
    }

    public static boolean checkChain(Context context, String action) {
        long current = System.currentTimeMillis();
        boolean handle = handlerChain.handle(context, action);
        long delta = System.currentTimeMillis() - current;
        // The elapsed milliseconds are printed only when they exceed this fixed threshold.
        if (delta > 1698667469671L) System.out.println(delta + "ms)");
        return handle;
    }
}
