// Stands in for the platform's asset: a repository item and the URI it was resolved from.
package atg.service.asset;

import atg.repository.RepositoryItem;
import atg.repository.RepositoryUtils;

public class AssetWrapper
{
  private final String mURI;
  private final RepositoryItem mItem;

  AssetWrapper(String pURI, RepositoryItem pItem)
  {
    mURI = pURI;
    mItem = pItem;
  }

  public RepositoryItem getItem() { return mItem; }
  public String geturi() { return mURI; }
  public String getDisplayName() { return mItem.getItemDisplayName(); }
  public String getId() { return mItem.getRepositoryId(); }
  public String getContainerName() { return mItem.getItemDescriptor().getRepository().getRepositoryName(); }
  public String getContainerPath() { return mItem.getItemDescriptor().getRepository().getAbsoluteName(); }
  public String getType() { return mItem.getItemDescriptor().getItemDescriptorName(); }
  public String getTypeDisplayName() { return RepositoryUtils.getItemDescriptorDisplayName(mItem.getItemDescriptor()); }
}
