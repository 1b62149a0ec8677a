/*
 * Empty class with no members or behaviour.
 */
package app.host;

public class Placeholder
{
}
