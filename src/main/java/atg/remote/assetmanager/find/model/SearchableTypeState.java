/*
 * A plain bean: each field has a getter and setter and nothing is checked or derived, so every
 * value is whatever the last setter stored, with unset fields null or false. The repository path
 * and item type that a type is matched on are inherited from FindAssetTypeState, as the tests'
 * setRepositoryPath and setRepositoryItemType calls show.
 */
package atg.remote.assetmanager.find.model;

/** An asset type that can be searched, as the client sees it. */
public class SearchableTypeState extends FindAssetTypeState
{
  /**
   * Families name their default type and their excluded types by this id, which is separate from
   * the inherited type name.
   */
  private String mId;
  private String mDisplayName;
  private boolean mDefaultQueryTextEnabled;
  private boolean mFilterAsYouTypeEnabled;
  private boolean mSiteFilteringEnabled;
  private boolean mExcludeSubTypes;
  private ResultListConfigurationState mResultListConfiguration;

  public String getId() { return mId; }
  public void setId(String pId) { mId = pId; }
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  public boolean isDefaultQueryTextEnabled() { return mDefaultQueryTextEnabled; }
  public void setDefaultQueryTextEnabled(boolean pDefaultQueryTextEnabled) { mDefaultQueryTextEnabled = pDefaultQueryTextEnabled; }
  public boolean isFilterAsYouTypeEnabled() { return mFilterAsYouTypeEnabled; }
  public void setFilterAsYouTypeEnabled(boolean pFilterAsYouTypeEnabled) { mFilterAsYouTypeEnabled = pFilterAsYouTypeEnabled; }
  public boolean isSiteFilteringEnabled() { return mSiteFilteringEnabled; }
  public void setSiteFilteringEnabled(boolean pSiteFilteringEnabled) { mSiteFilteringEnabled = pSiteFilteringEnabled; }
  public boolean isExcludeSubTypes() { return mExcludeSubTypes; }
  public void setExcludeSubTypes(boolean pExcludeSubTypes) { mExcludeSubTypes = pExcludeSubTypes; }
  public ResultListConfigurationState getResultListConfiguration() { return mResultListConfiguration; }
  public void setResultListConfiguration(ResultListConfigurationState pResultListConfiguration) { mResultListConfiguration = pResultListConfiguration; }
}
