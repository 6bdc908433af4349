/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package lanrazo.roaming;

public final class Roaming
{
}
