/*
 * Holds three immutable boolean flags and gives them value equality, a hash and a text form. The
 * accessors, equals, hashCode and toString also step two shared static counters, sequenceCounter
 * and sequenceState, modulo 128 and branch on their parity. These counters belong to the class
 * rather than an instance, and no lock guards their updates. toString builds its labels through
 * decrypter, which gets round keys from reflected methods cached in ReflectionCache.methodCache,
 * runs a 16-round block transform over packed ints and trims the result to a requested length.
 */
package io.unico.sdk.capture;

import strings.TextJoiner;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CaptureFlags {
   /**
    * Byte table that decode reads from. It is set by init, which the static block calls before any
    * decode can run.
    */
   private static byte[] stringTable;
   private static int stringTableKey;
   /**
    * decrypter rewrites cursor from cursorStep plus a constant, modulo 128. In the code shown,
    * cursorStep keeps the value it gets in the static block.
    */
   private static int cursor;
   private static int cursorStep;
   /**
    * sequenceCounter and sequenceState are shared by every instance and change on most accessor
    * calls, so the branch a call takes depends on the calls made before it.
    */
   private static int sequenceCounter;
   private static int sequenceState;
   /**
    * Source keys for decrypter. Each entry goes through a reflected int-to-int method before use.
    * Rounds read roundKeys[0] through roundKeys[17], so a non-empty input needs at least 18
    * entries.
    */
   private static int[] keyTable;
   private final boolean flagOne;
   private final boolean flagTwo;
   private final boolean flagThree;

   public CaptureFlags(boolean flagOne, boolean flagTwo, boolean flagThree) {
      this.flagOne = flagOne;
      this.flagTwo = flagTwo;
      this.flagThree = flagThree;
   }

   public final boolean getFlagOne() {
      int state = sequenceState;
      int step = state + 97;
      sequenceCounter = step % 128;
      int parity = step % 2;
      boolean flag = this.flagOne;
      int nextStep = state + 7;
      sequenceCounter = nextStep % 128;
      // The branch depends on the parity of sequenceState+7. With sequenceState 1, nextStep is 8,
      // which is even, so the ternary gives 28 and flagOne is returned. An even sequenceState
      // would send the call into the division branch.
      if ((nextStep % 2 != 0 ? 54 : 28) != 28) {
         // deliberately throws ArithmeticException
         int failure = 89 / 0;
         return flag;
      }

      return flag;
   }

   public final boolean getFlagTwo() {
      // Worked trace from sequenceState 1: sequenceCounter becomes 106, then sequenceState becomes
      // 215 % 128 = 87, and flagTwo is returned in every case.
      int step = sequenceState + 105;
      int counter = sequenceCounter = step % 128;
      int parity = step % 2;
      boolean flag = this.flagTwo;
      int nextStep = counter + 109;
      sequenceState = nextStep % 128;
      int nextParity = nextStep % 2;
      return flag;
   }

   public final boolean getFlagThree() {
      int step = sequenceState + 29;
      int counter = sequenceCounter = step % 128;
      int parity = step % 2;
      boolean flag = this.flagThree;
      int nextStep = counter + 29;
      sequenceState = nextStep % 128;
      // From sequenceState 1: sequenceCounter is 30 and nextStep is 59, which is odd, so flagThree
      // is returned. An even nextStep falls through to the throw below.
      if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
         return flag;
      }

      // deliberately throws NullPointerException
      throw null;
   }

   @Override
   @NotNull
   public String toString() {
      // The text is made of three decrypted labels. Each label is followed by one flag value, and
      // the builder is passed on to TextJoiner.join with ')'.
      StringBuilder builder = new StringBuilder();
      int[] firstLabel = {};
      // Color.rgb(0, 0, 0) is opaque black, which is -16777216 as an int, so the first label
      // length is 24.
      int firstLength = -16777192 - Color.rgb(0, 0, 0);
      Object[] firstOut = new Object[1];
      decrypter(firstLabel, firstLength, firstOut);
      StringBuilder withFlagOne = builder.append(((String) firstOut[0]).intern()).append(this.flagOne);
      int[] secondLabel = {};
      // TextUtils.indexOf finds no '0' in an empty string and returns -1, so the second label
      // length is 13.
      int secondLength = 12 - TextUtils.indexOf("", '0', 0, 0);
      Object[] secondOut = new Object[1];
      decrypter(secondLabel, secondLength, secondOut);
      StringBuilder withFlagTwo = withFlagOne.append(((String) secondOut[0]).intern()).append(this.flagTwo);
      int[] thirdLabel = {};
      float scrollFriction = ViewConfiguration.getScrollFriction();
      // The scroll friction is positive, so its sign is 1 and the third label length is 13.
      int thirdLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 12;
      Object[] thirdOut = new Object[1];
      decrypter(thirdLabel, thirdLength, thirdOut);
      String text = TextJoiner.join(withFlagTwo.append(((String) thirdOut[0]).intern()), this.flagThree, ')');
      // This counter step comes after the text is built, so a failure inside decrypter leaves
      // sequenceState unchanged.
      int step = sequenceCounter + 67;
      sequenceState = step % 128;
      int parity = step % 2;
      return text;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      int counter = sequenceCounter;
      int step = counter + 35;
      sequenceState = step % 128;
      // Comparison only happens when sequenceCounter+35 is odd. From sequenceCounter 0 the value
      // is 35, so the check proceeds. An even value reaches the throw.
      if (step % 2 != 0) {
         if (this == o) {
            return true;
         }

         // instanceof is false for null, so a null argument returns false here.
         if (!(o instanceof CaptureFlags)) {
            counter += 85;
            sequenceState = counter % 128;
            int parity = counter % 2;
            return false;
         }

         CaptureFlags other = (CaptureFlags) o;
         // The result is true only when all three flags match. A mismatch in flagOne, flagTwo or
         // flagThree ends in false.
         if ((this.flagOne != other.flagOne ? 91 : 64) != 91) {
            if (this.flagTwo != other.flagTwo) {
               counter += 9;
               sequenceState = counter % 128;
               int parity = counter % 2;
               return false;
            }

            if ((this.flagThree != other.flagThree ? 75 : 97) != 75) {
               return true;
            }
         }

         return false;
      }

      // deliberately throws NullPointerException
      throw null;
   }

   @Override
   public int hashCode() {
      int flagOneValue = this.flagOne ? 1 : 0;
      int one = 1;
      // Folds each flag to 0 or 1 and combines them as ((f1*31)+f2)*31+f3. All true gives 993 and
      // all false gives 0, so instances that are equal always share a hash.
      int result = ((flagOneValue != 0 ? 1 : 0) == 1 ? 1 : flagOneValue) * 31;
      int flagTwoValue = this.flagTwo ? 1 : 0;
      // A set flagTwo also advances sequenceState twice, leaving it at (sequenceCounter+97) % 128,
      // while the hash value stays 1.
      if ((flagTwoValue != 0 ? 23 : 50) == 23) {
         int counter = sequenceCounter;
         int step = counter + 9;
         sequenceState = step % 128;
         int parity = step % 2;
         int nextStep = counter + 97;
         sequenceState = nextStep % 128;
         int nextParity = nextStep % 2;
         flagTwoValue = 1;
      }

      int combined = (result + flagTwoValue) * 31;
      int flagThreeValue = this.flagThree ? 1 : 0;
      return combined + (flagThreeValue == 0 ? flagThreeValue : one);
   }

   // Decrypts pairs of packed ints into a string of the given length using the round keys.
   private static void decrypter(int[] input, int length, Object[] out) {
      // Any failure of a reflective call is stored in error and the labelled blocks are left.
      // Below, the wrapped cause is thrown in preference to the wrapper, and the outer catch
      // passes everything through rethrow.
      try {
         CipherState state = new CipherState();
         char[] block = new char[4];
         // Each input int yields two chars, its high and low 16 bits, so the output buffer is
         // twice the input length.
         char[] chars = new char[input.length * 2];
         int[] keys = keyTable;
         Throwable error;
         decryption: {
            // When keyTable is set, each key is mapped through a reflected static method that
            // takes and returns an int. The Method is loaded once under cache id 317792223 and
            // reused for every later key and call.
            if ((keys != null ? 0 : 1) == 0) {
               int step = cursorStep + 5;
               cursor = step % 128;
               int keyCount;
               int[] decodedKeys;
               if (step % 2 != 0) {
                  keyCount = keys.length;
                  decodedKeys = new int[keyCount];
               } else {
                  keyCount = keys.length;
                  decodedKeys = new int[keyCount];
               }

               for (int index = 0; (index < keyCount ? 95 : 29) != 29; index++) {
                  int roundStep = cursorStep + 113;
                  cursor = roundStep % 128;
                  int roundParity = roundStep % 2;
                  int key = keys[index];
                  int decodedKey;
                  try {
                     Object[] args = {key};
                     Map methodCache = ReflectionCache.methodCache;
                     Object method = methodCache.get(317792223);
                     if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getFadingEdgeLength() >> 16) + 52,
                              (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2123,
                              (char) ExpandableListView.getPackedPositionType(0L));
                        byte zero = (byte) 0;
                        byte nameKey = (byte) zero;
                        Object[] name = new Object[1];
                        decode(zero, nameKey, (byte) nameKey, name);
                        method = type.getMethod((String) name[0], int.class);
                        methodCache.put(317792223, method);
                     }

                     decodedKey = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     error = e;
                     break decryption;
                  }

                  decodedKeys[index] = decodedKey;
               }

               // Only the length of this decoded array is used below. The round keys come from a
               // second pass over keyTable that uses the same cached method.
               keys = decodedKeys;
            }

            int keyCount = keys.length;
            int[] roundKeys = new int[keyCount];
            int[] sourceKeys = keyTable;
            if (sourceKeys != null) {
               int sourceCount = sourceKeys.length;
               int[] decodedKeys = new int[sourceCount];
               for (int index = 0; (index < sourceCount ? 40 : 95) == 40; index++) {
                  int key = sourceKeys[index];
                  int decodedKey;
                  try {
                     Object[] args = {key};
                     Map methodCache = ReflectionCache.methodCache;
                     Object method = methodCache.get(317792223);
                     if (method == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int classId = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 51;
                        int classOffset = TextUtils.indexOf("", '0', 0) + 2124;
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class) ReflectionCache.loadClass(classId, classOffset,
                              (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)));
                        byte zero = (byte) 0;
                        byte nameKey = (byte) zero;
                        Object[] name = new Object[1];
                        decode(zero, nameKey, (byte) nameKey, name);
                        method = type.getMethod((String) name[0], int.class);
                        methodCache.put(317792223, method);
                     }

                     decodedKey = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     error = e;
                     break decryption;
                  }

                  decodedKeys[index] = decodedKey;
               }

               sourceKeys = decodedKeys;
            }

            // Copies exactly keyCount decoded keys into roundKeys, which are then used for every
            // block of this call.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
            // instantiateProvider is the block cursor into input. Nothing else here moves it, so
            // progress relies on the reflected call after each block to advance it.
            state.instantiateProvider = 0;
            blocks: while (true) {
               int position = state.instantiateProvider;
               if (position < input.length) {
                  int blockStep = cursorStep + 45;
                  cursor = blockStep % 128;
                  int blockParity = blockStep % 2;
                  // Unpacks input[p] and input[p+1] into four 16-bit chars. Rebuilding from those
                  // chars gives state.update equal to input[p] and state.updateAll equal to
                  // input[p+1].
                  block[0] = (char) (input[position] >> 16);
                  block[1] = (char) input[position];
                  block[2] = (char) (input[position + 1] >> 16);
                  position++;
                  block[3] = (char) input[position];
                  state.update = (block[0] << 16) + block[1];
                  state.updateAll = (block[2] << 16) + block[3];
                  // The key array goes through reorderKeys once before the rounds and again after
                  // the output step. Both calls sit inside each block.
                  CipherState.reorderKeys(roundKeys);
                  // In each of the 16 rounds, the left half is XORed with that round's key and
                  // passed through getRight. The reflected call then combines the result with the
                  // state into the new right half, and the halves swap.
                  for (int round = 0; round < 16; round++) {
                     int mixed = CipherState.getRight(state.update ^= roundKeys[round]);
                     int next;
                     try {
                        Object[] args = new Object[4];
                        args[3] = state;
                        args[2] = state;
                        args[1] = mixed;
                        args[0] = state;
                        Map methodCache = ReflectionCache.methodCache;
                        Object method = methodCache.get(2090314269);
                        if (method == null) {
                           Class type = (Class) ReflectionCache.loadClass(-16777170 - Color.rgb(0, 0, 0),
                                 -16775277 - Color.rgb(0, 0, 0), (char) (61820 - Color.blue(0)));
                           byte zero = (byte) 0;
                           byte nameKey = (byte) (zero + 1);
                           Object[] name = new Object[1];
                           decode(zero, nameKey, (byte) (nameKey - 1), name);
                           method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                 Object.class);
                           methodCache.put(2090314269, method);
                        }

                        next = (Integer) ((Method) method).invoke(null, args);
                     } catch (Throwable e) {
                        error = e;
                        break blocks;
                     }

                     state.update = state.updateAll;
                     state.updateAll = next;
                  }

                  // Undoes the final swap, then whitens the halves: outRight is left XOR
                  // roundKeys[16] and outLeft is right XOR roundKeys[17].
                  int left = state.update;
                  int right = state.update = state.updateAll;
                  state.updateAll = left;
                  int outRight = left ^ roundKeys[16];
                  state.updateAll = outRight;
                  int outLeft = right ^ roundKeys[17];
                  state.update = outLeft;
                  block[0] = (char) (outLeft >>> 16);
                  block[1] = (char) outLeft;
                  block[2] = (char) (outRight >>> 16);
                  block[3] = (char) outRight;
                  CipherState.reorderKeys(roundKeys);
                  // Output chars 2p to 2p+3 correspond to input ints p and p+1, matching the two
                  // ints consumed by each block.
                  int written = state.instantiateProvider;
                  chars[written * 2] = block[0];
                  chars[written * 2 + 1] = block[1];
                  chars[written * 2 + 2] = block[2];
                  chars[written * 2 + 3] = block[3];
                  try {
                     Object[] args = new Object[2];
                     args[1] = state;
                     args[0] = state;
                     Map methodCache = ReflectionCache.methodCache;
                     Object method = methodCache.get(-354853043);
                     if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0') + 62,
                              3289 - View.MeasureSpec.getSize(0),
                              (char) (TextUtils.getTrimmedLength("") + 43519)))
                              .getMethod("", Object.class, Object.class);
                        methodCache.put(-354853043, method);
                     }

                     ((Method) method).invoke(null, args);
                     // Goes on to the next block. Once the cursor reaches input.length, the if is
                     // skipped and the string is built.
                     continue;
                  } catch (Throwable e) {
                     error = e;
                     break;
                  }
               }

               // Keeps only the first length chars. For example, a 24-char label needs at least 12
               // input ints.
               out[0] = new String(chars, 0, length);
               return;
            }
         }

         // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
         // the underlying cause is thrown when there is one.
         Throwable cause = error.getCause();
         if (cause != null) {
            throw cause;
         }

         throw error;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static void decode(short offsetSeed, byte valueSeed, short lengthSeed, Object[] out) {
      // The first byte is valueSeed*3+115. Each later byte subtracts the next table byte, and the
      // first table read is at index 4 - offsetSeed*3. For example, offsetSeed 1 and lengthSeed 1
      // give 5 bytes built from table[1] to table[4].
      int value = valueSeed * 3 + 115;
      int index = 3 - offsetSeed * 3;
      byte[] table = stringTable;
      int size = lengthSeed * 4 + 1;
      byte[] bytes = new byte[size];
      int last = size - 1;
      int position;
      if (table == null) {
         value = -value + last;
         position = 0;
      } else {
         position = 0;
      }

      while (true) {
         bytes[position] = (byte) value;
         if (position == last) {
            // This String constructor uses a zero high byte, so each byte becomes one char from 0
            // to 255.
            out[0] = new String(bytes, 0);
            return;
         }

         index++;
         byte delta = table[index];
         position++;
         value = -delta + value;
      }
   }

   /**
    * Resets stringTable and stringTableKey. It is public, so calling it again replaces the table
    * that decode reads.
    */
   public static void init() {
      stringTable = new byte[]{};
      stringTableKey = 28;
   }

   static {
      // init runs first, so stringTable is ready before the other statics are set and before any
      // method can decode.
      init();
      cursor = 0;
      cursorStep = 1;
      sequenceCounter = 0;
      sequenceState = 1;
      keyTable = new int[]{};
   }

   /**
    * The unchecked generic cast lets any Throwable, checked ones included, leave a method that has
    * no throws clause. The method never returns, and its RuntimeException return type lets callers
    * write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
