/*
 * Decides whether a server certificate is acceptable by running three checks in order. First, the
 * subject's first common name must end in one of two domain suffixes. Second, the certificate must
 * be inside its validity period at the current time. Third, the platform's default X.509 trust
 * manager must accept it as a one-element chain. Raw bytes are parsed into an X.509 certificate
 * before checking, and every failure is logged and turned into a false result instead of being
 * thrown.
 */
package mtopsdk.mtop.network.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class SslCertVerifyHelper {
  private static final String TAG           = "mtopsdk.SslCertVerifyHelper";
  private static final String TAG_MODULE    = "modulus=";
  private static final String TAG_EXPONENT  = "publicExponent=";

  /**
   * 根据指定的证书字节校验证书合法性
   */
  public static boolean verifyCertificate(byte[] cert, int licenseId){
    // getCertificate returns null for null, empty or unparsable bytes; the overload below then
    // returns false and saveCertInfo does nothing.
    X509Certificate x509cert = getCertificate(cert);
    boolean verify =  verifyCertificate(x509cert);
    if(!verify){
      saveCertInfo(x509cert, licenseId);
    }
    return verify;
  }


  /**
   * 根据指定的证书信息校验证书合法性
   */
  public static boolean verifyCertificate(X509Certificate x509cert) {
    if (x509cert == null) {
      return false;
    }

    // The certificate details are only formatted when logging is on, because building that string
    // calls many getters.
    if (TBSdkLog.isPrintLog()) {
      printCertInfo(x509cert);
    }

    boolean ret = true;
    //校验证书发布的域名是否合法
    boolean isValidDomain = false;
    try {
      // getName() yields the RFC 2253 form, e.g. "CN=api.shop.example,O=X,C=Y", which is split on
      // commas into separate RDN strings.
      String subPrin = x509cert.getSubjectX500Principal().getName();
      String[] rdns = subPrin.split(",");
      for (int i = 0; i < rdns.length; i++) {
        String rdn = rdns[i].trim();
        // A piece whose predecessor ends with a backslash is the tail of an escaped comma inside
        // an earlier value, so it is not a real CN; only the first genuine CN is tested and the
        // loop stops there.
        if (rdn.startsWith("CN=") && (i == 0 || !rdns[i - 1].endsWith("\\"))) {
          String cn = rdn.substring(3);
          // The leading dot is part of the suffix, so "m.shop.example" passes while a bare
          // "shop.example" fails.
          isValidDomain = cn.endsWith(".shop.example");
          if (!isValidDomain) {
            isValidDomain = cn.endsWith(".shop-global.example");
          }
          break;
        }
      }
    } catch (Exception e) {
      // A parsing error leaves isValidDomain false, so the certificate is rejected just below.
      TBSdkLog.e(TAG, "vertify domain error.", e);
    }

    if (!isValidDomain) {
      TBSdkLog.e(TAG, "vertify failed: invalid domain.");
      return false;
    }

    //校验证书有效期
    try {
      // The check uses the device clock, so a wrong system time rejects an otherwise valid
      // certificate.
      x509cert.checkValidity(new Date());
    } catch (CertificateExpiredException e) {
      TBSdkLog.e(TAG, "证书过期。", e);
      return false;
    } catch (CertificateNotYetValidException e) {
      TBSdkLog.e(TAG, "证书未生效。", e);
      return false;
    }

    //校验证书是否由系统信任的机构签发
    try {
      // A fresh trust manager is built on every call; null means none could be obtained and counts
      // as a rejection.
      X509TrustManager trustManager = getX509TrustManager();
      if (trustManager == null) {
        ret = false;
        TBSdkLog.e(TAG, "证书公钥不合法。");
      } else {
        // authType is the key algorithm name, e.g. "RSA" for an RSA key; a chain that does not
        // lead to a trusted root throws CertificateException.
        trustManager.checkServerTrusted(new X509Certificate[] { x509cert },
            x509cert.getPublicKey().getAlgorithm());
      }
    } catch (CertificateException e) {
      ret = false;
      TBSdkLog.e(TAG, "证书公钥不合法。", e);
    } catch (Exception e) {
      // Runtime errors raised by the trust manager are treated as a rejection too.
      ret = false;
      TBSdkLog.e(TAG, "证书公钥不合法。", e);
    }

    return ret;

  }

  /**
   * 根据字节数据生成证书
   */
  private static X509Certificate getCertificate(byte[] certBytes) {
    X509Certificate x509Cert = null;
    // Null or empty input returns null without touching the certificate factory.
    if(certBytes == null || certBytes.length == 0){
      return x509Cert;
    }

    InputStream certStream = null;
    try {
      certStream = new ByteArrayInputStream(certBytes);
      x509Cert = getCertificate(certStream);
    } catch (Exception e) {
      TBSdkLog.e(TAG, "Generate certificate failed.", e);
    }finally {
      if (certStream != null) {
        try {
          certStream.close();
        } catch (Exception e) {
          TBSdkLog.e(TAG, "Close InputStream failed while generate certificate.", e);
        }
      }
    }
    return x509Cert;
  }

  /**
   * 根据证书文件输入流生成证书
   *
   * @param certStream 证书文件输入流
   */
  private static X509Certificate getCertificate(InputStream certStream) {
    X509Certificate x509Cert = null;
    if (certStream != null) {
      try {
        // An X.509 factory returns X509Certificate instances, so the cast below holds for any
        // successful parse.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        x509Cert = (X509Certificate) certificateFactory.generateCertificate(certStream);
      } catch (CertificateException e) {
        // Malformed data ends up here, and null is returned.
        TBSdkLog.e(TAG, "Generate certificate failed.", e);
      } catch (Exception e) {
        TBSdkLog.e(TAG, "Generate certificate failed.", e);
      } finally {
        try {
          // The stream passed in is closed here, so the byte-array overload's later close is a
          // second close of the same stream.
          certStream.close();
        } catch (IOException e) {
          TBSdkLog.e(TAG, "Close InputStream failed while generate certificate.", e);
        }
      }
    }

    return x509Cert;

  }

  /**
   * 打印证书信息
   *
   * @param x509Cert 证书
   */
  private static void printCertInfo(X509Certificate x509Cert) {
    StringBuilder sb = new StringBuilder();
    sb.append("sigAlgName=").append(x509Cert.getSigAlgName()).append(';');
    sb.append("serialNumber=").append(x509Cert.getSerialNumber()).append(';');
    sb.append("version=").append(x509Cert.getVersion()).append(';');
    sb.append("X500Principal=").
        append(x509Cert.getIssuerX500Principal().getName()).append(';');
    sb.append("SubjectDN=").append(x509Cert.getSubjectDN().getName()).append(';');
    sb.append("IssuerDN=").append(x509Cert.getIssuerDN().getName()).append(';');
    sb.append("pubKeyFormat=").append(x509Cert.getPublicKey().getFormat()).append(';');
    sb.append("pubKeyAlgorithm=").append(x509Cert.getPublicKey().getAlgorithm()).append(';');
    // The public key's full toString, including its key material, goes into the debug log.
    sb.append("\npubKeyEncoded=").append(x509Cert.getPublicKey().toString());
    String certStr = sb.toString();
    TBSdkLog.i("https", x509Cert.getSubjectX500Principal().getName());
    TBSdkLog.d(TAG, certStr);

  }

  /**
   * Parses modulus and exponent of the certificate's public key and logs them;
   * returns whether both could be extracted.
   */
  private static boolean saveCertInfo(X509Certificate x509Cert, int licenseId){
    boolean isErrCert = false;
    if(x509Cert != null){
      // Relies on the key's text form having "modulus=" in its first comma-separated part and
      // "publicExponent=" in its second; any other layout returns false.
      String cert = x509Cert.getPublicKey().toString();
      if(!StringUtils.isBlank(cert)){
        String[] strs = cert.split(",");
        if(strs != null && strs.length >= 2){
          int idx1 = strs[0].indexOf(TAG_MODULE);
          if(idx1 != -1 && strs[0].length() > (idx1+TAG_MODULE.length())) {
            String module = strs[0].substring(idx1 + TAG_MODULE.length());
            int idx2 = strs[1].indexOf(TAG_EXPONENT);
            // The extra +1 demands at least one character before the final one, which the
            // substring drops; e.g. "publicExponent=ab}" gives "ab".
            if(idx2 != -1 && strs[1].length() > (idx2+TAG_EXPONENT.length()+1)) {
              String exponent = strs[1].substring(idx2 + TAG_EXPONENT.length(), (strs[1].length()-1));
              if(TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, "exponent=" + exponent + "; module=" + module);
              }
              isErrCert = true;
            }
          }
        }
      }
    }

    return isErrCert;
  }
  
  private static X509TrustManager getX509TrustManager() {
    X509TrustManager trustManager = null;
    try {
      String algorithm = TrustManagerFactory.getDefaultAlgorithm();
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
      // Passing a null KeyStore makes the factory use the platform's default trusted CA store.
      trustManagerFactory.init((KeyStore) null);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // The first X509TrustManager found is used; null is returned when there is none or when
      // setup fails.
      for (int i = 0; i < trustManagers.length; i++) {
        if (trustManagers[i] instanceof X509TrustManager) {
          trustManager = (X509TrustManager) trustManagers[i];
          break;
        }
      }
    } catch (NoSuchAlgorithmException e) {
      TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
    } catch (KeyStoreException e) {
      TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
    } catch (Exception e) {
      TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
    }
    return trustManager;
  }

}
