/*
 * Replace-dialog contract: the three action-command strings its buttons send, plus the find text,
 * replacement and case flag.
 */
package com.torrolix.editor;

import java.awt.event.ActionListener;

public interface ReplaceSettings {

  String FIND = "FIND";
  String REPLACE = "REPLACE";
  String REPLACE_ALL = "REPLACE_ALL";

  void updateReplaceSettings(ActionListener listener, String newFindText);

  String getFindText();
  String getReplaceText();
  boolean getIgnoreCase();

}
