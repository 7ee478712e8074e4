/*
 * Stores named settings as strings in a Properties table and converts them to and from int,
 * boolean, Color and Font. Each getter goes through getProperty, which throws
 * IllegalArgumentException for a name never set, so a setting must be stored before it is read,
 * for example by a subclass overriding init, which the constructor calls once props already
 * exists.
 */
package com.torrolix.util;

import java.awt.Color;
import java.awt.Font;
import java.util.Properties;

/**
 * This contains settings for an application
 *
 * @see Properties
 */
public class Settings {

  private static final int UNKNOWN = -1;
  private static final int HEX = 16;
  private static final char COMMA = ',';

  /**
   * Creates a new instance and initializes its settings.
   */
  public Settings() {
    init();
  }

  /** Initialize all configurable settings */
  protected void init() {}

  public String getStringSetting(String name) {
    return getProperty(name);
  }

  public void setStringSetting(String name, String s) {
    setProperty(name, s);
  }

  public int getIntSetting(String name) {
    // Integer.valueOf throws NumberFormatException for text that is not a decimal int.
    return Integer.valueOf(getProperty(name)).intValue();
  }

  public void setIntSetting(String name, int i) {
    setProperty(name, String.valueOf(i));
  }

  public Color getColorSetting(String name) {
    // getRGB of an opaque color is negative, so opaque green is stored as "-ff0100"; parsing gives
    // back the same int, whose low 24 bits this constructor uses with full alpha.
    return new Color(Integer.parseInt(getProperty(name), HEX));
  }

  public void setColorSetting(String name, Color c) {
    setProperty(name, Integer.toString(c.getRGB(), HEX));
  }

  public boolean getBooleanSetting(String name) {
    return Boolean.valueOf(getProperty(name)).booleanValue();
  }

  public void setBooleanSetting(String name, boolean b) {
    setProperty(name, String.valueOf(b));
  }

  /** Reads a font stored as "name,style,size". */
  public Font getFontSetting(String name) {
    String propertyVal = getProperty(name);
    // With "Serif,1,12" the commas sit at 5 and 7, giving name "Serif", style 1 and size 12; a
    // value without two commas makes substring throw.
    int locComma1 = propertyVal.indexOf(COMMA);
    String fontName = propertyVal.substring(0, locComma1);
    int locComma2 = propertyVal.indexOf(COMMA, locComma1 + 1);
    int fontStyle = Integer.parseInt(
      propertyVal.substring(locComma1 + 1, locComma2));
    int fontSize = Integer.parseInt(propertyVal.substring(locComma2 + 1));
    return new Font(fontName, fontStyle, fontSize);
  }

  public void setFontSetting(String name, Font font) {
    setProperty(name,
      new StringBuffer(font.getName()).append(COMMA).append(font.getStyle())
        .append(COMMA).append(font.getSize()).toString());
  }

  private String getProperty(String name) throws IllegalArgumentException {
    String val = props.getProperty(name);
    if (val == null) {
      throw new IllegalArgumentException(
        new StringBuffer("Setting: \"").append(name).append("\" not found")
          .toString());
    } else {
      return val;
    }
  }

  private void setProperty(String name, String val) {
    props.setProperty(name, val);
  }

  private Properties props = new Properties();

}
