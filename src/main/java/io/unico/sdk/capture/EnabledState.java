/*
 * Wraps one immutable boolean flag. toString builds its label from text produced by decodeString
 * and hands the flag and a closing parenthesis to TextJoiner. decodeString resolves helper methods
 * by reflection through ReflectionCache and caches each one under an integer key. It then maps
 * input characters in pairs through a table whose row width comes from one of those helpers. Every
 * public method also advances static counters shared by all instances, so calls from several
 * threads write the same fields.
 */
package io.unico.sdk.capture;

import textBuilder.IntMath;

import strings.TextJoiner;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnabledState {
	/**
	 * The only per-instance state; being final, it is fixed by the constructor.
	 */
	private final boolean enabled;

	/**
	 * Read by decodeBytes as a running sum of deltas, and its second entry gives the negated
	 * offset used for reflective name lookups; assigned by initKeys.
	 */
	private static byte[] keyBytes = null;
	private static int keySeed = 0;
	/**
	 * Advanced modulo 128 inside decodeString, where the parity of a value chooses between
	 * alternative branches.
	 */
	private static int callCounterA;
	private static int callCounterB;
	/**
	 * Advanced modulo 128 by toString, equals and hashCode.
	 */
	private static int stateIndex;
	private static int stateFlag;
	/**
	 * Character table indexed as row * width + column after each entry is passed through a
	 * reflective helper.
	 */
	private static char[] alphabet;
	/**
	 * Passed through the same helper as the table entries to give the table's row width.
	 */
	private static char pivot;

	static {
		// Runs first, so that keyBytes is assigned before anything later can call a decoder.
		initKeys();
		callCounterA = 0;
		callCounterB = 1;
		stateIndex = 0;
		stateFlag = 1;
		alphabet = new char[]{};
		pivot = '\ue9a6';
	}

	// Builds a string from the key byte table and writes it to out[0].
	private static void decodeBytes(short start, byte count, int base, Object[] out) {
		// The output holds count * 3 + 1 bytes; for example, count 0 yields one byte, the starting
		// value, and reads nothing from the table.
		int size = count * 3 + 1;
		int value = base + 66;
		byte[] bytes = keyBytes;
		int position = start * 4 + 4;
		byte[] result = new byte[size];
		int last = size - 1;
		int index;
		// With no table, the starting value is taken from the position and last index instead of
		// from the base.
		if (bytes == null) {
			index = 0;
			value = position + last;
			position++;
		} else {
			index = 0;
		}
		// Each byte after the first is the previous value plus the next table delta, so the table
		// stores differences rather than the bytes themselves.
		while (true) {
			result[index] = (byte) value;
			if (index == last) {
				// The String(byte[], int) constructor uses 0 as every char's high byte, so each
				// char falls in the range 0 to 255.
				out[0] = new String(result, 0);
				return;
			}
			index++;
			byte delta = bytes[position];
			position++;
			value += delta;
		}
	}

	/**
	 * Public, so it can reassign both tables after class initialization.
	 */
	public static void initKeys() {
		keyBytes = new byte[]{};
		keySeed = 176;
	}

	public EnabledState(boolean zEnabled) {
		this.enabled = zEnabled;
	}

	@Override
	@NotNull
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// For configuration values under 65536 the right shift by 16 yields 0, so the length is 20
		// and, on the next line, the shift is 69.
		int i = (ViewConfiguration.getEdgeSlop() >> 16) + 20;
		byte peek = (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) + 69);
		Object[] objArr = new Object[1];
		decodeString(i, "", peek, objArr);
		// The decoded text is interned and appended first, then TextJoiner receives the builder,
		// the flag and ')'.
		String text = TextJoiner.appendAndBuild(sb.append(((String) objArr[0]).intern()), this.enabled, ')');
		// The text is already built, so this counter update cannot change the returned value.
		int i2 = stateFlag + 17;
		stateIndex = i2 % 128;
		int parity = i2 % 2;
		return text;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		int index = stateIndex;
		int i = index + 69;
		stateFlag = i % 128;
		int parity = i % 2;
		if (this == obj) {
			index += 109;
			stateFlag = index % 128;
			return index % 2 != 0;
		}
		// A null argument fails instanceof and falls through to false; two instances of this class
		// compare only by their flag.
		if (obj instanceof EnabledState) {
			EnabledState other = (EnabledState) obj;
			return this.enabled == other.enabled;
		}
		index += 51;
		stateFlag = index % 128;
		int falseParity = index % 2;
		return false;
	}

	@Override
	public int hashCode() {
		// The counter is advanced modulo 128 before the flag is read; counterValue keeps the new
		// value for the steps below.
		int i = stateIndex + 73;
		int counterValue = i % 128;
		stateFlag = counterValue;
		int parity = i % 2;
		int hash = this.enabled ? 1 : 0;
		if (hash != 0) {
			int next = counterValue + 109;
			stateIndex = next % 128;
			if (next % 2 == 0) {
				hash = 1;
			} else {
				hash = 0;
			}
		}
		// The counter is advanced again whichever branch ran; it does not change the hash.
		counterValue += 31;
		stateIndex = counterValue % 128;
		int finalParity = counterValue % 2;
		return hash;
	}

	// Decodes an obfuscated string of the given length and writes it to out[0].
	private static void decodeString(int length, String encoded, byte shift, Object[] out) {
		// The whole body is wrapped so that any throwable, checked or not, leaves through
		// sneakyThrow without a throws clause.
		try {
			int tableIndex = 0;
			char[] input;
			// A null input leaves the character array null, so only the table and width setup
			// below can run safely.
			if (encoded != null) {
				int counter = callCounterA + 67;
				callCounterB = counter % 128;
				if (counter % 2 == 0) {
					encoded.toCharArray();
					throw null;
				}
				input = encoded.toCharArray();
			} else {
				input = null;
			}
			// Carries the current position, the current pair and its rows and columns between the
			// reflective helpers and the lookups below.
			CipherState state = new CipherState();
			char[] table = alphabet;
			// A decoded copy of the table is built; the static alphabet array itself is never
			// changed.
			if (table != null) {
				int tableLength = table.length;
				char[] decodedTable = new char[tableLength];
				while (tableIndex < tableLength) {
					int counter = callCounterB + 3;
					callCounterA = counter % 128;
					if (counter % 2 != 0) {
						char decoded;
						try {
							Object[] args = {(int) table[tableIndex]};
							Map methodCache = ReflectionCache.methodCache;
							// The helper is resolved only on the first call; later calls take the
							// Method from the shared cache under the same key.
							Object method = methodCache.get(2012443835);
							if (method == null) {
								Class loaded = (Class) ReflectionCache.loadClass(28 - TextUtils.indexOf("", '0', 0, 0),
										3000 - Gravity.getAbsoluteGravity(0, 0), (char) Color.argb(0, 0, 0, 0));
								byte zero = (byte) 0;
								byte offset = (byte) -keyBytes[1];
								Object[] name = new Object[1];
								decodeBytes(zero, zero, offset, name);
								method = loaded.getMethod((String) name[0], int.class);
								methodCache.put(2012443835, method);
							}
							decoded = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable throwable) {
							Throwable cause = throwable.getCause();
							if (cause != null) {
								throw cause;
							}
							throw throwable;
						}
						decodedTable[tableIndex] = decoded;
						tableIndex *= 0;
						continue;
					}
					char decoded;
					try {
						Object[] args = {(int) table[tableIndex]};
						Map methodCache = ReflectionCache.methodCache;
						Object method = methodCache.get(2012443835);
						if (method == null) {
							Class loaded = (Class) ReflectionCache.loadClass((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 29,
									ExpandableListView.getPackedPositionType(0L) + 3000,
									(char) KeyEvent.normalizeMetaState(0));
							byte zero = (byte) 0;
							byte offset = (byte) -keyBytes[1];
							Object[] name = new Object[1];
							decodeBytes(zero, zero, offset, name);
							method = loaded.getMethod((String) name[0], int.class);
							methodCache.put(2012443835, method);
						}
						decoded = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable throwable) {
						Throwable cause = throwable.getCause();
						if (cause != null) {
							throw cause;
						}
						throw throwable;
					}
					decodedTable[tableIndex] = decoded;
					tableIndex++;
				}
				// All later lookups use the decoded copy.
				table = decodedTable;
			}
			char width;
			// The width is the row length: the table entry for row r and column c is at r * width
			// + c.
			try {
				Object[] args = {(int) pivot};
				Map methodCache = ReflectionCache.methodCache;
				Object method = methodCache.get(2012443835);
				if (method == null) {
					int classArgument = 29 - (ViewConfiguration.getLongPressTimeout() >> 16);
					float minVolume = AudioTrack.getMinVolume();
					long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					Class loaded = (Class) ReflectionCache.loadClass(classArgument,
							(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3000,
							(char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1));
					byte zero = (byte) 0;
					byte offset = (byte) -keyBytes[1];
					Object[] name = new Object[1];
					decodeBytes(zero, zero, offset, name);
					method = loaded.getMethod((String) name[0], int.class);
					methodCache.put(2012443835, method);
				}
				width = (Character) ((Method) method).invoke(null, args);
			} catch (Throwable throwable) {
				Throwable cause = throwable.getCause();
				if (cause != null) {
					throw cause;
				}
				throw throwable;
			}
			char[] result = new char[length];
			int pairLength;
			// With an odd length the last character is handled alone, leaving an even count for
			// the pair loop; for example, length 5 gives pairLength 4 and result[4] = input[4] -
			// shift.
			if (length % 2 != 0) {
				int counter = callCounterA + 11;
				callCounterB = counter % 128;
				if (counter % 2 == 0) {
					pairLength = length + 59;
					result[pairLength] = (char) (input[pairLength] % shift);
				} else {
					pairLength = length - 1;
					result[pairLength] = (char) (input[pairLength] - shift);
				}
			} else {
				pairLength = length;
			}
			// Walks the input two characters at a time, and state.position advances by 2 at the
			// end of each pass.
			if (pairLength > 1) {
				state.position = 0;
				while (true) {
					int position = state.position;
					if (position >= pairLength) {
						break;
					}
					int counter = callCounterB + 71;
					int counterValue = counter % 128;
					callCounterA = counterValue;
					int parity = counter % 2;
					char first = input[position];
					state.first = first;
					char second = input[position + 1];
					state.second = second;
					// A pair of equal characters skips the table: each is only shifted down by
					// shift.
					if (first == second) {
						counterValue += 7;
						callCounterB = counterValue % 128;
						int nextParity = counterValue % 2;
						result[position] = (char) (first - shift);
						position++;
						result[position] = (char) (second - shift);
					} else {
						Map methodCache;
						int computedColumn;
						try {
							// The state object is passed by reference; the row and column fields
							// read after this call are assigned in this method only in the
							// same-row branch.
							Object[] args = {state, state, (int) width, state, state, (int) width, state, state,
									(int) width, state, state, (int) width, state};
							methodCache = ReflectionCache.methodCache;
							Object method = methodCache.get(-1628500186);
							if (method == null) {
								float maxVolume = AudioTrack.getMaxVolume();
								Class loaded = (Class) ReflectionCache.loadClass((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)
										+ 28, 3113 - (ViewConfiguration.getTouchSlop() >> 8),
										(char) (TextUtils.indexOf("", '0', 0, 0) + 26767));
								byte zero = (byte) 0;
								Object[] name = new Object[1];
								decodeBytes(zero, zero, zero, name);
								method = loaded.getMethod((String) name[0], Object.class, Object.class, int.class,
										Object.class, Object.class, int.class, Object.class, Object.class, int.class,
										Object.class, Object.class, int.class, Object.class);
								methodCache.put(-1628500186, method);
							}
							computedColumn = (Integer) ((Method) method).invoke(null, args);
						} catch (Throwable throwable) {
							Throwable cause = throwable.getCause();
							if (cause != null) {
								throw cause;
							}
							throw throwable;
						}
						int firstColumn = state.firstColumn;
						// When the helper's result equals the first column, a second helper
						// supplies the first output's table index, and the second output uses the
						// second row with the first column.
						if (computedColumn == firstColumn) {
							int substituteIndex;
							try {
								Object[] args = {state, state, (int) width, (int) width, state, state, (int) width,
										(int) width, state, (int) width, state};
								Object method = methodCache.get(649808315);
								if (method == null) {
									int classArgument = 27 - (ViewConfiguration.getEdgeSlop() >> 16);
									int classOffset = (ViewConfiguration.getTapTimeout() >> 16) + 2633;
									long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
									Class loaded = (Class) ReflectionCache.loadClass(classArgument, classOffset,
											(char) ((currentThreadTimeMillis < -1L ? -1
											: currentThreadTimeMillis == -1L ? 0 : 1) - 1));
									byte zero = (byte) 0;
									Object[] name = new Object[1];
									decodeBytes(zero, zero, (byte) (zero + 5), name);
									method = loaded.getMethod((String) name[0], Object.class, Object.class, int.class,
											int.class, Object.class, Object.class, int.class, int.class, Object.class,
											int.class, Object.class);
									methodCache.put(649808315, method);
								}
								substituteIndex = (Integer) ((Method) method).invoke(null, args);
							} catch (Throwable throwable) {
								Throwable cause = throwable.getCause();
								if (cause != null) {
									throw cause;
								}
								throw throwable;
							}
							int secondIndex = state.secondRow * width + state.firstColumn;
							int current = state.position;
							result[current] = table[substituteIndex];
							result[current + 1] = table[secondIndex];
						} else {
							int firstRow = state.firstRow;
							int secondRow = state.secondRow;
							// For a shared row, both columns are stepped through IntMath.step with
							// the width and written back into state before lookup; for example,
							// with width 5 and row 2, the first output is at index 10 plus the
							// stepped second column.
							if (firstRow == secondRow) {
								int secondColumn = state.secondColumn = IntMath.step(state.secondColumn, width, 1, width);
								int shiftedFirstColumn = state.firstColumn = IntMath.step(firstColumn, width, 1, width);
								int current = state.position;
								result[current] = table[firstRow * width + secondColumn];
								result[current + 1] = table[secondRow * width + shiftedFirstColumn];
							} else {
								// Otherwise each output character is taken from its own row and
								// column.
								int secondIndex = secondRow * width + state.secondColumn;
								int current = state.position;
								result[current] = table[firstRow * width + firstColumn];
								result[current + 1] = table[secondIndex];
							}
						}
					}
					state.position += 2;
				}
			}
			// The mask is XORed into every character, including an odd last one and equal pairs,
			// after all table lookups.
			for (int index = 0; index < length; index++) {
				int counter = callCounterB + 101;
				callCounterA = counter % 128;
				int parity = counter % 2;
				result[index] ^= 0x359a;
			}
			out[0] = new String(result);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site, and the cast is erased, so any
	 * throwable, checked or not, passes unchanged. The method never returns; its return type only
	 * lets callers write throw sneakyThrow(e).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
