package app.assets;

/** files.AssetFiles under this package's name. */
public class AssetFiles extends files.AssetFiles {
}
