/*
 * Holds one configured searchable type as mutable properties: repository path and item type,
 * either of which may be "*", plus query options, a sub-type exclusion flag and a result list. The
 * example fills in the id, repository path and item type, with ids of the form family id + "." +
 * item type.
 */
package atg.remote.assetmanager.find.beans;

/** A configured searchable asset type; the repository path or item type may be "*". */
public class AssetType extends FindConfigItem
{
  private String mRepositoryPath;
  private String mRepositoryItemType;
  private boolean mEnableDefaultQueryText;
  private boolean mEnableFilterAsYouType;
  private boolean mExcludeSubTypes;
  private ResultList mResultList;

  public String getRepositoryPath() { return mRepositoryPath; }
  public void setRepositoryPath(String pRepositoryPath) { mRepositoryPath = pRepositoryPath; }
  public String getRepositoryItemType() { return mRepositoryItemType; }
  public void setRepositoryItemType(String pRepositoryItemType) { mRepositoryItemType = pRepositoryItemType; }
  public boolean getEnableDefaultQueryText() { return mEnableDefaultQueryText; }
  public void setEnableDefaultQueryText(boolean pEnableDefaultQueryText) { mEnableDefaultQueryText = pEnableDefaultQueryText; }
  public boolean getEnableFilterAsYouType() { return mEnableFilterAsYouType; }
  public void setEnableFilterAsYouType(boolean pEnableFilterAsYouType) { mEnableFilterAsYouType = pEnableFilterAsYouType; }
  public boolean getExcludeSubTypes() { return mExcludeSubTypes; }
  public void setExcludeSubTypes(boolean pExcludeSubTypes) { mExcludeSubTypes = pExcludeSubTypes; }
  public ResultList getResultList() { return mResultList; }
  public void setResultList(ResultList pResultList) { mResultList = pResultList; }
}
