/*
 * Collects bytes into a growable array that can start out from an existing ByteString without
 * copying it. The first write flattens that string into a fresh buffer, later writes grow the
 * buffer as needed, and toByteString trims the buffer to the written length before wrapping it.
 */
package com.tapsdk.tapad;

public final class ByteStringWriter {
  public byte[] buffer;
  public int offset;
  /**
   * The written data always spans buffer[offset] up to buffer[offset + position]; position is the
   * byte count, not an index into buffer.
   */
  public int position;
  /**
   * Content not yet copied into buffer; non-null only until the first ensureCapacity call flattens
   * it.
   */
  public ByteString backingString;

  public ByteStringWriter(int initialSize) {
    buffer = new byte[initialSize];
    offset = 0;
    position = 0;
    backingString = null;
  }

  public ByteStringWriter(ByteString backingString) {
    this.buffer = EMPTY_BYTES;
    this.offset = 0;
    this.position = 0;
    this.backingString = backingString;
  }

  public void write(byte b) {
    ensureCapacity(0, 1);
    buffer[offset + position++] = b;
  }

  /**
   * Guarantees at least prefix free bytes before the data and suffix free bytes after it. With 20
   * bytes held and suffix 5, newCount is 25, so the size is raised to the 32 minimum; with 40 held
   * and suffix 10, newCount is 50 and the size doubles to 80.
   */
  public void ensureCapacity(int prefix, int suffix) {
    if(backingString != null) {
      ByteStringHelper flatString = backingString.flatten();
      backingString = null;
      position = flatString.length;
      offset = prefix;
      buffer = new byte[prefix + position + suffix];
      System.arraycopy(flatString.data, flatString.offset, buffer, prefix, position);
    }
    else if(offset + position + suffix > buffer.length || offset < prefix) {
      int newCount = prefix + position + suffix;
      int newSize = Math.max(newCount >= 32 ? position * 2 : 32, newCount);

      // A nonzero prefix puts the data at the end of the new array, leaving only suffix bytes
      // after it and all other room in front.
      int newOffset = prefix == 0 ? 0 : newSize - position - suffix;
      if (newSize != buffer.length) {
        byte[] newBuffer = new byte[newSize];
        System.arraycopy(buffer, offset, newBuffer, newOffset, position);
        buffer = newBuffer;
        offset = newOffset;
      }
    }
  }

  public void writeByteString(ByteStringHelper byteString) {
    int size = byteString.length;
    ensureCapacity(0, size);
    System.arraycopy(byteString.data, byteString.offset + 0,
        buffer, offset + position, size);
    position += size;
  }


  public void writeString(String value) {
    char[] chars = value.toCharArray();
    int size = chars.length;
    // Count the extra bytes that UTF-8 needs for characters above U+007F
    for(int i = size; --i >= 0;) {
      char c = chars[i];
      if (c >= 0x80) {
        // Each char from U+0080 to U+07FF adds one byte (2 in total), and each higher char adds
        // two (3 in total). For example, "aé" is sized at 3 bytes.
        size += (c < 0x800) ? 1 : 2;
      }
    }

    ensureCapacity(0, size);
    ByteStringHelper.encodeUtf8(chars, chars.length, buffer, offset + position);
    position += size;
  }

  public ByteString toByteString() {
    // When nothing has been written, the original string is returned as it was, with no copy.
    if(backingString != null) {
      return backingString;
    }
    // Trimming leaves no spare room, so the next write after toByteString reallocates.
    if(position != buffer.length) {
      byte[] newBuffer = new byte[position];
      System.arraycopy(buffer, offset, newBuffer, 0, position);
      buffer = newBuffer;
      offset = 0;
    }
    return ByteStringHelper.wrap(buffer, offset, position);
  }

  @Override
  public String toString() {
    return toByteString().toUtf8String();
  }

  public static final byte[] EMPTY_BYTES = new byte[0];
}
