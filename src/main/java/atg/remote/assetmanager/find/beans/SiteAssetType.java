/*
 * Adds a per-type site filtering switch, false until set, on top of AssetType; AssetFamily has its
 * own family-level switch.
 */
package atg.remote.assetmanager.find.beans;

/** An asset type that can be filtered by site. */
public class SiteAssetType extends AssetType
{
  private boolean mSiteFilteringEnabled;

  public boolean getSiteFilteringEnabled() { return mSiteFilteringEnabled; }
  public void setSiteFilteringEnabled(boolean pSiteFilteringEnabled) { mSiteFilteringEnabled = pSiteFilteringEnabled; }
}
