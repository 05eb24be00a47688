/*
 * Holds a configured site filter: FindConfigItem's id and display name, whether several sites may
 * be chosen, whether site selection is on, and the asset types offered for selection, stored as
 * given.
 */
package atg.remote.assetmanager.find.beans;

/** A configured site filter. */
public class SiteFilter extends FindConfigItem
{
  private boolean mAllowMultiple;
  private boolean mSiteSelectionEnabled;
  private AssetType[] mSelectionTypes;

  public boolean getAllowMultiple() { return mAllowMultiple; }
  public void setAllowMultiple(boolean pAllowMultiple) { mAllowMultiple = pAllowMultiple; }
  public boolean getSiteSelectionEnabled() { return mSiteSelectionEnabled; }
  public void setSiteSelectionEnabled(boolean pSiteSelectionEnabled) { mSiteSelectionEnabled = pSiteSelectionEnabled; }
  public AssetType[] getSelectionTypes() { return mSelectionTypes; }
  public void setSelectionTypes(AssetType[] pSelectionTypes) { mSelectionTypes = pSelectionTypes; }
}
