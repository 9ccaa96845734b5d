package app.box;

import app.api.model.AppContainer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.privilor.PosterFailureLambda;
import app.sqlite2.SwitchLambda;
import app.sqlite.DbUtils;

/**
 * Downloads an upgrade file over HTTPS into a partial file, resuming when possible, and returns
 * only once the file matches the expected SHA-256. A "<partial>.properties" file beside it stores
 * the download identity, the total size and the resume validator.
 */
public final class UpgradeDownloader {

  public final p4.t_2 client;

  public volatile p4.x_2 currentCall;

  public UpgradeDownloader(p4.t_2 httpClient) {
    p4.s_2 clientConfig = new p4.s_2(httpClient);
    clientConfig.t = false;
    clientConfig.s = false;
    this.client = new p4.t_2(clientConfig);
  }

  /**
   * expectedSha256 must be exactly 64 lowercase hex characters, so uppercase is rejected. Failures
   * surface as ApkVerificationException, and checked exceptions are rethrown unchecked.
   */
  public final void download(String url, String expectedSha256, File partial, SwitchLambda callCompleted, PosterFailureLambda progressReporter) {
    try {
      if (!Pattern.compile("[a-f0-9]{64}").matcher(expectedSha256).matches()) {
        throw new IllegalArgumentException("Invalid upgrade SHA-256".toString());
      }
      p4.p_2 upgradeUrl = null;
      try {
        p4.o_2 urlBuilder = new p4.o_2();
        urlBuilder.c(null, url);
        upgradeUrl = urlBuilder.a();
      } catch (IllegalArgumentException e) {
        // An unparseable URL leaves upgradeUrl null
      }
      if (upgradeUrl == null) {
        throw new IllegalArgumentException("Invalid upgrade URL".toString());
      }
      if (!upgradeUrl.a.equals("https") || upgradeUrl.b.length() != 0 || upgradeUrl.c.length() != 0) {
        throw new IllegalArgumentException("Upgrade URL must use HTTPS without credentials".toString());
      }
      // Metadata beside the partial file keeps the download identity, total size and validator
      File metadataFile = new File(DbUtils.concatTwo(partial.getPath(), ".properties"));
      Properties metadata = new Properties();
      if (metadataFile.exists()) {
        FileInputStream metadataStream = new FileInputStream(metadataFile);
        Throwable primaryEx = null;
        try {
          metadata.load(metadataStream);
        } catch (Throwable metadataLoadThrowable) {
          primaryEx = metadataLoadThrowable;
          throw metadataLoadThrowable;
        } finally {
          K3.m_2.d(metadataStream, primaryEx);
        }
      }
      // The identity is the hex SHA-256 of the URL followed by the expected hash, so changing
      // either one discards any partial data.
      byte[] urlBytes = url.getBytes(f4.a_2.a);
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] hashBytes = digest.digest(urlBytes);
      String identityKey = K3.j_2.Z(hashBytes, MultiFormatter.HEX_FORMATTER);
      String identityValue = identityKey + expectedSha256;
      // On an identity mismatch the partial file is emptied and the metadata is cleared in memory.
      // The metadata file is only rewritten once a response arrives.
      if (!X3.h_2.a(metadata.getProperty("identity"), identityValue)) {
        RandomAccessFile resetAccess = new RandomAccessFile(partial, "rw");
        Throwable resetThrowable = null;
        try {
          resetAccess.setLength(0L);
        } catch (Throwable throwable) {
          resetThrowable = throwable;
          throw throwable;
        } finally {
          K3.m_2.d(resetAccess, resetThrowable);
        }
        metadata.clear();
      }
      long fileLength = partial.length();
      String totalProp = metadata.getProperty("total");
      Long parsedTotal;
      long expectedTotal;
      if (totalProp != null && (parsedTotal = f4.o_2.i0(totalProp)) != null) {
        expectedTotal = parsedTotal;
      } else {
        expectedTotal = -1L;
      }
      // The network is skipped only when a stored total exists, the file already has that length
      // and the hash matches. A missing total reads as -1 and never matches.
      if (fileLength > 0 && fileLength == expectedTotal && AppContainer.verifySha256(partial, expectedSha256)) {
        progressReporter.onProgress(fileLength, fileLength);
        return;
      }
      callCompleted.invoke();
      String resumeValidator = metadata.getProperty("validator");
      // At most six requests are made. A redirect answering the sixth request fails as
      // too_many_redirects.
      for (int redirects = 0; redirects < 6; redirects++) {
        callCompleted.invoke();
        A3.K_2 requestBuilder = new A3.K_2();
        requestBuilder.m = upgradeUrl;
        ((F0.d_2) requestBuilder.o).l("Accept-Encoding", "identity");
        if (fileLength > 0L) {
          ((F0.d_2) requestBuilder.o).l("Range", "bytes=" + fileLength + "-");
          // With If-Range, a server whose validator changed sends the full body as 200 instead of
          // a stale range.
          if (resumeValidator != null) {
            ((F0.d_2) requestBuilder.o).l("If-Range", resumeValidator);
          }
        }
        p4.y_2 request = requestBuilder.c();
        p4.x_2 call = p4.x_2.e(this.client, request);
        // The volatile field lets other threads see the call currently in flight.
        this.currentCall = call;
        callCompleted.invoke();
        p4.A_2 response = call.c();
        if (!K3.n_2.j(new Integer[]{301, 302, 303, 307, 308}).contains(response.n)) {
          Throwable responseThrowable = null;
          try {
            int status = response.n;
            // On 416 the partial file and the stored metadata are reset before failing, and the
            // failure is flagged true, like 408, 429 and 5xx.
            if (status == 416) {
              RandomAccessFile truncateAccess = new RandomAccessFile(partial, "rw");
              Throwable truncateThrowable = null;
              try {
                truncateAccess.setLength(0L);
              } catch (Throwable throwable) {
                truncateThrowable = throwable;
                throw throwable;
              } finally {
                K3.m_2.d(truncateAccess, truncateThrowable);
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
                K3.m_2.d(metadataOut, storeThrowable);
              }
              throw new ApkVerificationException(416, true, "range_not_satisfiable");
            }
            if (status != 200 && status != 206) {
              throw new ApkVerificationException(status, status == 408 || status == 429 || status >= 500 && status < 600, "http_" + status);
            }
            p4.B_2 responseBody = response.r;
            if (responseBody == null) {
              throw new ApkVerificationException(0, true, "empty_response");
            }
            String contentEncoding = response.a("Content-Encoding");
            // Only an empty or "identity" Content-Encoding is accepted.
            if (contentEncoding != null && !f4.p_2.l0(contentEncoding) && !f4.p_2.k0(response.a("Content-Encoding"), "identity")) {
              throw new ApkVerificationException(0, false, "unsupported_content_encoding");
            }
            long contentLength = responseBody.d();
            long analysisTotal = contentLength;
            if (response.n == 206) {
              // The range must start exactly at the current length, end before the total, and
              // agree with Content-Length when that is known. For example, a 1000-byte file with
              // "bytes 1000-1999/5000" needs a Content-Length of 1000 and gives a total of 5000.
              Pattern contentRangePattern = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
              String contentRange = response.a("Content-Range");
              if (contentRange == null) {
                contentRange = "";
              }
              Matcher contentRangeMatch = contentRangePattern.matcher(contentRange);
              f4.d_2 contentRangeResult = !contentRangeMatch.matches() ? null : new f4.d_2(contentRangeMatch, contentRange);
              if (contentRangeResult == null) {
                throw new ApkVerificationException(0, false, "invalid_content_range");
              }
              Long startOffsetLong = f4.o_2.i0((String) ((K3.A_2) contentRangeResult.a()).get(1));
              Long endOffsetLong = f4.o_2.i0((String) ((K3.A_2) contentRangeResult.a()).get(2));
              Long totalLengthLong = f4.o_2.i0((String) ((K3.A_2) contentRangeResult.a()).get(3));
              if (totalLengthLong == null) {
                throw new ApkVerificationException(0, false, "invalid_content_range");
              }
              long totalLength = totalLengthLong;
              if (startOffsetLong == null || startOffsetLong != fileLength || endOffsetLong == null || endOffsetLong < fileLength || endOffsetLong >= totalLength || contentLength >= 0L && contentLength != endOffsetLong - fileLength + 1) {
                throw new ApkVerificationException(0, false, "invalid_content_range");
              }
              String savedValidator = metadata.getProperty("validator");
              String etag = response.a("ETag");
              if (etag != null) {
                // Weak ETags cannot validate a resumed range
                if (f4.p_2.p0(etag, "W/", false)) {
                  etag = null;
                }
                if (etag == null) {
                  etag = response.a("Last-Modified");
                }
              } else {
                etag = response.a("Last-Modified");
              }
              // If the validator differs from the saved one while resuming, the file is emptied so
              // the next attempt starts fresh.
              if (fileLength > 0L && savedValidator != null && !savedValidator.equals(etag)) {
                RandomAccessFile truncateAccess = new RandomAccessFile(partial, "rw");
                Throwable truncateThrowable = null;
                try {
                  truncateAccess.setLength(0L);
                } catch (Throwable throwable) {
                  truncateThrowable = throwable;
                  throw throwable;
                } finally {
                  K3.m_2.d(truncateAccess, truncateThrowable);
                }
                throw new ApkVerificationException(0, true, "resource_changed");
              }
              analysisTotal = totalLength;
            } else {
              // A 200 carries the whole body, so writing restarts at offset 0.
              fileLength = 0L;
            }
            // The metadata is stored before the body is read so that an interrupted transfer can
            // resume. A missing validator is removed rather than kept from the earlier response.
            metadata.setProperty("identity", identityValue);
            metadata.setProperty("total", String.valueOf(analysisTotal));
            metadata.remove("validator");
            String etagHeader = response.a("ETag");
            if (etagHeader != null) {
              if (f4.p_2.p0(etagHeader, "W/", false)) {
                etagHeader = null;
              }
              if (etagHeader == null) {
                etagHeader = response.a("Last-Modified");
              }
            } else {
              etagHeader = response.a("Last-Modified");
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
              K3.m_2.d(metadataOut, storeThrowable);
            }
            RandomAccessFile writeAccess = new RandomAccessFile(partial, "rw");
            Throwable writeThrowable = null;
            try {
              // setLength drops any bytes past the resume offset before appending.
              writeAccess.setLength(fileLength);
              writeAccess.seek(fileLength);
              InputStream inputStream = responseBody.r().I();
              Throwable inputThrowable = null;
              try {
                byte[] buffer = new byte[32768];
                progressReporter.onProgress(fileLength, analysisTotal);
                while (true) {
                  callCompleted.invoke();
                  int bytesRead = inputStream.read(buffer);
                  if (bytesRead == -1) {
                    break;
                  }
                  fileLength += bytesRead;
                  // The size is checked before writing, so excess bytes never reach the file. An
                  // unknown total of -1 skips this check.
                  if (analysisTotal >= 0 && fileLength > analysisTotal) {
                    throw new ApkVerificationException(0, false, "response_too_large");
                  }
                  writeAccess.write(buffer, 0, bytesRead);
                  progressReporter.onProgress(fileLength, analysisTotal);
                }
                if (analysisTotal >= 0 && fileLength != analysisTotal) {
                  throw new ApkVerificationException(0, true, "incomplete_response");
                }
              } catch (Throwable throwable) {
                inputThrowable = throwable;
                throw throwable;
              } finally {
                K3.m_2.d(inputStream, inputThrowable);
              }
              // The file is synced before it is hashed and before the method returns.
              writeAccess.getFD().sync();
            } catch (Throwable throwable) {
              writeThrowable = throwable;
              throw throwable;
            } finally {
              K3.m_2.d(writeAccess, writeThrowable);
            }
          } catch (Throwable throwable) {
            responseThrowable = throwable;
            throw throwable;
          } finally {
            K3.m_2.d(response, responseThrowable);
          }
          callCompleted.invoke();
          if (AppContainer.verifySha256(partial, expectedSha256)) {
            return;
          }
          // A hash mismatch empties the file and is flagged false, unlike the retryable failures.
          RandomAccessFile truncateAccess = new RandomAccessFile(partial, "rw");
          Throwable truncateThrowable = null;
          try {
            truncateAccess.setLength(0L);
          } catch (Throwable throwable) {
            truncateThrowable = throwable;
            throw throwable;
          } finally {
            K3.m_2.d(truncateAccess, truncateThrowable);
          }
          throw new ApkVerificationException(0, false, "sha256_mismatch");
        }
        Throwable redirectThrowable = null;
        try {
          String location = response.a("Location");
          if (location == null) {
            throw new ApkVerificationException(0, false, "invalid_redirect");
          }
          p4.o_2 redirectUrl;
          try {
            redirectUrl = new p4.o_2();
            // A relative Location is resolved against the current URL, so the redirect chain
            // follows each hop.
            redirectUrl.c(upgradeUrl, location);
          } catch (IllegalArgumentException e) {
            redirectUrl = null;
          }
          p4.p_2 redirectParsed = redirectUrl != null ? redirectUrl.a() : null;
          if (redirectParsed == null) {
            throw new ApkVerificationException(0, false, "invalid_redirect");
          }
          upgradeUrl = redirectParsed;
          // Every hop must meet the same HTTPS rule as the starting URL.
          if (!redirectParsed.a.equals("https") || redirectParsed.b.length() > 0 || redirectParsed.c.length() > 0) {
            throw new ApkVerificationException(0, false, "insecure_redirect");
          }
          if (redirects == 5) {
            throw new ApkVerificationException(0, false, "too_many_redirects");
          }
        } catch (Throwable throwable) {
          redirectThrowable = throwable;
          throw throwable;
        } finally {
          K3.m_2.d(response, redirectThrowable);
        }
      }
      throw new ApkVerificationException(0, false, "too_many_redirects");
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
