/*
 * Supplies a value on request; PagingTask counts its matches in the page content.
 */
package org.landarix;

public interface ValueProvider {
  
  public Object getValue();
  
}
