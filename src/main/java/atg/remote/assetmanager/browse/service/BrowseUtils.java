/*
 * Lists the full type names held by a type's item-valued properties. The type is looked up through
 * ServiceUtils.getItemDescriptor with missing types mapped to null, so a type that can't be
 * resolved yields an empty list rather than an exception.
 */
package atg.remote.assetmanager.browse.service;

import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.ArrayList;
import java.util.List;

public class BrowseUtils
{
  /**
   * The full type names ("repository path:item type") of the types that pFullType's item-valued
   * properties hold. Empty for an unknown or wildcard type.
   */
  public static List<String> getPossibleChildTypes(String pFullType) throws RepositoryException
  {
    List<String> childTypes = new ArrayList<String>();
    // With true, an unknown repository or type comes back as null and is not thrown. A full type
    // without ":" also ends as null, because its repository part is null.
    RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pFullType, true);
    if (desc != null) {
      for (RepositoryItemDescriptor childType : desc.getPropertyItemTypes()) {
        // Uses the child type's own repository, so a child from another repository keeps that
        // repository's name; the "path:type" form is the one ServiceUtils splits at the last ":".
        childTypes.add(childType.getRepository().getAbsoluteName() + ":" + childType.getItemDescriptorName());
      }
    }
    return childTypes;
  }
}
