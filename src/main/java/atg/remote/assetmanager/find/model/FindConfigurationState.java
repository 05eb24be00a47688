/*
 * Carries a whole find configuration to the client: the query text and filter-as-you-type switches
 * with prompts, default criteria, result list settings, multi-site support, the default family id
 * and the families. FindUtils.convertFindConfigurationToState builds one from a provider, and the
 * example reads its criteria and families and merges two of them through FindConfigurationContext.
 * Lists are stored by reference, not copied.
 */
package atg.remote.assetmanager.find.model;

import java.util.List;

/** A find configuration as the client sees it. */
public class FindConfigurationState
{
  private boolean mDefaultQueryTextEnabled;
  private boolean mFilterAsYouTypeEnabled;
  private String mDefaultQueryTextPrompt;
  private String mFilterAsYouTypePrompt;
  /**
   * The example reads index 0 and prints its id, so it relies on the conversion yielding at least
   * one criterion.
   */
  private List<FindCriterionState> mDefaultCriteria;
  private ResultListConfigurationState mResultListConfiguration;
  private boolean mMultiSiteSupported;
  /**
   * Holds an AssetFamilyState id, not an index; in the example the provider configures "products",
   * the first family it is given.
   */
  private String mDefaultAssetFamilyId;
  private List<AssetFamilyState> mAssetFamilies;

  public boolean isDefaultQueryTextEnabled() { return mDefaultQueryTextEnabled; }
  public void setDefaultQueryTextEnabled(boolean pDefaultQueryTextEnabled) { mDefaultQueryTextEnabled = pDefaultQueryTextEnabled; }
  public boolean isFilterAsYouTypeEnabled() { return mFilterAsYouTypeEnabled; }
  public void setFilterAsYouTypeEnabled(boolean pFilterAsYouTypeEnabled) { mFilterAsYouTypeEnabled = pFilterAsYouTypeEnabled; }
  public String getDefaultQueryTextPrompt() { return mDefaultQueryTextPrompt; }
  public void setDefaultQueryTextPrompt(String pDefaultQueryTextPrompt) { mDefaultQueryTextPrompt = pDefaultQueryTextPrompt; }
  public String getFilterAsYouTypePrompt() { return mFilterAsYouTypePrompt; }
  public void setFilterAsYouTypePrompt(String pFilterAsYouTypePrompt) { mFilterAsYouTypePrompt = pFilterAsYouTypePrompt; }
  public List<FindCriterionState> getDefaultCriteria() { return mDefaultCriteria; }
  public void setDefaultCriteria(List<FindCriterionState> pDefaultCriteria) { mDefaultCriteria = pDefaultCriteria; }
  public ResultListConfigurationState getResultListConfiguration() { return mResultListConfiguration; }
  public void setResultListConfiguration(ResultListConfigurationState pResultListConfiguration) { mResultListConfiguration = pResultListConfiguration; }
  public boolean isMultiSiteSupported() { return mMultiSiteSupported; }
  public void setMultiSiteSupported(boolean pMultiSiteSupported) { mMultiSiteSupported = pMultiSiteSupported; }
  public String getDefaultAssetFamilyId() { return mDefaultAssetFamilyId; }
  public void setDefaultAssetFamilyId(String pDefaultAssetFamilyId) { mDefaultAssetFamilyId = pDefaultAssetFamilyId; }
  public List<AssetFamilyState> getAssetFamilies() { return mAssetFamilies; }
  public void setAssetFamilies(List<AssetFamilyState> pAssetFamilies) { mAssetFamilies = pAssetFamilies; }
}
