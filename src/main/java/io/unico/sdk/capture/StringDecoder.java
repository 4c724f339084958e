/*
 * Rebuilds strings from a static character array in a fixed order of steps: a per-character
 * mapping, a slice by offset and length, a masked pass that combines each character with the
 * previous result, then optional rotation, reversal and subtraction. The per-character operations
 * are static methods found by reflection. decodeChunk assembles their names from decodeTable, and
 * they are cached in ReflectionCache.methodCache under fixed integer keys, so each lookup runs
 * once. decodeString, toString, equals, hashCode and isFlag advance the shared static counters.
 * Each instance carries only a boolean flag.
 */
package io.unico.sdk.capture;

import util.ArrayCopier;

import strings.TextJoiner;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringDecoder {

  /**
   * Byte table that decodeChunk reads to build member names. decodeString reads entry 1 as a
   * length seed, so the table needs at least two entries whenever a lookup runs.
   */
  private static byte[] decodeTable;
  /**
   * initKeys sets this to 38. decodeString masks it with 0xb to seed one name, giving 38 & 0xb =
   * 2.
   */
  private static int decodeSeed;
  /**
   * Step counters. Each update adds a positive constant to a counter and takes the result modulo
   * 128, so from a zero start they stay in 0..127.
   */
  private static int decodeStep;
  private static int decodeStepNext;
  private static int callStep;
  private static int callStepNext;
  /**
   * Source characters that decodeString maps and then slices. The static initializer sets this to
   * an empty array.
   */
  private static char[] encodedChars;
  /**
   * The only instance state, and the only thing equals and hashCode look at.
   */
  private final boolean flag;

  static {
    decodeSeed = 0;
    // initKeys runs after decodeSeed is zeroed, so decodeSeed ends as 38.
    initKeys();
    decodeStep = 0;
    decodeStepNext = 1;
    callStep = 0;
    callStepNext = 1;
    encodedChars = new char[]{};
  }

  public StringDecoder(boolean flag) {
    this.flag = flag;
  }

  // Decodes an obfuscated string; the result is stored in out[0].
  private static void decodeString(String encoded, int[] params, boolean reverse, Object[] out) {
    try {
      int step = decodeStep + 105;
      decodeStepNext = step % 128;
      int parity = step % 2;
      // ISO-8859-1 gives one byte per char, so mask[i] lines up with character i of encoded. A
      // null encoded skips the masked pass.
      byte[] mask = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
      CipherState cursor = new CipherState();
      int index = 0;
      // params must hold at least four entries: slice offset, slice length, subtraction amount and
      // rotation.
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] chars = StringDecoder.encodedChars;
      Throwable error;
      // Any failure inside this labelled block jumps past the normal return to the exception
      // handling after it, with error holding the throwable.
      decode: {
        if (chars != null) {
          int blockStep = decodeStep + 89;
          decodeStepNext = blockStep % 128;
          int blockParity = blockStep % 2;
          int count = chars.length;
          char[] mapped = new char[count];
          // First pass: each source character goes to a one-int static method found by reflection,
          // and the Character it returns replaces the source character.
          for (; index < count; index++) {
            int loopStep = decodeStepNext + 19;
            decodeStep = loopStep % 128;
            int loopParity = loopStep % 2;
            char c = chars[index];
            char value;
            try {
              Object[] args = {(int) c};
              Map cache = ReflectionCache.methodCache;
              Object method = cache.get(192865687);
              // The method is resolved and stored only on a cache miss, so later characters and
              // later calls reuse the same Method object.
              if (method == null) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class target = (Class) ReflectionCache.resolveClass((zoomControlsTimeout < 0L ? -1
                        : zoomControlsTimeout == 0L ? 0 : 1) + 27,
                        2762 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        (char) KeyEvent.keyCodeFromString(""));
                byte[] table = decodeTable;
                byte first = (byte) (table[1] + 1);
                byte last = table[1];
                Object[] name = new Object[1];
                decodeChunk(first, (byte) -first, last, name);
                method = target.getMethod((String) name[0], int.class);
                cache.put(192865687, method);
              }
              value = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              error = thrown;
              break decode;
            }
            mapped[index] = value;
          }
          chars = mapped;
        }
        // Copies length characters starting at offset. arraycopy throws IndexOutOfBoundsException
        // when offset plus length runs past the array's end.
        char[] result = new char[length];
        System.arraycopy(chars, offset, result, 0, length);
        if (mask != null) {
          int maskStep = decodeStep + 17;
          decodeStepNext = maskStep % 128;
          int maskParity = maskStep % 2;
          char[] decoded = new char[length];
          // previous starts as the NUL character and then carries the last decoded character, so
          // each output depends on the one before it and the pass must run in order.
          char previous = '\0';
          cursor.index = 0;
          while (true) {
            int position = cursor.index;
            if (position >= length) {
              result = decoded;
              break;
            }
            int charStep = decodeStepNext + 17;
            decodeStep = charStep % 128;
            // Both arms of the parity test reduce to mask[position] == 1, so the mask byte alone
            // picks which of the two methods handles this position.
            if ((charStep % 2 != 0 ? 0 : 1) != 1 ? (mask[position] == 1 ? 1 : 0) == 1
                    : mask[position] == 1) {
              char current = result[position];
              char value;
              try {
                Object[] args = new Object[2];
                args[1] = (int) previous;
                args[0] = (int) current;
                Map cache = ReflectionCache.methodCache;
                Object method = cache.get(-906496827);
                if (method == null) {
                  int classKey = Color.red(0) + 53;
                  int classOffset = MotionEvent.axisFromString("") + 2388;
                  long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                  Class target = (Class) ReflectionCache.resolveClass(classKey, classOffset,
                          (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 38560));
                  byte[] table = decodeTable;
                  byte first = table[1];
                  byte last = table[1];
                  Object[] name = new Object[1];
                  decodeChunk(first, (byte) (first - 1), last, name);
                  String methodName = (String) name[0];
                  Class[] types = new Class[2];
                  types[1] = types[0] = int.class;
                  method = target.getMethod(methodName, types);
                  cache.put(-906496827, method);
                }
                value = (Character) ((Method) method).invoke(null, args);
              } catch (Throwable thrown) {
                error = thrown;
                break decode;
              }
              decoded[position] = value;
            } else {
              char current = result[position];
              char value;
              try {
                Object[] args = new Object[2];
                args[1] = (int) previous;
                args[0] = (int) current;
                Map cache = ReflectionCache.methodCache;
                Object method = cache.get(1875659467);
                if (method == null) {
                  int classKey = (ViewConfiguration.getFadingEdgeLength() >> 16) + 29;
                  float scrollFriction = ViewConfiguration.getScrollFriction();
                  long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                  Class target = (Class) ReflectionCache.resolveClass(classKey,
                          3114 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                          (char) (26766
                          - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)));
                  byte first = (byte) (decodeSeed & 0xb);
                  byte last = decodeTable[1];
                  Object[] name = new Object[1];
                  decodeChunk(first, (byte) (first - 3), last, name);
                  String methodName = (String) name[0];
                  Class[] types = new Class[2];
                  types[1] = types[0] = int.class;
                  method = target.getMethod(methodName, types);
                  cache.put(1875659467, method);
                }
                value = (Character) ((Method) method).invoke(null, args);
              } catch (Throwable thrown) {
                error = thrown;
                break decode;
              }
              decoded[position] = value;
            }
            // This is read before the cursor moves, so the next position sees this position's
            // output.
            previous = decoded[cursor.index];
            // Nothing else in the loop changes cursor.index. The loop therefore ends only when
            // this reflective call, given the cursor as both arguments, moves the index to length.
            try {
              Object[] args = new Object[2];
              args[1] = cursor;
              args[0] = cursor;
              Map cache = ReflectionCache.methodCache;
              Object method = cache.get(266633811);
              if (method == null) {
                int classKey = Color.red(0) + 28;
                int classOffset = 2095 - View.resolveSizeAndState(0, 0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class target = (Class) ReflectionCache.resolveClass(classKey, classOffset,
                        (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                byte[] table = decodeTable;
                byte middle = (byte) (table[1] - 1);
                byte last = table[1];
                Object[] name = new Object[1];
                decodeChunk((byte) 56, middle, last, name);
                method = target.getMethod((String) name[0], Object.class, Object.class);
                cache.put(266633811, method);
              }
              ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              error = thrown;
              break decode;
            }
          }
        }
        // A positive rotation passes result, a fresh buffer and the rotation count to
        // ArrayCopier.copyChunks. A zero or negative rotation leaves result as it is.
        if (rotation > 0) {
          int rotateStep = decodeStep + 9;
          decodeStepNext = rotateStep % 128;
          int rotateParity = rotateStep % 2;
          char[] rotated = new char[length];
          ArrayCopier.copyChunks(result, 0, rotated, 0, length, length, rotation, rotated, 0, result, rotation, rotated, rotation, result, 0);
        }
        // Reversal writes result[length - 1 - i] to position i, so for length 3, abc becomes cba.
        if (reverse) {
          char[] reversed = new char[length];
          int i = 0;
          while (true) {
            cursor.index = i;
            i = cursor.index;
            if (i >= length) {
              break;
            }
            reversed[i] = result[length - i - 1];
            i++;
          }
          result = reversed;
        }
        // Subtracts params[2] from each character, with char wraparound. A shift of 3 turns d
        // (100) into a (97).
        if (shift > 0) {
          int i = 0;
          while (true) {
            cursor.index = i;
            i = cursor.index;
            if (i >= length) {
              break;
            }
            result[i] -= params[2];
            i++;
          }
        }
        // The method returns nothing, so the caller receives the string through out[0].
        out[0] = new String(result);
        return;
      }
      // A reflective invoke wraps the invoked method's exception. The cause is thrown when
      // present, so the caller sees the original error.
      Throwable cause = error.getCause();
      if (cause != null) {
        throw cause;
      }
      throw error;
    } catch (Throwable undeclared) {
      // rethrow lets any checked throwable leave this method unchanged, even though the method
      // declares none.
      throw rethrow(undeclared);
    }
  }

  /**
   * Appends the interned decoded prefix, then has TextJoiner.joinBoolean add flag, with ')' as its
   * character argument. The text is returned when the updated step is even.
   */
  @Override
  @NotNull
  public String toString() {
    StringBuilder builder = new StringBuilder();
    int[] params = {};
    Object[] out = new Object[1];
    decodeString("",
            params, false, out);
    String text = TextJoiner.joinBoolean(builder.append(((String) out[0]).intern()), flag, ')');
    int step = callStepNext + 9;
    callStep = step % 128;
    if ((step % 2 == 0 ? 1 : 0) == 1) {
      return text;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  // Builds a member name from the decode table; the result is stored in out[0].
  private static void decodeChunk(int valueSeed, int indexSeed, byte lengthSeed, Object[] out) {
    // Produces lengthSeed * 4 + 1 bytes. The first byte is 121 - valueSeed, and each later byte
    // subtracts the next table entry, starting at indexSeed + 5. With valueSeed 1 and lengthSeed 1
    // that gives five bytes starting at 120, using entries indexSeed + 5 through indexSeed + 8.
    byte[] table = decodeTable;
    int index = indexSeed + 4;
    int value = 121 - valueSeed;
    int size = lengthSeed * 4 + 1;
    byte[] bytes = new byte[size];
    int position = -1;
    int lastPosition = size - 1;
    if (table == null) {
      value = index + -lastPosition;
      position = -1;
    }
    while (true) {
      position++;
      bytes[position] = (byte) value;
      if (position == lastPosition) {
        // The String constructor with a high byte of 0 turns each byte into the char with the same
        // unsigned value.
        out[0] = new String(bytes, 0);
        return;
      }
      index++;
      value += -table[index];
    }
  }

  /**
   * Sets both the table and the seed. The static initializer calls it once, and a later call
   * resets both.
   */
  public static void initKeys() {
    decodeTable = new byte[]{};
    decodeSeed = 38;
  }

  /**
   * Identity returns true first. Any object that is not a StringDecoder, null included, is
   * unequal. Otherwise two instances are equal exactly when their flags match.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    int step = callStep + 91;
    int next = step % 128;
    callStepNext = next;
    int parity = step % 2;
    if ((this == o ? 0 : 1) != 0) {
      if (!(o instanceof StringDecoder)) {
        next += 109;
        callStep = next % 128;
        return false;
      }
      StringDecoder other = (StringDecoder) o;
      return (flag != other.flag ? 0 : 1) != 0;
    }
    return true;
  }

  /**
   * Maps flag to 1 or 0, which keeps hashCode consistent with equals. The counters change only
   * when flag is true.
   */
  @Override
  public int hashCode() {
    int hash = this.flag ? 1 : 0;
    if ((hash != 0 ? 0 : 1) != 1) {
      int step = callStep + 83;
      int next = callStepNext = step % 128;
      int parity = step % 2;
      int nextStep = next + 119;
      callStep = nextStep % 128;
      int nextParity = nextStep % 2;
      hash = 1;
    }
    return hash;
  }

  /**
   * Returns flag after two counter updates, both based on the callStep value read at entry.
   */
  public final boolean isFlag() {
    int current = StringDecoder.callStep;
    int step = current + 37;
    callStepNext = step % 128;
    int parity = step % 2;
    boolean flag = this.flag;
    int nextStep = current + 113;
    callStepNext = nextStep % 128;
    int nextParity = nextStep % 2;
    return flag;
  }

  /**
   * The unchecked cast to the inferred T gets any Throwable past checked-exception rules. The
   * RuntimeException return type lets callers write throw rethrow(t), and no value is ever
   * returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
