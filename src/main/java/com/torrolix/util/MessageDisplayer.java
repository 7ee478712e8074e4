/*
 * Declares one callback that receives a message and its title.
 */
package com.torrolix.util;

public interface MessageDisplayer {

  public void showMessage(String title, String message);

}
