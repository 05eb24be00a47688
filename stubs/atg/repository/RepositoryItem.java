// Stands in for the platform's repository item: id, descriptor, display name and status.
package atg.repository;

/**
 * The platform's RepositoryItem is an interface, not a class with fixed fields.
 */
public class RepositoryItem
{
  private final String mRepositoryId;
  private final RepositoryItemDescriptor mItemDescriptor;
  private final String mItemDisplayName;
  private final String mStatus;

  RepositoryItem(String pRepositoryId, RepositoryItemDescriptor pItemDescriptor, String pItemDisplayName, String pStatus)
  {
    mRepositoryId = pRepositoryId;
    mItemDescriptor = pItemDescriptor;
    mItemDisplayName = pItemDisplayName;
    mStatus = pStatus;
  }

  public String getRepositoryId() { return mRepositoryId; }
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }
  public String getItemDisplayName() { return mItemDisplayName; }
  public String getStatus() { return mStatus; }
}
