// Stands in for the platform's component reference; only tested with instanceof.
package atg.nucleus;

public class GenericReference
{
}
