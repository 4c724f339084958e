/*
 * Holds one capture record and formats it for display, with each label text produced at run time
 * by the companion's decryptString rather than stored as a literal. decryptString fills a one-slot
 * output array and depends on methods looked up by reflection and cached in
 * ReflectionCache.methodCache under fixed ids. A CipherState carries the loop position between
 * decryptString and one of those reflective helpers. The companion's init runs initKeyBytes, which
 * prepares the key bytes and base that decodeName reads to build the reflective method names.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Being a data class, equals and hashCode include the mutable value, so calling setValue changes
 * the hash of an entry already stored in a hash-based collection.
 */
public data class CaptureEntry(private val key: String, private val label: String, private val time: Long, private var value: String) {
 public fun getValue(): String {
  return value
 }

 public fun getKey(): String {
  return key
 }

 public fun setValue(value: String) {
  this.value=value
 }

 override fun toString(): String {
  val builder=StringBuilder()
  // decryptString returns nothing, so each call writes its result into slot 0 of this one-element
  // array.
  val keyPrefix=arrayOfNulls<Any>(1)
  // The offset is computed at run time from a platform value shifted right by 16 bits and added to
  // or subtracted from 127.
  decryptString(null, 127 - (ViewConfiguration.getScrollDefaultDelay() shr 16), null, "", keyPrefix)
  val withKey=builder.append((keyPrefix[0] as String).intern()).append(key)
  val labelPrefix=arrayOfNulls<Any>(1)
  decryptString(null, 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, "", labelPrefix)
  val withLabel=withKey.append((labelPrefix[0] as String).intern()).append(label)
  val timePrefix=arrayOfNulls<Any>(1)
  decryptString(null, Drawable.resolveOpacity(0, 0) + 127, null, "", timePrefix)
  val withTime=withLabel.append((timePrefix[0] as String).intern()).append(time)
  val valuePrefix=arrayOfNulls<Any>(1)
  decryptString(null, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127, null, "", valuePrefix)
  // The closing ')' ends the text that the four prefixes and fields build up.
  return withTime.append((valuePrefix[0] as String).intern()).append(value).append(')').toString()
 }

 public companion object {
  private var keyBytes: ByteArray?=null
  private var keyBase: Int=0

  init {
   // Property initializers and init blocks run in source order, so the values set here come after
   // the keyBytes and keyBase initializers and are not overwritten by them.
   initKeyBytes()
  }

  private var decodeChars=true
  private var decodeBytes=true
  private var charTable: CharArray?=charArrayOf()
  private var tableKey=224900798

  // Decodes an obfuscated string into out[0], using the char table mapped through reflectively loaded helpers.
  private fun decryptString(indexes: IntArray?, offset: Int, keyText: String?, text: String?, out: Array<Any?>) {
   val bytes=text?.toByteArray(charset(""))
   val chars=keyText?.toCharArray()
   // The reflective stepping call advances length and position on this shared state object.
   val oop=CipherState()
   var table=charTable
   // When charTable is null, the mapping step is skipped and table stays null.
   if(table != null){
    val mapped=CharArray(table.size)
    for(index in table.indices){
     val c=table[index]
     mapped[index]=try {
      // The Method is cached under a fixed id, so reflection lookup happens only on the first
      // call.
      var method=ReflectionCache.methodCache.get(1989253885)
      if(method == null){
       val classId=Color.blue(0) + 27
       val packedPosition=ExpandableListView.getPackedPositionForChild(0, 0)
       val type=ReflectionCache.loadClass(classId,
        (if(packedPosition < 0L) -1 else if(packedPosition == 0L) 0 else 1) + 2441,
        (-1 - TextUtils.lastIndexOf("", '0')).toChar()) as Class<*>
       val name=arrayOfNulls<Any>(1)
       decodeName(0, 0, 2, name)
       method=type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
       ReflectionCache.methodCache.put(1989253885, method)
      }
      (method as Method).invoke(null, c.code) as Char
     } catch(e: Throwable) {
      // Reflective invoke wraps thrown exceptions, so the underlying cause is rethrown when one
      // exists.
      throw e.cause ?: e
     }
    }
    table=mapped
   }
   val key=try {
    var method=ReflectionCache.methodCache.get(2121126195)
    if(method == null){
     val classId=(ViewConfiguration.getTapTimeout() shr 16) + 59
     val memberId=(ViewConfiguration.getKeyRepeatDelay() shr 16) + 1722
     val minVolume=AudioTrack.getMinVolume()
     val type=ReflectionCache.loadClass(classId, memberId,
      (if(minVolume > 0.0f) 1 else if(minVolume == 0.0f) 0 else -1).toChar()) as Class<*>
     val name=arrayOfNulls<Any>(1)
     decodeName(0, 0, 1, name)
     method=type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
     ReflectionCache.methodCache.put(2121126195, method)
    }
    (method as Method).invoke(null, tableKey) as Int
   } catch(e: Throwable) {
    throw e.cause ?: e
   }
   // This branch needs text to be non-null, because bytes is dereferenced with !!.
   if(decodeBytes){
   val charArray=CharArray(bytes!!.size)
   oop.length = bytes.size
   oop.position = 0
   while(oop.position < oop.length){
    // Characters are read in reverse order: with length 3, position 0 takes bytes[2]. Each byte
    // plus offset indexes the mapped table, and key is subtracted from the result.
    charArray[oop.position] = (table!![bytes[(oop.length - 1) - oop.position] + offset].code - key).toChar()
    try {
     var method=ReflectionCache.methodCache.get(-511316555)
     if(method == null){
      val type=ReflectionCache.loadClass(34 - (KeyEvent.getMaxKeyCode() shr 16),
       (ViewConfiguration.getScrollBarSize() shr 8) + 2818,
       TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
      val name=arrayOfNulls<Any>(1)
      decodeName(0, 0, 0, name)
      method=type.getMethod(name[0] as String, Any::class.java, Any::class.java)
      ReflectionCache.methodCache.put(-511316555, method)
     }
     (method as Method).invoke(null, oop, oop)
    } catch(e: Throwable) {
     throw e.cause ?: e
    }
   }
   out[0] = String(charArray)
   return
   }
   if(decodeChars){
   val decoded=CharArray(chars!!.size)
   oop.length = chars.size
   oop.position = 0
   while(oop.position < oop.length){
    // In this branch offset is subtracted from the character code, while the byte branch adds it.
    decoded[oop.position] = (table!![chars[(oop.length - 1) - oop.position].code - offset].code - key).toChar()
    try {
     var method=ReflectionCache.methodCache.get(-511316555)
     if(method == null){
      val classId=34 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
      val elapsedRealtime=SystemClock.elapsedRealtime()
      val type=ReflectionCache.loadClass(classId,
       2819 - (if(elapsedRealtime < 0L) -1 else if(elapsedRealtime == 0L) 0 else 1),
       (ViewConfiguration.getScrollBarSize() shr 8).toChar()) as Class<*>
      val name=arrayOfNulls<Any>(1)
      decodeName(0, 0, 0, name)
      method=type.getMethod(name[0] as String, Any::class.java, Any::class.java)
      ReflectionCache.methodCache.put(-511316555, method)
     }
     (method as Method).invoke(null, oop, oop)
    } catch(e: Throwable) {
     throw e.cause ?: e
    }
   }
   out[0] = String(decoded)
   return
   }
   val charArray=CharArray(indexes!!.size)
   oop.length = indexes.size
   oop.position = 0
   // In this branch the loop moves position forward itself and makes no reflective call.
   while(oop.position < oop.length){
    charArray[oop.position] = (table!![indexes[(oop.length - 1) - oop.position] - offset].code - key).toChar()
    oop.position++
   }
   out[0] = String(charArray)
   return
  }

  @JvmStatic
  public fun initKeyBytes() {
   keyBytes = byteArrayOf()
   keyBase = 60
  }

  // Builds a reflective member name from the key bytes into out[0].
  private fun decodeName(indexSeed: Byte, lengthSeed: Byte, valueSeed: Short, out: Array<Any?>) {
   // The first byte read is at index + 1, because index is incremented before each read.
   var index=3 - indexSeed * 3
   var value=111 - valueSeed
   val size=lengthSeed * 2 + 1
   val bytes=keyBytes
   val nameBytes=ByteArray(size)
   val last=size - 1
   var position=0
   if(bytes == null){
    // This assignment runs only when bytes is null.
    value=last + -index
   }
   while(true){
    nameBytes[position] = value.toByte()
    val next=position + 1
    // When lengthSeed is 0, size is 1 and the method returns after writing one byte, before
    // keyBytes is read.
    if(position == last){
     // ISO_8859_1 maps each byte to exactly one char.
     out[0] = String(nameBytes, Charsets.ISO_8859_1)
     return
    }
    index++
    value += -bytes!![index]
    position=next
   }
  }
 }
}
