package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.cardview.widget.CardView$a;

import com.belnono.dpvip5gnet.ovpn3.R;

import d0.l;

import i.z0_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import m.d_2;

import o2.g_2;
import o2.m_2;

public class AppUtils implements l, m.b_2 {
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
    byte[] dataByte = v0.a_2.a(data, 0), keyByte = v0.a_2.a(key, 0);
    int keyP       = 0;
    for (int i = 0, len = dataByte.length, keyL = keyByte.length; i < len; i++, keyP++) {
      if (keyP >= keyL)
        keyP = 0;
      dataByte[i] = (byte) (dataByte[i] ^ keyByte[keyP]);
    }
    Charset UTF_8 = StandardCharsets.UTF_8;
    return new String(dataByte, UTF_8);
  }

  @Override
  public void b(View view) {
  }

  @Override
  public void c(View view) {
  }

  public static g_2 findFileHeader(o2.l zipModel, String fileName) throws k2.a_2 {

    if (zipModel == null) {
      throw new k2.a_2(a_2.e("zip model is null, cannot determine file header with exact match for fileName: ", fileName));
    }

    if (!a.a_2.t(fileName)) {
      throw new k2.a_2(a_2.e("file name is null, cannot determine file header with exact match for fileName: ", fileName));
    }

    if (zipModel.c == null) {
      throw new k2.a_2(a_2.e("central directory is null, cannot determine file header with exact match for fileName: ", fileName));
    }

    if (zipModel.c.a == null) {
      throw new k2.a_2(a_2.e("file Headers are null, cannot determine file header with exact match for fileName: ", fileName));
    }

    if (((List) zipModel.c.a).size() == 0) {
      return null;
    }

    List<g_2> fileHeaders = (List<g_2>) zipModel.c.a;

    for (g_2 fileHeader : fileHeaders) {
      String fileNameForHdr = fileHeader.k;
      if (!a.a_2.t(fileNameForHdr)) {
        continue;
      }

      if (fileName.equalsIgnoreCase(fileNameForHdr)) {
        return fileHeader;
      }
    }

    return null;
  }

  public static long getEntrySize(o2.l zipModel) {
    if (zipModel.j) {
      return zipModel.f.j;
    }
    return zipModel.d.f;
  }

  public byte computeFlagByte(boolean encrypted, m_2 params) {

    byte bits = 0;

    if (encrypted) {
      bits = a.a_2.A(bits, 0);
    }

    if (o.g_2.a(2, params.a)) {
      if (o.g_2.a(6, params.b)) {
        bits = a.a_2.C(bits, 1);
        bits = a.a_2.C(bits, 2);
      } else if (o.g_2.a(8, params.b)) {
        bits = a.a_2.A(bits, 1);
        bits = a.a_2.C(bits, 2);
      } else if (o.g_2.a(4, params.b)) {
        bits = a.a_2.C(bits, 1);
        bits = a.a_2.A(bits, 2);
      } else if (o.g_2.a(2, params.b) || o.g_2.a(10, params.b)) {
        bits = a.a_2.A(bits, 1);
        bits = a.a_2.A(bits, 2);
      }
    }

    if (params.o) {
      bits = a.a_2.A(bits, 3);
    }

    return bits;
  }

  public o2.a_2 createAesExtraData(m_2 params) throws k2.a_2 {
    o2.a_2 aesExtraDataRecord = new o2.a_2();
    if (params.h != 0) {
      aesExtraDataRecord.c = params.h;
    }

    switch (params.g) {
      case 1:
        aesExtraDataRecord.e = 1;
        break;
      case 2:
        aesExtraDataRecord.e = 2;
        break;
      case 3:
        aesExtraDataRecord.e = 3;
        break;
      default:
        throw new k2.a_2("invalid AES key strength");
    }

    aesExtraDataRecord.f = params.a;

    return aesExtraDataRecord;
  }

  public byte[] buildHeaderBytes(boolean symbol, m_2 zipParams, Charset charset) {

    byte[] headerBytes = new byte[2];
    headerBytes[0] = computeFlagByte(symbol, zipParams);
    if (charset == null || s2.b_2.b.equals(charset)) {
      headerBytes[1] = a.a_2.A(headerBytes[1], 3);
    }

    return headerBytes;
  }

  public int getByteLength(String data, Charset charset) {
    return toBytes(data, charset).length;
  }

  public static byte[] toBytes(String data, Charset charset) {
    byte[] dataBytes;

    if (charset == null) {
      dataBytes = data.getBytes(s2.b_2.c);
    } else {
      dataBytes = data.getBytes(charset);
    }

    return dataBytes;

  }

  public static String formatMessage(String message) {
    return f2.m_2.c(message, decryptString("", ""));
  }

  public static InputConnection applyEditorHint(InputConnection ic, EditorInfo outAttrs, View editorWithHint) {
    if (ic != null && outAttrs.hintText == null) {
      ViewParent tested = editorWithHint.getParent();
      while (tested instanceof View) {
        if (tested instanceof z0_2) {
          outAttrs.hintText = ((z0_2) tested).a();
          break;
        }
        tested = tested.getParent();
      }
    }
    return ic;
  }

  public static SharedPreferences getAppPreferences(Context context) {
    return context.getSharedPreferences(context.getPackageName() + decryptString("", ""), Context.MODE_MULTI_PROCESS);

  }

  public static String decodeBytes(byte[] bytes, boolean useUtf88BitCharset, Charset charset) {
    String fileName;
    if (charset != null) {
      fileName = new String(bytes, charset);
    } else if (useUtf88BitCharset) {
      fileName = new String(bytes, s2.b_2.b);
    } else {
      fileName = new String(bytes, s2.b_2.c);
    }
    return fileName;
  }

  // Retries the lookup with forward slashes, then with back slashes
  public static g_2 findFileHeaderNormalized(o2.l zipModel, String fileName) throws k2.a_2 {
    g_2 fileHeader = findFileHeader(zipModel, fileName);

    if (fileHeader == null) {
      String fileNameForward = fileName.replaceAll("\\\\", "/");
      fileHeader = findFileHeader(zipModel, fileNameForward);

      if (fileHeader == null) {
        String fileNameBackward = fileNameForward.replaceAll("/", "\\\\");
        fileHeader = findFileHeader(zipModel, fileNameBackward);
      }

    }
    return fileHeader;
  }

  public String validateFileName(String fileName) throws k2.a_2 {
    if (!a.a_2.t(fileName)) {
      throw new k2.a_2("fileNameInZip is null or empty");
    }

    return fileName;
  }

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
    return String.format(decryptString("", ""), (float) size);
  }
  
  public m.c_2 getCardBackground(m.a_2 cardView) {
    return (m.c_2) ((CardView$a) cardView).a;
  }

  public float getRadius(m.a_2 cardView) {
    return getCardBackground(cardView).e;
  }

  public float getShadowSize(m.a_2 cardView) {
    return getCardBackground(cardView).a;
  }

  public void setRadius(m.a_2 cardView, float radius) {
    m.c_2 cardBackground = getCardBackground(cardView);
    CardView$a delegate = (CardView$a) cardView;
    boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
    boolean preventCornerOverlap = delegate.a();
    if (radius != cardBackground.e || cardBackground.f != useCompatPadding
        || cardBackground.g != preventCornerOverlap) {
      cardBackground.e = radius;
      cardBackground.f = useCompatPadding;
      cardBackground.g = preventCornerOverlap;
      cardBackground.c(null);
      cardBackground.invalidateSelf();
    }
    
    if (!delegate.this$0.getUseCompatPadding()) {
      delegate.b(0, 0, 0, 0);
    } else {
      float radius1 = getRadius(cardView);
      float shadowSize = getShadowSize(cardView);
      int hPadding = (int) Math.ceil(d_2.a(radius1, shadowSize, delegate.a()));
      int vPadding = (int) Math.ceil(d_2.b(radius1, shadowSize, delegate.a()));
      delegate.b(hPadding, vPadding, hPadding, vPadding);
    }
  }
}
