// Stands in for the platform's security failure.
package atg.security;

public class SecurityException extends Exception
{
}
