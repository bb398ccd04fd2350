/*
 * Gathers helpers that share no mutable state. They are a repeating-key XOR string decoder whose
 * results supply strings to the adapters; zip4j helpers that find file headers, build flag bytes
 * and AES extra data, and convert names between strings and bytes; an editor-hint lookup; a
 * shared-preferences getter; a size formatter; and card-view handlers that read and update a
 * RoundRectDrawable background. The static helpers need no instance. The instance methods exist
 * for the implemented interfaces or stand alone.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.cardview.widget.CardViewDelegate;
import androidx.cardview.widget.CardViewImpl;
import androidx.cardview.widget.RoundRectDrawable;
import androidx.cardview.widget.RoundRectDrawableWithShadow;

import com.belnono.dpvip5gnet.ovpn3.R;

import d0.l;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.AESExtraDataRecord;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.util.BitUtils;
import net.lingala.zip4j.util.InternalZipConstants;
import net.lingala.zip4j.util.Zip4jUtil;

public class AppUtils implements l, CardViewImpl {
  /**
   * The array references are final, but any caller can still change their elements.
   */
  public final static int[] COLOR_ITEM_ATTRS    = {android.R.attr.color, android.R.attr.alpha, R.attr.alpha},
      FONT_PROVIDER_ATTRS                        = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
                                                    R.attr.fontProviderFetchStrategy,
                                                    R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
                                                    R.attr.fontProviderQuery},
      FONT_FAMILY_ATTRS                          = {android.R.attr.font, android.R.attr.fontWeight,
                                                    android.R.attr.fontStyle, android.R.attr.ttcIndex,
                                                    android.R.attr.fontVariationSettings, R.attr.font,
                                                    R.attr.fontStyle,
                                                    R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex},
      GRADIENT_COLOR_ATTRS                       = {android.R.attr.startColor, android.R.attr.endColor,
                                                    android.R.attr.type,
                                                    android.R.attr.centerX, android.R.attr.centerY,
                                                    android.R.attr.gradientRadius,
                                                    android.R.attr.tileMode, android.R.attr.centerColor,
                                                    android.R.attr.startX,
                                                    android.R.attr.startY, android.R.attr.endX, android.R.attr.endY},
      COLOR_STATE_LIST_STATE_ATTRS               = {android.R.attr.color, android.R.attr.offset};

  // Base64-decodes both arguments and XORs the data with the repeating key
  public static String decryptString(String data, String key) {
    // The XOR is done in place on the decoded data array, so the key array is only read.
    byte[] dataByte = v0.a_2.a(data, 0), keyByte = v0.a_2.a(key, 0);
    int keyP       = 0;
    for (int i = 0, len = dataByte.length, keyL = keyByte.length; i < len; i++, keyP++) {
      // keyP wraps to 0 at the key length. With key bytes [0x01,0x02] and data [0x41,0x42,0x43],
      // the key indexes run 0,1,0 and the result is 0x40,0x40,0x42, which gives the string "@@B".
      if (keyP >= keyL)
        keyP = 0;
      dataByte[i] = (byte) (dataByte[i] ^ keyByte[keyP]);
    }
    // Byte sequences that are not valid UTF-8 become replacement characters instead of throwing.
    Charset UTF_8 = StandardCharsets.UTF_8;
    return new String(dataByte, UTF_8);
  }

  /**
   * No-op interface method.
   */
  @Override
  public void b(View view) {
  }

  /**
   * No-op interface method.
   */
  @Override
  public void c(View view) {
  }

  /**
   * Checks its preconditions in order and throws ZipException for a null model, a null or empty
   * name, a null central directory or a null header list. An empty header list gives null, not an
   * error.
   */
  public static FileHeader findFileHeader(ZipModel zipModel, String fileName) throws ZipException {

    if (zipModel == null) {
      throw new ZipException("zip model is null, cannot determine file header with exact match for fileName: " + fileName);
    }

    if (!Zip4jUtil.isStringNotNullAndNotEmpty(fileName)) {
      throw new ZipException("file name is null, cannot determine file header with exact match for fileName: " + fileName);
    }

    if (zipModel.getCentralDirectory() == null) {
      throw new ZipException("central directory is null, cannot determine file header with exact match for fileName: " + fileName);
    }

    if (zipModel.getCentralDirectory().getFileHeaders() == null) {
      throw new ZipException("file Headers are null, cannot determine file header with exact match for fileName: " + fileName);
    }

    if (zipModel.getCentralDirectory().getFileHeaders().size() == 0) {
      return null;
    }

    List<FileHeader> fileHeaders = zipModel.getCentralDirectory().getFileHeaders();

    for (FileHeader fileHeader : fileHeaders) {
      String fileNameForHdr = fileHeader.getFileName();
      // Headers with a null or empty name are skipped, never matched.
      if (!Zip4jUtil.isStringNotNullAndNotEmpty(fileNameForHdr)) {
        continue;
      }

      // The comparison ignores case, so "Docs/A.txt" finds a header named "docs/a.txt". The first
      // match is returned, and no match gives null.
      if (fileName.equalsIgnoreCase(fileNameForHdr)) {
        return fileHeader;
      }
    }

    return null;
  }

  public static long getCentralDirectoryOffset(ZipModel zipModel) {
    // Zip64 archives take the offset from the Zip64 end-of-central-directory record; all others
    // take it from the classic record.
    if (zipModel.isZip64Format()) {
      return zipModel.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber();
    }
    return zipModel.getEndOfCentralDirectoryRecord().getOffsetOfStartOfCentralDirectory();
  }

  /**
   * Builds the low byte of the ZIP general-purpose flag. Bit 0 marks encryption, bits 1 and 2
   * encode the DEFLATE level and bit 3 marks a data descriptor. For example, encrypted with
   * DEFLATE at MAXIMUM and no extended header gives bits 0 and 1, which is 0x03.
   */
  public byte computeFlagByte(boolean encrypted, ZipParameters params) {

    byte bits = 0;

    if (encrypted) {
      bits = BitUtils.setBit(bits, 0);
    }

    // Bits 1 and 2 are touched only for DEFLATE. NORMAL gives neither bit, MAXIMUM gives bit 1,
    // FAST gives bit 2, and FASTEST or ULTRA give both. Other methods or levels leave both at 0.
    if (params.getCompressionMethod() == CompressionMethod.DEFLATE) {
      if (params.getCompressionLevel() == CompressionLevel.NORMAL) {
        bits = BitUtils.unsetBit(bits, 1);
        bits = BitUtils.unsetBit(bits, 2);
      } else if (params.getCompressionLevel() == CompressionLevel.MAXIMUM) {
        bits = BitUtils.setBit(bits, 1);
        bits = BitUtils.unsetBit(bits, 2);
      } else if (params.getCompressionLevel() == CompressionLevel.FAST) {
        bits = BitUtils.unsetBit(bits, 1);
        bits = BitUtils.setBit(bits, 2);
      } else if (params.getCompressionLevel() == CompressionLevel.FASTEST || params.getCompressionLevel() == CompressionLevel.ULTRA) {
        bits = BitUtils.setBit(bits, 1);
        bits = BitUtils.setBit(bits, 2);
      }
    }

    if (params.isWriteExtendedLocalFileHeader()) {
      // Bit 3 says the CRC and sizes follow the file data instead of sitting in the local header.
      bits = BitUtils.setBit(bits, 3);
    }

    return bits;
  }

  public AESExtraDataRecord createAesExtraData(ZipParameters params) throws ZipException {
    AESExtraDataRecord aesExtraDataRecord = new AESExtraDataRecord();
    // The version is copied only when set; otherwise the record keeps its own default.
    if (params.getAesVersion() != null) {
      aesExtraDataRecord.setAesVersion(params.getAesVersion());
    }

    // Any strength other than these three throws ZipException. A null strength makes the switch
    // itself throw NullPointerException.
    switch (params.getAesKeyStrength()) {
      case KEY_STRENGTH_128:
        aesExtraDataRecord.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_128);
        break;
      case KEY_STRENGTH_192:
        aesExtraDataRecord.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_192);
        break;
      case KEY_STRENGTH_256:
        aesExtraDataRecord.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        break;
      default:
        throw new ZipException("invalid AES key strength");
    }

    aesExtraDataRecord.setCompressionMethod(params.getCompressionMethod());

    return aesExtraDataRecord;
  }

  /**
   * Returns the two-byte flag in little-endian order. Bit 3 of the second byte is bit 11 overall,
   * which marks names as UTF-8; it is set when the charset is null or UTF-8. For example,
   * encrypted with DEFLATE at NORMAL and a UTF-8 charset gives [0x01, 0x08].
   */
  public byte[] buildHeaderBytes(boolean encrypted, ZipParameters zipParams, Charset charset) {

    byte[] headerBytes = new byte[2];
    headerBytes[0] = computeFlagByte(encrypted, zipParams);
    if (charset == null || InternalZipConstants.CHARSET_UTF_8.equals(charset)) {
      headerBytes[1] = BitUtils.setBit(headerBytes[1], 3);
    }

    return headerBytes;
  }

  /**
   * Counts encoded bytes, not characters. For example, "é" is one character but 2 bytes in UTF-8.
   */
  public int getByteLength(String data, Charset charset) {
    return toBytes(data, charset).length;
  }

  public static byte[] toBytes(String data, Charset charset) {
    byte[] dataBytes;

    // A null charset falls back to zip4j's default charset instead of the platform default.
    if (charset == null) {
      dataBytes = data.getBytes(InternalZipConstants.ZIP4J_DEFAULT_CHARSET);
    } else {
      dataBytes = data.getBytes(charset);
    }

    return dataBytes;

  }

  public static String formatMessage(String message) {
    // Appends a fixed suffix produced by decryptString.
    return message + decryptString("", "");
  }

  /**
   * Only fills the hint when a connection exists and no hint is set yet. The same connection is
   * always returned unchanged.
   */
  public static InputConnection applyEditorHint(InputConnection ic, EditorInfo outAttrs, View editorWithHint) {
    if (ic != null && outAttrs.hintText == null) {
      ViewParent tested = editorWithHint.getParent();
      // Walks up the ancestors and stops at the first one implementing WithHint. It also stops
      // when the chain reaches a parent that is not a View, including null.
      while (tested instanceof View) {
        if (tested instanceof WithHint) {
          outAttrs.hintText = ((WithHint) tested).getHint();
          break;
        }
        tested = tested.getParent();
      }
    }
    return ic;
  }

  public static SharedPreferences getAppPreferences(Context context) {
    // The file name is the package name plus a suffix from decryptString. MODE_MULTI_PROCESS lets
    // other processes of the app see changes made to the file.
    return context.getSharedPreferences(context.getPackageName() + decryptString("", ""), Context.MODE_MULTI_PROCESS);

  }

  public static String decodeBytes(byte[] bytes, boolean isUtf8Encoded, Charset charset) {
    String fileName;
    // Precedence is an explicit charset first, then UTF-8 if the header flag says so, then zip4j's
    // default. A non-null charset wins even when isUtf8Encoded is true.
    if (charset != null) {
      fileName = new String(bytes, charset);
    } else if (isUtf8Encoded) {
      fileName = new String(bytes, InternalZipConstants.CHARSET_UTF_8);
    } else {
      fileName = new String(bytes, InternalZipConstants.ZIP4J_DEFAULT_CHARSET);
    }
    return fileName;
  }

  // Retries the lookup with forward slashes, then with back slashes
  public static FileHeader findFileHeaderNormalized(ZipModel zipModel, String fileName) throws ZipException {
    FileHeader fileHeader = findFileHeader(zipModel, fileName);

    if (fileHeader == null) {
      // The regex "\\\\" matches one backslash, and the replacement "/" turns "a\\b.txt" into
      // "a/b.txt".
      String fileNameForward = fileName.replaceAll("\\\\", "/");
      fileHeader = findFileHeader(zipModel, fileNameForward);

      if (fileHeader == null) {
        // Built from the forward form, so input that mixes separators, such as "a/b\\c", is
        // retried as "a\\b\\c". Each lookup still applies findFileHeader's checks and may throw.
        String fileNameBackward = fileNameForward.replaceAll("/", "\\\\");
        fileHeader = findFileHeader(zipModel, fileNameBackward);
      }

    }
    return fileHeader;
  }

  /**
   * Returns the name unchanged once it is known to be non-null and non-empty.
   */
  public String validateFileName(String fileName) throws ZipException {
    if (!Zip4jUtil.isStringNotNullAndNotEmpty(fileName)) {
      throw new ZipException("fileNameInZip is null or empty");
    }

    return fileName;
  }

  /**
   * The thresholds are decimal but the divisors are binary. For 1_500_000 the third branch applies
   * and yields 1_500_000 / 1_048_576 ≈ 1.43. A value just past a threshold shows below 1, for
   * example 1_000_000 gives about 0.95. The comparisons convert size to float.
   */
  public static String formatFileSize(long size) {
    if (size >= 1_000_000_000_000f) {
      return String.format(decryptString("", ""), size / 1_099_511_627_776f,
          decryptString("", ""));
    }
    if (size >= 1_000_000_000f) {
      return String.format(decryptString("", ""), size / 1_073_741_824f,
          decryptString("", ""));
    }
    if (size >= 1_000_000f) {
      return String.format(decryptString("", ""), size / 1_048_576f,
          decryptString("", ""));
    }
    if (size >= 1_000f) {
      return String.format(decryptString("", ""), size / 1_024f,
          decryptString("", ""));
    }
    // Below 1_000 the size is formatted as a float with only one argument, so the format string
    // used here takes no unit argument.
    return String.format(decryptString("", ""), (float) size);
  }
  
  /**
   * Assumes the card background is a RoundRectDrawable; any other drawable throws
   * ClassCastException.
   */
  public RoundRectDrawable getCardBackground(CardViewDelegate cardView) {
    return (RoundRectDrawable) cardView.getCardBackground();
  }

  public float getMaxElevation(CardViewDelegate cardView) {
    // The maximum elevation is stored as the drawable's padding, so reading it and setting it both
    // go through mPadding.
    return getCardBackground(cardView).mPadding;
  }

  public float getRadius(CardViewDelegate cardView) {
    return getCardBackground(cardView).mRadius;
  }

  public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
    RoundRectDrawable cardBackground = getCardBackground(cardView);
    boolean useCompatPadding = cardView.getUseCompatPadding();
    boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
    // Rebuilds bounds and invalidates only when the elevation or either inset flag actually
    // changed, so repeated calls with equal values cause no redraw.
    if (maxElevation != cardBackground.mPadding || cardBackground.mInsetForPadding != useCompatPadding
        || cardBackground.mInsetForRadius != preventCornerOverlap) {
      cardBackground.mPadding = maxElevation;
      cardBackground.mInsetForPadding = useCompatPadding;
      cardBackground.mInsetForRadius = preventCornerOverlap;
      cardBackground.updateBounds(null);
      cardBackground.invalidateSelf();
    }
    
    // Without compat padding the card gets no shadow padding. With it, the padding is rounded up
    // to whole pixels, so a computed horizontal padding of 3.2 becomes 4, and both sides share
    // each value.
    if (!cardView.getUseCompatPadding()) {
      cardView.setShadowPadding(0, 0, 0, 0);
    } else {
      float elevation = getMaxElevation(cardView);
      float radius = getRadius(cardView);
      int hPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
      int vPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
      cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }
  }
}
