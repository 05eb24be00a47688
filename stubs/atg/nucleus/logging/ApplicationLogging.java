// Stands in for the platform's logging interface of components.
package atg.nucleus.logging;

public interface ApplicationLogging
{
  boolean isLoggingDebug();

  void logDebug(String pMessage);

  boolean isLoggingError();

  void logError(Throwable pError);

  void logWarning(String pMessage);
}
