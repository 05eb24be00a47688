/*
 * Static helpers for the asset navigator: one builds an icon lookup key from an asset, the other
 * copies a type descriptor's repository path, repository name and item type into a new
 * creatable-type state.
 */
package atg.remote.assetmanager.selector.service;

import atg.remote.assetmanager.editor.model.TypeDescriptor;
import atg.remote.assetmanager.toolbar.model.CreatableTypeState;
import atg.service.asset.AssetWrapper;
import atg.web.service.IconRegistry;

public class AssetNavigatorUtils
{
  /** The registry's icon for the asset's full type, "repository path:item type"; null without a registry. */
  public static String calculateIcon(IconRegistry pIconRegistry, AssetWrapper pAsset)
  {
    if (pIconRegistry == null) {
      return null;
    }
    // For an asset at /a/Repo of type product the key is /a/Repo:product; the asset must be
    // non-null once a registry is given.
    return pIconRegistry.getIcon(pAsset.getContainerPath() + ":" + pAsset.getType());
  }

  public static CreatableTypeState typeDescToCreatableType(TypeDescriptor pTypeDesc)
  {
    CreatableTypeState state = new CreatableTypeState();
    state.setRepositoryPath(pTypeDesc.getRepositoryPath());
    state.setRepositoryName(pTypeDesc.getRepositoryName());
    state.setItemType(pTypeDesc.getItemType());
    return state;
  }
}
