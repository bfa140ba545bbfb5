/*
 * Receives messages, flagged data frames and seek requests; onFrame may throw lr4.
 */
package unnamed;

public interface FrameHandler {
   void onMessage(p86 source, ba2 output, se6 generator);

   void onFrame(int flags, cr4 data) throws lr4;

   void seek();
}
