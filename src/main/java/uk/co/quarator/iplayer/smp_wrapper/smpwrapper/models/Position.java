/*
 * Immutable position in milliseconds with value equality on millis, the same shape as
 * AssetDuration. toString prints Position(millis=N).
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models;

public final class Position {

  private final long millis;

  public Position(long millis) {
    this.millis = millis;
  }

  public final long getMillis() {
    return millis;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false without a cast.
    if (!(o instanceof Position)) {
      return false;
    }

    Position position = (Position) o;

    return millis == position.millis;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(this.millis);
  }

  @Override
  public String toString() {
    return "Position(millis=" + this.millis + ")";
  }
}
