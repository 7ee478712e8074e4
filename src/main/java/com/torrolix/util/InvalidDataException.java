/*
 * Checked exception whose message names a data type together with its expected and actual values.
 */
package com.torrolix.util;

public class InvalidDataException extends Exception {

  public static final String INVALID = "Invalid value for ";
  public static final String EXPECTED = ".  Expected: ";
  public static final String ACTUAL = ", actual: ";

  public InvalidDataException(String dataType,
                              String expectedValue,
                              String actualValue) {
    // For example "age", "1", "2" gives "Invalid value for age.  Expected: 1, actual: 2".
    super(new StringBuffer(INVALID).append(dataType)
      .append(EXPECTED).append(expectedValue).append(ACTUAL)
      .append(actualValue).toString());
  }

}
