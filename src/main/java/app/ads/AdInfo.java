/*
 * Exposes a name and an integer version through two getters.
 */
package app.ads;

public interface AdInfo {
    String getName();
    int getVersion();
}
