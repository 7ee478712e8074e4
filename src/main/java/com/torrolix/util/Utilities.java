/*
 * Static helpers for null-tolerant string checks and comparison, quoting, capitalizing, and
 * splitting dotted class names and file paths. The file-name methods share lastSeparator, which
 * treats '/' and '\\' alike, and getFileExtension works on getFileName's result so dots in
 * directory names are ignored. The name and path methods other than getFileExtension call methods
 * on their argument, so a null argument throws NullPointerException.
 */
package com.torrolix.util;

import java.util.Locale;

/** String, name and file-name helpers shared by all packages. */
public final class Utilities {

  /**
   * Read once, when the class is loaded.
   */
  public static final String SYSTEM_NEW_LINE = System.getProperty("line.separator");

  private Utilities() {}

  /** Returns whether s is null or has no characters. */
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  /** Compares two objects, either of which may be null. */
  public static boolean equals(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  /** Returns s inside double quotes, for messages. */
  public static String quoted(String s) {
    // A null s gives "null" inside the quotes, by string concatenation.
    return "\"" + s + "\"";
  }

  /** Upper-cases the first character only: "file" gives "File". */
  public static String firstCharToUpperCase(String s) {
    if (isEmpty(s)) {
      return s;
    }
    // Only index 0 changes: "xml" gives "Xml".
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /** Returns the text after the last dot, or the whole name when it has none. */
  public static String getClassName(String qualifiedName) {
    // lastIndexOf gives -1 without a dot, so substring starts at 0 and returns the whole name.
    return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
  }

  /**
   * Returns the text before the last dot, untrimmed, or "" when there is none (callers strip a
   * name down one package at a time until it is empty).
   */
  public static String getPackageName(String qualifiedName) {
    int dot = qualifiedName.lastIndexOf('.');
    return dot < 0 ? "" : qualifiedName.substring(0, dot);
  }

  /**
   * Returns the upper-cased extension of the name part of fileName, or the whole name part when it
   * has no dot, so that "java", "*.java" and "JAVA" all give "JAVA". A null name gives "".
   */
  public static String getFileExtension(String fileName) {
    if (fileName == null) {
      return "";
    }
    String name = getFileName(fileName);
    // Taking the name part first ignores dots in directories: "a.b/abc.java" gives "abc.java",
    // then "JAVA". Locale.ROOT keeps the upper-casing independent of the default locale.
    return name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
  }

  /** Returns the directory part of fullName without its separator, or "" when there is none. */
  public static String getFilePath(String fullName) {
    int sep = lastSeparator(fullName);
    // The separator itself is excluded: "X:\\XYZ/PROJ\\abc.XML" gives "X:\\XYZ/PROJ".
    return sep < 0 ? "" : fullName.substring(0, sep);
  }

  /** Returns the text after the last separator, or the whole name when there is none. */
  public static String getFileName(String fullName) {
    return fullName.substring(lastSeparator(fullName) + 1);
  }

  /** Returns '\\' if path uses back-slashes, otherwise '/'. */
  public static char getFileSeparator(String path) {
    // A back-slash anywhere decides, so a mixed path such as "X:\\XYZ/PROJ" gives '\\'.
    return path.indexOf('\\') >= 0 ? '\\' : '/';
  }

  // Both separators count: names come from File.getPath on any system and from project entries.
  private static int lastSeparator(String fullName) {
    // The maximum of two -1 results is -1 when neither separator occurs, which callers read as
    // having no directory part.
    return Math.max(fullName.lastIndexOf('/'), fullName.lastIndexOf('\\'));
  }

}
