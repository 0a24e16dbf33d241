/*
 * Declares a single no-argument loadAd call for types that load ads.
 */
package unnamed;

interface AdLoadable
{
    void loadAd();
}
