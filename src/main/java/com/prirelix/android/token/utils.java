/*
 * Static helpers for AES encryption through SpongyCastle, hex and base64 conversion, MD5 hashing,
 * version comparison, HTTP date parsing and file I/O. The file helpers connect them:
 * writeFileEncrypted derives a key from a fixed prefix plus the password, encrypts with padded
 * AES-CBC and stores base64 text, and readFileDecrypted reverses that path by base64-decoding and
 * then decrypting. Each AES helper builds a new cipher per call, so no cipher state is kept
 * between calls. Every parseHttpDate call uses the same static SimpleDateFormat instance.
 */
package com.prirelix.android.token;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.DataLengthException;
import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.engines.AESLightEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * 通用工具类。
 */
public class utils {
  /**
   * 服务器返回数据的时间格式。
   */
  public static final SimpleDateFormat[] HTTP_DATE_FORMATS = new SimpleDateFormat[] {new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US), };

  /**
   * 运行指定的加密器，包含填充位。
   */
  private static byte[] runPaddedCipher(PaddedBufferedBlockCipher cipher, boolean forEncryption, KeyParameter keyParam, byte[] input) {
    // Init must come before getOutputSize, because the padded cipher sizes its output differently
    // for encryption, which leaves room for a padding block, and for decryption.
    cipher.init(forEncryption, keyParam);
    byte[] output;
    ByteArrayOutputStream boas;
    int outputLength;

    output = new byte[cipher.getOutputSize(input.length)];
    boas = new ByteArrayOutputStream();
    try {
      outputLength = cipher.processBytes(input, 0, input.length, output, 0);
      if (outputLength > 0) {
        boas.write(output, 0, outputLength);
      }

      // doFinal writes from offset 0 into the same buffer, so the processBytes output has to be
      // copied into boas first or it would be overwritten.
      outputLength = cipher.doFinal(output, 0);
      if (outputLength > 0) {
        boas.write(output, 0, outputLength);
      }
    } catch (DataLengthException e) {
      Log.e("utils", "failed to decrypt data.", e);
      return null;
    } catch (IllegalStateException e) {
      Log.e("utils", "failed to decrypt data.", e);
      return null;
    } catch (InvalidCipherTextException e) {
      // Corrupt padding, which a wrong key typically produces, is logged only at debug level.
      // Every failure returns null, so callers must check the result.
      Log.d("utils", "failed to decrypt data.", e);
      return null;
    }

    return boas.toByteArray();
  }

  /**
   * 使用 AES 算法和指定密钥解密数据。
   */
  public static byte[] decryptAes(KeyParameter keyParam, byte[] input) {
    // A fresh AES-CBC cipher with PKCS7 padding is built for each call. The KeyParameter carries
    // no IV.
    return runPaddedCipher(new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESLightEngine())), false, keyParam, input);
  }

  /**
   * 使用 AES 算法和指定密钥加密数据。
   */
  public static byte[] encryptAes(KeyParameter keyParam, byte[] input) {
    // The output is the input rounded up to the next 16-byte multiple, and a whole block is added
    // when the input is already aligned: 20 bytes give 32, and 16 bytes also give 32.
    return runPaddedCipher(new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESLightEngine())), true, keyParam, input);
  }

  /**
   * 将 byte[] 转换为十六进制字符串表示。
   */
  public static String bytesToHex(byte[] byteArray) {
    return bytesToHexRange(byteArray, 0, byteArray.length);
  }

  /**
   * 将 byte[] 的指定范围转换为十六进制字符串表示。
   */
  public static String bytesToHexRange(byte[] byteArray, int start, int end) {
    StringBuilder sb;

    // The capacity uses the whole array length even for a sub-range. It only presizes the builder;
    // start is inclusive and end is exclusive.
    sb = new StringBuilder(byteArray.length * 2);
    for (int i = start; i < end; i++) {
      // Masking with 0x00ff maps negative bytes into 0..255, so byte -1 becomes "ff" rather than
      // "ffffffff".
      String val = Integer.toHexString(byteArray[i] & 0x00ff);

      // A single digit gets a leading zero, so each byte takes exactly two characters: 0x0a gives
      // "0a".
      if (val.length() < 2) {
        sb.append("0");
      }

      sb.append(val);
    }

    return sb.toString();
  }

  /**
   * 将十六进制字符串转换为 byte[]。
   */
  public static byte[] hexToBytes(String str) {
    byte[] result;

    if (str.length() == 0) {
      return new byte[] {};
    }

    // Two characters make one byte. With an odd length such as 3, the last substring(2, 4) runs
    // past the end and throws.
    result = new byte[str.length() / 2];
    for (int i = 0; i < str.length(); i += 2) {
      // parseInt accepts either case, and the cast keeps the low eight bits, so "ff" becomes -1. A
      // non-hex pair throws NumberFormatException.
      result[i / 2] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
    }

    return result;
  }

  /**
   * 使用指定密码生成密钥。
   */
  public static KeyParameter deriveKeyFromPassword(String password) {
    MessageDigest md;
    byte[] digested;

    try {
      // The key is the 16-byte MD5 digest of the password followed by a fixed suffix, which gives
      // an AES-128 key. On failure the method returns null.
      md = MessageDigest.getInstance("MD5");
      md.update(password.getBytes("utf8"));
      md.update("ok 。".getBytes("utf-8"));
      digested = md.digest();
      return new KeyParameter(digested);
    } catch (NoSuchAlgorithmException e) {
      Log.e("utils", "cannot generate encryption key from password.", e);
      return null;
    } catch (UnsupportedEncodingException e) {
      Log.e("utils", "cannot encode password string as UTF-8.", e);
      return null;
    }

  }

  /**
   * 运行指定的加密器，不包含任何填充位。如果输入的字节数不是加密器 blocksize 的整数倍，则末尾的位将以 0xFF 填充。
   */
  private static byte[] runBlockCipher(BlockCipher cipher, boolean forEncryption, KeyParameter keyParam, byte[] input) {
    int blockSize;
    int blockCount;
    byte[] output;
    int outputLength;

    cipher.init(forEncryption, keyParam);
    blockSize = cipher.getBlockSize();
    blockCount = 0;
    // The output is the input rounded up to whole blocks, with at least one block. With 16-byte
    // blocks, 20 bytes give 32, and 0 bytes give 16 bytes with the loop never running.
    output = new byte[input.length < blockSize ? blockSize : (input.length + blockSize - 1) / blockSize * blockSize];
    // blockCount is a byte offset, not a block count. It advances by the number of bytes each
    // processBlock reports.
    while (blockCount < input.length) {
      // A short tail is copied into a full block and the rest is filled with 0xff. A 20-byte input
      // leaves 4 tail bytes and 12 fill bytes.
      if (input.length - blockCount < blockSize) {
        byte[] lastInput = new byte[blockSize];

        System.arraycopy(input, blockCount, lastInput, 0, input.length - blockCount);
        for (int i = input.length - blockCount; i < blockSize; i++) {
          lastInput[i] = (byte) 0xff;
        }
        outputLength = cipher.processBlock(lastInput, 0, output, blockCount);
      } else {
        outputLength = cipher.processBlock(input, blockCount, output, blockCount);
      }

      // A zero result would stop the loop from making progress, so it returns null instead.
      if (outputLength > 0) {
        blockCount += outputLength;
      } else {
        return null;
      }
    }

    return output;
  }

  /**
   * 使用 AES 算法逐块解密数据，不处理填充。
   */
  public static byte[] decryptAesRaw(KeyParameter keyParam, byte[] input) {
    // Each 16-byte block is decrypted on its own with the same key. There is no chaining between
    // blocks and no padding is removed.
    return runBlockCipher(new AESLightEngine(), false, keyParam, input);
  }

  /**
   * 比较版本字符串，参数为 a 和 b，返回 -1 表示 a < b，0 表示 a == b，1 表示 a > b。
   */
  public static int compareVersions(String a, String b) {
    int i;
    int result;
    String[] tmp1;
    String[] tmp2;

    // 去掉末尾的 build 编号：
    a = a.split(" ")[0];
    b = b.split(" ")[0];
    // The strings are split on dots, and the loop stops at the first part that differs as text.
    tmp1 = a.split("\\.");
    tmp2 = b.split("\\.");
    for (i = 0; i < tmp1.length && i < tmp2.length; i++) {
      if (!tmp1[i].equals(tmp2[i])) {
        break;
      }
    }

    // When both strings have a part at the first difference, the parts are compared as integers,
    // so "1.10" is greater than "1.9". "1.01" against "1.1" gives 0, and a non-numeric part throws
    // NumberFormatException.
    if (i < tmp1.length && i < tmp2.length) {
      result = Integer.valueOf(tmp1[i]).compareTo(Integer.valueOf(tmp2[i]));
      if (result < 0) {
        return -1;
      } else if (result != 0) {
        return 1;
      } else {
        return 0;
      }
    } else {
      // Otherwise one part list is a prefix of the other, and the longer one is greater: "1.2" is
      // less than "1.2.0".
      if (tmp1.length < tmp2.length) {
        return -1;
      } else if (tmp1.length != tmp2.length) {
        return 1;
      } else {
        return 0;
      }
    }
  }

  public static byte[] decodeBase64String(String base64) {
    if (base64 == null) {
      return null;
    }

    // getBytes returns a new array, so the in-place changes in decodeBase64 do not affect the
    // caller's string.
    return decodeBase64(base64.getBytes());
  }

  /**
   * 将 base64 字节数组解码为二进制数据，输入数组会被就地修改。
   */
  public static byte[] decodeBase64(byte[] input) {
    byte[] output;
    int toDecodeLen;
    int binLen;
    int pos;
    int chPos;

    if (input.length == 0) {
      return new byte[] {};
    }

    // The loop walks back over trailing '=' characters, leaving toDecodeLen at the index of the
    // last data character.
    for (toDecodeLen = input.length - 1; input[toDecodeLen] == '='; toDecodeLen--) {
    }

    // The output length is the number of data characters minus a quarter of the total length.
    // "TWE=" has 3 data characters and gives 3-1=2 bytes, and "TWFu" gives 4-1=3 bytes.
    binLen = toDecodeLen + 1 - input.length / 4;
    output = new byte[binLen];
    // Each character is replaced in place by its 6-bit value: 'A'-'Z' become 0-25, 'a'-'z' become
    // 26-51 (minus 71), '0'-'9' become 52-61 (plus 4), '+' becomes 62 as '>', '/' becomes 63 as
    // '?', and '=' becomes 0. Any other character is left unchanged.
    for (int i = 0; i < input.length; i++) {
      if (input[i] == '=') {
        input[i] = 0;
      } else if (input[i] == '/') {
        input[i] = '?';
      } else if (input[i] == '+') {
        input[i] = '>';
      } else if (input[i] >= '0' && input[i] <= '9') {
        input[i] += 4;
      } else if (input[i] >= 'a' && input[i] <= 'z') {
        input[i] -= 71;
      } else if (input[i] >= 'A' && input[i] <= 'Z') {
        input[i] -= 'A';
      }
    }

    // Each full group of four 6-bit values is packed into three bytes. The loop runs while at
    // least three output bytes remain.
    for (pos = 0, chPos = 0; chPos < binLen - 2; chPos += 3, pos += 4) {
      output[chPos] = (byte) (((input[pos] << 2) & 0xFF) | ((input[pos + 1] >>> 4) & 0x03));
      output[chPos + 1] = (byte) (((input[pos + 1] << 4) & 0xFF) | ((input[pos + 2] >>> 2) & 0xF));
      output[chPos + 2] = (byte) (((input[pos + 2] << 6) & 0xFF) | (input[pos + 3] & 0x3F));
    }

    // A tail of one or two bytes comes from the next group. With binLen 2 the loop is skipped,
    // output[0] is written here and output[1] below.
    if (chPos < binLen) {
      output[chPos] = (byte) (((input[pos] << 2) & 0xFF) | ((input[pos + 1] >>> 4) & 0x03));
    }

    // chPos moves past the first tail byte either way, so the second check passes only when two
    // tail bytes remain.
    chPos++;

    if (chPos < binLen) {
      output[chPos] = (byte) (((input[pos + 1] << 4) & 0xFF) | ((input[pos + 2] >>> 2) & 0xF));
    }
    return output;
  }

  /**
   * 将字节数组转换为 base64 字符串。
   */
  public static String encodeBase64(byte[] input) {
    byte[] val;
    byte[] result;
    int i, j;
    int mod;

    if (input == null) {
      return null;
    }

    // Two zero bytes are appended so the last group can always read val[i + 1] and val[i + 2].
    val = new byte[input.length + 2];
    System.arraycopy(input, 0, val, 0, input.length);
    // There are four characters for each started group of three bytes. 4 input bytes give a val
    // length of 6, which gives 8 characters.
    result = new byte[val.length / 3 * 4];
    for (i = 0, j = 0; i < input.length; i += 3, j += 4) {
      result[j] = (byte) ((val[i] >>> 2) & 0x3f);
      result[j + 1] = (byte) (((val[i] << 4) & 0x3f) | (val[i + 1] >>> 4) & 0x0f);
      result[j + 2] = (byte) (((val[i + 1] << 2) & 0x3f) | ((val[i + 2] >>> 6) & 0x03));
      result[j + 3] = (byte) (val[i + 2] & 0x3f);
    }

    // The 6-bit values map to 'A'-'Z' for 0-25, 'a'-'z' for 26-51, '0'-'9' for 52-61, '+' for 62
    // and '/' for 63.
    for (i = 0; i < result.length; i++) {
      // Convert to normal ASCII char
      if (result[i] < 26) {
        result[i] = (byte) ('A' + result[i]);
      } else if (result[i] < 52) {
        result[i] = (byte) (('a' + result[i]) - 26);
      } else if (result[i] < 62) {
        result[i] = (byte) (('0' + result[i]) - 52);
      } else if (result[i] < 63) {
        result[i] = '+';
      } else {
        result[i] = '/';
      }

    }

    // Pad any remaining characters with =
    for (i = result.length - 1, mod = input.length; i > (mod * 4 / 3); i--) {
      // Indices after mod*4/3 become '='. With 4 input bytes that bound is 5, so indices 6 and 7
      // are replaced; with 5 input bytes the bound is 6, so only index 7 is replaced.
      result[i] = '=';
    }
    return new String(result);
  }

  /**
   * 计算指定文件的 md5 checksum 并返回十六进制表示。
   */
  public static String computeFileMd5(String filename) {
    try {
      InputStream inputStream = new FileInputStream(filename);
      byte[] buffer = new byte[1024];
      int read;
      MessageDigest digester = MessageDigest.getInstance("MD5");
      do {
        // The file is read in 1 KB chunks until read returns -1. Any IOException, including a
        // missing file, makes the method return null.
        read = inputStream.read(buffer);
        if (read > 0) {
          digester.update(buffer, 0, read);
        }
      } while (read != -1);
      inputStream.close();

      byte[] md5sum = digester.digest();
      StringBuilder sb = new StringBuilder();
      for (byte b : md5sum) {
        // Adding 0x100 and dropping the first digit gives two hex digits per byte: 0x0a becomes
        // "10a" and then "0a". The final string is upper-cased.
        sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
      }
      return sb.toString().toUpperCase(Locale.ENGLISH);
    } catch (NoSuchAlgorithmException ex) {
      return null;
    } catch (IOException ex) {
      return null;
    }
  }

  /**
   * 校验 md5（如果提供）后启动 apk 安装界面。
   */
  public static void installApk(Context context, String filename, String md5sum) {
    File file = new File(filename);
    // A missing file returns silently without starting anything.
    if (!file.exists()) {
      return;
    }

    // The checksum is checked only when one is given. A null or empty md5sum skips the check.
    if (utils.isNonEmptyString(md5sum)) {
      String checksum = computeFileMd5(file.getAbsolutePath());
      // equalsIgnoreCase lets a lower-case expected value match the upper-case result. A null
      // checksum from a read failure counts as a mismatch.
      if (!md5sum.equalsIgnoreCase(checksum)) {
        Log.e("utils", "file checksum mismatch: actual checksum:" + checksum + " expected check sum: " + md5sum);
        return;
      }
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  /**
   * 检测 sdcard 是否已经挂载。
   */
  public static boolean isSdCardMounted() {
    // 检测本地目录的 sdcard 是否可用：
    String storageStatus = Environment.getExternalStorageState();

    // Only MEDIA_MOUNTED counts as mounted, so a read-only mount gives false.
    return Environment.MEDIA_MOUNTED.equalsIgnoreCase(storageStatus);
  }

  public static boolean isStringNotEmpty(String str) {
    // Null and empty strings give false, and whitespace counts as non-empty. isNonEmptyString
    // applies the same test.
    return (str != null && str.length() > 0);
  }

  /**
   * 读取文件内容（最多 1024 个字符）；如果提供密码，则按 base64 解码后解密。
   */
  public static String readFileDecrypted(String filename, String password) throws IOException {
    File file;
    FileReader reader;
    char[] buf;
    int readSize;
    byte[] decrypted;

    file = new File(filename);
    // A missing file returns null rather than throwing.
    if (!file.exists()) {
      return null;
    }

    reader = null;
    try {
      reader = new FileReader(file);
      buf = new char[1024];

      // A single read call is made, so at most 1024 characters are used and any longer content is
      // cut off.
      readSize = reader.read(buf);
      // readSize is -1 for an empty file, and clamping it to 0 gives an empty string.
      String result = new String(buf, 0, Math.max(readSize, 0));
      if (password != null) {
        // The key uses the same prefix plus password as writeFileEncrypted. A wrong password
        // usually fails the padding check and gives null.
        decrypted = decryptAes(utils.deriveKeyFromPassword(MyEncryptPrefix + password), decodeBase64String(result));
        if (decrypted == null) {
          return null;
        } else {
          // The decrypted bytes are decoded with the platform default charset, which matches
          // getBytes() on the writing side.
          result = new String(decrypted);
        }
      }
      return result;
    } catch (FileNotFoundException ex) {
      return null;
    } finally {
      // An IOException from close is passed on to the caller.
      if (reader != null) {
        reader.close();
      }
    }
  }

  /**
   * This prefix is put before every password before the key is derived, so reading and writing
   * must both use it.
   */
  private static final String MyEncryptPrefix = "猜*。";

  public static boolean isNonEmptyString(String str) {
    return (str != null && str.length() > 0);
  }

  /**
   * 将时间格式的字符串转换为 Date 对象。
   */
  public static Date parseHttpDate(String dateString) {
    Date d;

    for (SimpleDateFormat format : HTTP_DATE_FORMATS) {
      try {
        // The ParsePosition form returns null on failure instead of throwing ParseException, and
        // it ignores any text after a valid date.
        d = format.parse(dateString, new ParsePosition(0));
        if (d != null) {
          return d;
        }

        Log.d("utils", "parseHttpDateString date is null");
      } catch (IllegalArgumentException ex) {
        Log.d("utils", "parseHttpDateString exception");
      }
    }

    return null;
  }

  /**
   * 写入文件内容；如果提供密码，则加密后以 base64 形式写入。
   */
  public static void writeFileEncrypted(String filename, String contents, String password) throws IOException {
    FileWriter writer;
    File file;
    File parentDir;
    String toWrite;

    file = new File(filename);
    // getParent is null for a bare file name, and new File(null) throws NullPointerException, so
    // filename must include a directory.
    parentDir = new File(file.getParent());
    if (!parentDir.exists()) {
      // A failing mkdirs throws, while a failing createNewFile below returns silently without
      // writing.
      if (!parentDir.mkdirs()) {
        throw new IOException("cannot create directory: " + parentDir.getPath());
      }
    }

    if (!file.exists()) {
      if (!file.createNewFile()) {
        return;
      }
    }

    if (password != null) {
      // The platform-default bytes are encrypted with padded AES and then base64-encoded, so the
      // file holds text that readFileDecrypted can read back.
      toWrite = utils.encodeBase64(utils.encryptAes(utils.deriveKeyFromPassword(MyEncryptPrefix + password), contents.getBytes()));
    } else {
      toWrite = contents;
    }

    // FileWriter replaces any existing content.
    writer = new FileWriter(file);
    writer.write(toWrite);
    writer.close();
  }

  /**
   * 将日期偏移指定秒数后按指定格式输出；传入的 Date 对象会被修改。
   */
  public static String formatDateWithOffset(Date date, int offsetSecond, String format) {
    // setSeconds rolls over into minutes, hours and days, so large or negative offsets work:
    // 12:00:50 plus 20 becomes 12:01:10.
    date.setSeconds(date.getSeconds() + offsetSecond);
    // Locale.CHINA affects only locale-dependent fields such as month and weekday names. A new
    // formatter is made for each call.
    return new SimpleDateFormat(format, Locale.CHINA).format(date);
  }
}
