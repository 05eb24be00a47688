/*
 * Public fields carry both results of one filterAssetTypes call; the match map is keyed by the
 * kept type's full name, such as /a/Repo:bundle.
 */
package atg.remote.assetmanager.find.service;

import atg.remote.assetmanager.find.model.AssetFamilyState;

import java.util.List;
import java.util.Map;

/** What filterAssetTypes gives: the kept families and, by type name, the configured type each matched. */
public class FilteredAssetFamilies
{
  public List<AssetFamilyState> filteredFamilies;
  public Map<String, FilteredTypeMatch> filteredTypeMatch;
}
