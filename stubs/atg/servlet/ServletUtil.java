// Stands in for the platform's access to the request being served.
package atg.servlet;

public class ServletUtil
{
  /**
   * This stub keeps one static field shared by all threads, while the platform tracks the current
   * request per thread.
   */
  private static DynamoHttpServletRequest sCurrentRequest;

  public static DynamoHttpServletRequest getCurrentRequest() { return sCurrentRequest; }

  public static void setCurrentRequest(DynamoHttpServletRequest pRequest) { sCurrentRequest = pRequest; }
}
