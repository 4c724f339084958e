/*
 * Registers five component factories in ServiceLocator when inject() runs. One of them is a lambda
 * that builds a NavigationIcon from the Context and CaptureSettings the locator already holds,
 * plus the name and token given to CaptureInjector. When either lookup returns null, the lambda
 * throws an SdkException whose message joins the missing type's qualified name with text from
 * NavigationIconDecoder.decode. That decoder keeps mutable counters whose parity selects whether a
 * call proceeds or throws. It steps a CipherState through cached reflective methods, producing one
 * output character per cipher character.
 */
@file:Suppress("UNCHECKED_CAST")

package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Injector component that binds and registers app-specific factories into the [ServiceLocator].
 */
class CaptureInjector(private val name: String, private val token: String) : CaptureComponent {

  /**
   * Inject & register corresponding components into the [ServiceLocator].
   */
  override fun inject() {
    // Registered as a lambda, so its counter check and createNavigationIcon run whenever that
    // lambda is invoked.
    ServiceLocator.register(NavigationIcon::class) {
      // Counter-based guard around the factory call.
      val step = NavigationIconDecoder.invokeCounter + 99
      NavigationIconDecoder.invokeStep = step % 128
      // invokeCounter starts at 0 and no code here assigns it, so step is 99, odd, and invokeStep
      // becomes 99. The throwing branch is skipped and the lambda returns the icon built below.
      if (step % 2 == 0) {
        createNavigationIcon()
        throw NullPointerException()
      }
      createNavigationIcon()
    }
    // ViewFactory and InjectionsFactory read SdkInjections back from the locator when they run, so
    // it must be registered by then. ImeOptionsFactory and PivotFactory each construct a new
    // SdkInjections(true) instead.
    ServiceLocator.register(ViewComponent::class, ViewFactory)
    ServiceLocator.register(ImeOptionsComponent::class, ImeOptionsFactory)
    ServiceLocator.register(InjectionsComponent::class, InjectionsFactory)
    ServiceLocator.register(PivotComponent::class, PivotFactory)
  }

  /**
   * Builds the [NavigationIcon] from the registered [Context] and [CaptureSettings].
   */
  private fun createNavigationIcon(): NavigationIcon {
    // Context and CaptureSettings must both be registered before this factory runs. A null from
    // requireIt for either one aborts with SdkException rather than building a partial icon.
    val context = ServiceLocator.requireIt(Context::class)
      ?: throw SdkException(
        "${Context::class.qualifiedName}${
          NavigationIconDecoder.decode(
            1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
            "",
            "",
            "",
            (26341 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
          )
        }"
      )
    val settings = ServiceLocator.requireIt(CaptureSettings::class)
      ?: throw SdkException(
        "${CaptureSettings::class.qualifiedName}${
          NavigationIconDecoder.decode(
            View.MeasureSpec.getSize(0),
            "",
            "",
            "",
            (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 26342).toChar()
          )
        }"
      )
    // name and token pass through from the constructor unchanged, and the icon is built only after
    // both lookups succeed.
    return NavigationIcon(context, settings, name, token)
  }
}

/**
 * Decodes the error messages used by the [NavigationIcon] factory.
 */
private object NavigationIconDecoder {
  /**
   * Non-null, so decodeName never takes its null branch.
   */
  private val nameBytes: ByteArray? = byteArrayOf()
  private var decodeCounter = 0
  private var decodeStep = 1
  /**
   * Public so the NavigationIcon lambda in CaptureInjector can read invokeCounter and write
   * invokeStep.
   */
  var invokeCounter = 0
  var invokeStep = 1
  private const val CHAR_KEY = '\u68c5'
  private const val INT_KEY = -141954727
  private const val LONG_KEY = -5525783349831274151L
  private val MASK = 0xb3507951f789f159uL.toLong()

  /**
   * Decodes [cipherText] with the given key material.
   */
  fun decode(offset: Int, tableText: String, cipherText: String, keyText: String, seed: Char): String {
    // decodeCounter starts at 0, so step is 39 (odd) and tableStep is 66 (even), and decodeCounter
    // becomes 66. Because decodeCounter stays even, every later call gets an odd step and an even
    // tableStep, so neither throw fires.
    val step = decodeCounter + 39
    decodeStep = step % 128
    if (step % 2 == 0) throw NullPointerException()
    val key = keyText.toCharArray()
    val cipher = cipherText.toCharArray()
    val tableStep = decodeStep + 27
    decodeCounter = tableStep % 128
    val table = tableText.toCharArray()
    if (tableStep % 2 != 0) throw NullPointerException()
    val state = CipherState()
    val keyCopy = key.copyOf()
    val tableCopy = table.copyOf()
    // keyText needs at least four characters and tableText at least three. The seed alters key
    // slot 0, offset is added to table slot 2, and the loop reads keyCopy[state.index % 4].
    keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
    tableCopy[2] = tableCopy[2] + offset
    val output = CharArray(cipher.size)
    state.index = 0
    while (state.index < cipher.size) {
      // first and second come from reflective methods that are given state. They are used below as
      // indices into tableCopy and keyCopy, so they must fall within those arrays.
      val first = try {
        val cache = ReflectionCache.methodCache
        // Each reflective Method is looked up once and stored in ReflectionCache.methodCache under
        // a fixed key. Later characters and later decode calls reuse it without another lookup.
        var method = cache[1701627852] as Method?
        if (method == null) {
          val type = ReflectionCache.loadClass(
            27 - Color.argb(0, 0, 0, 0),
            (Process.myPid() shr 22) + 2012,
            (TextUtils.indexOf("", "") + 33769).toChar()
          ) as Class<*>
          method = type.getMethod(decodeName(0, 0, 0), Any::class.java)
          cache[1701627852] = method
        }
        method.invoke(null, state) as Int
      } catch (e: Throwable) {
        // An exception raised inside an invoked method surfaces as its cause rather than wrapped
        // in InvocationTargetException. A throwable with no cause is rethrown as it is.
        throw e.cause ?: e
      }
      val second = try {
        val cache = ReflectionCache.methodCache
        var method = cache[1686150497] as Method?
        if (method == null) {
          val type = ReflectionCache.loadClass(
            ((Process.getThreadPriority(0) + 20) shr 6) + 55,
            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 1091,
            (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toChar()
          ) as Class<*>
          val size = nameBytes!!.size.toByte()
          method = type.getMethod(decodeName(0, size.toInt(), (size - 4).toByte().toInt()), Any::class.java)
          cache[1686150497] = method
        }
        method.invoke(null, state) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      // product combines a cycling key slot with a constant multiplier. It and the table character
      // at first go, with state, to a third reflective method whose return value is ignored, so
      // that call can affect later steps only through state.
      val product = keyCopy[state.index % 4].code * 32718
      val tableChar = tableCopy[first]
      try {
        val cache = ReflectionCache.methodCache
        var method = cache[1798546916] as Method?
        if (method == null) {
          val type = ReflectionCache.loadClass(
            (ViewConfiguration.getScrollBarSize() shr 8) + 28,
            2522 - Color.alpha(0),
            (5642 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar()
          ) as Class<*>
          method = type.getMethod(decodeName(0, 1, 0), Any::class.java, Int::class.java, Int::class.java)
          cache[1798546916] = method
        }
        method.invoke(null, state, product, tableChar.code)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      val keyProduct = keyCopy[second].code * 32718
      val nextTableChar = tableCopy[first]
      val mixed = try {
        val cache = ReflectionCache.methodCache
        var method = cache[44862285] as Method?
        if (method == null) {
          val type = ReflectionCache.loadClass(
            26 - TextUtils.lastIndexOf("", '0', 0, 0),
            2439 - KeyEvent.getModifierMetaStateMask().toByte(),
            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
          ) as Class<*>
          method = type.getMethod(decodeName(0, 2, 0), Int::class.java, Int::class.java)
          cache[44862285] = method
        }
        // mixed replaces the table entry at second, and keyCopy[second] takes state.nextKey. Each
        // character therefore changes the key and table that the next character sees.
        method.invoke(null, keyProduct, nextTableChar.code) as Char
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      tableCopy[second] = mixed
      keyCopy[second] = state.nextKey
      val index = state.index
      val cipherChar = cipher[index]
      // Each output character is the updated key character XOR the cipher character XOR constants
      // folded through MASK. INT_KEY and CHAR_KEY are narrowed after the fold, and the final
      // result is truncated to a 16-bit Char.
      output[index] = (keyCopy[second].code.toLong() xor cipherChar.code.toLong() xor (LONG_KEY xor MASK)
        xor (INT_KEY.toLong() xor MASK).toInt().toLong()
        xor (CHAR_KEY.code.toLong() xor MASK).toInt().toChar().code.toLong()).toInt().toChar()
      // state.index advances only after all reflective calls have read it, so every cipher
      // position gets exactly one output character.
      state.index = index + 1
    }
    return String(output)
  }

  /**
   * Decodes a reflective member name from [nameBytes].
   */
  private fun decodeName(first: Int, second: Int, third: Int): String {
    // With third = 0, length is 1, so the loop stores second + 112 as its only byte and returns
    // before reading nameBytes. For example, decodeName(0, 2, 0) yields the single byte 114, read
    // as ISO-8859-1.
    var index = 4 - first * 3
    val bytes = nameBytes
    val length = 1 - third * 2
    var value = second + 112
    val result = ByteArray(length)
    if (bytes == null) {
      value += length
      index++
    }
    var position = 0
    while (true) {
      val next = position + 1
      result[position] = value.toByte()
      if (next == length) return String(result, Charsets.ISO_8859_1)
      value += bytes!![index]
      index++
      position = next
    }
  }
}
