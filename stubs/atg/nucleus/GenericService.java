// Stands in for the platform's base component: an absolute name and logging to System.err.
package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;

/**
 * Log messages print straight to System.err in this stub, unlike the platform, which sends them as
 * log events to listeners.
 */
public class GenericService implements ApplicationLogging
{
  String mAbsoluteName;
  private boolean mLoggingDebug = false;
  private boolean mLoggingError = true;
  private boolean mLoggingWarning = true;

  /** Set when the component is registered in Nucleus. */
  public String getAbsoluteName() { return mAbsoluteName; }

  public boolean isLoggingDebug() { return mLoggingDebug; }
  public void setLoggingDebug(boolean pLoggingDebug) { mLoggingDebug = pLoggingDebug; }
  public boolean isLoggingError() { return mLoggingError; }
  public void setLoggingError(boolean pLoggingError) { mLoggingError = pLoggingError; }
  public void setLoggingWarning(boolean pLoggingWarning) { mLoggingWarning = pLoggingWarning; }

  public void logDebug(String pMessage)
  {
    if (mLoggingDebug)
      System.err.println("**** debug\t" + mAbsoluteName + "\t" + pMessage);
  }

  public void logError(Throwable pError)
  {
    if (mLoggingError)
      System.err.println("**** Error\t" + mAbsoluteName + "\t" + pError);
  }

  public void logWarning(String pMessage)
  {
    if (mLoggingWarning)
      System.err.println("**** Warning\t" + mAbsoluteName + "\t" + pMessage);
  }
}
