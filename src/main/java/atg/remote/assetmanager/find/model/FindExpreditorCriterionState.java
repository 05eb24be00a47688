/*
 * Adds to FindCriterionState the model path, service name and path, and controller name of a
 * criterion edited by an expression editor. Such criteria carry these on top of the id, parent id,
 * component name and index.
 */
package atg.remote.assetmanager.find.model;

/** A find criterion edited by an expression editor. */
public class FindExpreditorCriterionState extends FindCriterionState
{
  private String mModelPath;
  private String mServiceName;
  private String mServicePath;
  private String mControllerName;

  public String getModelPath() { return mModelPath; }
  public void setModelPath(String pModelPath) { mModelPath = pModelPath; }
  public String getServiceName() { return mServiceName; }
  public void setServiceName(String pServiceName) { mServiceName = pServiceName; }
  public String getServicePath() { return mServicePath; }
  public void setServicePath(String pServicePath) { mServicePath = pServicePath; }
  public String getControllerName() { return mControllerName; }
  public void setControllerName(String pControllerName) { mControllerName = pControllerName; }
}
