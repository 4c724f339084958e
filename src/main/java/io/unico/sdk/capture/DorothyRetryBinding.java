/*
 * Binds the views of R.layout.activity_dorothy. inflate builds the layout from a LayoutInflater,
 * and bind finds each child by id and keeps typed references in final fields. If a child is
 * absent, bind looks up that id's resource name and throws a NullPointerException whose text
 * begins with a prefix from decodeString. decodeString reorders a char array with a key derived
 * from decodeSeed and rewrites each char through methods found by reflection and cached in
 * ReflectionCache.methodCache; decodeBytes builds those method names from keyBytes. The static
 * block sets keyBytes, keyOffset and decodeSeed before any call can reach them.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privora.acessobio_android.R;

import java.lang.reflect.Method;
import java.util.Map;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.activity_dorothy}.
 */
public final class DorothyRetryBinding implements ViewBinding {
  /**
   * The root handed to bind, returned by both getRoot and getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, produced by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final LinearLayout retryLoadingContainer;

  @NonNull
  public final TextView retryMessage;

  @NonNull
  public final ProgressBar retryProgress;

  @NonNull
  public final Button retryTryAgainButton;

  @NonNull
  public final LinearLayout retryTryAgainContainer;

  @NonNull
  public final TextView retryWaitMessage;

  @NonNull
  public final ProgressBar unicoProgressBar;

  private DorothyRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView retryIcon, @NonNull LinearLayout retryLoadingContainer,
      @NonNull TextView retryMessage, @NonNull ProgressBar retryProgress,
      @NonNull Button retryTryAgainButton, @NonNull LinearLayout retryTryAgainContainer,
      @NonNull TextView retryWaitMessage, @NonNull ConstraintLayout rootLayout,
      @NonNull ProgressBar unicoProgressBar) {
    this.rootView = rootView;
    this.retryIcon = retryIcon;
    this.retryLoadingContainer = retryLoadingContainer;
    this.retryMessage = retryMessage;
    this.retryProgress = retryProgress;
    this.retryTryAgainButton = retryTryAgainButton;
    this.retryTryAgainContainer = retryTryAgainContainer;
    this.retryWaitMessage = retryWaitMessage;
    this.rootLayout = rootLayout;
    this.unicoProgressBar = unicoProgressBar;
  }

  /**
   * Delegates to getRootView, so both accessors return the one root view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the parent is never touched and the caller must add getRoot
   * to a view tree itself.
   */
  @NonNull
  public static DorothyRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  private static DorothyRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view only when asked, so the layout params
    // still come from parent when one is given.
    View root = inflater.inflate(R.layout.activity_dorothy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so after any break the id names the first missing
   * child; the lookup order decides which id is reported when several are absent.
   */
  @NonNull
  private static DorothyRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dorothy_retry_icon;
      ImageView retryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.dorothy_retry_loading_container;
      LinearLayout retryLoadingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (retryLoadingContainer == null) {
        break missingId;
      }

      id = R.id.dorothy_retry_message;
      TextView retryMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryMessage == null) {
        break missingId;
      }

      id = R.id.dorothy_retry_progress;
      ProgressBar retryProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (retryProgress == null) {
        break missingId;
      }

      id = R.id.dorothy_retry_try_again_button;
      Button retryTryAgainButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryTryAgainButton == null) {
        break missingId;
      }

      id = R.id.dorothy_retry_try_again_container;
      LinearLayout retryTryAgainContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (retryTryAgainContainer == null) {
        break missingId;
      }

      id = R.id.dorothy_retry_wait_message;
      TextView retryWaitMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryWaitMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.unico_progressBar_capture;
      ProgressBar unicoProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (unicoProgressBar == null) {
        break missingId;
      }

      return new DorothyRetryBinding((ConstraintLayout) rootView, retryIcon, retryLoadingContainer,
          retryMessage, retryProgress, retryTryAgainButton, retryTryAgainContainer, retryWaitMessage,
          rootLayout, unicoProgressBar);
    }
    // Reached only through a break, so id still holds the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    long uptime = SystemClock.uptimeMillis();
    Object[] message = new Object[1];
    // Passes the sign of uptimeMillis (-1, 0 or 1) as the wrapper, which unscramble compares with
    // each key bit.
    decodeString("", uptime < 0L ? -1 : uptime == 0L ? 0 : 1, message);
    throw new NullPointerException(((String) message[0]).intern().concat(missingId));
  }

  /**
   * The byte steps that decodeBytes adds up; set by init.
   */
  private static byte[] keyBytes;
  /**
   * Its low bit feeds decodeBytes when decodeString looks up the char transform.
   */
  private static int keyOffset;
  /**
   * Key base for unscramble; decodeString xors it with a fixed mask.
   */
  private static long decodeSeed;

  static {
    // init runs between these two assignments and overwrites keyOffset, so the 0 stored here never
    // outlasts class setup.
    keyOffset = 0;
    init();
    decodeSeed = 5276331708726744624L;
  }

  /**
   * The first four chars after unscramble act as a header. Each later char at index i is xored
   * with header char i % 4 and passed with its offset past the header and decodeSeed to the cached
   * transform. The result replaces the char, and the output drops the header. Seven chars rewrite
   * indexes 4 to 6 and return three. The result goes out through out[0].
   */
  private static void decodeString(String base, int wrapper, Object[] out) {
    try {
      char[] chars = base != null ? base.toCharArray() : null;
      DecodeState state = new DecodeState();
      char[] decodedChars = DecodeState.unscramble(decodeSeed ^ 0xc6df1a4dd63d7407L, chars, wrapper);
      state.index = 4;
      // The loop ends only because the advance call moves state.index, since nothing else in the
      // body changes it.
      while (state.index < decodedChars.length) {
        int index = state.index;
        state.keyIndex = index - 4;
        long mixed = decodedChars[index] ^ decodedChars[index % 4];
        long keyIndex = state.keyIndex;
        long seed = decodeSeed;
        try {
          Map methodCache = ReflectionCache.methodCache;
          // Character transform, resolved reflectively and cached by key
          Object charMethod = methodCache.get(-1754741379);
          // Looked up once per cache key and then reused, so later chars skip the class load and
          // name build.
          if (charMethod == null) {
            Class decoderClass = (Class) ReflectionCache.loadClass(44 - Color.green(0),
                ExpandableListView.getPackedPositionChild(0L) + 721,
                (char) (-1 - ImageFormat.getBitsPerPixel(0)));
            byte nameSeed = (byte) (keyOffset & 1);
            byte nameShift = (byte) (nameSeed - 1);
            Object[] name = new Object[1];
            decodeBytes(nameSeed, nameShift, nameShift, name);
            // The target takes three longs and is invoked as static with a null receiver; its
            // boxed Character is unboxed into the array.
            charMethod = decoderClass.getMethod((String) name[0], long.class, long.class, long.class);
            methodCache.put(-1754741379, charMethod);
          }
          decodedChars[index] = (Character) ((Method) charMethod).invoke(null, mixed, keyIndex, seed);

          // Advances the decode state to the next character
          Object advanceMethod = methodCache.get(1104599672);
          if (advanceMethod == null) {
            int classId = 28 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int classOffset = TextUtils.indexOf("", '0', 0, 0) + 2278;
            float maxVolume = AudioTrack.getMaxVolume();
            Class stepClass = (Class) ReflectionCache.loadClass(classId, classOffset,
                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1));
            Object[] name = new Object[1];
            decodeBytes((byte) 0, (byte) 0, (byte) 0, name);
            advanceMethod = stepClass.getMethod((String) name[0], Object.class, Object.class);
            methodCache.put(1104599672, advanceMethod);
          }
          ((Method) advanceMethod).invoke(null, state, state);
        } catch (Throwable e) {
          // Method.invoke wraps the target's exception in InvocationTargetException, and
          // rethrowing the cause brings out the target's own exception.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
      }
      out[0] = new String(decodedChars, 4, decodedChars.length - 4);
    } catch (Throwable thrown) {
      // Lets any Throwable, checked or not, leave unchanged without a throws clause.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The buffer length is 1 - 2*len, and the first byte is 106 - 4*idx. Each next byte adds
   * keyBytes at an index whose first read is 4 - 4*idxKey, stepping by one. len 0 gives one byte
   * and never reads keyBytes; len -1 gives three. A null keyBytes adds the start index to the
   * first byte.
   */
  private static void decodeBytes(short idx, short len, int idxKey, Object[] out) {
    int value = 106 - idx * 4;
    int length = 1 - len * 2;
    byte[] key = keyBytes;
    int keyIndex = 3 - idxKey * 4;
    byte[] buf = new byte[length];
    int n = 0;
    if (key == null) {
      value += keyIndex;
    }
    while (true) {
      int next = n + 1;
      // The cast keeps only the low eight bits, and new String(buf, 0) turns each byte into a char
      // with a zero high byte.
      buf[n] = (byte) value;
      keyIndex++;
      if (next == length) {
        out[0] = new String(buf, 0);
        return;
      }
      value += key[keyIndex];
      n = next;
    }
  }

  /**
   * Resets keyBytes and keyOffset; the static block calls this before decodeSeed is assigned.
   */
  public static void init() {
    keyBytes = new byte[]{};
    keyOffset = 183;
  }

  /**
   * Casting to the inferred T lets a checked Throwable pass out unchecked; the RuntimeException
   * return type lets callers write throw rethrowUnchecked(...).
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
