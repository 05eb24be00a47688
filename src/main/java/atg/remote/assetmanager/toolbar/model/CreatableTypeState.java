/*
 * A plain bean with three string fields and no checks, filled by typeDescToCreatableType and
 * getCreatableTypes; values stay null until set.
 */
package atg.remote.assetmanager.toolbar.model;

/** An asset type the user can create. */
public class CreatableTypeState
{
  private String mRepositoryPath;
  private String mRepositoryName;
  private String mItemType;

  public String getRepositoryPath() { return mRepositoryPath; }
  public void setRepositoryPath(String pRepositoryPath) { mRepositoryPath = pRepositoryPath; }
  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }
  public String getItemType() { return mItemType; }
  public void setItemType(String pItemType) { mItemType = pItemType; }
}
