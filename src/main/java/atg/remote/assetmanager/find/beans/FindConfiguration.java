/*
 * Holds find settings for a whole service as mutable properties: the query text and
 * filter-as-you-type switches with their prompts, and the default asset family. The example's
 * Provider turns on default query text and names its first family as the default, then hands the
 * configuration to FindUtils.convertFindConfigurationToState.
 */
package atg.remote.assetmanager.find.beans;

/** A configured find service. */
public class FindConfiguration
{
  private boolean mEnableDefaultQueryText;
  private boolean mEnableFilterAsYouType;
  private String mDefaultQueryTextPrompt;
  private String mFilterAsYouTypePrompt;
  /**
   * Holds an AssetFamily id such as "products", not an index.
   */
  private String mDefaultAssetFamily;

  public boolean getEnableDefaultQueryText() { return mEnableDefaultQueryText; }
  public void setEnableDefaultQueryText(boolean pEnableDefaultQueryText) { mEnableDefaultQueryText = pEnableDefaultQueryText; }
  public boolean getEnableFilterAsYouType() { return mEnableFilterAsYouType; }
  public void setEnableFilterAsYouType(boolean pEnableFilterAsYouType) { mEnableFilterAsYouType = pEnableFilterAsYouType; }
  public String getDefaultQueryTextPrompt() { return mDefaultQueryTextPrompt; }
  public void setDefaultQueryTextPrompt(String pDefaultQueryTextPrompt) { mDefaultQueryTextPrompt = pDefaultQueryTextPrompt; }
  public String getFilterAsYouTypePrompt() { return mFilterAsYouTypePrompt; }
  public void setFilterAsYouTypePrompt(String pFilterAsYouTypePrompt) { mFilterAsYouTypePrompt = pFilterAsYouTypePrompt; }
  public String getDefaultAssetFamily() { return mDefaultAssetFamily; }
  public void setDefaultAssetFamily(String pDefaultAssetFamily) { mDefaultAssetFamily = pDefaultAssetFamily; }
}
