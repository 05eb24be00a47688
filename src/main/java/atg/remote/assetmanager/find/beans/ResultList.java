/*
 * Holds a configured result list's page size and item renderer; the page size is 0 until set.
 */
package atg.remote.assetmanager.find.beans;

/** A configured result list. */
public class ResultList
{
  private int mPageSize;
  private String mItemRenderer;

  public int getPageSize() { return mPageSize; }
  public void setPageSize(int pPageSize) { mPageSize = pPageSize; }
  public String getItemRenderer() { return mItemRenderer; }
  public void setItemRenderer(String pItemRenderer) { mItemRenderer = pItemRenderer; }
}
