/*
 * Adds to FindCriterion the model path, service component with its nucleus path, and controller
 * component of a criterion edited by an expression editor. All are plain mutable strings, null
 * until set.
 */
package atg.remote.assetmanager.find.beans;

/** A configured find criterion edited by an expression editor. */
public class FindFlexExpressionEditor extends FindCriterion
{
  private String mModelPath;
  private String mServiceComponent;
  private String mServiceNucleusPath;
  private String mControllerComponent;

  public String getModelPath() { return mModelPath; }
  public void setModelPath(String pModelPath) { mModelPath = pModelPath; }
  public String getServiceComponent() { return mServiceComponent; }
  public void setServiceComponent(String pServiceComponent) { mServiceComponent = pServiceComponent; }
  public String getServiceNucleusPath() { return mServiceNucleusPath; }
  public void setServiceNucleusPath(String pServiceNucleusPath) { mServiceNucleusPath = pServiceNucleusPath; }
  public String getControllerComponent() { return mControllerComponent; }
  public void setControllerComponent(String pControllerComponent) { mControllerComponent = pControllerComponent; }
}
