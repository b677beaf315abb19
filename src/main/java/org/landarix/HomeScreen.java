/*
 * Home screen showing a ZoomPanel; it cannot be dragged and has no back key, yet canGoBack reports
 * true.
 */
package org.landarix;

import unnamed.ZoomPanel;

public final class HomeScreen extends BaseScreen {
  
  public HomeScreen() {
    super(new ZoomPanel(), true, false, false);
  }

  public boolean isBackKeyEnabled() {
    return false;
  }
  
  public boolean isDraggable() {
    return false;
  }
  
  public boolean canGoBack() {
    return true;
  }
  
}
