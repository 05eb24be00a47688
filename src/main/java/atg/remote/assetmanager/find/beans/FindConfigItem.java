/*
 * Base for configured items that carry an id plus a display name, given directly or by resource;
 * AssetFamily, AssetType and SiteFilter inherit these plain mutable properties.
 */
package atg.remote.assetmanager.find.beans;

/** A configured find item: an id and a display name, given or taken from a resource. */
public class FindConfigItem
{
  private String mId;
  private String mDisplayName;
  private String mDisplayNameResource;

  public String getId() { return mId; }
  public void setId(String pId) { mId = pId; }
  public String getDisplayName() { return mDisplayName; }
  public void setDisplayName(String pDisplayName) { mDisplayName = pDisplayName; }
  public String getDisplayNameResource() { return mDisplayNameResource; }
  public void setDisplayNameResource(String pDisplayNameResource) { mDisplayNameResource = pDisplayNameResource; }
}
