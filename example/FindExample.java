// Does a caller's part: sets up the platform stand-in with one repository, then calls FindUtils.
// Run after the build with: java -cp target/classes example/FindExample.java

import atg.core.i18n.MultiBundleFormatter;
import atg.nucleus.Nucleus;
import atg.remote.assetmanager.find.beans.AssetFamily;
import atg.remote.assetmanager.find.beans.AssetType;
import atg.remote.assetmanager.find.beans.FindConfiguration;
import atg.remote.assetmanager.find.model.AssetFamilyState;
import atg.remote.assetmanager.find.model.FindConfigurationState;
import atg.remote.assetmanager.find.model.FindCriterionState;
import atg.remote.assetmanager.find.model.ResultListConfigurationState;
import atg.remote.assetmanager.find.model.SearchResultItemState;
import atg.remote.assetmanager.find.model.SearchableTypeState;
import atg.remote.assetmanager.find.service.FilteredAssetFamilies;
import atg.remote.assetmanager.find.service.FindConfigurationContext;
import atg.remote.assetmanager.find.service.FindServiceProvider;
import atg.remote.assetmanager.find.service.FindUtils;
import atg.remote.assetmanager.find.service.MergedFindConfiguration;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetWrapper;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.web.service.IconRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindExample
{
  /**
   * Nucleus path the repository is registered under; every AssetType made by family points at it,
   * and the filter and icon keys are built as REPO + ":" + item type.
   */
  static final String REPO = "/example/ProductCatalog";

  /** The caller's own provider: one configured family set, converted through FindUtils. */
  static class Provider implements FindServiceProvider
  {
    /**
     * getConfiguration returns this same object; the constructor turns on default query text and
     * names the first family's id as the default family.
     */
    private final FindConfiguration mConfiguration = new FindConfiguration();
    /**
     * Filled once in the constructor in argument order and returned directly by
     * getSearchableAssetFamilies, so every caller gets the same list object.
     */
    private final List<AssetFamilyState> mFamilies = new ArrayList<AssetFamilyState>();
    private final boolean mMultisite;

    /**
     * At least one family is required: pFamilies[0] supplies the default family id, so a call with
     * no families throws ArrayIndexOutOfBoundsException.
     */
    Provider(boolean pMultisite, AssetFamily... pFamilies)
    {
      mMultisite = pMultisite;
      mConfiguration.setEnableDefaultQueryText(true);
      mConfiguration.setDefaultAssetFamily(pFamilies[0].getId());
      for (AssetFamily family : pFamilies)
        mFamilies.add(FindUtils.convertAssetFamilyToState(new MultiBundleFormatter(), family));
    }

    public FindConfiguration getConfiguration() { return mConfiguration; }
    /**
     * A new, unset criterion and result list configuration are returned on every call.
     */
    public FindCriterionState getFindCriterionConfiguration() { return new FindCriterionState(); }
    public ResultListConfigurationState getResultListConfiguration() { return new ResultListConfigurationState(); }
    public boolean isMultisiteEnabled() { return mMultisite; }
    public List<AssetFamilyState> getSearchableAssetFamilies() { return mFamilies; }
  }

  /**
   * Type ids are pId + "." + item type, all in REPO, so family("catalog", "*") yields one type
   * "catalog.*" with item type "*". The first type becomes the default, so at least one item type
   * is needed, or types.get(0) throws IndexOutOfBoundsException.
   */
  static AssetFamily family(String pId, String... pItemTypes)
  {
    List<AssetType> types = new ArrayList<AssetType>();
    for (String itemType : pItemTypes) {
      AssetType type = new AssetType();
      type.setId(pId + "." + itemType);
      type.setRepositoryPath(REPO);
      type.setRepositoryItemType(itemType);
      types.add(type);
    }
    AssetFamily family = new AssetFamily();
    family.setId(pId);
    family.setSiteFilteringEnabled(true);
    family.setAssetTypes(types.toArray(new AssetType[0]));
    family.setDefaultAssetType(types.get(0).getId());
    return family;
  }

  /**
   * Prints one line per family, listing each searchable type's display name next to the full type
   * name FindUtils gives for it.
   */
  static void print(String pTitle, List<AssetFamilyState> pFamilies)
  {
    System.out.println(pTitle);
    for (AssetFamilyState family : pFamilies) {
      List<String> types = new ArrayList<String>();
      for (SearchableTypeState type : family.getSearchableTypes())
        types.add(type.getDisplayName() + " = " + FindUtils.getAssetFullTypeName(type, true));
      System.out.println("  family " + family.getId() + " \"" + family.getDisplayName() + "\", site filtering " + family.isSiteFilteringEnabled() + ": " + types);
    }
  }

  public static void main(String[] pArgs) throws Exception
  {
    Nucleus nucleus = new Nucleus();
    // This must run before any lookup, because ServiceUtils.getRepositoryFromNameOrPath resolves
    // paths through Nucleus.getGlobalNucleus.
    Nucleus.setGlobalNucleus(nucleus);
    Repository repo = new Repository("ProductCatalog");
    RepositoryItemDescriptor product = repo.addItemDescriptor("product", null);
    product.setPluralDisplayName("Products");
    product.setContextMembershipEnabled(true);
    // bundle is added with product as the second argument, unlike product and sku, which get null.
    RepositoryItemDescriptor bundle = repo.addItemDescriptor("bundle", product);
    bundle.setPluralDisplayName("Bundles");
    RepositoryItemDescriptor sku = repo.addItemDescriptor("sku", null);
    sku.setPluralDisplayName("SKUs");
    // Write access is off for sku, and SecurityUtils.isReadonlyAsset treats an asset whose type
    // lacks write access as read-only.
    sku.setWriteAccess(false);
    // BrowseUtils.getPossibleChildTypes lists a type's getPropertyItemTypes, so this is where
    // product's child types come from.
    product.addPropertyItemType(sku);
    // Registered under REPO so full types such as REPO + ":product" resolve to this repository
    // through the global nucleus.
    nucleus.addComponent(REPO, repo);
    repo.addItem("prod1", "product", "Linen shirt", "active");
    repo.addItem("bun1", "bundle", "Summer set", "pending");
    ServletUtil.setCurrentRequest(new DynamoHttpServletRequest());

    // Multisite is on and there are two families; "products" becomes the default family because
    // the Provider constructor takes the first family's id.
    FindConfigurationState first = FindUtils.convertFindConfigurationToState("find", new Provider(true, family("products", "product"), family("catalog", "*")));
    System.out.println("criterion " + first.getDefaultCriteria().get(0).getId() + ", default family " + first.getDefaultAssetFamilyId());
    print("configuration:", first.getAssetFamilies());

    // The family id "products" appears again, this time with bundle and with multisite off, so the
    // merge below meets the same family id in both contexts.
    FindConfigurationState second = FindUtils.convertFindConfigurationToState("other", new Provider(false, family("products", "bundle")));
    MergedFindConfiguration merged = FindUtils.mergeFindConfiguration(Arrays.asList(new FindConfigurationContext(first), new FindConfigurationContext(second)));
    print("merged, multi-site " + merged.isMultiSiteSupported() + ":", merged.getAssetFamilies());

    // The list mixes a repository name ("ProductCatalog:product") with a component path (REPO +
    // ":sku"), the two forms ServiceUtils.getRepositoryFromNameOrPath accepts: Nucleus first, then
    // the asset resolver.
    FilteredAssetFamilies filtered = FindUtils.filterAssetTypes(null, first.getAssetFamilies(), Arrays.asList("ProductCatalog:product", REPO + ":sku"), true, true);
    print("filtered to product and sku:", filtered.filteredFamilies);

    IconRegistry icons = new IconRegistry();
    // Only REPO + ":product" gets an icon; bun1 is of type bundle, which has no entry of its own.
    icons.setIcon(REPO + ":product", "product.png");
    List<AssetWrapper> assets = new ArrayList<AssetWrapper>();
    assets.add(FindUtils.getAsset(FindUtils.getAssetURI(repo.getItem("prod1", "product"))));
    assets.add(FindUtils.getAsset(FindUtils.getAssetURI(repo.getItem("bun1", "bundle"))));
    System.out.println("search results:");
    for (SearchResultItemState item : FindUtils.convertToSearchResultItemList(new ResultListConfigurationState(), icons, assets, null))
      System.out.println("  " + item.getURI() + " \"" + item.getAssetDisplayName() + "\" icon " + item.getIcon() + ", status " + item.getStatus() + ", child types " + item.getPossibleChildTypes());
  }
}
