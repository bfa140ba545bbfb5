/*
 * Pairs an event code with its causing exception through CodedException.
 */
package unnamed;

public final class WrappedException extends CodedException {
  public WrappedException(int event, Exception cause) {
    super(event, cause);
  }
}
