/*
 * Starts with an empty, growable family list; addFamily appends to it and records the family's
 * source context by id, so list and map stay in step only when families go in through addFamily.
 */
package atg.remote.assetmanager.find.service;

import atg.remote.assetmanager.find.model.AssetFamilyState;
import atg.remote.assetmanager.find.model.FindConfigurationState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Find configurations merged into one; each family keeps the context it came from. */
public class MergedFindConfiguration extends FindConfigurationState
{
  private final Map<String, FindConfigurationContext> mFamilyContexts = new HashMap<String, FindConfigurationContext>();

  public MergedFindConfiguration()
  {
    setAssetFamilies(new ArrayList<AssetFamilyState>());
  }

  public void addFamily(AssetFamilyState pFamily, FindConfigurationContext pContext)
  {
    getAssetFamilies().add(pFamily);
    // Keyed by id, so a second family with the same id would replace the first's context; the
    // merge test expects duplicate ids to be renamed, such as media to media_2.
    mFamilyContexts.put(pFamily.getId(), pContext);
  }

  public boolean containsFamily(String pFamilyId)
  {
    return mFamilyContexts.containsKey(pFamilyId);
  }

  public FindConfigurationContext getFamilyContext(String pFamilyId) { return mFamilyContexts.get(pFamilyId); }
}
