/*
 * Abstract Glide RequestListener that adds a six-argument onResourceReady with an
 * isAlternateCacheKey flag and an empty onLoadCleared hook; subclasses still implement the
 * RequestListener methods themselves.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

@Deprecated
public abstract class ResourceRequestListener<ResourceT>
        implements RequestListener<ResourceT> {

    public abstract boolean onResourceReady(ResourceT resource, Object model, Target<ResourceT> target,
            DataSource dataSource, boolean isFirstResource, boolean isAlternateCacheKey);

    // No-op by default
    public void onLoadCleared(Object placeholder) {

    }
}
