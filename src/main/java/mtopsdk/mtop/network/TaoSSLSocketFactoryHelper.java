/*
 * Builds a TLS SSLSocketFactory whose single trust manager can accept server chains against one
 * bundled certificate. For chains whose leaf subject names one of two domain suffixes,
 * checkServerTrusted walks the chain and returns as soon as a certificate verifies with the
 * bundled certificate's public key; other chains, and vendor chains where no certificate verifies,
 * go to the platform default X509TrustManager. The bundled certificate and the default manager are
 * static fields of TaoX509TrustManager, so every instance shares them, and the helper keeps its
 * last trust manager in a static field as well.
 */
package mtopsdk.mtop.network;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.TBSdkLog;

/**
 * 手淘 SSLSocketFactory帮助类
 */
public class TaoSSLSocketFactoryHelper {

    private static final String TAG = "mtopsdk.TaoSSLSocketFactoryHelper";

    private static TrustManager trustManager;

    /**
     * Builds a TLS socket factory that trusts certificates signed by the given certificate,
     * falling back to the platform trust store.
     * @param certInputSteam stream of the X.509 certificate, closed after reading
     * @return the socket factory, or null if it could not be created
     */
    public static SSLSocketFactory getDefaultSocketFactory(InputStream certInputSteam) {
        try {

            // If construction throws, for example when closing the stream fails, trustManager
            // keeps the value from an earlier successful call, so null is returned only if no call
            // has succeeded.
            trustManager = new TaoX509TrustManager(certInputSteam);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "", e);
        }

        SSLSocketFactory factory = null;
        if (trustManager != null) {
            TrustManager[] trustMgrs = new TrustManager[] { trustManager };
            try {
                // The given TrustManager array takes the platform's place, so TaoX509TrustManager
                // alone decides which server chains this context accepts.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustMgrs, new SecureRandom());
                factory = sc.getSocketFactory();
            } catch (Exception e) {
                TBSdkLog.e(TAG, "", e);
            }
        }

        return factory;
    }

    static class TaoX509TrustManager implements X509TrustManager {
        /**
         * Static, so the bundled certificate is shared by all instances; a constructor given a
         * null stream keeps whatever an earlier one loaded.
         */
        private static Certificate m_verisignCert = null;
        /**
         * Looked up once and reused by all later instances; stays null if the lookup failed, and
         * then every chain that misses the custom check is rejected.
         */
        private static X509TrustManager m_defaultMgr = null;

        public TaoX509TrustManager(InputStream pubCertIS) throws Exception {
            if (pubCertIS != null) {
                try {
                    CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
                    // A stream that does not parse as X.509 leaves the certificate null, which
                    // turns the custom path off and sends every chain to the default manager.
                    m_verisignCert = certificatefactory.generateCertificate(pubCertIS);
                } catch (Exception e) {
                    m_verisignCert = null;
                } finally {
                    if (pubCertIS != null) {
                        // The stream is closed here although the caller opened it; an IOException
                        // from close propagates out of the constructor.
                        pubCertIS.close();
                    }
                }
            }
            try {
                if (m_defaultMgr == null) {
                    TrustManagerFactory tmFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());

                    // A null KeyStore makes the factory use the platform's default trust store.
                    tmFactory.init((KeyStore)null);

                    TrustManager tms[] = tmFactory.getTrustManagers();

                    // The first X509TrustManager found is used; if there is none, m_defaultMgr
                    // stays null.
                    for (int i = 0; i < tms.length; i++) {
                        if (tms[i] instanceof X509TrustManager) {
                            m_defaultMgr = (X509TrustManager) tms[i];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                m_defaultMgr = null;
                TBSdkLog.i("usertrack_data", "6,got default trust fail");
            }
        }

        public void checkClientTrusted(X509Certificate[] ax509certificate, String s) throws CertificateException {
            // Only logs and never throws.
            TBSdkLog.i("https", "checkClientTrusted");
        }

        public void checkServerTrusted(X509Certificate[] x509CertList, String s) throws CertificateException {
            TBSdkLog.i("https", "https verify begin");
            if (m_verisignCert != null) {
                // the custom certificate is only used for the vendor's own domains
                boolean isVendorDomain = false;
                if (x509CertList.length > 0) {
                    try {
                        // Only the leaf's subject distinguished name is checked, by substring
                        // match on either suffix; an error reading it leaves the chain on the
                        // default path.
                        String principal = x509CertList[0].getSubjectX500Principal().getName();
                        TBSdkLog.i("https", principal);
                        isVendorDomain = principal.contains(".vendor.example");
                        if (isVendorDomain == false) {
                            isVendorDomain = principal.contains(".vendor-global.example");
                        }
                    } catch (Exception e) {
                        TBSdkLog.e(TAG, "", e);
                    }
                }

                if (isVendorDomain) {
                    boolean verifyReuslt = false;
                    String exceptionInfo = "";
                    for (int k = 0; k < x509CertList.length; k++) {
                        X509Certificate cert = x509CertList[k];

                        try {
                            // An expired or not-yet-valid certificate anywhere in the walked part
                            // of the chain throws out of checkServerTrusted at once, without
                            // trying the default manager; any other validity error is ignored.
                            cert.checkValidity();

                        } catch (CertificateExpiredException expiredExceptoin) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            Date date = new Date();
                            @SuppressWarnings("unused")
                            String t = sdf.format(date);

                            throw expiredExceptoin;
                        } catch (CertificateNotYetValidException notYetExceptioin) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            Date date = new Date();
                            String t = sdf.format(date);

                            TBSdkLog.i("https", "cert checkValidity CertificateNotYetValidException:"
                                                  + cert.getSubjectDN().toString() + " t:" + t);

                            throw notYetExceptioin;
                        } catch (Exception notYetExceptioin) {
                        }

                        // each certificate must be issued by the next one in the chain
                        if (k > 0) {
                            try {
                                // getBasicConstraints returns -1 for a non-CA certificate; a
                                // non-CA at position k>0, or a failed signature link, stops the
                                // walk and sends the chain to the default manager.
                                if (cert.getBasicConstraints() < 0) {
                                    exceptionInfo = "issuer is not a CA";
                                    break;
                                }
                                x509CertList[k - 1].verify(cert.getPublicKey());
                            } catch (Exception linkException) {
                                exceptionInfo = linkException.getMessage();
                                break;
                            }
                        }

                        try {
                            // Each certificate is tested against the bundled key, leaf first; e.g.
                            // for [leaf, intermediate, root], if the leaf fails, the intermediate
                            // is checked as a CA and as signer of the leaf and then tested, and
                            // the first success returns without consulting the default manager.
                            cert.verify(m_verisignCert.getPublicKey());

                            TBSdkLog.i("https", "--- verify success:" + cert.getSubjectDN());
                            verifyReuslt = true;
                            break;
                        } catch (InvalidKeyException invalidKeyException) {
                            // Signature failures only record a message for the log, and the loop
                            // goes on to the next certificate.
                            exceptionInfo = invalidKeyException.getMessage();
                        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
                            exceptionInfo = nosuchalgorithmexception.getMessage();
                        } catch (NoSuchProviderException nosuchprovidexception) {
                            exceptionInfo = nosuchprovidexception.getMessage();
                        } catch (SignatureException signatureexception) {
                            exceptionInfo = signatureexception.getMessage();
                        } catch (Exception exception) {
                            TBSdkLog.e(TAG, "", exception);
                        }

                    }

                    if (verifyReuslt) {
                        return;
                    }
                    // A failed custom check does not reject the chain; control falls through to
                    // the platform check below.
                    TBSdkLog.i("https", " customize https verify failed" + ":" + exceptionInfo);
                }
            }

            // every other chain must pass the platform trust store
            if (m_defaultMgr == null) {
                // Without a default manager, every chain that did not pass the custom check is
                // refused.
                throw new CertificateException("no default trust manager");
            }
            try {
                m_defaultMgr.checkServerTrusted(x509CertList, s);
            } catch (CertificateException certificateException) {
                if (x509CertList.length > 0) {
                    x509CertList[0].getSubjectDN().toString();
                }
                // CertificateExceptions, including their subtypes, pass through unchanged; other
                // exceptions are wrapped, so callers only ever see CertificateException.
                throw certificateException;
            } catch (Exception e) {
                e.printStackTrace();
                if (x509CertList.length > 0) {
                    x509CertList[0].getSubjectDN().toString();
                }
                throw new CertificateException(e);
            }

        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

}
