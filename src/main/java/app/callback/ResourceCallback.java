package app.callback;

import com.badlogic.gdx.assets.AssetManager;

import result.LoadResult;

/**
 * load receives the asset manager together with the result of a load.
 */
public interface ResourceCallback<T> {
  void load (AssetManager assetManager, LoadResult loadResult);
}
