/*
 * Glide ModelLoader that turns java.net.URL models into InputStream loads. UrlLoaderFactory.build
 * asks the MultiModelLoaderFactory for the loader registered for GlideUrl to InputStream and
 * passes it to the constructor. buildLoadData then wraps each URL in a GlideUrl, hands width,
 * height and options to that loader unchanged, and returns its LoadData as is.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * 将URL包装为GlideUrl，交给为GlideUrl注册的loader加载
 */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> glideLoader;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> glideLoader) {
        this.glideLoader = glideLoader;
    }

    @Override
    public boolean handles(@NonNull URL url) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height, @NonNull Options options) {
        // The wrapping lets URL loads reuse whatever loader is registered for GlideUrl, rather
        // than needing a separate URL pipeline.
        GlideUrl urlModel = new GlideUrl(url);
        return glideLoader.buildLoadData(urlModel, width, height, options);
    }

    /**
     * Factory for {@link UrlModelLoader}.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is looked up on each build call, from whatever is registered at that
            // time.
            return new UrlModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }

    }
}
