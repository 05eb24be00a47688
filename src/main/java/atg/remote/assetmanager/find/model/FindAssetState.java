/*
 * Carries one found asset for the client: its URI, display name and repository id, the name and
 * path of its repository, and its type name with a display name. Every field is an independent
 * mutable string, null until set, and nothing here checks that they agree with one another.
 */
package atg.remote.assetmanager.find.model;

/** A found asset as the client sees it. */
public class FindAssetState
{
  private String mAssetURI;
  private String mDisplayName;
  private String mRepositoryId;
  private String mRepositoryName;
  private String mRepositoryPath;
  private String mAssetTypeName;
  private String mAssetTypeDisplayName;

  public String getAssetURI() { return mAssetURI; }
  public void setAssetURI(String pAssetURI) { mAssetURI = pAssetURI; }
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  public String getRepositoryId() { return mRepositoryId; }
  public void setRepositoryId(String pRepositoryId) { mRepositoryId = pRepositoryId; }
  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }
  public String getRepositoryPath() { return mRepositoryPath; }
  public void setRepositoryPath(String pRepositoryPath) { mRepositoryPath = pRepositoryPath; }
  public String getAssetTypeName() { return mAssetTypeName; }
  public void setAssetTypeName(String pAssetTypeName) { mAssetTypeName = pAssetTypeName; }
  public String getAssetTypeDisplayName() { return mAssetTypeDisplayName; }
  public void setAssetTypeDisplayName(String pAssetTypeDisplayName) { mAssetTypeDisplayName = pAssetTypeDisplayName; }
}
