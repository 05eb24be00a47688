// Stands in for the platform's item descriptor: names, super type, context membership, the item
// types of its item-valued properties and the current user's access.
package atg.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's RepositoryItemDescriptor is an interface; here it is a class, and read and write
 * access stay true unless a setter changes them.
 */
public class RepositoryItemDescriptor
{
  private final Repository mRepository;
  private final String mItemDescriptorName;
  private final RepositoryItemDescriptor mSuperType;
  private final List<RepositoryItemDescriptor> mPropertyItemTypes = new ArrayList<RepositoryItemDescriptor>();
  private String mDisplayName;
  private String mPluralDisplayName;
  private boolean mContextMembershipEnabled;
  private boolean mReadAccess = true;
  private boolean mWriteAccess = true;

  RepositoryItemDescriptor(Repository pRepository, String pItemDescriptorName, RepositoryItemDescriptor pSuperType)
  {
    mRepository = pRepository;
    mItemDescriptorName = pItemDescriptorName;
    mSuperType = pSuperType;
  }

  public Repository getRepository() { return mRepository; }
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public RepositoryItemDescriptor getSuperType() { return mSuperType; }
  /** The item types that the descriptor's item-valued properties hold, its super types' included. */
  public List<RepositoryItemDescriptor> getPropertyItemTypes()
  {
    List<RepositoryItemDescriptor> types = (mSuperType == null) ? new ArrayList<RepositoryItemDescriptor>() : mSuperType.getPropertyItemTypes();
    types.addAll(mPropertyItemTypes);
    return types;
  }
  public void addPropertyItemType(RepositoryItemDescriptor pType) { mPropertyItemTypes.add(pType); }
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  public String getPluralDisplayName() { return mPluralDisplayName; }
  public void setPluralDisplayName(String pPluralDisplayName) { mPluralDisplayName = pPluralDisplayName; }
  public boolean isContextMembershipEnabled() { return mContextMembershipEnabled; }
  public void setContextMembershipEnabled(boolean pEnabled) { mContextMembershipEnabled = pEnabled; }
  public boolean hasReadAccess() { return mReadAccess; }
  public void setReadAccess(boolean pReadAccess) { mReadAccess = pReadAccess; }
  public boolean hasWriteAccess() { return mWriteAccess; }
  public void setWriteAccess(boolean pWriteAccess) { mWriteAccess = pWriteAccess; }
}
