// Stands in for the platform's string helpers.
package atg.core.util;

public class StringUtils
{
  public static boolean isBlank(String pString)
  {
    return (pString == null) || (pString.trim().isEmpty());
  }
}
