/*
 * Downloads an upgrade file over HTTPS into a partial file, resumes it with Range requests and
 * accepts it only when its SHA-256 matches the expected hash. download checks its inputs, then
 * loads a ".properties" sidecar holding an identity (a hash of the URL plus the expected hash),
 * the total size and a validator. It then makes up to six requests, following redirects by hand
 * and checking every hop. Progress goes to progressReporter, callCompleted is invoked between
 * steps, and currentCall exposes the running request so another thread can cancel it. Failures
 * surface as ApkVerificationException with a status, a boolean and a reason string, or as the
 * underlying exception rethrown unchecked.
 */
package app.box;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dralera.client.ui.common.UpgradeDownloadService;
import app.config.ConfigValueMapper;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UpgradeDownloader {

  public final OkHttpClient client;

  /**
   * Volatile so that a thread other than the downloader sees the latest Call. It is replaced on
   * each hop and is not cleared when the download ends.
   */
  public volatile Call currentCall;

  /** The call in flight, under the name the download's cancel (UpgradeDownloadTask) reads. */
  public final Call getActiveCall() {
    return this.currentCall;
  }

  /**
   * newBuilder keeps the given client's settings and shares its resources, changing only redirect
   * handling.
   */
  public UpgradeDownloader(OkHttpClient httpClient) {
    // Redirects are followed by hand below, so every hop can be checked for HTTPS.
    this.client = httpClient.newBuilder().followRedirects(false).followSslRedirects(false).build();
  }

  /**
   * Returns normally only when the partial file holds bytes whose SHA-256 equals expectedSha256,
   * either because a complete file was already present or after a download. Every other outcome
   * throws. The file and its sidecar are left in a state from which the next call can resume or
   * restart.
   */
  public final void download(String url, String expectedSha256, File partial, Function0<Unit> callCompleted, Function2<Long, Long, Unit> progressReporter) {
    try {
      // matches() must cover the whole string, so only exactly 64 lowercase hex digits pass;
      // uppercase digits are rejected.
      if (!Pattern.compile("[a-f0-9]{64}").matcher(expectedSha256).matches()) {
        throw new IllegalArgumentException("Invalid upgrade SHA-256".toString());
      }
      // An unparseable URL leaves upgradeUrl null
      HttpUrl upgradeUrl = HttpUrl.parse(url);
      if (upgradeUrl == null) {
        throw new IllegalArgumentException("Invalid upgrade URL".toString());
      }
      if (!upgradeUrl.scheme().equals("https") || upgradeUrl.username().length() != 0 || upgradeUrl.password().length() != 0) {
        throw new IllegalArgumentException("Upgrade URL must use HTTPS without credentials".toString());
      }
      // Metadata beside the partial file keeps the download identity, total size and validator
      File metadataFile = new File(partial.getPath() + ".properties");
      Properties metadata = new Properties();
      // With no sidecar the metadata stays empty, so the identity check below fails and the
      // partial file is reset.
      if (metadataFile.exists()) {
        FileInputStream metadataStream = new FileInputStream(metadataFile);
        Throwable primaryEx = null;
        try {
          metadata.load(metadataStream);
        } catch (Throwable metadataLoadThrowable) {
          primaryEx = metadataLoadThrowable;
          throw metadataLoadThrowable;
        } finally {
          CloseableKt.closeFinally(metadataStream, primaryEx);
        }
      }
      // The identity is the hex SHA-256 of the URL followed by the expected file hash. A change in
      // either the URL or the expected hash therefore discards any partial bytes.
      byte[] urlBytes = url.getBytes(Charsets.UTF_8);
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] hashBytes = digest.digest(urlBytes);
      String identityKey = ArraysKt.joinToString(hashBytes, "", "", "", -1, "", ConfigValueMapper.HEX_FORMATTER);
      String identityValue = identityKey + expectedSha256;
      if (!identityValue.equals(metadata.getProperty("identity"))) {
        // Opening in "rw" mode creates the file if it is missing. Truncating to zero and clearing
        // the metadata drops the total and validator, so the download starts over.
        RandomAccessFile resetAccess = new RandomAccessFile(partial, "rw");
        Throwable resetThrowable = null;
        try {
          resetAccess.setLength(0L);
        } catch (Throwable throwable) {
          resetThrowable = throwable;
          throw throwable;
        } finally {
          CloseableKt.closeFinally(resetAccess, resetThrowable);
        }
        metadata.clear();
      }
      // The current length is the resume offset and is 0 when the file does not exist.
      long fileLength = partial.length();
      String totalProp = metadata.getProperty("total");
      Long parsedTotal;
      long expectedTotal;
      // A missing or unparseable total becomes -1, which no real length can equal, so the shortcut
      // below is skipped.
      if (totalProp != null && (parsedTotal = StringsKt.toLongOrNull(totalProp)) != null) {
        expectedTotal = parsedTotal;
      } else {
        expectedTotal = -1L;
      }
      // Example: total 1000, a file of 1000 bytes and a matching hash report (1000, 1000) and
      // return without any network request. A full-length file with a wrong hash is downloaded
      // again.
      if (fileLength > 0 && fileLength == expectedTotal && UpgradeDownloadService.verifySha256(partial, expectedSha256)) {
        progressReporter.invoke(fileLength, fileLength);
        return;
      }
      callCompleted.invoke();
      String resumeValidator = metadata.getProperty("validator");
      // Each pass makes one request. A redirect moves to the next pass, and any other response
      // returns or throws within that pass.
      for (int redirects = 0; redirects < 6; redirects++) {
        callCompleted.invoke();
        Request.Builder requestBuilder = new Request.Builder().url(upgradeUrl);
        // Asking for identity encoding stops okhttp from decompressing the body transparently, so
        // byte offsets match the bytes in the file.
        requestBuilder.header("Accept-Encoding", "identity");
        if (fileLength > 0L) {
          // With 4096 bytes saved, this sends "bytes=4096-". If-Range makes the server send the
          // whole file with 200 instead of a range if the resource no longer matches the saved
          // validator.
          requestBuilder.header("Range", "bytes=" + fileLength + "-");
          if (resumeValidator != null) {
            requestBuilder.header("If-Range", resumeValidator);
          }
        }
        Request request = requestBuilder.build();
        Call call = this.client.newCall(request);
        // Stored before execute so that a cancel from another thread can reach the request while
        // it blocks.
        this.currentCall = call;
        callCompleted.invoke();
        Response response = call.execute();
        // Any code other than the five redirect codes is handled here; redirects go to the
        // Location handling below.
        if (!java.util.Arrays.asList(301, 302, 303, 307, 308).contains(response.code())) {
          Throwable responseThrowable = null;
          try {
            int status = response.code();
            // 416 means the saved offset is beyond the file. The partial file and the stored
            // metadata are both emptied, so the next call starts from zero.
            if (status == 416) {
              RandomAccessFile truncateAccess = new RandomAccessFile(partial, "rw");
              Throwable truncateThrowable = null;
              try {
                truncateAccess.setLength(0L);
              } catch (Throwable throwable) {
                truncateThrowable = throwable;
                throw throwable;
              } finally {
                CloseableKt.closeFinally(truncateAccess, truncateThrowable);
              }
              metadata.clear();
              FileOutputStream metadataOut = new FileOutputStream(metadataFile);
              Throwable storeThrowable = null;
              try {
                metadata.store(metadataOut, null);
              } catch (Throwable throwable) {
                storeThrowable = throwable;
                throw throwable;
              } finally {
                CloseableKt.closeFinally(metadataOut, storeThrowable);
              }
              throw new ApkVerificationException(416, true, "range_not_satisfiable");
            }
            if (status != 200 && status != 206) {
              // 408, 429 and 5xx set the boolean to true and other codes set it to false; for
              // example 404 gives "http_404" with false.
              throw new ApkVerificationException(status, status == 408 || status == 429 || status >= 500 && status < 600, "http_" + status);
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
              throw new ApkVerificationException(0, true, "empty_response");
            }
            String contentEncoding = response.header("Content-Encoding");
            // Any non-blank encoding other than "identity", compared without regard to case, is
            // refused, because the bytes received would not be the file's bytes.
            if (contentEncoding != null && !StringsKt.isBlank(contentEncoding) && !StringsKt.equals(response.header("Content-Encoding"), "identity", true)) {
              throw new ApkVerificationException(0, false, "unsupported_content_encoding");
            }
            // okhttp reports -1 when the length is unknown. A total of -1 turns off the size
            // checks in the read loop.
            long contentLength = responseBody.contentLength();
            long analysisTotal = contentLength;
            // A 206 response needs a Content-Range of exactly "bytes start-end/total". A "*" total
            // or a missing header fails the match and throws.
            if (response.code() == 206) {
              Pattern contentRangePattern = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
              String contentRange = response.header("Content-Range");
              if (contentRange == null) {
                contentRange = "";
              }
              Matcher contentRangeMatch = contentRangePattern.matcher(contentRange);
              java.util.regex.Matcher contentRangeResult = !contentRangeMatch.matches() ? null : contentRangeMatch;
              if (contentRangeResult == null) {
                throw new ApkVerificationException(0, false, "invalid_content_range");
              }
              Long startOffsetLong = StringsKt.toLongOrNull(contentRangeResult.group(1));
              Long endOffsetLong = StringsKt.toLongOrNull(contentRangeResult.group(2));
              Long totalLengthLong = StringsKt.toLongOrNull(contentRangeResult.group(3));
              if (totalLengthLong == null) {
                throw new ApkVerificationException(0, false, "invalid_content_range");
              }
              long totalLength = totalLengthLong;
              // The range must start at the saved offset and end inside the file, and a known body
              // length must equal the range length. Example: offset 4096 with "bytes
              // 4096-9999/10000" needs a length of 9999 - 4096 + 1 = 5904.
              if (startOffsetLong == null || startOffsetLong != fileLength || endOffsetLong == null || endOffsetLong < fileLength || endOffsetLong >= totalLength || contentLength >= 0L && contentLength != endOffsetLong - fileLength + 1) {
                throw new ApkVerificationException(0, false, "invalid_content_range");
              }
              // The validator is a strong ETag. When the ETag is weak or absent, Last-Modified is
              // used instead, which may also be absent.
              String savedValidator = metadata.getProperty("validator");
              String etag = response.header("ETag");
              if (etag != null) {
                // Weak ETags cannot validate a resumed range
                if (StringsKt.startsWith(etag, "W/", false)) {
                  etag = null;
                }
                if (etag == null) {
                  etag = response.header("Last-Modified");
                }
              } else {
                etag = response.header("Last-Modified");
              }
              // A resumed range whose validator differs from the saved one could splice two
              // versions of the file. The partial file is emptied and the boolean is true, so the
              // next attempt starts clean.
              if (fileLength > 0L && savedValidator != null && !savedValidator.equals(etag)) {
                RandomAccessFile truncateAccess = new RandomAccessFile(partial, "rw");
                Throwable truncateThrowable = null;
                try {
                  truncateAccess.setLength(0L);
                } catch (Throwable throwable) {
                  truncateThrowable = throwable;
                  throw throwable;
                } finally {
                  CloseableKt.closeFinally(truncateAccess, truncateThrowable);
                }
                throw new ApkVerificationException(0, true, "resource_changed");
              }
              analysisTotal = totalLength;
            } else {
              // A 200 response carries the whole file, so writing restarts at offset 0; setLength
              // below then empties the file.
              fileLength = 0L;
            }
            // The metadata is saved before any body bytes are written, so an interrupted write
            // resumes with this identity, total and validator. The total is the full length for
            // 206, or the body length for 200, which may be -1.
            metadata.setProperty("identity", identityValue);
            metadata.setProperty("total", String.valueOf(analysisTotal));
            // The old validator is dropped and replaced only if this response has one. Without
            // one, the next resume sends no If-Range.
            metadata.remove("validator");
            String etagHeader = response.header("ETag");
            if (etagHeader != null) {
              if (StringsKt.startsWith(etagHeader, "W/", false)) {
                etagHeader = null;
              }
              if (etagHeader == null) {
                etagHeader = response.header("Last-Modified");
              }
            } else {
              etagHeader = response.header("Last-Modified");
            }
            if (etagHeader != null) {
              metadata.setProperty("validator", etagHeader);
            }
            FileOutputStream metadataOut = new FileOutputStream(metadataFile);
            Throwable storeThrowable = null;
            try {
              metadata.store(metadataOut, null);
            } catch (Throwable throwable) {
              storeThrowable = throwable;
              throw throwable;
            } finally {
              CloseableKt.closeFinally(metadataOut, storeThrowable);
            }
            RandomAccessFile writeAccess = new RandomAccessFile(partial, "rw");
            Throwable writeThrowable = null;
            try {
              // Cutting the file to the offset removes any bytes past the point where the range
              // starts.
              writeAccess.setLength(fileLength);
              writeAccess.seek(fileLength);
              InputStream inputStream = responseBody.byteStream();
              Throwable inputThrowable = null;
              try {
                byte[] buffer = new byte[32768];
                progressReporter.invoke(fileLength, analysisTotal);
                while (true) {
                  callCompleted.invoke();
                  int bytesRead = inputStream.read(buffer);
                  if (bytesRead == -1) {
                    break;
                  }
                  fileLength += bytesRead;
                  // The overflow check runs before the write, so no bytes beyond the total reach
                  // the file. With a total of 10000, a read that brings the count to 10001 throws.
                  if (analysisTotal >= 0 && fileLength > analysisTotal) {
                    throw new ApkVerificationException(0, false, "response_too_large");
                  }
                  writeAccess.write(buffer, 0, bytesRead);
                  progressReporter.invoke(fileLength, analysisTotal);
                }
                // A short body keeps the bytes already written and flags the error with true, so
                // the next call resumes from the new length.
                if (analysisTotal >= 0 && fileLength != analysisTotal) {
                  throw new ApkVerificationException(0, true, "incomplete_response");
                }
              } catch (Throwable throwable) {
                inputThrowable = throwable;
                throw throwable;
              } finally {
                CloseableKt.closeFinally(inputStream, inputThrowable);
              }
              // The data is forced to storage before the file is hashed and returned.
              writeAccess.getFD().sync();
            } catch (Throwable throwable) {
              writeThrowable = throwable;
              throw throwable;
            } finally {
              CloseableKt.closeFinally(writeAccess, writeThrowable);
            }
          } catch (Throwable throwable) {
            responseThrowable = throwable;
            throw throwable;
          } finally {
            CloseableKt.closeFinally(response, responseThrowable);
          }
          callCompleted.invoke();
          // The whole file is hashed, including any bytes saved by earlier calls. On a mismatch
          // the file is emptied and the error is flagged with false.
          if (UpgradeDownloadService.verifySha256(partial, expectedSha256)) {
            return;
          }
          RandomAccessFile truncateAccess = new RandomAccessFile(partial, "rw");
          Throwable truncateThrowable = null;
          try {
            truncateAccess.setLength(0L);
          } catch (Throwable throwable) {
            truncateThrowable = throwable;
            throw throwable;
          } finally {
            CloseableKt.closeFinally(truncateAccess, truncateThrowable);
          }
          throw new ApkVerificationException(0, false, "sha256_mismatch");
        }
        Throwable redirectThrowable = null;
        try {
          // A redirect must carry a Location, which is resolved against the current URL, so a
          // relative value such as "/files/app.apk" keeps the host.
          String location = response.header("Location");
          if (location == null) {
            throw new ApkVerificationException(0, false, "invalid_redirect");
          }
          HttpUrl redirectParsed = upgradeUrl.resolve(location);
          if (redirectParsed == null) {
            throw new ApkVerificationException(0, false, "invalid_redirect");
          }
          upgradeUrl = redirectParsed;
          // Every hop must stay on HTTPS without credentials, as the first URL must. The Range and
          // If-Range headers are sent to each new hop.
          if (!redirectParsed.scheme().equals("https") || redirectParsed.username().length() > 0 || redirectParsed.password().length() > 0) {
            throw new ApkVerificationException(0, false, "insecure_redirect");
          }
          // A redirect on the sixth pass throws, so at most five redirects are followed. The
          // finally block closes each redirect response before the next request.
          if (redirects == 5) {
            throw new ApkVerificationException(0, false, "too_many_redirects");
          }
        } catch (Throwable throwable) {
          redirectThrowable = throwable;
          throw throwable;
        } finally {
          CloseableKt.closeFinally(response, redirectThrowable);
        }
      }
      throw new ApkVerificationException(0, false, "too_many_redirects");
    } catch (Throwable undeclared) {
      // Every Throwable, including checked I/O and digest exceptions, is rethrown unchanged
      // without being wrapped.
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
