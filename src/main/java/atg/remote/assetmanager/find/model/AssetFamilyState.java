/*
 * Carries an asset family in client form: id and display name, searchable types with a default
 * type id, a site filtering switch and filters with a default filter id, query options and result
 * list settings. The example prints the id, display name, site filtering flag and searchable types
 * of converted, merged and filtered families. clone makes a copy whose scalar fields can change on
 * their own while its lists stay shared.
 */
package atg.remote.assetmanager.find.model;

import java.util.List;

/** An asset family as the client sees it. */
public class AssetFamilyState implements Cloneable
{
  private String mId;
  private String mDisplayName;
  private List<SearchableTypeState> mSearchableTypes;
  /**
   * Holds a SearchableTypeState id kept apart from the list; nothing here checks that it names an
   * entry of mSearchableTypes.
   */
  private String mDefaultSearchableTypeId;
  private boolean mSiteFilteringEnabled;
  private List<SiteFilterState> mSiteFilters;
  private String mDefaultSiteFilterId;
  private boolean mDefaultQueryTextEnabled;
  private boolean mFilterAsYouTypeEnabled;
  private ResultListConfigurationState mResultListConfiguration;

  public String getId() { return mId; }
  public void setId(String pId) { mId = pId; }
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  public List<SearchableTypeState> getSearchableTypes() { return mSearchableTypes; }
  /**
   * The list is stored by reference, so the caller keeps it and later changes to it show through.
   */
  public void setSearchableTypes(List<SearchableTypeState> pSearchableTypes) { mSearchableTypes = pSearchableTypes; }
  public String getDefaultSearchableTypeId() { return mDefaultSearchableTypeId; }
  public void setDefaultSearchableTypeId(String pDefaultSearchableTypeId) { mDefaultSearchableTypeId = pDefaultSearchableTypeId; }
  public boolean isSiteFilteringEnabled() { return mSiteFilteringEnabled; }
  public void setSiteFilteringEnabled(boolean pSiteFilteringEnabled) { mSiteFilteringEnabled = pSiteFilteringEnabled; }
  public List<SiteFilterState> getSiteFilters() { return mSiteFilters; }
  public void setSiteFilters(List<SiteFilterState> pSiteFilters) { mSiteFilters = pSiteFilters; }
  public String getDefaultSiteFilterId() { return mDefaultSiteFilterId; }
  public void setDefaultSiteFilterId(String pDefaultSiteFilterId) { mDefaultSiteFilterId = pDefaultSiteFilterId; }
  public boolean isDefaultQueryTextEnabled() { return mDefaultQueryTextEnabled; }
  public void setDefaultQueryTextEnabled(boolean pDefaultQueryTextEnabled) { mDefaultQueryTextEnabled = pDefaultQueryTextEnabled; }
  public boolean isFilterAsYouTypeEnabled() { return mFilterAsYouTypeEnabled; }
  public void setFilterAsYouTypeEnabled(boolean pFilterAsYouTypeEnabled) { mFilterAsYouTypeEnabled = pFilterAsYouTypeEnabled; }
  public ResultListConfigurationState getResultListConfiguration() { return mResultListConfiguration; }
  public void setResultListConfiguration(ResultListConfigurationState pResultListConfiguration) { mResultListConfiguration = pResultListConfiguration; }

  /** A shallow copy: the clone shares the type and site filter lists. */
  public AssetFamilyState clone()
  {
    try {
      // Object.clone copies field values only. Setting a new list on the clone leaves the original
      // alone, but adding to a shared list changes both.
      return (AssetFamilyState)super.clone();
    }
    catch (CloneNotSupportedException e) {
      // This can't happen while the class implements Cloneable; it is rethrown unchecked so clone
      // need not declare the checked exception.
      throw new IllegalStateException(e);
    }
  }
}
