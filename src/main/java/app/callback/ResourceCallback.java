package app.callback;

import com.badlogic.gdx.assets.AssetManager;
import result.LoadResult;

/**
 * load receives the asset loader together with the result of a load.
 */
public interface ResourceCallback<T> {
  void load (AssetManager assetLoader, LoadResult loadResult);
}
