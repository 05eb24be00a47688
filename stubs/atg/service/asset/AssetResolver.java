// Stands in for the platform's asset resolver over the repositories registered in Nucleus.
package atg.service.asset;

import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

public class AssetResolver
{
  /** A repository by absolute path or by repository name; null when none is registered. */
  public Object getAssetSourceComponent(String pNameOrPath)
  {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (pNameOrPath.startsWith("/")) {
      Object component = nucleus.resolveName(pNameOrPath);
      return (component instanceof Repository) ? component : null;
    }
    for (Object component : nucleus.getComponents()) {
      if ((component instanceof Repository) && (pNameOrPath.equals(((Repository)component).getRepositoryName())))
        return component;
    }
    return null;
  }

  /** Resolves a URI made by AssetUtils.createAssetURI. */
  public AssetWrapper resolveAsset(String pURI) throws AssetResolverException
  {
    int idStart = (pURI == null) ? -1 : pURI.lastIndexOf('/');
    int typeStart = (idStart <= 0) ? -1 : pURI.lastIndexOf('/', idStart - 1);
    if ((typeStart < 0) || (!pURI.startsWith(AssetUtils.URI_SCHEME)))
      throw new AssetResolverException("Malformed asset URI: " + pURI);
    Object rep = Nucleus.getGlobalNucleus().resolveName(pURI.substring(AssetUtils.URI_SCHEME.length(), typeStart));
    RepositoryItem item = (rep instanceof Repository) ? ((Repository)rep).getItem(pURI.substring(idStart + 1), pURI.substring(typeStart + 1, idStart)) : null;
    if (item == null)
      throw new AssetResolverException("No asset found for URI: " + pURI);
    return new AssetWrapper(pURI, item);
  }
}
