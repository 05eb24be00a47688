/*
 * Carries one criterion for the client: its id, its parent's id, a component name and an index,
 * all mutable. The index is 0 and the other fields null until set.
 */
package atg.remote.assetmanager.find.model;

/** A find criterion as the client sees it. */
public class FindCriterionState
{
  private String mId;
  private String mParentId;
  private String mComponentName;
  private int mIndex;

  public String getId() { return mId; }
  public void setId(String pId) { mId = pId; }
  public String getParentId() { return mParentId; }
  public void setParentId(String pParentId) { mParentId = pParentId; }
  public String getComponentName() { return mComponentName; }
  public void setComponentName(String pComponentName) { mComponentName = pComponentName; }
  public int getIndex() { return mIndex; }
  public void setIndex(int pIndex) { mIndex = pIndex; }
}
