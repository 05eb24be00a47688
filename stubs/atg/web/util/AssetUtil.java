// Stands in for the platform's asset type helpers.
package atg.web.util;

import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;

public class AssetUtil
{
  /** True when the asset's type is pItemType of its repository or lies below it. */
  public static boolean isAssetOfType(AssetWrapper pAsset, String pItemType)
  {
    RepositoryItemDescriptor desc = pAsset.getItem().getItemDescriptor();
    RepositoryItemDescriptor base = desc.getRepository().getItemDescriptor(pItemType);
    return (base != null) && (RepositoryUtils.isTypeOfItemDesc(desc, base));
  }

  /** pType is "repository:type", the repository by name or absolute path. */
  public static String getPluralTypeDisplayNameForFullyQualifiedType(String pType) throws RepositoryException
  {
    int idx = (pType == null) ? -1 : pType.lastIndexOf(':');
    Object rep = (idx < 0) ? null : AssetUtils.getAssetResolver().getAssetSourceComponent(pType.substring(0, idx));
    RepositoryItemDescriptor desc = (rep instanceof Repository) ? ((Repository)rep).getItemDescriptor(pType.substring(idx + 1)) : null;
    if (desc == null)
      throw new RepositoryException("Unknown item type: " + pType);
    return desc.getPluralDisplayName();
  }
}
