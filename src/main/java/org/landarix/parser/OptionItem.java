/*
 * Pairs an option's visible label with its value; toString returns the label for display.
 */
package org.landarix.parser;

public final class OptionItem
{
	private String label;
    public String value;

    public OptionItem(MarkupParser markupParser, String label, String value)
    {
    	  this.label = label;
       this.value = value;
    }
    
    public final String toString() {
    	return label;
    }
}
