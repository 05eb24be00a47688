/*
 * Records, for one requested type, the configured type it was placed under and that type's family,
 * and lets the filter ask whether a new candidate beats the current match.
 */
package atg.remote.assetmanager.find.service;

/** A requested asset type, the configured type that it matched, and that type's family. */
public class FilteredTypeMatch
{
  public String assetType;
  public String familyId;
  private String mMatchingAssetType;

  public FilteredTypeMatch(String pAssetType)
  {
    assetType = pAssetType;
  }

  public String getMatchingAssetType() { return mMatchingAssetType; }
  public void setMatchingAssetType(String pMatchingAssetType) { mMatchingAssetType = pMatchingAssetType; }

  /** True when the current match, read as a pattern, covers pCandidate, a closer match. */
  public boolean isBetterMatch(String pCandidate) throws FindException
  {
    // The requested type goes first, so closeness is judged against it.
    return FindUtils.isClosestMatch(assetType, mMatchingAssetType, pCandidate);
  }
}
