/*
 * Holds the view component name of a configured find criterion; FindFlexExpressionEditor extends
 * it.
 */
package atg.remote.assetmanager.find.beans;

/** A configured find criterion. */
public class FindCriterion
{
  private String mViewComponent;

  public String getViewComponent() { return mViewComponent; }
  public void setViewComponent(String pViewComponent) { mViewComponent = pViewComponent; }
}
