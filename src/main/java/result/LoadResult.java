package result;

/**
 * The result of one asset load, as a ResourceCallback receives it.
 */
public class LoadResult {
}
