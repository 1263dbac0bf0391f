/*
 * Glide DataFetcher that opens an asset through the subclass's openData and later closes it
 * through closeData. loadData opens the asset on every call, stores the result in the data field
 * and hands it to the callback. cleanup closes that same stored object, so it only has something
 * to close after a successful loadData. Open errors are passed to onLoadFailed instead of being
 * thrown.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;
import com.bumptech.glide.load.data.DataFetcher;

public abstract class AssetFetcher<T> implements DataFetcher<T> {

	private final static String TAG = "AssetPathFetcher";

	private final String assetPath;

	private T data;

	private final AssetManager assetManager;


	public AssetFetcher(AssetManager assetManager, String assetPath) {
		this.assetManager = assetManager;
		this.assetPath = assetPath;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void cleanup() {
		// Nothing has been opened yet, so there is nothing to close.
		if(data == null){
			return;
		}
		try {
			closeData(data);
		} catch (IOException e) {

		}
	}

	protected abstract void closeData(T data) throws IOException;

	@NonNull
	@Override
	public DataSource getDataSource() {
		return DataSource.LOCAL;
	}

	@Override
	public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
		try {
			// The opened object is kept so that cleanup can close it later.
			data = this.openData(assetManager, assetPath);
			callback.onDataReady(data);
		} catch (IOException e) {
			if(Log.isLoggable(TAG, Log.DEBUG)){
				Log.d(TAG, "Failed to load data from asset manager", e);
			}
			callback.onLoadFailed(e);
		}
	}

	protected abstract T openData(AssetManager assetManager, String assetPath)throws IOException;
}
