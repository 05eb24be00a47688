/*
 * Carries one asset type for the client as repository path, repository name and item type. These
 * are the same three parts TypeDescriptor holds, but mutable; path and item type joined by ":"
 * form the full type name ServiceUtils splits.
 */
package atg.remote.assetmanager.find.model;

/** An asset type: repository path, repository name and item type. */
public class FindAssetTypeState
{
  private String mRepositoryPath;
  private String mRepositoryName;
  private String mRepositoryItemType;

  public String getRepositoryPath() { return mRepositoryPath; }
  public void setRepositoryPath(String pRepositoryPath) { mRepositoryPath = pRepositoryPath; }
  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }
  public String getRepositoryItemType() { return mRepositoryItemType; }
  public void setRepositoryItemType(String pRepositoryItemType) { mRepositoryItemType = pRepositoryItemType; }
}
