/*
 * Unit tests for FindUtils run against a small in-memory platform built once: a global Nucleus
 * holding one repository, plus a current request. Helper builders make types, families, contexts
 * and providers, and each test calls FindUtils directly and checks the states it returns or, for
 * filter, exclusion and merge, how it changed its inputs. All tests share the static repository
 * and the global Nucleus, so none may leave them altered. loadFindUtils reloads FindUtils in a
 * private class loader to run its static block again and capture what it prints.
 */
package atg.remote.assetmanager.find.service;

import static org.junit.Assert.*;

import atg.core.i18n.MultiBundleFormatter;
import atg.nucleus.Nucleus;
import atg.remote.assetmanager.editor.model.TypeDescriptor;
import atg.remote.assetmanager.find.beans.AssetFamily;
import atg.remote.assetmanager.find.beans.AssetType;
import atg.remote.assetmanager.find.beans.FindConfiguration;
import atg.remote.assetmanager.find.beans.FindCriterion;
import atg.remote.assetmanager.find.beans.FindFlexExpressionEditor;
import atg.remote.assetmanager.find.beans.ResultList;
import atg.remote.assetmanager.find.beans.SiteAssetType;
import atg.remote.assetmanager.find.beans.SiteFilter;
import atg.remote.assetmanager.find.model.AssetFamilyState;
import atg.remote.assetmanager.find.model.FindAssetState;
import atg.remote.assetmanager.find.model.FindAssetTypeState;
import atg.remote.assetmanager.find.model.FindConfigurationState;
import atg.remote.assetmanager.find.model.FindCriterionState;
import atg.remote.assetmanager.find.model.FindExpreditorCriterionState;
import atg.remote.assetmanager.find.model.ResultListConfigurationState;
import atg.remote.assetmanager.find.model.SearchResultItemState;
import atg.remote.assetmanager.find.model.SearchableTypeState;
import atg.remote.assetmanager.toolbar.model.CreatableTypeState;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetWrapper;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.web.service.IconRegistry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class FindUtilsTest
{
  /**
   * Built once in setUpPlatform and shared by every test; the tests only read from it.
   */
  static Repository sRepo;

  /** One repository at /a/Repo: product, its subtypes bundle and secret (unreadable), and sku (read-only), held by product. */
  @BeforeClass
  public static void setUpPlatform()
  {
    // Must come first: paths such as /a/Repo resolve through the global Nucleus, and the reporting
    // test swaps it out.
    Nucleus nucleus = new Nucleus();
    Nucleus.setGlobalNucleus(nucleus);
    sRepo = new Repository("Repo");
    RepositoryItemDescriptor product = sRepo.addItemDescriptor("product", null);
    product.setPluralDisplayName("Products");
    // Only product is marked for context membership; the tests expect site filtering to stay on
    // for product and go off for bundle.
    product.setContextMembershipEnabled(true);
    sRepo.addItemDescriptor("bundle", product).setDisplayName("Bundle");
    // Read access is denied for secret: getCreatableTypes leaves it out, while
    // getSubTypeFullTypeNames still lists it.
    sRepo.addItemDescriptor("secret", product).setReadAccess(false);
    RepositoryItemDescriptor sku = sRepo.addItemDescriptor("sku", null);
    // So the search result item for sku is expected to be read-only.
    sku.setWriteAccess(false);
    // This makes sku a possible child type of product in search results.
    product.addPropertyItemType(sku);
    nucleus.addComponent("/a/Repo", sRepo);
    sRepo.addItem("p1", "product", "Shirt", "active");
    sRepo.addItem("s1", "sku", "Shirt, blue", "pending");
    ServletUtil.setCurrentRequest(new DynamoHttpServletRequest());
  }

  static SearchableTypeState type(String pId, String pRepositoryPath, String pItemType)
  {
    SearchableTypeState type = new SearchableTypeState();
    type.setId(pId);
    type.setRepositoryPath(pRepositoryPath);
    type.setRepositoryItemType(pItemType);
    return type;
  }

  /**
   * Site filtering starts on, so that the merge test can see it turned off.
   */
  static AssetFamilyState family(String pId, String pDefaultTypeId, SearchableTypeState... pTypes)
  {
    AssetFamilyState family = new AssetFamilyState();
    family.setId(pId);
    family.setDefaultSearchableTypeId(pDefaultTypeId);
    family.setSiteFilteringEnabled(true);
    // Copied into an ArrayList because excludeAssetFamilyConfigs removes types from the family's
    // own list; the fixed-size list from Arrays.asList would refuse that.
    family.setSearchableTypes(new ArrayList<SearchableTypeState>(Arrays.asList(pTypes)));
    return family;
  }

  static List<String> ids(List<SearchableTypeState> pTypes)
  {
    List<String> ids = new ArrayList<String>();
    for (SearchableTypeState type : pTypes)
      ids.add(type.getId());
    return ids;
  }

  /**
   * Multisite always on; result list configuration and families are always null.
   */
  static FindServiceProvider provider(final FindConfiguration pConfiguration, final FindCriterionState pCriterion)
  {
    return new FindServiceProvider() {
      public FindConfiguration getConfiguration() { return pConfiguration; }
      public FindCriterionState getFindCriterionConfiguration() { return pCriterion; }
      public ResultListConfigurationState getResultListConfiguration() { return null; }
      public boolean isMultisiteEnabled() { return true; }
      public List<AssetFamilyState> getSearchableAssetFamilies() { return null; }
    };
  }

  /** Loads a fresh copy of FindUtils, so that its static block runs again; returns what it printed on each stream. */
  static String[] loadFindUtils() throws Exception
  {
    // Every class but FindUtils is left to the parent, so the reloaded FindUtils still sees the
    // same Nucleus and stubs as the rest of the test.
    ClassLoader loader = new ClassLoader(FindUtilsTest.class.getClassLoader()) {
      protected Class<?> loadClass(String pName, boolean pResolve) throws ClassNotFoundException
      {
        if (!pName.equals(FindUtils.class.getName()))
          return super.loadClass(pName, pResolve);
        // Defining the parent's bytes here gives a second, uninitialized FindUtils class; asking
        // the parent would return the one already initialized.
        try (InputStream in = getParent().getResourceAsStream(pName.replace('.', '/') + ".class")) {
          byte[] bytes = in.readAllBytes();
          return defineClass(pName, bytes, 0, bytes.length);
        }
        catch (java.io.IOException e) {
          throw new ClassNotFoundException(pName, e);
        }
      }
    };
    // Both streams are swapped for capturing ones with autoflush on, and restored in finally even
    // when the static block throws.
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(outBytes, true));
    System.setErr(new PrintStream(errBytes, true));
    try {
      // Passing true makes forName run this copy's static initializer.
      Class.forName(FindUtils.class.getName(), true, loader);
    }
    finally {
      System.setOut(out);
      System.setErr(err);
    }
    return new String[] { outBytes.toString(), errBytes.toString() };
  }

  @Test
  public void hotfixIsReportedThroughNucleusElseOnStandardOutput() throws Exception
  {
    // With the Nucleus from setUpPlatform in place, nothing reaches standard output and a warning
    // reaches standard error; in the stub's format the field after the level is the logging
    // component's absolute name, here /.
    String[] printed = loadFindUtils();
    assertEquals("", printed[0]);
    assertTrue(printed[1].contains("**** Warning\t/\tp14167462 HOTFIX: Hotfix version 1"));
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // Without a global Nucleus the static block is expected to print five lines on standard output
    // and nothing on standard error.
    Nucleus.setGlobalNucleus(null);
    try {
      printed = loadFindUtils();
    }
    finally {
      // Restored in finally because later tests resolve /a/Repo through the global Nucleus.
      Nucleus.setGlobalNucleus(nucleus);
    }
    assertEquals(5, printed[0].split("\n").length);
    assertTrue(printed[0].startsWith("p14167462 HOTFIX: Created on 25-Jun-2013"));
    assertEquals("", printed[1]);
  }

  @Test
  public void assetTypesMatchThroughWildcardsAndRepositoryResolution() throws FindException
  {
    // The first argument is the pattern: *:product covers /a/Repo:product but not the other way
    // round.
    assertTrue(FindUtils.isEquivalentAssetType("*:product", "/a/Repo:product"));
    assertFalse(FindUtils.isEquivalentAssetType("/a/Repo:product", "*:product"));
    // A path without its leading slash names the same repository; another repository does not
    // match, and a null pattern matches nothing.
    assertTrue(FindUtils.isEquivalentAssetType("/a/Repo:*", "a/Repo:sku"));
    assertFalse(FindUtils.isEquivalentAssetType("/a/Repo:*", "/b/Other:sku"));
    assertFalse(FindUtils.isEquivalentAssetType(null, "/a/Repo:sku"));
    assertTrue(FindUtils.isEquivalentRepositoryTypes("a/Repo", "/a/Repo"));
    // Argument order is requested type, current match, candidate, the same order isBetterMatch
    // passes.
    assertTrue(FindUtils.isClosestMatch("/a/Repo:sku", "/a/Repo:product", "/a/Repo:bundle"));
    FilteredTypeMatch match = new FilteredTypeMatch("/a/Repo:sku");
    // From *:* the repository-wide /a/Repo:* is a closer match for /a/Repo:sku, but from /a/Repo:*
    // falling back to *:* is not.
    match.setMatchingAssetType("*:*");
    assertTrue(match.isBetterMatch("/a/Repo:*"));
    match.setMatchingAssetType("/a/Repo:*");
    assertFalse(match.isBetterMatch("*:*"));
  }

  @Test
  public void excludedAssetTypes()
  {
    // A null exclusion list excludes nothing, while *:* excludes everything.
    assertFalse(FindUtils.isExcludedAssetType(null, "/a/Repo:sku"));
    assertTrue(FindUtils.isExcludedAssetType(Arrays.asList("*:*"), "/a/Repo:sku"));
    assertTrue(FindUtils.isExcludedAssetType(Arrays.asList("/a/Repo:sku"), "/a/Repo:sku"));
    // An excluded concrete type also excludes its repository's wildcard /a/Repo:*, the leading
    // slash again being optional.
    assertTrue(FindUtils.isExcludedAssetType(Arrays.asList("a/Repo:product"), "/a/Repo:*"));
    assertTrue(FindUtils.isExcludedAssetType(Arrays.asList("*:sku"), "/a/Repo:sku"));
    // A concrete entry does not exclude a different type, nor the wildcards *:* or *:product.
    assertFalse(FindUtils.isExcludedAssetType(Arrays.asList("/a/Repo:product"), "/a/Repo:sku"));
    assertFalse(FindUtils.isExcludedAssetType(Arrays.asList("/a/Repo:product"), "*:*"));
    assertFalse(FindUtils.isExcludedAssetType(Arrays.asList("/a/Repo:product"), "*:product"));
  }

  @Test
  public void containsEquivalentAssetTypeTakesSubtypes()
  {
    // A listed type also covers its subtypes: product covers bundle, but bundle does not cover
    // product.
    assertTrue(FindUtils.containsEquivalentAssetType(Arrays.asList("/a/Repo:product"), "/a/Repo:bundle"));
    assertFalse(FindUtils.containsEquivalentAssetType(Arrays.asList("/a/Repo:bundle"), "/a/Repo:product"));
    assertTrue(FindUtils.containsEquivalentAssetType(Arrays.asList("*:sku"), "/a/Repo:sku"));
    assertFalse(FindUtils.containsEquivalentAssetType(Collections.<String>emptyList(), "/a/Repo:sku"));
  }

  @Test
  public void convertAssetFamilyToState()
  {
    MultiBundleFormatter formatter = new MultiBundleFormatter();
    // The family's display name is read from key family.products in the test bundle.
    formatter.setResourceBundles(new String[] { "FindTestResources" });
    SiteAssetType product = new SiteAssetType();
    product.setId("product");
    product.setRepositoryPath("/a/Repo");
    product.setRepositoryItemType("product");
    product.setSiteFilteringEnabled(true);
    SiteAssetType bundle = new SiteAssetType();
    bundle.setId("bundle");
    bundle.setDisplayName("Bundles");
    // Given without its leading slash, yet the repository name Repo is still expected.
    bundle.setRepositoryPath("a/Repo");
    bundle.setRepositoryItemType("bundle");
    bundle.setSiteFilteringEnabled(true);
    AssetType any = new AssetType();
    any.setId("any");
    any.setRepositoryPath("*");
    any.setRepositoryItemType("*");
    SiteFilter filter = new SiteFilter();
    filter.setId("sites");
    filter.setAllowMultiple(true);
    filter.setSelectionTypes(new AssetType[] { any });
    ResultList resultList = new ResultList();
    resultList.setPageSize(20);
    AssetFamily family = new AssetFamily();
    family.setId("products");
    family.setDisplayNameResource("family.products");
    family.setAssetTypes(new AssetType[] { product, bundle, any });
    family.setSiteFilters(new SiteFilter[] { filter });
    family.setResultList(resultList);

    AssetFamilyState state = FindUtils.convertAssetFamilyToState(formatter, family);
    assertEquals("Product family", state.getDisplayName());
    List<SearchableTypeState> types = state.getSearchableTypes();
    // product has no display name and gets its descriptor's plural name, bundle keeps its own, and
    // the wildcard type falls back to its id.
    assertEquals(Arrays.asList("Products", "Bundles", "any"), Arrays.asList(types.get(0).getDisplayName(), types.get(1).getDisplayName(), types.get(2).getDisplayName()));
    assertTrue(types.get(0).isSiteFilteringEnabled());
    // bundle asked for site filtering but is expected to lose it, as isSiteFilteringSupported
    // gives false for Repo:bundle.
    assertFalse(types.get(1).isSiteFilteringEnabled());
    assertEquals("Repo", types.get(1).getRepositoryName());
    assertEquals("*", types.get(2).getRepositoryItemType());
    // The site filter keeps allowMultiple and turns its selection types into selectable types; the
    // result list keeps its page size.
    assertTrue(state.getSiteFilters().get(0).isAllowMultiple());
    assertEquals("any", state.getSiteFilters().get(0).getSelectableTypes().get(0).getId());
    assertEquals(20, state.getResultListConfiguration().getPageSize());
    AssetType anySku = new AssetType();
    anySku.setRepositoryPath("*");
    anySku.setRepositoryItemType("sku");
    // A wildcard repository path does not stop the concrete item type sku from being kept.
    assertEquals("sku", FindUtils.convertAssetTypeToState(formatter, anySku).getRepositoryItemType());
  }

  @Test
  public void convertFindCriterionToState()
  {
    FindCriterion criterion = new FindCriterion();
    criterion.setViewComponent("view");
    FindCriterionState state = FindUtils.convertFindCriterionToState(criterion);
    assertEquals("view", state.getComponentName());
    // A plain criterion maps its view component to componentName and gets index -1, while
    // convertFindConfigurationToState gives index 0.
    assertEquals(-1, state.getIndex());
    FindFlexExpressionEditor editor = new FindFlexExpressionEditor();
    editor.setModelPath("model");
    editor.setServiceNucleusPath("/a/Service");
    // An expression editor converts to the FindExpreditorCriterionState subclass, carrying model
    // path and service path.
    FindExpreditorCriterionState editorState = (FindExpreditorCriterionState)FindUtils.convertFindCriterionToState(editor);
    assertEquals("model", editorState.getModelPath());
    assertEquals("/a/Service", editorState.getServicePath());
  }

  @Test
  public void convertFindConfigurationToState()
  {
    FindConfiguration cfg = new FindConfiguration();
    cfg.setDefaultAssetFamily("products");
    FindConfigurationState state = FindUtils.convertFindConfigurationToState("ctx", provider(cfg, new FindCriterionState()));
    FindCriterionState criterion = state.getDefaultCriteria().get(0);
    // Ids are built from the context id: ctx gives parent ctx_criteria_0 and criterion
    // ctx_criteria_0_criterion_0.
    assertEquals("ctx_criteria_0", criterion.getParentId());
    assertEquals("ctx_criteria_0_criterion_0", criterion.getId());
    assertEquals(0, criterion.getIndex());
    assertEquals("products", state.getDefaultAssetFamilyId());
    assertTrue(state.isMultiSiteSupported());
    // A null provider, or one whose configuration is null, gives null rather than an empty state.
    assertNull(FindUtils.convertFindConfigurationToState("ctx", null));
    assertNull(FindUtils.convertFindConfigurationToState("ctx", provider(null, null)));
  }

  static FindConfigurationContext context(boolean pMultiSite, AssetFamilyState... pFamilies)
  {
    FindConfigurationState state = new FindConfigurationState();
    state.setMultiSiteSupported(pMultiSite);
    // Needs at least one family, since the default family id is taken from the first.
    state.setDefaultAssetFamilyId(pFamilies[0].getId());
    state.setAssetFamilies(Arrays.asList(pFamilies));
    return new FindConfigurationContext(state);
  }

  @Test
  public void mergeFindConfiguration()
  {
    AssetFamilyState media = family("media", null, type("t", "/a/Repo", "product"));
    AssetFamilyState media1 = family("media_1", null, type("t", "/a/Repo", "product"));
    AssetFamilyState other = family("media", null, type("t", "/a/Repo", "sku"));
    // The first context, without multisite, holds media and media_1; the second, with multisite,
    // holds another family also called media.
    MergedFindConfiguration merged = FindUtils.mergeFindConfiguration(Arrays.asList(context(false, media, media1), context(true, other)));
    // Families are appended in context order, and the same objects are kept rather than copies.
    assertEquals(Arrays.asList(media, media1, other), merged.getAssetFamilies());
    // The duplicate id is renamed in place; media_1 is already taken, so it becomes media_2.
    assertEquals("media_2", other.getId());
    // Multisite holds when any context has it, yet each family's site filtering follows its own
    // context: off for media, on for other.
    assertTrue(merged.isMultiSiteSupported());
    assertFalse(media.isSiteFilteringEnabled());
    assertTrue(other.isSiteFilteringEnabled());
    // With two contexts no default family survives; with the single context below its default
    // does.
    assertNull(merged.getDefaultAssetFamilyId());

    merged = FindUtils.mergeFindConfiguration(Arrays.asList(context(true, family("one", null, type("t", "/a/Repo", "sku")))));
    assertEquals("one", merged.getDefaultAssetFamilyId());
    // A context whose only family has no searchable types gives null.
    assertNull(FindUtils.mergeFindConfiguration(Arrays.asList(context(true, family("empty", null)))));
  }

  @Test
  public void convertToSearchResultItemList() throws Exception
  {
    IconRegistry icons = new IconRegistry();
    // Icons are keyed by full type name, so only product gets one.
    icons.setIcon("/a/Repo:product", "product.png");
    List<AssetWrapper> assets = Arrays.asList(FindUtils.getAsset(FindUtils.getAssetURI(sRepo.getItem("p1", "product"))), FindUtils.getAsset(FindUtils.getAssetURI(sRepo.getItem("s1", "sku"))));
    FindAssetTypeState selectable = new FindAssetTypeState();
    // Setting only the item type is enough to make product, and not sku, selectable.
    selectable.setRepositoryItemType("product");
    List<SearchResultItemState> items = FindUtils.convertToSearchResultItemList(new ResultListConfigurationState(), icons, assets, Arrays.asList(selectable));
    SearchResultItemState product = items.get(0), sku = items.get(1);
    assertEquals("product.png", product.getIcon());
    assertNull(sku.getIcon());
    // sku was added as pending and its descriptor refuses writes, which gives its status and
    // read-only flag.
    assertEquals("pending", sku.getStatus());
    assertFalse(product.isReadOnly());
    assertTrue(sku.isReadOnly());
    assertTrue(product.isSelectable());
    assertFalse(sku.isSelectable());
    // Listed because setUpPlatform registered sku as a property item type of product.
    assertEquals(Arrays.asList("/a/Repo:sku"), product.getPossibleChildTypes());
    assertEquals("/a/Repo", sku.getRepositoryPath());
    // Without a result list configuration the method gives null, even for an empty asset list.
    assertNull(FindUtils.convertToSearchResultItemList(null, icons, Collections.<AssetWrapper>emptyList(), null));
  }

  @Test
  public void assetURIRoundTrip() throws Exception
  {
    String uri = FindUtils.getAssetURI(sRepo.getItem("p1", "product"));
    FindAssetState state = FindUtils.createFindAssetState(FindUtils.getAsset(uri));
    // The URI resolves back to an asset whose state gives the same URI, the item's display name
    // and id, and the repository path.
    assertEquals(uri, state.getAssetURI());
    assertEquals("Shirt", state.getDisplayName());
    assertEquals("p1", state.getRepositoryId());
    assertEquals("/a/Repo", state.getRepositoryPath());
    assertEquals("Products", FindUtils.getDisplayName("Repo", "product"));
    try {
      // An id the repository does not hold fails with AssetResolverException.
      FindUtils.getAsset(uri.replace("p1", "p2"));
      fail();
    }
    catch (AssetResolverException expected) {
    }
  }

  @Test
  public void fullTypeNamesAndDisplayNames()
  {
    // With true the repository name is resolved to its Nucleus path; with false it stays a name.
    assertEquals("/a/Repo:product", FindUtils.getAssetFullTypeName("Repo", "product", true));
    assertEquals("Repo:product", FindUtils.getAssetFullTypeName("Repo", "product", false));
    // An unknown repository name is kept as given, and a blank one gives null.
    assertEquals("Unknown:product", FindUtils.getAssetFullTypeName("Unknown", "product", true));
    assertNull(FindUtils.getAssetFullTypeName(" ", "product", true));
    TypeDescriptor desc = new TypeDescriptor("/a/Repo", "Repo", "sku");
    assertEquals("/a/Repo:sku", FindUtils.getAssetFullTypeName(desc));
    assertEquals("Repo:sku", FindUtils.getNormalizedAssetType(desc));
    // An unknown item type falls back to its full type name as display name.
    assertEquals("/a/Repo:nothing", FindUtils.getDisplayName("/a/Repo", "nothing"));
  }

  @Test
  public void subTypes() throws RepositoryException
  {
    // Subtypes in declaration order, bundle then secret; secret is listed although it cannot be
    // read.
    assertEquals(Arrays.asList("/a/Repo:bundle", "/a/Repo:secret"), FindUtils.getSubTypeFullTypeNames("Repo", "product", true));
    // Here the base type comes first and names use the repository name, though a path was passed.
    assertEquals(Arrays.asList("Repo:product", "Repo:bundle", "Repo:secret"), FindUtils.getSubTypeNormalizedTypes("/a/Repo", "product", false));
    SearchableTypeState base = type("product", "/a/Repo", "product");
    base.setSiteFilteringEnabled(true);
    List<SearchableTypeState> subTypes = FindUtils.getSubTypes(base, true);
    assertEquals(Arrays.asList("/a/Repo:bundle", "/a/Repo:secret"), ids(subTypes));
    // Site filtering is not simply copied from the base: bundle gets false.
    assertFalse(subTypes.get(0).isSiteFilteringEnabled());
    // A wildcard repository gives no subtypes.
    assertTrue(FindUtils.getSubTypes(type("any", "*", "product"), false).isEmpty());
    // A slashless full name still yields the normalized path, the descriptor's display name and
    // query text enabled.
    SearchableTypeState created = FindUtils.createSearchableType("a/Repo:bundle", null);
    assertEquals("Bundle", created.getDisplayName());
    assertEquals("/a/Repo", created.getRepositoryPath());
    assertTrue(created.isDefaultQueryTextEnabled());
  }

  @Test
  public void creatableTypesLeaveOutInvisibleTypes() throws Exception
  {
    List<String> itemTypes = new ArrayList<String>();
    for (CreatableTypeState state : FindUtils.getCreatableTypes("/a/Repo", "product"))
      itemTypes.add(state.getItemType());
    // secret, whose read access is denied, is expected to be missing; product and bundle keep
    // declaration order.
    assertEquals(Arrays.asList("product", "bundle"), itemTypes);
  }

  @Test
  public void excludeAssetFamilyConfigs()
  {
    AssetFamilyState kept = family("kept", null, type("t1", "/a/Repo", "product"), type("t2", "/a/Repo", "sku"));
    AssetFamilyState all = family("all", null, type("t3", "/a/Repo", "sku"));
    AssetFamilyState emptied = family("emptied", null, type("t4", "/a/Repo", "sku"));
    // Excluded type ids by family id; * excludes the whole family.
    Map<String, Set<String>> excluded = new HashMap<String, Set<String>>();
    excluded.put("kept", Collections.singleton("t1"));
    excluded.put("all", Collections.singleton("*"));
    excluded.put("emptied", Collections.singleton("t4"));
    // all goes because of *, emptied because its only type is excluded, and kept survives with t1
    // removed from its own list.
    assertEquals(Arrays.asList(kept), FindUtils.excludeAssetFamilyConfigs(Arrays.asList(kept, all, emptied), excluded));
    assertEquals(Arrays.asList("t2"), ids(kept.getSearchableTypes()));
  }

  @Test
  public void filterAssetTypesNarrowsFamilies() throws FindException
  {
    AssetFamilyState products = family("products", "p", type("p", "/a/Repo", "product"));
    List<AssetFamilyState> filtered = FindUtils.filterAssetTypes(null, Arrays.asList(products), null, true, false).filteredFamilies;
    // With no requested types every configured type is kept and product's subtype bundle follows
    // it, named by full type name; secret is not added.
    assertEquals(Arrays.asList("p", "/a/Repo:bundle"), ids(filtered.get(0).getSearchableTypes()));
    // The result family is a new object, not the input one.
    assertNotSame(products, filtered.get(0));

    AssetFamilyState mixed = family("mixed", "s", type("b", "a/Repo", "bundle"), type("s", "/a/Repo", "sku"), type("x", "/a/Repo", "secret"));
    FilteredAssetFamilies result = FindUtils.filterAssetTypes(null, Arrays.asList(mixed), Arrays.asList("Repo:product"), false, false);
    // Requesting Repo:product keeps only bundle, a subtype; sku and secret go.
    assertEquals(Arrays.asList("b"), ids(result.filteredFamilies.get(0).getSearchableTypes()));
    // The configured default s was removed, so the remaining type b becomes the default.
    assertEquals("b", result.filteredFamilies.get(0).getDefaultSearchableTypeId());
    // Matches are keyed by the kept type's full name, with a slash added to a/Repo.
    assertEquals("mixed", result.filteredTypeMatch.get("/a/Repo:bundle").familyId);
    // A null family list gives null, not an empty result.
    assertNull(FindUtils.filterAssetTypes(null, null, null, true, true));
  }

  @Test
  public void filterAssetTypesPlacesUnmappedTypesThroughTheClosestWildcard() throws FindException
  {
    AssetFamilyState everything = family("everything", null, type("all", "*", "*"));
    AssetFamilyState repoWide = family(null, null, type("repo", "/a/Repo", "*"));
    // sku has no configured type of its own, so it is placed through a wildcard, and /a/Repo:* is
    // closer than *:*.
    List<AssetFamilyState> filtered = FindUtils.filterAssetTypes(null, Arrays.asList(everything, repoWide), Arrays.asList("Repo:sku"), true, true).filteredFamilies;
    assertEquals(1, filtered.size());
    // The closest wildcard's family has a null id, so sku lands in a family with this constant id
    // and only that family is returned.
    assertEquals("__UNMAPPED_TYPES___", filtered.get(0).getId());
    assertEquals(Arrays.asList("/a/Repo:sku"), ids(filtered.get(0).getSearchableTypes()));

    filtered = FindUtils.filterAssetTypes(null, Arrays.asList(everything, family("repo", null, type("repo", "/a/Repo", "*"))), Arrays.asList("/a/Repo:sku"), true, true).filteredFamilies;
    // Once the repository-wide family has an id, the type goes into that family.
    assertEquals("repo", filtered.get(0).getId());
    try {
      // A type the repository does not define cannot be placed and throws FindException.
      FindUtils.filterAssetTypes(null, Arrays.asList(everything), Arrays.asList("/a/Repo:nothing"), true, true);
      fail();
    }
    catch (FindException expected) {
    }
  }

  @Test
  public void isSiteFilteringSupported()
  {
    // Blank, wildcard and unknown types, and any type when the last flag is false, are expected to
    // allow site filtering; bundle with the flag true does not.
    assertTrue(FindUtils.isSiteFilteringSupported(null, " ", true));
    assertTrue(FindUtils.isSiteFilteringSupported(null, "*:product", true));
    assertTrue(FindUtils.isSiteFilteringSupported(null, "/a/Repo:nothing", true));
    assertTrue(FindUtils.isSiteFilteringSupported(null, "/a/Repo:product", false));
    assertFalse(FindUtils.isSiteFilteringSupported(null, "Repo:bundle", true));
  }
}
