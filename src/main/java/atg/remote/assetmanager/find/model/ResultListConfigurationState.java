/*
 * Carries result list settings for the client: page size, 0 until set, and item renderer name,
 * null until set. The example passes a new, unset one to FindUtils.
 */
package atg.remote.assetmanager.find.model;

/** A result list configuration as the client sees it. */
public class ResultListConfigurationState
{
  private int mPageSize;
  private String mItemRendererName;

  public int getPageSize() { return mPageSize; }
  public void setPageSize(int pPageSize) { mPageSize = pPageSize; }
  public String getItemRendererName() { return mItemRendererName; }
  public void setItemRendererName(String pItemRendererName) { mItemRendererName = pItemRendererName; }
}
