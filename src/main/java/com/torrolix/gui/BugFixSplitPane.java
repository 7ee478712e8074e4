/*
 * Holds a divider proportion until the pane first has a non-zero size, then applies it once, from
 * setStartingDividerLocation() or the next doLayout().
 */
package com.torrolix.gui;

import javax.swing.JSplitPane;

/**
 * A split pane whose starting divider location can be given as a proportion before the pane is
 * shown. JSplitPane ignores a proportion while the pane has no size.
 */
public class BugFixSplitPane extends JSplitPane {

  /** Applied once the pane has a size, and only once, so the user can move the divider after. */
  public void setStartingDividerLocation(double proportion) {
    startingProportion = proportion;
    applied = false;
    applyStartingDividerLocation();
  }

  public void doLayout() {
    // Runs before super.doLayout(), so that same pass lays out with the new location.
    applyStartingDividerLocation();
    super.doLayout();
  }

  private void applyStartingDividerLocation() {
    if (!applied && getWidth() > 0 && getHeight() > 0) {
      // The flag is set before setDividerLocation(), which may ask for a new layout, so a
      // doLayout() reached from it does not apply the proportion again.
      applied = true;
      setDividerLocation(startingProportion);
    }
  }

  private double startingProportion;
  /**
   * True at first, so doLayout() changes nothing until a proportion has been given.
   */
  private boolean applied = true;

}
