// Stands in for the platform's asset helpers: the resolver and asset URIs.
package atg.service.asset;

import atg.repository.RepositoryItem;

public class AssetUtils
{
  static final String URI_SCHEME = "asset:";
  private static final AssetResolver sAssetResolver = new AssetResolver();

  public static AssetResolver getAssetResolver() { return sAssetResolver; }

  /**
   * Gives "asset:" + repository path + "/" + item type + "/" + id. Only the item is read; the
   * other arguments qualify a URI on the platform and are not used by this stand-in.
   */
  public static String createAssetURI(String pScheme, RepositoryItem pItem, String pProject, String pWorkspace, String pVersion, String pSite, String pContext)
    throws AssetResolverException
  {
    if ((pItem == null) || (pItem.getItemDescriptor().getRepository().getAbsoluteName() == null))
      throw new AssetResolverException("Cannot make an asset URI for " + pItem);
    return URI_SCHEME + pItem.getItemDescriptor().getRepository().getAbsoluteName() + "/" + pItem.getItemDescriptor().getItemDescriptorName() + "/" + pItem.getRepositoryId();
  }
}
