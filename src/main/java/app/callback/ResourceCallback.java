package app.callback;

import loader.AssetLoader;

import result.LoadResult;

/**
 * load receives the asset loader together with the result of a load.
 */
public interface ResourceCallback<T> {
  void load (AssetLoader assetLoader, LoadResult loadResult);
}
