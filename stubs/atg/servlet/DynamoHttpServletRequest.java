// Stands in for the platform's request: a locale and component lookup through the global Nucleus.
package atg.servlet;

import atg.nucleus.Nucleus;

import java.util.Locale;

public class DynamoHttpServletRequest
{
  private Locale mLocale;

  public Locale getLocale() { return mLocale; }
  public void setLocale(Locale pLocale) { mLocale = pLocale; }

  /**
   * This stub looks only in the global Nucleus, while the platform's request also resolves
   * request- and session-scoped components.
   */
  public Object resolveName(String pName)
  {
    return Nucleus.getGlobalNucleus().resolveName(pName);
  }
}
