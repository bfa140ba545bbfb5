/*
 * Wraps a d71 dispatcher under a fixed description, forwarding E, R and S to it and the delay
 * calls g and m to a delay delegate. That delegate is the dispatcher itself when it implements
 * ip1, otherwise fk1.a; toString returns only the description.
 */
package unnamed;

public final class NamedDelegatingDispatcher extends d71 implements ip1 {
   public final ip1 delayDelegate;
   public final d71 dispatcherDelegate;
   public final String description;

   public NamedDelegatingDispatcher(d71 dispatcher, String description) {
      ip1 delay;
      if (dispatcher instanceof ip1) {
         delay = (ip1)dispatcher;
      } else {
         delay = null;
      }

      // Covers both a dispatcher that does not implement ip1 and a null dispatcher, since
      // instanceof is false for null.
      if (delay == null) {
         delay = fk1.a;
      }

      this.delayDelegate = delay;
      this.dispatcherDelegate = dispatcher;
      this.description = description;
   }

   @Override
   public final void E(a71 context, Runnable block) {
      this.dispatcherDelegate.E(context, block);
   }

   @Override
   public final void R(a71 context, Runnable block) {
      this.dispatcherDelegate.R(context, block);
   }

   @Override
   public final boolean S(a71 context) {
      return this.dispatcherDelegate.S(context);
   }

   @Override
   public final void g(long timeMillis, ym0 continuation) {
      this.delayDelegate.g(timeMillis, continuation);
   }

   @Override
   public final xt1 m(long timeMillis, Runnable block, a71 context) {
      return this.delayDelegate.m(timeMillis, block, context);
   }

   @Override
   public final String toString() {
      return this.description;
   }
}
