/*
 * Search parameters a find dialog supplies; direction is a boolean, FORWARD false and BACKWARD
 * true.
 */
package com.torrolix.editor;

public interface FindSettings {

  boolean FORWARD = false;
  boolean BACKWARD = true;

  int UPDATED = 0;

  int updateFindSettings(String newFindText);

  String getFindText();
  boolean getFindDirection();
  void setFindDirection(boolean findDir);
  boolean getIgnoreCase();

}
