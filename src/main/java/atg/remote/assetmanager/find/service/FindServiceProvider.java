/*
 * Supplies one find service's raw configuration, criterion, result list settings, multisite flag
 * and searchable families; convertFindConfigurationToState turns it into a state and gives null
 * when the provider or its configuration is null.
 */
package atg.remote.assetmanager.find.service;

import atg.remote.assetmanager.find.beans.FindConfiguration;
import atg.remote.assetmanager.find.model.AssetFamilyState;
import atg.remote.assetmanager.find.model.FindCriterionState;
import atg.remote.assetmanager.find.model.ResultListConfigurationState;

import java.util.List;

/** A find service's configuration, handed in by the library's caller. */
public interface FindServiceProvider
{
  FindConfiguration getConfiguration();

  FindCriterionState getFindCriterionConfiguration();

  ResultListConfigurationState getResultListConfiguration();

  boolean isMultisiteEnabled();

  List<AssetFamilyState> getSearchableAssetFamilies();
}
