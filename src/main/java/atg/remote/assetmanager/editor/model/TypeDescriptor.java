/*
 * Holds an immutable triple naming one item type. ServiceUtils.getSubTypes builds one for each
 * matching type from the repository's absolute name, its repository name and the item descriptor
 * name.
 */
package atg.remote.assetmanager.editor.model;

/** An item type of a repository: the repository's absolute path and name, and the item type. */
public class TypeDescriptor
{
  private final String mRepositoryPath;
  private final String mRepositoryName;
  private final String mItemType;

  public TypeDescriptor(String pRepositoryPath, String pRepositoryName, String pItemType)
  {
    mRepositoryPath = pRepositoryPath;
    mRepositoryName = pRepositoryName;
    mItemType = pItemType;
  }

  public String getRepositoryPath() { return mRepositoryPath; }
  public String getRepositoryName() { return mRepositoryName; }
  public String getItemType() { return mItemType; }
}
