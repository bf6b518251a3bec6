package app.platform;

/** assets.AssetFiles under this package's name. */
public class AssetFiles extends assets.AssetFiles {
}
