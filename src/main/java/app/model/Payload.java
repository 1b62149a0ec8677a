/*
 * Plain data holder carrying a single public text string.
 */
package app.model;

public class Payload {

    public String text;
}
