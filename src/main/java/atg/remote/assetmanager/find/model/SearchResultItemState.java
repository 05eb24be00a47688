/*
 * Carries one search result for the client: renderer name, asset URI, display name and id, icon,
 * status, read-only and selectable flags, repository name and path, asset type names, and the
 * child types it may hold. FindUtils.convertToSearchResultItemList produces a list of these, and
 * the example prints the URI, display name, icon, status and child types of each.
 */
package atg.remote.assetmanager.find.model;

import java.util.List;

/** One item of a search result as the client sees it. */
public class SearchResultItemState
{
  private String mItemRendererName;
  private String mURI;
  private String mAssetDisplayName;
  private String mAssetId;
  private String mIcon;
  /**
   * ServiceUtils.getAssetStatus gives an asset's status as its item's getStatus value.
   */
  private String mStatus;
  /**
   * Matches the question SecurityUtils.isReadonlyAsset answers: true when the current user lacks
   * write access to the asset's type.
   */
  private boolean mReadOnly;
  private String mRepositoryName;
  private String mRepositoryPath;
  private String mAssetTypeName;
  private String mAssetTypeDisplayName;
  private boolean mSelectable;
  /**
   * Full type names in the "repository:item type" form that BrowseUtils.getPossibleChildTypes
   * returns; the list is stored as given.
   */
  private List<String> mPossibleChildTypes;

  public String getItemRendererName() { return mItemRendererName; }
  public void setItemRendererName(String pItemRendererName) { mItemRendererName = pItemRendererName; }
  public String getURI() { return mURI; }
  public void setURI(String pURI) { mURI = pURI; }
  public String getAssetDisplayName() { return mAssetDisplayName; }
  public void setAssetDisplayName(String pAssetDisplayName) { mAssetDisplayName = pAssetDisplayName; }
  public String getAssetId() { return mAssetId; }
  public void setAssetId(String pAssetId) { mAssetId = pAssetId; }
  public String getIcon() { return mIcon; }
  public void setIcon(String pIcon) { mIcon = pIcon; }
  public String getStatus() { return mStatus; }
  public void setStatus(String pStatus) { mStatus = pStatus; }
  public boolean isReadOnly() { return mReadOnly; }
  public void setReadOnly(boolean pReadOnly) { mReadOnly = pReadOnly; }
  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }
  public String getRepositoryPath() { return mRepositoryPath; }
  public void setRepositoryPath(String pRepositoryPath) { mRepositoryPath = pRepositoryPath; }
  public String getAssetTypeName() { return mAssetTypeName; }
  public void setAssetTypeName(String pAssetTypeName) { mAssetTypeName = pAssetTypeName; }
  public String getAssetTypeDisplayName() { return mAssetTypeDisplayName; }
  public void setAssetTypeDisplayName(String pAssetTypeDisplayName) { mAssetTypeDisplayName = pAssetTypeDisplayName; }
  public boolean isSelectable() { return mSelectable; }
  public void setSelectable(boolean pSelectable) { mSelectable = pSelectable; }
  public List<String> getPossibleChildTypes() { return mPossibleChildTypes; }
  public void setPossibleChildTypes(List<String> pPossibleChildTypes) { mPossibleChildTypes = pPossibleChildTypes; }
}
