/*
 * Marker interface that adds no members to CacheKey, only a separate type.
 */
package unnamed;

public interface SceneConfig extends CacheKey {}
