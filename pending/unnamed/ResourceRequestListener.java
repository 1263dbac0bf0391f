package unnamed;

import com.bumptech.glide.load.DataSource;

@Deprecated
public abstract class ResourceRequestListener<ResourceT>
        implements ResourceListener<ResourceT> {

    /**
     * Returns true when the callback has dealt with the resource itself.
     */
    public abstract boolean onResourceReady(ResourceT resource, Object model, ResourceTarget<ResourceT> target,
            DataSource dataSource, boolean isFirstResource, boolean isAlternateCacheKey);

    // No-op by default
    public void onLoadCleared(Object placeholder) {

    }
}
