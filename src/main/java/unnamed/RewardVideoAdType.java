/*
 * Declares no members of its own and only extends AdTypeMarker.
 */
package unnamed;

public interface RewardVideoAdType extends AdTypeMarker {
}
