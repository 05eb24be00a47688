/*
 * Wraps one configuration state so that merged families can point back to the configuration that
 * supplied them; the reference is set once at construction.
 */
package atg.remote.assetmanager.find.service;

import atg.remote.assetmanager.find.model.FindConfigurationState;

/** One find configuration taking part in a merge. */
public class FindConfigurationContext
{
  private final FindConfigurationState mConfiguration;

  public FindConfigurationContext(FindConfigurationState pConfiguration)
  {
    mConfiguration = pConfiguration;
  }

  public FindConfigurationState getConfiguration() { return mConfiguration; }
}
