/*
 * Answers the current user's access questions by negating the descriptor's hasReadAccess and
 * hasWriteAccess; for an asset, the check goes through its item to that item's descriptor.
 */
package atg.remote.assetmanager.common.service;

import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetWrapper;

public class SecurityUtils
{
  /** A type the current user cannot read is invisible. */
  public static boolean isInvisibleType(RepositoryItemDescriptor pDesc)
  {
    return !pDesc.hasReadAccess();
  }

  /** An asset is read-only when the current user cannot write its type. */
  public static boolean isReadonlyAsset(AssetWrapper pAsset)
  {
    return !pAsset.getItem().getItemDescriptor().hasWriteAccess();
  }
}
