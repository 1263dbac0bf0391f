/*
 * Empty marker extending AdTypeMarker with no members of its own.
 */
package unnamed;

public interface FeedAdMarker extends AdTypeMarker {

}
