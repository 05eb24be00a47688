/*
 * Holds a configured asset family as plain mutable properties. It adds to FindConfigItem's id and
 * display name the family's types and default type, site filtering switch, site filters and
 * default filter, query options and result list. The example sets the id, types, default type and
 * site filtering, then FindUtils.convertAssetFamilyToState turns the family into an
 * AssetFamilyState.
 */
package atg.remote.assetmanager.find.beans;

/** A configured family of searchable asset types. */
public class AssetFamily extends FindConfigItem
{
  private AssetType[] mAssetTypes;
  /**
   * Holds an AssetType id, not an index; the example sets it to the first type's id, such as
   * "products.product".
   */
  private String mDefaultAssetType;
  private boolean mSiteFilteringEnabled;
  private SiteFilter[] mSiteFilters;
  private String mDefaultSiteFilter;
  private boolean mEnableDefaultQueryText;
  private boolean mEnableFilterAsYouType;
  private ResultList mResultList;

  public AssetType[] getAssetTypes() { return mAssetTypes; }
  /**
   * The array is stored as given, not copied, so later changes to its elements show through the
   * getter.
   */
  public void setAssetTypes(AssetType[] pAssetTypes) { mAssetTypes = pAssetTypes; }
  public String getDefaultAssetType() { return mDefaultAssetType; }
  public void setDefaultAssetType(String pDefaultAssetType) { mDefaultAssetType = pDefaultAssetType; }
  public boolean getSiteFilteringEnabled() { return mSiteFilteringEnabled; }
  public void setSiteFilteringEnabled(boolean pSiteFilteringEnabled) { mSiteFilteringEnabled = pSiteFilteringEnabled; }
  public SiteFilter[] getSiteFilters() { return mSiteFilters; }
  public void setSiteFilters(SiteFilter[] pSiteFilters) { mSiteFilters = pSiteFilters; }
  public String getDefaultSiteFilter() { return mDefaultSiteFilter; }
  public void setDefaultSiteFilter(String pDefaultSiteFilter) { mDefaultSiteFilter = pDefaultSiteFilter; }
  public boolean getEnableDefaultQueryText() { return mEnableDefaultQueryText; }
  public void setEnableDefaultQueryText(boolean pEnableDefaultQueryText) { mEnableDefaultQueryText = pEnableDefaultQueryText; }
  public boolean getEnableFilterAsYouType() { return mEnableFilterAsYouType; }
  public void setEnableFilterAsYouType(boolean pEnableFilterAsYouType) { mEnableFilterAsYouType = pEnableFilterAsYouType; }
  public ResultList getResultList() { return mResultList; }
  public void setResultList(ResultList pResultList) { mResultList = pResultList; }
}
