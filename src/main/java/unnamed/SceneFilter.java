/*
 * Marker interface that adds no members to CacheKey, only a separate type.
 */
package unnamed;

public interface SceneFilter extends CacheKey {}
