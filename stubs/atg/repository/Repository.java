// Stands in for the platform's repository: item descriptors by name and items by type and id.
package atg.repository;

import atg.nucleus.GenericService;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The platform declares Repository as an interface; this stub is a concrete class that holds its
 * descriptors and items itself.
 */
public class Repository extends GenericService
{
  private final String mRepositoryName;
  private final Map<String, RepositoryItemDescriptor> mItemDescriptors = new LinkedHashMap<String, RepositoryItemDescriptor>();
  private final Map<String, RepositoryItem> mItems = new HashMap<String, RepositoryItem>();

  public Repository(String pRepositoryName)
  {
    mRepositoryName = pRepositoryName;
  }

  public String getRepositoryName() { return mRepositoryName; }

  public Collection<RepositoryItemDescriptor> getItemDescriptors() { return mItemDescriptors.values(); }

  /** Null when the repository has no such item descriptor. */
  public RepositoryItemDescriptor getItemDescriptor(String pName) { return mItemDescriptors.get(pName); }

  public RepositoryItemDescriptor addItemDescriptor(String pName, RepositoryItemDescriptor pSuperType)
  {
    RepositoryItemDescriptor desc = new RepositoryItemDescriptor(this, pName, pSuperType);
    mItemDescriptors.put(pName, desc);
    return desc;
  }

  public RepositoryItem addItem(String pId, String pType, String pDisplayName, String pStatus)
  {
    RepositoryItem item = new RepositoryItem(pId, getItemDescriptor(pType), pDisplayName, pStatus);
    mItems.put(pType + "/" + pId, item);
    return item;
  }

  /** Null when the repository has no such item. */
  public RepositoryItem getItem(String pId, String pType) { return mItems.get(pType + "/" + pId); }
}
