// Stands in for the platform's repository helpers.
package atg.repository;

public class RepositoryUtils
{
  /** True when pDesc is pBase or lies below it in the super type chain. */
  public static boolean isTypeOfItemDesc(RepositoryItemDescriptor pDesc, RepositoryItemDescriptor pBase)
  {
    for (RepositoryItemDescriptor desc = pDesc; desc != null; desc = desc.getSuperType()) {
      if (desc == pBase)
        return true;
    }
    return false;
  }

  public static String getItemDescriptorDisplayName(RepositoryItemDescriptor pDesc)
  {
    return (pDesc.getDisplayName() != null) ? pDesc.getDisplayName() : pDesc.getItemDescriptorName();
  }
}
