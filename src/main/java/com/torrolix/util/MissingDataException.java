/*
 * Checked exception for absent data.
 */
package com.torrolix.util;

public class MissingDataException extends Exception {

  public static final String MISSING = "Missing ";

  public MissingDataException(String dataType, String missingDataName) {
    // For example "setting", "font" gives "Missing setting: font".
    super(new StringBuffer(MISSING).append(dataType).append(": ")
      .append(missingDataName).toString());
  }

}
