/*
 * Converts find configuration beans into client-side state objects and builds search result rows
 * from resolved assets. It also compares, excludes and filters asset type names of the form
 * "repository:itemType", where either part may be the wildcard "*". Every member is static and
 * keeps no shared mutable state; repository and component lookups go through ServiceUtils, the
 * global Nucleus, the asset resolver and the current request. convertAssetFamilyToState produces
 * the AssetFamilyState objects that excludeAssetFamilyConfigs and filterAssetTypes narrow, and
 * mergeFindConfiguration combines several FindConfigurationState objects. Some of these methods
 * change the state objects passed to them instead of building copies.
 */
package atg.remote.assetmanager.find.service;

import atg.core.i18n.MultiBundleFormatter;
import atg.core.util.StringUtils;
import atg.nucleus.GenericReference;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.remote.assetmanager.browse.service.BrowseUtils;
import atg.remote.assetmanager.common.service.SecurityUtils;
import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.remote.assetmanager.editor.model.TypeDescriptor;
import atg.remote.assetmanager.find.beans.AssetFamily;
import atg.remote.assetmanager.find.beans.AssetType;
import atg.remote.assetmanager.find.beans.FindConfigItem;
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
import atg.remote.assetmanager.find.model.SiteFilterState;
import atg.remote.assetmanager.selector.service.AssetNavigatorUtils;
import atg.remote.assetmanager.toolbar.model.CreatableTypeState;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;
import atg.servlet.ServletUtil;
import atg.web.service.IconRegistry;
import atg.web.util.AssetUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FindUtils extends AssetNavigatorUtils
{
  /**
   * Identification string exposed as a public static; nothing in this class reads it.
   */
  public static String CLASS_VERSION = "$Id: //product/BCC/version/10.1.2/src/classes/atg/remote/assetmanager/find/service/FindUtils.java#1 $$Change: 713790 $";

  // Reports the installed hotfix when the class is loaded
  static
  {
    String PR = "14167462";
    String version = "Oracle ATG 10.1.2";
    String hotfixVersion = "1";
    String date = "25-Jun-2013";
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus != null)
    {
      nucleus.logWarning(new StringBuilder().append("p").append(PR).append(" HOTFIX: Created on ").append(date).toString());
      nucleus.logWarning(new StringBuilder().append("p").append(PR).append(" HOTFIX: This hotfix was built for ").append(version).toString());
      nucleus.logWarning(new StringBuilder().append("p").append(PR).append(" HOTFIX: Hotfix version ").append(hotfixVersion).toString());
      nucleus.logWarning(new StringBuilder().append("p").append(PR).append(" HOTFIX: DO NOT patch beyond ").append(version).append(" without obtaining a new hotfix or verifying defect is fixed in patch and removing hotfix").toString());
      nucleus.logWarning(new StringBuilder().append("p").append(PR).append(" HOTFIX: Test this hotfix on a staging or other non-production environment before deploying in production").toString());
    }
    else
    {
      System.out.println(new StringBuilder().append("p").append(PR).append(" HOTFIX: Created on ").append(date).toString());
      System.out.println(new StringBuilder().append("p").append(PR).append(" HOTFIX: This hotfix was built for ").append(version).toString());
      System.out.println(new StringBuilder().append("p").append(PR).append(" HOTFIX: Hotfix version ").append(hotfixVersion).toString());
      System.out.println(new StringBuilder().append("p").append(PR).append(" HOTFIX: DO NOT patch beyond ").append(version).append(" without obtaining a new hotfix or verifying defect is fixed in patch and removing hotfix").toString());
      System.out.println(new StringBuilder().append("p").append(PR).append(" HOTFIX: Test this hotfix on a staging or other non-production environment before deploying in production").toString());
    }
  }

  /**
   * Decides whether pType2 falls under pType1, treating pType1 as the pattern: only pType1's parts
   * are honoured as "*" wildcards. Two nulls match, a single null never matches, and identical
   * strings match before any parsing. Repository parts are compared with
   * isEquivalentRepositoryTypes, so two different spellings that resolve to one Nucleus component
   * still count as equal. Example: "*:item" against "/x/Repo:item" gives r1 "*" and equal item
   * types, so the result is true.
   */
  public static boolean isEquivalentAssetType(String pType1, String pType2)
  {
    if (pType1 == null && pType2 == null)
      return true;

    if (pType1 == null && pType2 != null)
      return false;

    if (pType1 != null && pType2 == null)
      return false;

    if (pType1.equals(pType2))
      return true;

    // Split both full type names into their repository part and their item type part.
    String r1 = ServiceUtils.getContainerPathFromFullType(pType1);
    String t1 = ServiceUtils.getTypeFromFullType(pType1);
    String r2 = ServiceUtils.getContainerPathFromFullType(pType2);
    String t2 = ServiceUtils.getTypeFromFullType(pType2);

    // Matches when the pattern's repository part is "*" or names an equivalent repository, and its
    // item part is "*" or equal to the other item part.
    if ((("*".equals(r1)) || (isEquivalentRepositoryTypes(r1, r2))) && (("*".equals(t1)) || (t1.equals(t2))))
      return true;

    if ((isEquivalentRepositoryTypes(r1, r2)) && (("*".equals(t1)) || (t1.equals(t2))))
      return true;

    return false;
  }

  /**
   * Reports whether pType is covered by the exclusion list. An exact entry matches, and a "*:*"
   * entry excludes everything. A candidate whose repository part is "*" is never excluded by a
   * pattern entry. Otherwise each entry is tried in turn. Example: with exclusions {"/x/Repo:*"}
   * and pType "/x/Repo:sku" there is no exact hit and neither part of pType is "*", so
   * isEquivalentAssetType("/x/Repo:*", "/x/Repo:sku") decides; it matches on repository with a
   * wildcard item type, giving true.
   */
  public static boolean isExcludedAssetType(Collection<String> pExcluded, String pType)
  {
    if ((pExcluded == null) || (pExcluded.isEmpty())) {
      return false;
    }

    if (pExcluded.contains(pType)) {
      return true;
    }
    if (pExcluded.contains("*:*"))
      return true;
    // A fully wildcarded candidate can only be excluded by an exact entry or a "*:*" entry, and
    // both were checked above.
    if ("*:*".equals(pType))
      return false;
    String r2 = ServiceUtils.getContainerPathFromFullType(pType);
    String t2 = ServiceUtils.getTypeFromFullType(pType);

    boolean repWildcard = "*".equals(r2);
    boolean itemTypeWildcard = "*".equals(t2);

    if ((repWildcard) && (itemTypeWildcard)) {
      return false;
    }

    if (repWildcard) {
      return false;
    }

    for (String cType : pExcluded) {
      String r1 = ServiceUtils.getContainerPathFromFullType(cType);

      if ((repWildcard) || (itemTypeWildcard))
      {
        // For a candidate whose item type is "*", an entry excludes it when the repositories are
        // equivalent, whatever the entry's item type is. For example, the entry "/x/Repo:sku"
        // excludes "/x/Repo:*".
        if ((itemTypeWildcard) && (isEquivalentRepositoryTypes(r1, r2))) {
          return true;
        }
      }
      else
      {
        // For a concrete candidate, the entry acts as the pattern, so any wildcards in the entry
        // apply.
        if (isEquivalentAssetType(cType, pType)) {
          return true;
        }

      }

    }

    return false;
  }

  /**
   * Returns true as soon as an entry equals pType or matches it as a pattern. Otherwise, for
   * concrete names, it compares repository item descriptors: if RepositoryUtils.isTypeOfItemDesc
   * reports pType's descriptor as a type of some entry's descriptor, the result is true, so a
   * subtype of a listed type counts. That descriptor result is returned only after every entry has
   * been tried for a direct match. Null or empty lists give false.
   */
  public static boolean containsEquivalentAssetType(Collection<String> pTypes, String pType)
  {
    if ((pTypes == null) || (pTypes.isEmpty())) {
      return false;
    }

    if (pTypes.contains(pType)) {
      return true;
    }
    boolean isSuper = false;
    for (String cType : pTypes) {
      if (isEquivalentAssetType(cType, pType)) {
        return true;
      }

      // Descriptor lookups need concrete names, so any "*" in either name skips this check.
      if ((!cType.contains("*")) && (!pType.contains("*")))
      {
        try {
          // A RepositoryException from either lookup is swallowed, and that entry then simply does
          // not count as a supertype.
          RepositoryItemDescriptor rid1 = ServiceUtils.getItemDescriptor(cType, false);
          RepositoryItemDescriptor rid2 = ServiceUtils.getItemDescriptor(pType, false);
          if (RepositoryUtils.isTypeOfItemDesc(rid2, rid1)) {
            isSuper = true;
          }
        }
        catch (RepositoryException e)
        {
        }
      }
    }

    return isSuper;
  }

  /**
   * Compares two repository references, each of which may be a name or a Nucleus path. Nulls are
   * handled as in isEquivalentAssetType, and equal strings match without any lookup. Otherwise
   * both strings are resolved through the global Nucleus, and two names resolving to the same
   * object match. The first name, when it resolves to a GenericService, is replaced by that
   * component's absolute name before the final string comparison.
   */
  public static boolean isEquivalentRepositoryTypes(String pRep1, String pRep2)
  {
    if (pRep1 == null && pRep2 == null)
      return true;

    if (pRep1 == null && pRep2 != null)
      return false;

    if (pRep1 != null && pRep2 == null)
      return false;

    if (pRep1.equals(pRep2))
      return true;

    String r1 = pRep1;
    Object obj1 = Nucleus.getGlobalNucleus().resolveName(pRep1);
    String r2 = pRep2;
    Object obj2 = Nucleus.getGlobalNucleus().resolveName(pRep2);

    if (obj1 == obj2)
      return true;
    GenericService gr;
    if ((obj1 != null) && ((obj1 instanceof GenericService))) {
      gr = (GenericService)obj1;
      r1 = gr.getAbsoluteName();
    }
    if ((obj2 != null) && ((obj1 instanceof GenericReference))) {
      gr = (GenericService)obj2;
      r2 = gr.getAbsoluteName();
    }

    return r1.equals(r2);
  }

  /**
   * Tells whether pType1 and pType2 are interchangeable with respect to pType. A null pType gives
   * false, while two null candidates or equal candidates give true. Two candidates whose
   * repository parts both equal pType's repository give true whatever their item types. Otherwise
   * the pattern rules of isEquivalentAssetType apply to pType1 against pType2, but repositories
   * are compared as plain strings with no Nucleus resolution. Example: for pType "/x/Repo:sku",
   * the candidates "/x/Repo:*" and "/x/Repo:item" share pType's repository, so the result is true.
   */
  public static boolean isClosestMatch(String pType, String pType1, String pType2) throws FindException {
    if (pType == null) {
      return false;
    }
    if (pType1 == null && pType2 == null) {
      return true;
    }
    if (pType1 == null && pType2 != null) {
      return false;
    }
    if ((pType1 != null) && (pType2 == null)) {
      return false;
    }
    if (pType1.equals(pType2)) {
      return true;
    }
    String r = ServiceUtils.getContainerPathFromFullType(pType);
    String r1 = ServiceUtils.getContainerPathFromFullType(pType1);
    String t1 = ServiceUtils.getTypeFromFullType(pType1);
    String r2 = ServiceUtils.getContainerPathFromFullType(pType2);
    String t2 = ServiceUtils.getTypeFromFullType(pType2);

    if ((r.equals(r1)) && (r.equals(r2))) {
      return true;
    }
    if ((("*".equals(r1)) || (r1.equals(r2))) && (("*".equals(t1)) || (t1.equals(t2))))
      return true;

    if ((r1.equals(r2)) && (("*".equals(t1)) || (t1.equals(t2))))
      return true;

    return false;
  }

  /**
   * Copies one configured family into its client state. The display name goes through the
   * getDisplayName fallback chain. Types, site filters and the result list go through the
   * converters below, which return null, not an empty list, for null input.
   */
  public static AssetFamilyState convertAssetFamilyToState(MultiBundleFormatter pMultiBundleFormatter, AssetFamily pFamily)
  {
    AssetFamilyState st = new AssetFamilyState();
    st.setId(pFamily.getId());
    st.setDisplayName(getDisplayName(pMultiBundleFormatter, pFamily));
    st.setSearchableTypes(convertAssetTypesToState(pMultiBundleFormatter, pFamily.getAssetTypes()));
    st.setDefaultSearchableTypeId(pFamily.getDefaultAssetType());
    st.setSiteFilteringEnabled(pFamily.getSiteFilteringEnabled());
    st.setSiteFilters(convertSiteFiltersToState(pMultiBundleFormatter, pFamily.getSiteFilters()));
    st.setDefaultSiteFilterId(pFamily.getDefaultSiteFilter());
    st.setDefaultQueryTextEnabled(pFamily.getEnableDefaultQueryText());
    st.setFilterAsYouTypeEnabled(pFamily.getEnableFilterAsYouType());
    st.setResultListConfiguration(convertResultListToState(pMultiBundleFormatter, pFamily.getResultList()));
    return st;
  }

  /**
   * Converts each configured type in array order and drops any null result. A null array gives
   * null; an empty array gives an empty list.
   */
  public static List<SearchableTypeState> convertAssetTypesToState(MultiBundleFormatter pMultiBundleFormatter, AssetType[] pTypes) {
    if (pTypes == null) {
      return null;
    }
    List<SearchableTypeState> retVal = new ArrayList<>();
    for (int i = 0; i < pTypes.length; i++) {
      AssetType t = pTypes[i];
      SearchableTypeState state = null;
      // Java chooses an overload from the declared type, so this runtime check is what reaches the
      // SiteAssetType version that also works out site filtering.
      if ((t instanceof SiteAssetType))
        state = convertAssetTypeToState(pMultiBundleFormatter, (SiteAssetType)t);
      else {
        state = convertAssetTypeToState(pMultiBundleFormatter, pTypes[i]);
      }

      if (state != null)
      {
        retVal.add(state);
      }
    }
    return retVal;
  }
  public static SearchableTypeState convertAssetTypeToState(MultiBundleFormatter pMultiBundleFormatter, AssetType pType) {
    if (pType == null) {
      return null;
    }
    SearchableTypeState state = new SearchableTypeState();
    state.setId(pType.getId());
    state.setDisplayName(getDisplayName(pMultiBundleFormatter, pType));
    try
    {
      String itemType = null; String repName = null;
      // A configured item type of "*" is kept as it is and is never replaced by a descriptor name.
      boolean itemTypeWildCard = "*".equals(pType.getRepositoryItemType());
      if (itemTypeWildCard) {
        itemType = pType.getRepositoryItemType();
      }
      if (pType.getRepositoryPath().endsWith("*")) {
        itemType = pType.getRepositoryItemType();
        // The repository name is the last path segment, or the whole path when it contains no "/".
        int idx = pType.getRepositoryPath().lastIndexOf("/");
        if (idx != -1) {
          repName = pType.getRepositoryPath().substring(idx + 1);
        } else {
          repName = pType.getRepositoryPath();
        }

      }
      else
      {
        RepositoryItemDescriptor rid = ServiceUtils.getItemDescriptor(pType.getRepositoryPath(), pType.getRepositoryItemType(), true);
        if (rid != null) {
          if (!itemTypeWildCard) {
            itemType = rid.getItemDescriptorName();
          }
          repName = rid.getRepository().getRepositoryName();
        } else {
          itemType = pType.getRepositoryItemType();
          // No descriptor was found, so the repository component is resolved directly: first as an
          // asset source component, then by name through the current request. This way a
          // repository name can still be reported.
          Repository rep = (Repository)AssetUtils.getAssetResolver().getAssetSourceComponent(pType.getRepositoryPath());
          if (rep == null) {
            rep = (Repository)ServletUtil.getCurrentRequest().resolveName(pType.getRepositoryPath());
          }
          if (rep != null) {
            repName = rep.getRepositoryName();
          }

        }

      }

      state.setRepositoryPath(pType.getRepositoryPath());
      state.setRepositoryName(repName);
      state.setRepositoryItemType(itemType);
    }
    catch (RepositoryException e) {
      // On a lookup failure the error is logged and path, name and item type stay unset. The flags
      // below are still copied, so any non-null input still yields a state.
      if (pMultiBundleFormatter.isLoggingError()) {
        pMultiBundleFormatter.logError(e);
      }
    }

    state.setDefaultQueryTextEnabled(pType.getEnableDefaultQueryText());
    state.setFilterAsYouTypeEnabled(pType.getEnableFilterAsYouType());
    state.setExcludeSubTypes(pType.getExcludeSubTypes());
    state.setResultListConfiguration(convertResultListToState(pMultiBundleFormatter, pType.getResultList()));
    return state;
  }

  /**
   * Extends the base conversion with site filtering. A configured flag that is off stays off. A
   * flag that is on is narrowed to the descriptor's context-membership setting, and wildcard or
   * unresolvable types keep the configured true.
   */
  public static SearchableTypeState convertAssetTypeToState(MultiBundleFormatter pMultiBundleFormatter, SiteAssetType pType) {
    if (pType == null) {
      return null;
    }
    SearchableTypeState state = convertAssetTypeToState(pMultiBundleFormatter, (AssetType)pType);

    state.setSiteFilteringEnabled(pType.getSiteFilteringEnabled());
    if (pType.getSiteFilteringEnabled())
      state.setSiteFilteringEnabled(isSiteFilteringSupported(pMultiBundleFormatter, state, state.isSiteFilteringEnabled()));
    return state;
  }

  /**
   * Copies only the view component. The index starts at -1; convertFindConfigurationToState is
   * where index 0 and ids get assigned to a criterion.
   */
  public static FindCriterionState convertFindCriterionToState(FindCriterion pCriterion) {
    FindCriterionState st = new FindCriterionState();
    st.setComponentName(pCriterion.getViewComponent());
    st.setIndex(-1);
    return st;
  }

  /**
   * Returns the richer FindExpreditorCriterionState under the base type. Besides the view
   * component, it carries the model path, the service name and Nucleus path, and the controller
   * name.
   */
  public static FindCriterionState convertFindCriterionToState(FindFlexExpressionEditor pCriterion) {
    FindExpreditorCriterionState st = new FindExpreditorCriterionState();
    st.setComponentName(pCriterion.getViewComponent());
    st.setIndex(-1);
    st.setModelPath(pCriterion.getModelPath());
    st.setServiceName(pCriterion.getServiceComponent());
    st.setServicePath(pCriterion.getServiceNucleusPath());
    st.setControllerName(pCriterion.getControllerComponent());
    return st;
  }

  /**
   * Carries over only the page size and the item renderer name; the formatter argument is not used
   * here.
   */
  public static ResultListConfigurationState convertResultListToState(MultiBundleFormatter pMultiBundleFormatter, ResultList pResultList) {
    if (pResultList == null) {
      return null;
    }
    ResultListConfigurationState state = new ResultListConfigurationState();
    state.setPageSize(pResultList.getPageSize());
    state.setItemRendererName(pResultList.getItemRenderer());
    return state;
  }

  /**
   * Converts each filter in array order and drops null results. A null array gives null.
   */
  public static List<SiteFilterState> convertSiteFiltersToState(MultiBundleFormatter pMultiBundleFormatter, SiteFilter[] pFilters) {
    if (pFilters == null) {
      return null;
    }
    List<SiteFilterState> retVal = new ArrayList<>();
    for (int i = 0; i < pFilters.length; i++) {
      SiteFilterState state = convertSiteFilterToState(pMultiBundleFormatter, pFilters[i]);
      if (state != null)
      {
        retVal.add(state);
      }
    }
    return retVal;
  }

  /**
   * Selectable types go through convertAssetTypesToState, so site-aware types among them get their
   * own filtering flag.
   */
  public static SiteFilterState convertSiteFilterToState(MultiBundleFormatter pMultiBundleFormatter, SiteFilter pFilter) {
    if (pFilter == null) {
      return null;
    }
    SiteFilterState state = new SiteFilterState();
    state.setId(pFilter.getId());
    state.setDisplayName(getDisplayName(pMultiBundleFormatter, pFilter));
    state.setAllowMultiple(pFilter.getAllowMultiple());
    state.setEnabledSiteSelection(pFilter.getSiteSelectionEnabled());
    state.setSelectableTypes(convertAssetTypesToState(pMultiBundleFormatter, pFilter.getSelectionTypes()));
    return state;
  }

  /**
   * Converts resolved assets into result rows in input order. Null or empty input gives null, not
   * an empty list. A repository or asset resolution failure on any single asset aborts the whole
   * conversion as a FindException, with the cause attached.
   */
  public static List<SearchResultItemState> convertToSearchResultItemList(ResultListConfigurationState pResultListConfig, IconRegistry pIconRegistry, List<AssetWrapper> pAssets, List<FindAssetTypeState> pSelectableTypes)
    throws FindException
  {
    try
    {
      if ((pAssets == null) || (pAssets.isEmpty())) {
        return null;
      }
      List<SearchResultItemState> ret = new ArrayList<>();
      for (int i = 0; i < pAssets.size(); i++) {
        ret.add(createSearchResultItem(pResultListConfig, pIconRegistry, pAssets.get(i), pSelectableTypes));
      }
      return ret;
    } catch (RepositoryException ex) {
      throw new FindException("Error converting asset into SearchResultItem", ex);
    } catch (AssetResolverException ex) {
      throw new FindException("Error converting asset into SearchResultItem", ex);
    }
  }

  /**
   * A null wrapper yields an empty state rather than null.
   */
  public static FindAssetState createFindAssetState(AssetWrapper pAssetWrapper)
  {
    FindAssetState state = new FindAssetState();
    if (pAssetWrapper != null) {
      state.setAssetURI(pAssetWrapper.geturi());
      state.setDisplayName(pAssetWrapper.getDisplayName());
      state.setRepositoryId(pAssetWrapper.getId());
      state.setRepositoryName(pAssetWrapper.getContainerName());
      state.setRepositoryPath(pAssetWrapper.getContainerPath());
      state.setAssetTypeName(pAssetWrapper.getType());
      state.setAssetTypeDisplayName(pAssetWrapper.getTypeDisplayName());
    }
    return state;
  }

  /**
   * Builds one result row; a null wrapper yields an empty row. When the wrapper is non-null,
   * pResultListConfig must also be non-null, because its renderer name is read first. The
   * repository path is reported as the absolute Nucleus name of the unwrapped repository, which is
   * cast to GenericService. That path and the asset's type name then feed BrowseUtils to find the
   * possible child types.
   */
  public static SearchResultItemState createSearchResultItem(ResultListConfigurationState pResultListConfig, IconRegistry pIconRegistry, AssetWrapper pAssetWrapper, List<FindAssetTypeState> pSelectableTypes)
    throws RepositoryException, AssetResolverException
  {
    SearchResultItemState state = new SearchResultItemState();
    if (pAssetWrapper != null) {
      state.setItemRendererName(pResultListConfig.getItemRendererName());
      state.setURI(pAssetWrapper.geturi());
      state.setAssetDisplayName(pAssetWrapper.getDisplayName());
      state.setAssetId(pAssetWrapper.getId());
      state.setIcon(calculateIcon(pIconRegistry, pAssetWrapper));
      state.setStatus(ServiceUtils.getAssetStatus(pAssetWrapper));
      state.setReadOnly(SecurityUtils.isReadonlyAsset(pAssetWrapper));
      state.setRepositoryName(pAssetWrapper.getContainerName());
      state.setRepositoryPath(((GenericService)ServiceUtils.getUnwrappedRepository(ServiceUtils.getRepositoryFromNameOrPath(pAssetWrapper.getContainerPath()))).getAbsoluteName());
      state.setAssetTypeName(pAssetWrapper.getType());
      state.setAssetTypeDisplayName(pAssetWrapper.getTypeDisplayName());
      // With no restriction list, every asset is selectable. Otherwise the flag ends true if any
      // listed item type matches the asset and false if none does: each miss sets false, and the
      // first hit sets true and stops the loop.
      if ((pSelectableTypes == null) || (pSelectableTypes.isEmpty())) {
        state.setSelectable(true);
      } else {
        for (FindAssetTypeState selType : pSelectableTypes) {
          if (AssetUtil.isAssetOfType(pAssetWrapper, selType.getRepositoryItemType())) {
            state.setSelectable(true);
            break;
          }
          state.setSelectable(false);
        }
      }

      // Built without resolution, because the repository path set above is already the absolute
      // name.
      String assetFullTypeName = getAssetFullTypeName(state.getRepositoryPath(), state.getAssetTypeName(), false);
      state.setPossibleChildTypes(BrowseUtils.getPossibleChildTypes(assetFullTypeName));
    }

    return state;
  }

  public static AssetWrapper getAsset(String pAssetURI)
    throws AssetResolverException
  {
    // Delegates to the global asset resolver; resolution errors reach the caller unchanged.
    return AssetUtils.getAssetResolver().resolveAsset(pAssetURI);
  }

  /**
   * Delegates with the state's repository path and item type. A null state gives null.
   */
  public static String getAssetFullTypeName(SearchableTypeState pAssetType, boolean pResolve)
  {
    if (pAssetType != null) {
      return getAssetFullTypeName(pAssetType.getRepositoryPath(), pAssetType.getRepositoryItemType(), pResolve);
    }
    return null;
  }

  /**
   * Joins the parts as "repository:itemType", and gives null when either part is blank. With
   * pResolve set and no "*" in the repository, a repository found by name or path that is a
   * GenericService contributes its absolute Nucleus name instead, so different spellings of one
   * repository produce the same key. Example: ("Repo", "item", true), where Repo resolves to a
   * component at "/x/Repo", gives "/x/Repo:item". Without resolution, or when nothing resolves,
   * the result is "Repo:item".
   */
  public static String getAssetFullTypeName(String pRepository, String pItemType, boolean pResolve)
  {
    if ((StringUtils.isBlank(pRepository)) || (StringUtils.isBlank(pItemType)))
    {
      return null;
    }
    if ((pResolve) && (!pRepository.contains("*"))) {
      Repository rep = ServiceUtils.getRepositoryFromNameOrPath(pRepository);
      if ((rep != null) && ((rep instanceof GenericService))) {
        return ((GenericService)rep).getAbsoluteName() + ":" + pItemType;
      }
    }
    return pRepository + ":" + pItemType;
  }

  public static String getAssetFullTypeName(TypeDescriptor pAssetType)
  {
    if (pAssetType != null) {
      // Uses the descriptor's repository path, without resolution.
      return getAssetFullTypeName(pAssetType.getRepositoryPath(), pAssetType.getItemType(), false);
    }
    return null;
  }

  public static String getAssetURI(RepositoryItem pRepositoryItem)
    throws AssetResolverException
  {
    // Builds the URI from the repository item alone; every other argument is null.
    return AssetUtils.createAssetURI(null, pRepositoryItem, null, null, null, null, null);
  }

  /**
   * Turns each subtype that ServiceUtils.getSubTypes returns for the descriptor into a creatable
   * type state through the inherited typeDescToCreatableType. The call passes true here, unlike
   * the false passed by the subtype lists below.
   */
  public static List<CreatableTypeState> getCreatableTypes(String pRepositoryPath, String pRepositoryItemType) throws RepositoryException, atg.security.SecurityException
  {
    List<CreatableTypeState> typeStates = new ArrayList<>();
    RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pRepositoryPath, pRepositoryItemType, false);
    List<TypeDescriptor> typeDescs = ServiceUtils.getSubTypes(desc, true);
    for (TypeDescriptor typeDesc : typeDescs) {
      CreatableTypeState typeState = typeDescToCreatableType(typeDesc);
      typeStates.add(typeState);
    }

    return typeStates;
  }

  /**
   * Resolves a display name in this order: the configured name; if that is blank and a formatter
   * is given, the localized resource formatted for the current request; when no resource name is
   * set and the item is a concrete AssetType, the plural type name from the repository; and
   * finally the item id. With no formatter, a blank configured name is returned unchanged.
   */
  public static String getDisplayName(MultiBundleFormatter pMultiBundleFormatter, FindConfigItem pItem)
  {
    String displayName = pItem.getDisplayName();
    if ((StringUtils.isBlank(displayName)) && (pMultiBundleFormatter != null)) {
      String rsrcName = pItem.getDisplayNameResource();
      if (!StringUtils.isBlank(rsrcName)) {
        displayName = pMultiBundleFormatter.format(rsrcName, ServletUtil.getCurrentRequest());
      }
      else if ((pItem instanceof AssetType)) {
        AssetType assetType = (AssetType)pItem;
        // Wildcard item types have no single repository type to name, so they fall through to the
        // id.
        if ((assetType.getRepositoryItemType() != null) && (!assetType.getRepositoryItemType().contains("*")))
        {
          displayName = getDisplayName(assetType.getRepositoryPath(), assetType.getRepositoryItemType());
        }
      }

      if (StringUtils.isBlank(displayName)) {
        displayName = pItem.getId();
      }
    }
    return displayName;
  }

  /**
   * Plural display name for the full type name. When the repository lookup throws, the raw
   * "repository:itemType" string is returned instead.
   */
  public static String getDisplayName(String pRepositoryPath, String pRepositoryItemType)
  {
    String assetFullQualifiedType = getAssetFullTypeName(pRepositoryPath, pRepositoryItemType, false);
    String displayName;
    try
    {
      displayName = AssetUtil.getPluralTypeDisplayNameForFullyQualifiedType(assetFullQualifiedType);
    } catch (RepositoryException e) {
      displayName = assetFullQualifiedType;
    }
    return displayName;
  }

  public static String getNormalizedAssetType(TypeDescriptor pAssetType)
  {
    // Unlike getAssetFullTypeName(TypeDescriptor), this keys on the repository name rather than
    // the repository path.
    if (pAssetType != null)
      return getAssetFullTypeName(pAssetType.getRepositoryName(), pAssetType.getItemType(), false);
    return null;
  }

  /**
   * Lists the full type names of the subtypes of the given type, in the order
   * ServiceUtils.getSubTypes returns them. With pExcludeBaseType, any entry whose full name is
   * string-equal to the base type's resolved full name is skipped.
   */
  public static List<String> getSubTypeFullTypeNames(String pRepositoryPath, String pRepositoryItemType, boolean pExcludeBaseType)
    throws RepositoryException
  {
    String baseTypeFullTypeName = getAssetFullTypeName(pRepositoryPath, pRepositoryItemType, true);

    List<String> subTypeFullTypeNames = new ArrayList<>();
    RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pRepositoryPath, pRepositoryItemType, true);
    List<TypeDescriptor> typeDescs = ServiceUtils.getSubTypes(desc, false);
    for (TypeDescriptor typeDesc : typeDescs) {
      String subTypeFullName = getAssetFullTypeName(typeDesc);
      if ((pExcludeBaseType) && (subTypeFullName.equals(baseTypeFullTypeName)))
      {
        continue;
      }
      subTypeFullTypeNames.add(subTypeFullName);
    }
    return subTypeFullTypeNames;
  }

  /**
   * Walks the subtypes the same way as getSubTypeFullTypeNames. The base-type exclusion compares
   * full names, but the returned entries use the repository-name form from getNormalizedAssetType.
   */
  public static List<String> getSubTypeNormalizedTypes(String pRepositoryPath, String pRepositoryItemType, boolean pExcludeBaseType)
    throws RepositoryException
  {
    String baseTypeFullTypeName = getAssetFullTypeName(pRepositoryPath, pRepositoryItemType, true);
    List<String> subTypeNormalizedTypeNames = new ArrayList<>();
    RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pRepositoryPath, pRepositoryItemType, true);
    List<TypeDescriptor> typeDescs = ServiceUtils.getSubTypes(desc, false);
    for (TypeDescriptor typeDesc : typeDescs) {
      String subTypeFullName = getAssetFullTypeName(typeDesc);
      if ((pExcludeBaseType) && (subTypeFullName.equals(baseTypeFullTypeName)))
      {
        continue;
      }
      String subTypeNormalizedTypeName = getNormalizedAssetType(typeDesc);
      subTypeNormalizedTypeNames.add(subTypeNormalizedTypeName);
    }
    return subTypeNormalizedTypeNames;
  }

  /**
   * Builds one searchable type state per subtype of pBaseType. Each state takes its query-text,
   * filter-as-you-type and result list settings from the base. Its id is the subtype's full type
   * name, and its display name is the plural type name. Site filtering follows the subtype's own
   * descriptor and falls back to the base's flag only when that cannot be determined. A null base
   * gives null.
   */
  public static List<SearchableTypeState> getSubTypes(SearchableTypeState pBaseType, boolean pExcludeBaseType)
    throws RepositoryException
  {
    if (pBaseType == null) {
      return null;
    }

    String baseTypeFullTypeName = getAssetFullTypeName(pBaseType.getRepositoryPath(), pBaseType.getRepositoryItemType(), true);

    List<SearchableTypeState> subTypeStates = new ArrayList<>();
    RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pBaseType.getRepositoryPath(), pBaseType.getRepositoryItemType(), true);
    List<TypeDescriptor> typeDescs = ServiceUtils.getSubTypes(desc, false);

    for (TypeDescriptor typeDesc : typeDescs) {
      String subTypeFullName = getAssetFullTypeName(typeDesc);
      if ((pExcludeBaseType) && (subTypeFullName.equals(baseTypeFullTypeName)))
      {
        continue;
      }
      SearchableTypeState subTypeState = new SearchableTypeState();
      subTypeState.setDefaultQueryTextEnabled(pBaseType.isDefaultQueryTextEnabled());
      subTypeState.setDisplayName(getDisplayName(typeDesc.getRepositoryPath(), typeDesc.getItemType()));
      subTypeState.setFilterAsYouTypeEnabled(pBaseType.isFilterAsYouTypeEnabled());
      subTypeState.setId(subTypeFullName);
      subTypeState.setRepositoryItemType(typeDesc.getItemType());
      subTypeState.setRepositoryName(typeDesc.getRepositoryName());
      subTypeState.setRepositoryPath(typeDesc.getRepositoryPath());
      subTypeState.setResultListConfiguration(pBaseType.getResultListConfiguration());
      subTypeState.setSiteFilteringEnabled(isSiteFilteringSupported(null, typeDesc.getRepositoryPath(), typeDesc.getItemType(), pBaseType.isSiteFilteringEnabled()));

      subTypeStates.add(subTypeState);
    }

    return subTypeStates;
  }

  /**
   * Creates a state for a concrete full type name, copying settings from pBaseType when one is
   * given. Without a base, query text and filter-as-you-type are on, site filtering follows the
   * descriptor with a default of off, and no result list is set. The descriptor must exist,
   * because item type, display name, repository name and absolute path all come from it.
   */
  public static SearchableTypeState createSearchableType(String pAssetFullTypeName, SearchableTypeState pBaseType) throws RepositoryException
  {
    SearchableTypeState subTypeState = new SearchableTypeState();
    subTypeState.setId(pAssetFullTypeName);

    if (pBaseType != null) {
      subTypeState.setDefaultQueryTextEnabled(pBaseType.isDefaultQueryTextEnabled());
      subTypeState.setFilterAsYouTypeEnabled(pBaseType.isFilterAsYouTypeEnabled());

      subTypeState.setSiteFilteringEnabled(isSiteFilteringSupported(null, pAssetFullTypeName, pBaseType.isSiteFilteringEnabled()));

      subTypeState.setResultListConfiguration(pBaseType.getResultListConfiguration());
    } else {
      subTypeState.setDefaultQueryTextEnabled(true);
      subTypeState.setFilterAsYouTypeEnabled(true);

      subTypeState.setSiteFilteringEnabled(isSiteFilteringSupported(null, pAssetFullTypeName, false));
    }

    RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pAssetFullTypeName, false);
    subTypeState.setRepositoryItemType(desc.getItemDescriptorName());

    subTypeState.setDisplayName(RepositoryUtils.getItemDescriptorDisplayName(desc));
    subTypeState.setRepositoryName(desc.getRepository().getRepositoryName());
    subTypeState.setRepositoryPath(((GenericService)desc.getRepository()).getAbsoluteName());

    return subTypeState;
  }

  /**
   * Removes excluded families and types. The map key is a family id, and its value is the set of
   * type ids to drop. Example: {"fam": {"t1"}} applied to family "fam" with types t1 and t2 keeps
   * "fam" with only t2. Null or empty input gives an empty list; a null map excludes nothing.
   */
  public static List<AssetFamilyState> excludeAssetFamilyConfigs(List<AssetFamilyState> configuredFamilies, Map<String, Set<String>> pExcludedAssetFamilyConfigs)
  {
    if ((configuredFamilies == null) || (configuredFamilies.isEmpty())) {
      return Collections.emptyList();
    }

    if (pExcludedAssetFamilyConfigs == null) {
      pExcludedAssetFamilyConfigs = Collections.emptyMap();
    }

    List<AssetFamilyState> filteredFamilies = new ArrayList<>();
    for (AssetFamilyState family : configuredFamilies) {
      String familyId = family.getId();

      Set<String> excludedAssetTypeIds = null;
      if (pExcludedAssetFamilyConfigs.containsKey(familyId))
      {
        excludedAssetTypeIds = pExcludedAssetFamilyConfigs.get(familyId);
        // A family mapped to null, to an empty set or to a set containing "*" is removed entirely.
        if ((excludedAssetTypeIds == null) || (excludedAssetTypeIds.isEmpty()) || (excludedAssetTypeIds.contains("*")))
        {
          continue;
        }
      }

      List<SearchableTypeState> types = family.getSearchableTypes();
      // Families without types are dropped.
      if ((types == null) || (types.isEmpty())) {
        continue;
      }

      List<SearchableTypeState> assetTypes = new ArrayList<>();
      for (SearchableTypeState atype : types) {
        String atypeId = atype.getId();
        if ((excludedAssetTypeIds != null) && (excludedAssetTypeIds.contains(atypeId)))
        {
          continue;
        }
        assetTypes.add(atype);
      }

      // The family's own type list is cleared and refilled in place, so the input family objects
      // are changed. Families left with no types are dropped.
      if (!assetTypes.isEmpty()) {
        types.clear();
        types.addAll(assetTypes);
        filteredFamilies.add(family);
      }
    }
    return filteredFamilies;
  }

  /**
   * Narrows configured families to the types the current user can see and, when pFilteredTypes is
   * non-empty, to the types matching it. Each surviving family is cloned with its kept types,
   * optionally extended by subtypes. The result records, for each configured type that matched a
   * filter, the family it came from. When resolveUnmappedTypes is set and some configured type
   * contains "*", filter types not placed in any kept family are attached to families built from
   * the wildcard types that match them. Null families give null; a null filter means no filtering.
   */
  public static FilteredAssetFamilies filterAssetTypes(ApplicationLogging pLogger, List<AssetFamilyState> configuredFamilies, Collection<String> pFilteredTypes, boolean includeSubTypes, boolean resolveUnmappedTypes)
    throws FindException
  {
    if (configuredFamilies == null) {
      return null;
    }

    if (pFilteredTypes == null) {
      pFilteredTypes = Collections.emptySet();
    }

    Map<String, AssetFamilyState> familyIdMap = new HashMap<>(configuredFamilies.size());
    Map<String, SearchableTypeState> configuredGenericAssetTypes = new HashMap<>();
    Map<String, String> genericAssetTypeToFamilyMap = new HashMap<>();
    boolean wildcardSupported = false;

    // Filter types are normalized with resolution so they compare with configured names built the
    // same way. The set also removes duplicates.
    Collection<String> filteredTypes = new HashSet<>();
    for (String fType : pFilteredTypes) {
      String ftype_rep = ServiceUtils.getContainerPathFromFullType(fType);
      String ftype_item = ServiceUtils.getTypeFromFullType(fType);
      filteredTypes.add(getAssetFullTypeName(ftype_rep, ftype_item, true));
    }

    List<AssetFamilyState> filteredFamilies = new ArrayList<>(5);
    Map<String, FilteredTypeMatch> filteredTypesMatch = new HashMap<>();

    for (AssetFamilyState family : configuredFamilies)
    {
      String familyId = family.getId();
      // Families are indexed by id so that unmapped types can later borrow the settings of the
      // family owning a matching wildcard type.
      familyIdMap.put(familyId, family);

      String defaultSearchableTypeId = family.getDefaultSearchableTypeId();
      boolean defaultSearchableTypeIncluded = false;

      List<SearchableTypeState> types = family.getSearchableTypes();
      if (types == null) {
        continue;
      }

      // Configured types by resolved full name. Later, a subtype that is also configured uses its
      // configured state instead of a generated one.
      Map<String, SearchableTypeState> existingTypes = new HashMap<>(types.size());
      for (SearchableTypeState assetType : types) {
        String assetTypeFullTypeName = getAssetFullTypeName(assetType, true);
        existingTypes.put(assetTypeFullTypeName, assetType);

        // Any wildcard in a configured type enables the unmapped-type pass at the end; such types
        // are recorded only when that pass is requested.
        if (assetTypeFullTypeName.contains("*")) {
          wildcardSupported = true;

          if (resolveUnmappedTypes) {
            configuredGenericAssetTypes.put(assetTypeFullTypeName, assetType);
            genericAssetTypeToFamilyMap.put(assetTypeFullTypeName, family.getId());
          }
        }
      }

      Set<String> filteredFamilyFullTypes = new HashSet<>();
      List<SearchableTypeState> filteredFamilyTypes = new ArrayList<>();

      for (SearchableTypeState assetType : types) {
        String assetTypeFullTypeName = getAssetFullTypeName(assetType, true);

        boolean includingType = false;
        boolean userHasNoAccess = false;
        try {
          // Types whose descriptor is invisible to the current user are dropped, and wildcard
          // types skip this check. A lookup failure aborts the whole call.
          userHasNoAccess = (!assetTypeFullTypeName.contains("*")) && (SecurityUtils.isInvisibleType(ServiceUtils.getItemDescriptor(assetTypeFullTypeName, false)));
        }
        catch (RepositoryException ex) {
          throw new FindException("Unable to check security on the asset type:" + assetTypeFullTypeName, ex);
        }
        if (userHasNoAccess)
        {
          continue;
        }

        // With no filter, every visible type is kept once, deduplicated by full name.
        if (filteredTypes.isEmpty()) {
          includingType = true;

          if (!filteredFamilyFullTypes.contains(assetTypeFullTypeName)) {
            filteredFamilyTypes.add(assetType);
            filteredFamilyFullTypes.add(assetTypeFullTypeName);
          }

          // Remember whether the configured default type survived; this decides the clone's
          // default below.
          if ((defaultSearchableTypeId != null) && (!defaultSearchableTypeIncluded) && (assetType.getId().equals(defaultSearchableTypeId)))
          {
            defaultSearchableTypeIncluded = true;
          }
        }
        else if (containsEquivalentAssetType(filteredTypes, assetTypeFullTypeName))
        {
          // Reached when a filter entry equals this configured type, matches it as a pattern, or
          // is a supertype of it. The match is stored under the configured full name together with
          // its family id.
          includingType = true;

          FilteredTypeMatch filteredTypeMatch = new FilteredTypeMatch(assetTypeFullTypeName);
          filteredTypeMatch.familyId = family.getId();
          filteredTypeMatch.setMatchingAssetType(assetTypeFullTypeName);
          filteredTypesMatch.put(assetTypeFullTypeName, filteredTypeMatch);

          if (!filteredFamilyFullTypes.contains(assetTypeFullTypeName)) {
            filteredFamilyTypes.add(assetType);
            filteredFamilyFullTypes.add(assetTypeFullTypeName);
          }

          if ((defaultSearchableTypeId != null) && (!defaultSearchableTypeIncluded) && (assetType.getId().equals(defaultSearchableTypeId)))
          {
            defaultSearchableTypeIncluded = true;
          }

        }

        // Subtypes of a kept type are added unless that type sets excludeSubTypes. Each subtype
        // gets the same visibility check and is added at most once per family.
        if ((includingType) && (includeSubTypes) && (!assetType.isExcludeSubTypes()))
        {
          List<SearchableTypeState> subTypes = null;
          try {
            subTypes = getSubTypes(assetType, true);
          }
          catch (RepositoryException ex) {
            throw new FindException("Unable to get sub types for the asset type:" + assetTypeFullTypeName, ex);
          }

          if (subTypes != null) {
            for (SearchableTypeState subType : subTypes) {
              String subTypeFullTypeName = getAssetFullTypeName(subType, true);

              boolean userHasNoAccessToSubType = false;
              try {
                userHasNoAccessToSubType = (!subTypeFullTypeName.contains("*")) && (SecurityUtils.isInvisibleType(ServiceUtils.getItemDescriptor(subTypeFullTypeName, false)));
              }
              catch (RepositoryException ex) {
                throw new FindException("Unable to check security on the asset type:" + subTypeFullTypeName, ex);
              }
              if ((userHasNoAccessToSubType) || (filteredFamilyFullTypes.contains(subTypeFullTypeName)))
                continue;
              // A subtype that is also configured in the family uses its configured state, so its
              // own settings win over the ones derived from the parent.
              if (!existingTypes.containsKey(subTypeFullTypeName)) {
                filteredFamilyTypes.add(subType);
              } else {
                SearchableTypeState mappedSubType = existingTypes.get(subTypeFullTypeName);

                filteredFamilyTypes.add(mappedSubType);
              }
              filteredFamilyFullTypes.add(subTypeFullTypeName);
            }
          }
        }

      }

      if (!filteredFamilyTypes.isEmpty()) {
        // Work on a clone, so only the clone receives the new type list and default.
        AssetFamilyState filteredFamily = family.clone();
        filteredFamily.setSearchableTypes(null);

        // If the configured default was filtered out, the first kept type becomes the default; a
        // family without a configured default gets none here. Example: default "t1" with only "t2"
        // and "t3" kept gives default "t2".
        if (!defaultSearchableTypeIncluded) {
          if ((family.getDefaultSearchableTypeId() != null) && (!filteredFamilyTypes.isEmpty()))
          {
            filteredFamily.setDefaultSearchableTypeId(filteredFamilyTypes.get(0).getId());
          }
        }
        else {
          filteredFamily.setDefaultSearchableTypeId(family.getDefaultSearchableTypeId());
        }

        filteredFamily.setSearchableTypes(filteredFamilyTypes);
        filteredFamilies.add(filteredFamily);
      }
    }

    // Map filtered types not covered by any family onto the configured wildcard types
    if ((resolveUnmappedTypes) && (wildcardSupported)) {
      // Every type already placed in a kept family, compared by resolved name, counts as
      // processed.
      Set<String> processedTypes = new HashSet<>();

      for (AssetFamilyState filteredFamily : filteredFamilies) {
        List<SearchableTypeState> filteredFamilyTypes = filteredFamily.getSearchableTypes();

        for (SearchableTypeState filteredFamilyType : filteredFamilyTypes) {
          processedTypes.add(getAssetFullTypeName(filteredFamilyType, true));
        }

      }

      // Unmapped types are the normalized filter types minus the processed ones.
      Set<String> unmappedTypes = new HashSet<>();
      unmappedTypes.addAll(filteredTypes);
      unmappedTypes.removeAll(processedTypes);

      if (!unmappedTypes.isEmpty()) {
        AssetFamilyState defaultUnmappedFamily = null;
        Map<String, SearchableTypeState> defaultUnmappedFamilyTypes = null;

        Map<String, FilteredTypeMatch> retCandidates = null;
        Map<String, AssetFamilyState> unmappedFamilies = null;
        Map<String, Map<String, SearchableTypeState>> unmappedFamilyToAssetTypes = null;
        for (String unmappedAssetFullTypeName : unmappedTypes) {

          boolean userHasNoAccess = false;
          try {
            // Invisible unmapped types are skipped, with the same lookup-failure rule as above.
            userHasNoAccess = (!unmappedAssetFullTypeName.contains("*")) && (SecurityUtils.isInvisibleType(ServiceUtils.getItemDescriptor(unmappedAssetFullTypeName, false)));
          }
          catch (RepositoryException ex) {
            throw new FindException("Unable to check security on the asset type:" + unmappedAssetFullTypeName, ex);
          }
          if (!userHasNoAccess)
          {
            // Each configured wildcard type is tried as a pattern against the unmapped type. When
            // several match, FilteredTypeMatch.isBetterMatch decides whether the newer candidate
            // replaces the one already kept.
            for (String assetTypeFullTypeName : configuredGenericAssetTypes.keySet()) {
              if (isEquivalentAssetType(assetTypeFullTypeName, unmappedAssetFullTypeName)) {
                if (retCandidates == null) {
                  retCandidates = new HashMap<>();
                }
                if (retCandidates.containsKey(unmappedAssetFullTypeName)) {
                  FilteredTypeMatch existingMatch = retCandidates.get(unmappedAssetFullTypeName);
                  if (existingMatch.isBetterMatch(assetTypeFullTypeName)) {
                    existingMatch.setMatchingAssetType(assetTypeFullTypeName);
                  }
                } else {
                  FilteredTypeMatch matchingType = new FilteredTypeMatch(unmappedAssetFullTypeName);
                  matchingType.assetType = unmappedAssetFullTypeName;
                  matchingType.setMatchingAssetType(assetTypeFullTypeName);
                  retCandidates.put(unmappedAssetFullTypeName, matchingType);
                }

              }

            }

          }

        }

        if ((retCandidates != null) && (!retCandidates.isEmpty())) {
          Set<String> unmappedProcessedAssetTypes = new HashSet<>();
          for (String unmappedAssetFullTypeName : retCandidates.keySet()) {
            // An unmapped type that was already added as a subtype of an earlier one is not
            // processed again.
            if (!unmappedProcessedAssetTypes.contains(unmappedAssetFullTypeName)) {
              FilteredTypeMatch matchedTo = retCandidates.get(unmappedAssetFullTypeName);

              String matchToAssetType = matchedTo.getMatchingAssetType();

              if (matchToAssetType != null) {
                SearchableTypeState genericAssetType = configuredGenericAssetTypes.get(matchToAssetType);

                SearchableTypeState unmappedAssetType;
                try
                {
                  // The new state takes its settings from the matching wildcard type; a descriptor
                  // lookup failure aborts the call.
                  unmappedAssetType = createSearchableType(unmappedAssetFullTypeName, genericAssetType);
                }
                catch (RepositoryException e) {
                  throw new FindException("Unable to create a SearchableType for the unmapped asset type:" + unmappedAssetFullTypeName);
                }

                String matchedToAssetFamilyId = genericAssetTypeToFamilyMap.get(matchToAssetType);
                AssetFamilyState unmappedAssetFamily = null;
                Map<String, SearchableTypeState> unmappedAssetFamilyTypes = null;

                if (matchedToAssetFamilyId != null) {
                  if (unmappedFamilies == null) {
                    unmappedFamilies = new HashMap<>();
                  }

                  AssetFamilyState unmappedFamily = null;

                  if (unmappedFamilies.containsKey(matchedToAssetFamilyId))
                    unmappedFamily = unmappedFamilies.get(matchedToAssetFamilyId);
                  // One rebuilt family per configured family id, shared by every unmapped type
                  // matched to that family's wildcard types. It copies the id, display name,
                  // query, filter-as-you-type, site flag and site filters, but it has no result
                  // list configuration and gets its own type list.
                  if (unmappedFamily == null) {
                    AssetFamilyState configuredFamily = familyIdMap.get(matchedToAssetFamilyId);

                    unmappedFamily = new AssetFamilyState();
                    unmappedFamily.setDefaultQueryTextEnabled(configuredFamily.isDefaultQueryTextEnabled());
                    unmappedFamily.setDefaultSiteFilterId(configuredFamily.getDefaultSiteFilterId());
                    unmappedFamily.setDisplayName(configuredFamily.getDisplayName());
                    unmappedFamily.setFilterAsYouTypeEnabled(configuredFamily.isFilterAsYouTypeEnabled());
                    unmappedFamily.setId(configuredFamily.getId());
                    unmappedFamily.setSiteFilteringEnabled(configuredFamily.isSiteFilteringEnabled());
                    unmappedFamily.setSiteFilters(configuredFamily.getSiteFilters());
                    unmappedFamilies.put(unmappedFamily.getId(), unmappedFamily);
                  }

                  Map<String, SearchableTypeState> unmappedFamilyAssetTypes = null;

                  if (unmappedFamilyToAssetTypes == null) {
                    unmappedFamilyToAssetTypes = new HashMap<>();
                  }

                  if (unmappedFamilyToAssetTypes.containsKey(unmappedFamily.getId())) {
                    unmappedFamilyAssetTypes = unmappedFamilyToAssetTypes.get(unmappedFamily.getId());
                  }
                  else {
                    unmappedFamilyAssetTypes = new HashMap<>();
                    unmappedFamilyToAssetTypes.put(unmappedFamily.getId(), unmappedFamilyAssetTypes);
                  }

                  unmappedAssetFamily = unmappedFamily;
                  unmappedAssetFamilyTypes = unmappedFamilyAssetTypes;
                }
                else {
                  // Types with no family id go to a single catch-all family with the fixed id
                  // "__UNMAPPED_TYPES___", a blank display name, and query text,
                  // filter-as-you-type and site filtering all on.
                  if (defaultUnmappedFamily == null)
                  {
                    defaultUnmappedFamily = new AssetFamilyState();
                    defaultUnmappedFamily.setDefaultQueryTextEnabled(true);
                    defaultUnmappedFamily.setFilterAsYouTypeEnabled(true);
                    defaultUnmappedFamily.setSiteFilteringEnabled(true);
                    defaultUnmappedFamily.setDefaultSiteFilterId(null);
                    defaultUnmappedFamily.setDisplayName("");
                    defaultUnmappedFamily.setId("__UNMAPPED_TYPES___");
                  }

                  if (defaultUnmappedFamilyTypes == null) {
                    defaultUnmappedFamilyTypes = new HashMap<>();
                  }

                  if (!defaultUnmappedFamilyTypes.containsKey(unmappedAssetFullTypeName)) {
                    defaultUnmappedFamilyTypes.put(unmappedAssetFullTypeName, unmappedAssetType);
                  }

                  unmappedAssetFamily = defaultUnmappedFamily;
                  unmappedAssetFamilyTypes = defaultUnmappedFamilyTypes;
                }

                // The maps are keyed by full type name, so each family holds one state per type.
                if (!unmappedAssetFamilyTypes.containsKey(unmappedAssetFullTypeName)) {
                  unmappedAssetFamilyTypes.put(unmappedAssetFullTypeName, unmappedAssetType);
                }

                // The first type placed in a family becomes its default.
                if (unmappedAssetFamily.getDefaultSearchableTypeId() == null) {
                  unmappedAssetFamily.setDefaultSearchableTypeId(unmappedAssetType.getId());
                }

                unmappedProcessedAssetTypes.add(unmappedAssetFullTypeName);
                matchedTo.familyId = unmappedAssetFamily.getId();

                // Subtypes join the same family unless some family in this pass already holds
                // them. They are tracked in unmappedProcessedAssetTypes, which the outer check
                // also reads.
                if (includeSubTypes) {
                  try {
                    List<SearchableTypeState> subTypes = getSubTypes(unmappedAssetType, true);

                    if (subTypes != null) {
                      for (SearchableTypeState subType : subTypes) {
                        String subTypeFullTypeName = getAssetFullTypeName(subType, true);

                        if (!unmappedProcessedAssetTypes.contains(subTypeFullTypeName)) {
                          unmappedAssetFamilyTypes.put(subTypeFullTypeName, subType);
                          unmappedProcessedAssetTypes.add(subTypeFullTypeName);
                        }

                      }

                    }

                  }
                  catch (RepositoryException ex)
                  {
                    throw new FindException("Unable to get sub types for the asset type:" + unmappedAssetFullTypeName, ex);
                  }
                }
              }
              else if ((pLogger != null) && (pLogger.isLoggingDebug())) {
                pLogger.logDebug("No matching asset type found for asset type:" + unmappedAssetFullTypeName);
              }

            }

          }

          // Rebuilt families are appended after the filtered configured families. Their type order
          // follows HashMap iteration, not configuration order.
          if ((defaultUnmappedFamilyTypes != null) && (!defaultUnmappedFamilyTypes.isEmpty())) {
            defaultUnmappedFamily.setSearchableTypes(new ArrayList<>(defaultUnmappedFamilyTypes.values()));
            filteredFamilies.add(defaultUnmappedFamily);
          }

          if ((unmappedFamilies != null) && (!unmappedFamilies.isEmpty()) && (unmappedFamilyToAssetTypes != null) && (!unmappedFamilyToAssetTypes.isEmpty()))
          {
            for (String familyId : unmappedFamilies.keySet()) {
              AssetFamilyState family = unmappedFamilies.get(familyId);
              family.setSearchableTypes(new ArrayList<>(unmappedFamilyToAssetTypes.get(familyId).values()));

              filteredFamilies.add(family);
            }
          }
        }

      }

    }

    // The type matches returned here are the ones recorded for configured types during the family
    // pass.
    FilteredAssetFamilies result = new FilteredAssetFamilies();
    result.filteredFamilies = filteredFamilies;
    result.filteredTypeMatch = filteredTypesMatch;
    return result;
  }

  /**
   * Builds the client configuration from a provider; a null provider, or a provider with no
   * configuration, gives null. The provider's criterion, result list and families are used as
   * given, and the criterion object itself is changed. Example of ids for the context id "ctx":
   * parent "ctx_criteria_0" and criterion "ctx_criteria_0_criterion_0", at index 0.
   */
  public static FindConfigurationState convertFindConfigurationToState(String pFindContextId, FindServiceProvider provider)
  {
    if (provider == null) {
      return null;
    }
    FindConfigurationState config = null;
    FindConfiguration cfg = provider.getConfiguration();
    if (cfg != null)
    {
      config = new FindConfigurationState();
      config.setDefaultQueryTextEnabled(cfg.getEnableDefaultQueryText());
      config.setFilterAsYouTypeEnabled(cfg.getEnableFilterAsYouType());
      config.setDefaultQueryTextPrompt(cfg.getDefaultQueryTextPrompt());
      config.setFilterAsYouTypePrompt(cfg.getFilterAsYouTypePrompt());

      FindCriterionState st = provider.getFindCriterionConfiguration();
      if (st != null) {
        st.setParentId(pFindContextId + "_criteria_0");
        st.setId(st.getParentId() + "_criterion_0");
        st.setIndex(0);
        List<FindCriterionState> fcscfg = new ArrayList<>();
        fcscfg.add(st);
        config.setDefaultCriteria(fcscfg);
      }

      ResultListConfigurationState rlCfg = provider.getResultListConfiguration();
      config.setResultListConfiguration(rlCfg);
      config.setMultiSiteSupported(provider.isMultisiteEnabled());
      config.setDefaultAssetFamilyId(cfg.getDefaultAssetFamily());

      List<AssetFamilyState> assetFamilies = provider.getSearchableAssetFamilies();
      config.setAssetFamilies(assetFamilies);
    }
    return config;
  }

  /**
   * Merges several configurations into one. The first configuration sets the multi-site, default
   * query text and filter-as-you-type flags; each later one can turn a flag on, and the families
   * are adjusted so that each keeps the behaviour of its own configuration. Families without types
   * are skipped, and duplicate family ids are renamed. The input states and families are changed
   * in place. Null or empty input, or a merge with no families, gives null.
   */
  public static MergedFindConfiguration mergeFindConfiguration(Collection<FindConfigurationContext> pConfigs)
  {
    if ((pConfigs == null) || (pConfigs.isEmpty())) {
      return null;
    }

    MergedFindConfiguration mergedConfig = new MergedFindConfiguration();
    boolean first = true;
    String defaultAssetFamilyId = null;

    for (FindConfigurationContext configContext : pConfigs) {
      FindConfigurationState state = configContext.getConfiguration();

      boolean forceSiteSupport = false;
      boolean forceDefaultQueryEnabled = false;
      boolean forceFilterAsYouTypeEnabled = false;

      if (first) {
        mergedConfig.setMultiSiteSupported(state.isMultiSiteSupported());
        mergedConfig.setDefaultQueryTextEnabled(state.isDefaultQueryTextEnabled());
        mergedConfig.setFilterAsYouTypeEnabled(state.isFilterAsYouTypeEnabled());
        defaultAssetFamilyId = state.getDefaultAssetFamilyId();
      }
      else {
        // A later configuration turns the merged flag on. Families merged so far came from
        // configurations without it, so their site filtering is switched off explicitly.
        if (!mergedConfig.isMultiSiteSupported()) {
          if (state.isMultiSiteSupported()) {
            for (AssetFamilyState family : mergedConfig.getAssetFamilies()) {
              family.setSiteFilteringEnabled(false);
            }

            mergedConfig.setMultiSiteSupported(true);
          }
        }
        else if (!state.isMultiSiteSupported()) {
          // The merged flag is on but this configuration's flag is off, so its families get the
          // flag forced off below. Otherwise the merged flag would enable them.
          forceSiteSupport = true;
        }

        // Same reconciliation as for multi-site, applied to default query text.
        if (!mergedConfig.isDefaultQueryTextEnabled()) {
          if (state.isDefaultQueryTextEnabled()) {
            for (AssetFamilyState family : mergedConfig.getAssetFamilies()) {
              family.setDefaultQueryTextEnabled(false);
            }
            mergedConfig.setDefaultQueryTextEnabled(true);
          }
        }
        else if (!state.isDefaultQueryTextEnabled()) {
          forceDefaultQueryEnabled = true;
        }

        // Same reconciliation again, for filter-as-you-type.
        if (!mergedConfig.isFilterAsYouTypeEnabled()) {
          if (state.isFilterAsYouTypeEnabled()) {
            for (AssetFamilyState family : mergedConfig.getAssetFamilies()) {
              family.setFilterAsYouTypeEnabled(false);
            }
            mergedConfig.setFilterAsYouTypeEnabled(true);
          }
        }
        else if (!state.isFilterAsYouTypeEnabled()) {
          forceFilterAsYouTypeEnabled = true;
        }

      }
      first = false;

      List<AssetFamilyState> stateFamilies = state.getAssetFamilies();
      if (stateFamilies != null)
        for (AssetFamilyState stateFamily : stateFamilies) {
          List<SearchableTypeState> stateFamilyTypes = stateFamily.getSearchableTypes();

          if ((stateFamilyTypes != null) && (!stateFamilyTypes.isEmpty())) {
            // A duplicate family id is renamed with the first free numeric suffix: "fam" already
            // taken gives "fam_1", or "fam_2" if "fam_1" is taken too. The configuration's default
            // id follows the rename.
            if (mergedConfig.containsFamily(stateFamily.getId()))
            {
              // Pick a family id not yet used in the merged configuration
              int idx = 1;

              String newFamilyId = null;
              do {
                newFamilyId = stateFamily.getId() + "_" + Integer.toString(idx++);
              }
              while (mergedConfig.containsFamily(newFamilyId));

              if (stateFamily.getId().equals(state.getDefaultAssetFamilyId())) {
                state.setDefaultAssetFamilyId(newFamilyId);
              }
              stateFamily.setId(newFamilyId);
            }

            if (forceSiteSupport) {
              stateFamily.setSiteFilteringEnabled(state.isMultiSiteSupported());
            }

            if (forceDefaultQueryEnabled) {
              stateFamily.setDefaultQueryTextEnabled(state.isDefaultQueryTextEnabled());
            }

            if (forceFilterAsYouTypeEnabled) {
              stateFamily.setFilterAsYouTypeEnabled(state.isFilterAsYouTypeEnabled());
            }

            mergedConfig.addFamily(stateFamily, configContext);
          }
        }
    }
    // A default family is kept only when there is exactly one configuration. In that case no
    // rename can happen, so the id read from the first state is still valid.
    if (pConfigs.size() == 1) {
      mergedConfig.setDefaultAssetFamilyId(defaultAssetFamilyId);
    }

    // Returns null rather than an empty configuration when no family had types.
    if (mergedConfig.getAssetFamilies().isEmpty()) {
      return null;
    }
    return mergedConfig;
  }

  /**
   * A null state gives pDefault; otherwise the state's repository path and item type decide.
   */
  public static boolean isSiteFilteringSupported(MultiBundleFormatter pMultiBundleFormatter, SearchableTypeState pState, boolean pDefault)
  {
    if (pState == null) {
      return pDefault;
    }
    return isSiteFilteringSupported(pMultiBundleFormatter, pState.getRepositoryPath(), pState.getRepositoryItemType(), pDefault);
  }

  /**
   * Splits a full type name into its parts and delegates; a blank name gives pDefault.
   */
  public static boolean isSiteFilteringSupported(MultiBundleFormatter pMultiBundleFormatter, String pAssetFullTypeName, boolean pDefault)
  {
    if (StringUtils.isBlank(pAssetFullTypeName)) {
      return pDefault;
    }
    String rep = ServiceUtils.getContainerPathFromFullType(pAssetFullTypeName);
    String type = ServiceUtils.getTypeFromFullType(pAssetFullTypeName);

    return isSiteFilteringSupported(pMultiBundleFormatter, rep, type, pDefault);
  }

  /**
   * Answers from the item descriptor's context-membership flag. Blank parts, any "*", a missing
   * descriptor or a lookup error all return pDefault; the error is logged only when a formatter is
   * given and error logging is on.
   */
  public static boolean isSiteFilteringSupported(MultiBundleFormatter pMultiBundleFormatter, String pRepository, String pItemType, boolean pDefault)
  {
    if ((StringUtils.isBlank(pRepository)) || (StringUtils.isBlank(pItemType)))
    {
      return pDefault;
    }
    if ((pRepository.contains("*")) || (pItemType.contains("*")))
    {
      return pDefault;
    }
    try
    {
      RepositoryItemDescriptor desc = ServiceUtils.getItemDescriptor(pRepository, pItemType, true);
      if (desc == null) {
        return pDefault;
      }
      return desc.isContextMembershipEnabled();
    } catch (RepositoryException e) {
      if ((pMultiBundleFormatter != null) && (pMultiBundleFormatter.isLoggingError())) {
        pMultiBundleFormatter.logError(e);
      }
    }
    return pDefault;
  }
}
