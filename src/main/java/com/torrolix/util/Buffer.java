package com.torrolix.util;

import javax.swing.text.Segment;

/**
 * A mutable String.
 * <p/>
 * This is used when many string concatenations are done or when appending to an
 * existing string.  The internals of this are based on StringBuffer, but this
 * doesn't have any synchronization and allows parts of the buffer to be
 * retrieved using an offset (char arrays aren't exposed publicly), which is
 * sometimes essential.
 *
 * @see StringBuffer
 */
public class Buffer {

  /** The default capacity of a new Buffer */
  public static final int DEFAULT_CAPACITY = 20;

  /** The char array containing all characters in the buffer. */
  char value[];

  /**
   * The offset in value where the characters in the buffer start.  This is
   * almost always 0.
   */
  int offset;

  /** Number of characters in the buffer */
  int count;

  /** Creates a new Buffer with the default capacity */
  public Buffer() {
    erase();
  }

  /**
   * Creates a new Buffer with the given capacity
   *
   * @param capacity The capacity of the buffer
   */
  public Buffer(int capacity) {
    erase(capacity);
  }

  /**
   * Creates a new Buffer that shares its text with another Buffer at the
   * given location.
   *
   * @param buffer The Buffer to copy from.
   * @param copyStart The location to copy from.
   * @param copyLen The number of characters to copy
   */
  public Buffer(Buffer buffer, int copyStart, int copyLen) {
    // The new Buffer shares the source's array with no copy, so writes by either one into the
    // shared range show in both until one of them grows into a new array.
    this.value = buffer.value;
    // The start is relative to the source's own offset: a source offset of 2 and a copyStart of 3
    // give offset 5 in the shared array.
    this.offset = buffer.offset + copyStart;
    this.count = copyLen;
  }

  /**
   * Makes this Buffer use a given character array as its storage.  The Buffer
   * shares its text with the given array, which can be altered at any point.
   *
   * @param storage The character array to use as a buffer
   * @param offset The offset in the array to start at
   */
  public void useStorage(char storage[], int offset) {
    // The array is used as is, with no copy, and appends begin at the given offset. Only a later
    // expansion replaces it with a new array.
    this.value = storage;
    this.offset = offset;
    this.count = 0;
  }

  /**
   * Erases all text from the Buffer and ensures the default capacity.
   */
  public void erase() {
    erase(DEFAULT_CAPACITY);
  }

  /**
   * Erases the text from the Buffer and ensures the given capacity.  If the
   * current capacity is larger than the given capacity, the original capacity
   * is preserved.  Otherwise, a new capacity of the given capacity plus half
   * of the capacity is allocated..
   *
   * @param capacity The minimum number of characters to able to store
   */
  public void erase(int capacity) {
    // Adds half again as headroom, so a request for 20 reserves 30 characters and a request for
    // 100 reserves 150.
    capacity += (capacity >> 1);
    // An existing array that is at least that large is reused, so erasing never shrinks the
    // storage.
    if ((value == null) || (capacity > value.length)) {
      value = new char[capacity];
    }
    // The old characters stay in the array but are no longer counted, and text starts at the front
    // of the array again.
    offset = 0;
    count = 0;
  }

  /** Retrieves the number of characters in the Buffer.  */
  public int getLength() {
    return count;
  }

  /**
   * This is a bulk append of a Buffer a given number of times.  This is
   * much, much faster than appending the text as a String every time.
   *
   * @param buf The Buffer to append
   * @param timesAppended The number of times to append the text
   */
  public void append(Buffer buf, int timesAppended) {
    // Reserving the whole total first means at most one expansion instead of one per copy. For
    // example, 3 characters appended 4 times reserve 12.
    int stringLen = buf.count * timesAppended;
    ensureAdditionalCapacity(stringLen);

    for (int i = 0; i < timesAppended; i++) {
      append(buf);
    }
  }

  /**
   * Appends a Buffer to the end of this Buffer
   *
   * @param buf The Buffer to append
   */
  public void append(Buffer buf) {
    append(buf, 0, buf.count);
  }

  /**
   * Appends a Buffer to the end of this Buffer given a starting offset
   * and number of characters.
   *
   * @param buf The Buffer to append
   * @param appendOffset The offset in the Buffer to start appending at
   * @param appendLen The number of characters to append
   */
  public void append(Buffer buf, int appendOffset, int appendLen) {
    append(buf.value, buf.offset + appendOffset, appendLen);
  }

  /**
   * Appends a character array to the end of this Buffer given a starting
   * offset and number of characters.
   *
   * @param chars The char array to append
   * @param appendOffset The offset in the array to start appending at
   * @param appendLen The number of characters to append
   */
  public void append(char[] chars, int appendOffset, int appendLen) {
    ensureAdditionalCapacity(appendLen);
    // The destination is read only after the capacity check, because an expansion moves the text
    // to offset 0 of a new array.
    System.arraycopy(chars, appendOffset, value, getAppendLoc(), appendLen);
    count += appendLen;
  }

  /**
   * Appends a String to the end of this Buffer
   *
   * @param s The String to append
   */
  public void append(String s) {
    int stringLen = s.length();
    ensureAdditionalCapacity(stringLen);
    // The append location is read after the capacity check for the same reason. A null String
    // throws NullPointerException at s.length().
    s.getChars(0, stringLen, value, getAppendLoc());
    count += stringLen;
  }

  /**
   * Appends a character to this Buffer
   *
   * @param ch The character to append
   */
  public void append(char ch) {
    append(ch, 1);
  }

  /**
   * Appends a character a given number of times to the end of this Buffer
   *
   * @param ch The character to append
   * @param timesAppended The number of times to append the character
   */
  public void append(char ch, int timesAppended) {
    ensureAdditionalCapacity(timesAppended);
    // The append location is read after growth, since growth resets the offset. A count of 0 or
    // less appends nothing.
    int appendLoc = getAppendLoc();
    for (int i = 0; i < timesAppended; i++) {
      value[appendLoc++] = ch;
      count++;
    }
  }

  /**
   * Returns the location in the value array where a new character would be
   * appended to the Buffer.
   */
  public int getAppendLoc() {
    // This is an index into value, not into the text. It equals count only when offset is 0.
    return offset + count;
  }

  /**
   * Ensures that there are at least a given number of characters to be added
   * to the Buffer to the end of the Buffer.
   *
   * @param additionLen The number of characters the Buffer at least has to
   * be able to hold at the end of the Buffer.
   */
  public void ensureAdditionalCapacity(int additionLen) {
    // Capacity is measured from the start of the array, so the offset counts too. With offset 5
    // and count 10, adding 20 needs 35.
    ensureCapacity(getAppendLoc() + additionLen);
  }

  /**
   * Ensures that there are at least a given number of characters that can be
   * stored in the Buffer
   *
   * @param minimumCapacity The number of characters the Buffer
   * must be able to store.
   */
  public void ensureCapacity(int minimumCapacity) {
    // The array never shrinks here.
    if (minimumCapacity > value.length) {
      expandCapacity(minimumCapacity);
    }
  }

  /**
   * Expands the current character array used by the buffer to a given
   * minimum number of characters in size.
   *
   * @param minimumCapacity The minimum number of characters the Buffer must
   * be able to store
   */
  private void expandCapacity(int minimumCapacity) {
    // The array grows to double plus two, so 30 becomes 62, unless the request is larger than
    // that.
    int newCapacity = (value.length + 1) * 2;
    // Doubling past Integer.MAX_VALUE wraps to a negative number, so the largest int is used
    // instead.
    if (newCapacity < 0) {
      newCapacity = Integer.MAX_VALUE;
    } else if (minimumCapacity > newCapacity) {
      newCapacity = minimumCapacity;
    }

    char newValue[] = new char[newCapacity];
    // Only the live range is copied, and it moves to the start of the new array. This is why
    // offset becomes 0, and why a Buffer that shared an array stops sharing it after growing.
    System.arraycopy(value, offset, newValue, 0, count);
    offset = 0;
    value = newValue;
  }

  /**
   * Retrieves the character at a given location in the Buffer
   *
   * @param location The location to retrieve the character from.
   */
  public char getCharAt(int location) {
    if ((location < 0) || (location >= count)) {
      throw new IllegalArgumentException(
        new StringBuffer("Invalid buffer position: ").append(location)
          .append(" (0, ").append(count).append(")").toString());
    }
    // The location is relative to the text, and offset maps it into the array.
    return value[offset + location];
  }

  /** Returns a String containing the text in the Buffer */
  public String toString() {
    // The String gets its own copy, so later edits to the Buffer don't change it.
    return new String(value, offset, count);
  }

  /** Gets a debugging dump of this Buffer. */
  public String getDump() {
    return new StringBuffer("from buf ").append(hashCode())
      .append(", chararr ").append(value.hashCode()).append(": ")
      .append(getCharArrayDump(value, offset, count)).toString();
  }

  /**
   * Returns a String with details of the character array passed in.
   *
   * @param text The character array
   * @param offset The offset in the array to start retrieving text
   * @param count The number of characters to retrieve
   */
  public static String getCharArrayDump(char text[], int offset, int count) {
    return getCharArrayDump(text, offset, count, true);
  }

  /**
   * Returns a String with details of the character array passed in.
   *
   * @param text The character array
   * @param offset The offset in the array to start retrieving text
   * @param count The number of characters to retrieve
   * @param showChars Whether to show the text of the array as a string.
   */
  public static String getCharArrayDump(char text[], int offset, int count,
                                        boolean showChars) {
    // The first part prints the whole array, not only the range from offset to offset plus count.
    return new StringBuffer(new String(text)).append(", ").append(offset)
      .append(", ").append(count)
      .append(showChars
              ? new StringBuffer(": ")
                  .append(new String(text, offset, count)).toString()
              : "")
      .toString();
  }

  /**
   * Returns this Buffer's text to a Segment.
   *
   * @param seg The segment to populate.
   */
  public void getChars(Segment seg) {
    getChars(0, count, seg);
  }

  /**
   * Returns this Buffer's text to a Segment.
   *
   * @param location The location to get the text.
   * @param length The number of characters to get.
   * @param seg The segment to populate.
   */
  public void getChars(int location, int length, Segment seg) {
    // The Segment points at this Buffer's own array with no copy. Later appends or an expansion
    // can change or detach what it sees.
    seg.array = value;
    seg.offset = offset + location;
    seg.count = length;
  }

  /**
   * Compares this Buffer with another Buffer
   *
   * @param buf The Buffer to compare
   */
  public boolean equals(Buffer buf) {
    // Only the text is compared, not capacity or offset. Because the parameter is a Buffer, this
    // overloads Object.equals, and collections still compare by identity.
    return toString().equals(buf.toString());
  }

}
