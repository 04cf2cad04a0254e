/*
 * Decides whether this device has a media codec that can handle a MIME type at a given profile and
 * level. findCodec finds the first matching encoder or decoder in the platform codec list.
 * isProfileSupported checks that codec's advertised profile and level pairs. isMvSupported reads
 * profile and level from a media info object built from a URL, then passes them to
 * isProfileSupported. All methods are static and keep no state.
 */
package app.mv.player;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import com.zaltatro.common.player.kugouplayer.MediaInfo;

public final class CodecUtil {

  /**
   * Returns the first codec, in platform list order, whose direction matches isEncoder and whose
   * supported types include codecType, compared case-insensitively; returns null if none matches.
   */
  @SuppressLint("NewApi")
  public static MediaCodecInfo findCodec(String codecType, boolean isEncoder) {
    // Find a codec
    for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
      MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
      if (codecInfo.isEncoder() != isEncoder) {
        continue;
      }
      for (int j = 0; j < codecInfo.getSupportedTypes().length; j++) {
        if (codecInfo.getSupportedTypes()[j].equalsIgnoreCase(codecType)) {
          return codecInfo;
        }
      }
    }
    return null;
  }

  /**
   * check whether the codec supports the given profile
   *
   * @param mime       MediaFormat.XXXX
   * @param isEncoder  true if it's an encoder
   * @param profile    profile to look for
   * @param level      minimum level required
   */
  @SuppressLint("NewApi")
  public static boolean isProfileSupported(String mime, boolean isEncoder, int profile, int level) {
    // On releases before Jelly Bean the capability query is skipped and support is assumed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      Log.d("===isSupport===", "sdk is " + Build.VERSION.SDK_INT);
      return true;
    }
    try {
      // When no codec matches, codecInfo is null and the next line throws; the catch below turns
      // that into false.
      MediaCodecInfo codecInfo = CodecUtil.findCodec(mime, isEncoder);

      MediaCodecInfo.CodecProfileLevel[] caps = codecInfo.getCapabilitiesForType(mime).profileLevels;
      for (int j = 0; j < caps.length; j++) {
        // A pair qualifies when the profile is equal and its level is at least the requested one;
        // for example, a requested level of 8 against an advertised 16 passes.
        if (caps[j].profile == profile && level <= caps[j].level) {
          return true;
        }
      }
      return false;
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    }
    return false;
  }

  /**
   * 检测device是否支持MV播放
   * @return true: 支持
   *         false: 不支持
   */
  @SuppressLint("NewApi")
  public static boolean isMvSupported(String mime, boolean isEncoder, String hlsUrl) {
    if (hlsUrl == null) {
      Log.e("===isSupport===", "path is null ");
      return false;
    }

    // A null result stops the check with false before any codec is queried.
    MediaInfo mediaInfo = MediaInfo.getMvMediaInfo(hlsUrl);
    if (mediaInfo == null) {
      return false;
    }

    return isProfileSupported(mime, isEncoder, mediaInfo.profile, mediaInfo.level);
  }
}
