/*
 * Immutable duration in milliseconds with value equality: two instances are equal when their
 * millis match, and hashCode uses Long.hashCode so equal values hash alike.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models;

public final class AssetDuration {

  private final long millis;

  public AssetDuration(long millis) {
    this.millis = millis;
  }

  public final long getMillis() {
    return millis;
  }

  public boolean equals(Object other) {
    // The identity check comes first. After that, instanceof rejects null and other types, so only
    // a matching millis value gives true.
    if (this != other) {
      if (other instanceof AssetDuration) {
        AssetDuration duration = (AssetDuration) other;
        if (this.millis == duration.millis) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    return Long.hashCode(this.millis);
  }

  public String toString() {
    return "AssetDuration(millis=" + this.millis + ")";
  }
}
