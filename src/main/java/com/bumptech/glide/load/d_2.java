/*
 * Runs a list of image header parsers over one stream, in list order, and returns the first
 * definite answer: an orientation from a or an image type from b. Both methods follow one pattern:
 * wrap the stream if it lacks mark support, mark it, let each parser read from the marked start,
 * and reset after each attempt.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Помощники для работы с {@link com.bumptech.glide.load.ImageHeaderParser}.
 */
public final class d_2 {

  /**
   * Returns -1 for a null stream, for an empty parser list, or when every parser reports -1.
   */
  public static int a(
      List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }
    // mark/reset is needed so every parser reads from the same start, so streams without mark
    // support are wrapped in RecyclableBufferedInputStream first.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The mark limit is 5 * 1024 * 1024 bytes; by the InputStream contract, a reset after a parser
    // reads past that many bytes is not guaranteed to work.
    is.mark(5242880);
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        int orientation = parser.getOrientation(is, byteArrayPool);
        if (orientation != -1) {
          return orientation;
        }
      } finally {
        // Reset is in finally, so it also runs after a successful return or a thrown exception.
        is.reset();
      }
    }
    return -1;
  }

  /**
   * Same flow as a, with UNKNOWN as the no-answer value.
   */
  public static ImageHeaderParser.ImageType b(
      List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    is.mark(5242880);
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
