/*
 * Splits "repository:item type" full type names at the last ":" and resolves the repository part,
 * trying a Nucleus component path first and then a name through the asset resolver. It then
 * fetches item descriptors and their subtypes from that repository. The full-type
 * getItemDescriptor feeds both split helpers into the two-argument lookup, and the caller picks
 * null or a RepositoryException for a missing type. getSubTypes walks a descriptor's repository
 * for types that are of that descriptor.
 */
package atg.remote.assetmanager.common.service;

import atg.nucleus.Nucleus;
import atg.remote.assetmanager.editor.model.TypeDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;

import java.util.ArrayList;
import java.util.List;

public class ServiceUtils
{
  /** The part before the last ':', so "/a/Repo:product" gives "/a/Repo"; null without a ':'. */
  public static String getContainerPathFromFullType(String pFullType)
  {
    // Splitting at the last ":" keeps any earlier colons in the repository part, so "a:b:c" gives
    // "a:b" here and "c" from getTypeFromFullType.
    int idx = pFullType.lastIndexOf(':');
    return (idx < 0) ? null : pFullType.substring(0, idx);
  }

  /** The part after the last ':', so "/a/Repo:product" gives "product". */
  public static String getTypeFromFullType(String pFullType)
  {
    // With no ":" lastIndexOf returns -1, so the whole string is the type: "product" gives
    // "product".
    return pFullType.substring(pFullType.lastIndexOf(':') + 1);
  }

  /** A component path through Nucleus, else a repository name through the asset resolver; null when neither knows it. */
  public static Repository getRepositoryFromNameOrPath(String pNameOrPath)
  {
    // Nucleus is asked first, so a component path wins over a repository name spelled the same
    // way; a component that isn't a Repository falls through to the resolver.
    Object component = Nucleus.getGlobalNucleus().resolveName(pNameOrPath);
    if (component instanceof Repository) {
      return (Repository)component;
    }
    // The cast throws ClassCastException if the resolver returns something that isn't a
    // Repository.
    return (Repository)AssetUtils.getAssetResolver().getAssetSourceComponent(pNameOrPath);
  }

  /** The platform stand-in wraps no repository, so pRepository is the repository itself. */
  public static Repository getUnwrappedRepository(Repository pRepository)
  {
    return pRepository;
  }

  public static RepositoryItemDescriptor getItemDescriptor(String pFullType, boolean pNullIfMissing)
    throws RepositoryException
  {
    return getItemDescriptor(getContainerPathFromFullType(pFullType), getTypeFromFullType(pFullType), pNullIfMissing);
  }

  /**
   * The item descriptor of pItemType in the repository named or found at pRepository. For an
   * unknown repository or type, pNullIfMissing gives null; otherwise a RepositoryException.
   */
  public static RepositoryItemDescriptor getItemDescriptor(String pRepository, String pItemType, boolean pNullIfMissing)
    throws RepositoryException
  {
    // A null repository part, as from a full type without ":", skips the lookup and counts as
    // missing.
    Repository rep = (pRepository == null) ? null : getRepositoryFromNameOrPath(pRepository);
    RepositoryItemDescriptor desc = (rep == null) ? null : rep.getItemDescriptor(pItemType);
    // A missing repository and a missing type end the same way, so the message names both.
    if ((desc == null) && (!pNullIfMissing)) {
      throw new RepositoryException("No item type " + pItemType + " in repository " + pRepository);
    }
    return desc;
  }

  /**
   * pDesc and every type of its repository below it; empty for a null pDesc. With pSecured, types
   * invisible to the current user are left out.
   */
  public static List<TypeDescriptor> getSubTypes(RepositoryItemDescriptor pDesc, boolean pSecured)
  {
    List<TypeDescriptor> subTypes = new ArrayList<TypeDescriptor>();
    if (pDesc == null) {
      return subTypes;
    }
    Repository rep = pDesc.getRepository();
    for (RepositoryItemDescriptor desc : rep.getItemDescriptors()) {
      if ((RepositoryUtils.isTypeOfItemDesc(desc, pDesc)) && ((!pSecured) || (!SecurityUtils.isInvisibleType(desc)))) {
        // Every entry carries pDesc's repository path and name, so entries differ only in item
        // type, in the order rep.getItemDescriptors() gives.
        subTypes.add(new TypeDescriptor(rep.getAbsoluteName(), rep.getRepositoryName(), desc.getItemDescriptorName()));
      }
    }
    return subTypes;
  }

  public static String getAssetStatus(AssetWrapper pAsset)
  {
    // The status is read straight from the wrapped item, so pAsset must wrap an item.
    return pAsset.getItem().getStatus();
  }
}
