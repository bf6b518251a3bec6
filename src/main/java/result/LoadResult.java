package result;

/**
 * The result of one asset load, as a ResourceCallback receives it: the file name and the loaded asset.
 */
public class LoadResult {
    public final String fileName;
    public final Object asset;

    public LoadResult(String fileName, Object asset) {
        this.fileName = fileName;
        this.asset = asset;
    }
}
