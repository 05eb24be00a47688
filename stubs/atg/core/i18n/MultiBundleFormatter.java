// Stands in for the platform's formatter over several resource bundles.
package atg.core.i18n;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MultiBundleFormatter extends GenericService
{
  private String[] mResourceBundles = new String[0];

  public void setResourceBundles(String[] pResourceBundles) { mResourceBundles = pResourceBundles; }

  /** The key's text from the first bundle that has it, in the request's locale; null when none has it. */
  public String format(String pKey, DynamoHttpServletRequest pRequest)
  {
    Locale locale = ((pRequest == null) || (pRequest.getLocale() == null)) ? Locale.getDefault() : pRequest.getLocale();
    for (String bundleName : mResourceBundles) {
      try {
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
        if (bundle.containsKey(pKey))
          return bundle.getString(pKey);
      }
      catch (MissingResourceException e) {
        // A missing bundle is passed over.
      }
    }
    return null;
  }
}
