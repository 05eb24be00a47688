/*
 * A plain bean for one site filter with no checks, so each getter returns the last value set, or
 * null or false until then.
 */
package atg.remote.assetmanager.find.model;

import java.util.List;

/** A site filter as the client sees it. */
public class SiteFilterState
{
  private String mId;
  private String mDisplayName;
  private boolean mAllowMultiple;
  private boolean mEnabledSiteSelection;
  private List<SearchableTypeState> mSelectableTypes;

  public String getId() { return mId; }
  public void setId(String pId) { mId = pId; }
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  public boolean isAllowMultiple() { return mAllowMultiple; }
  public void setAllowMultiple(boolean pAllowMultiple) { mAllowMultiple = pAllowMultiple; }
  public boolean isEnabledSiteSelection() { return mEnabledSiteSelection; }
  public void setEnabledSiteSelection(boolean pEnabledSiteSelection) { mEnabledSiteSelection = pEnabledSiteSelection; }
  public List<SearchableTypeState> getSelectableTypes() { return mSelectableTypes; }
  /**
   * The list is stored as given, not copied, so later changes by the caller show through; in the
   * tests it holds the filter's selection types converted to searchable types.
   */
  public void setSelectableTypes(List<SearchableTypeState> pSelectableTypes) { mSelectableTypes = pSelectableTypes; }
}
