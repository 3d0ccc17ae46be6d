/*
 * Checks server certificate chains. A chain whose leaf subject names certain domains is pinned to
 * a certificate loaded from app assets. Other chains, and pinned chains that fail the custom
 * check, go to the platform's default X509 trust manager. The constructor loads both the asset
 * certificate and the default manager, and either can end up null. A null custom certificate sends
 * every chain to the default check, while a null default manager makes that check throw.
 */
package com.dallazo.android.windvane.ssl;

import android.app.Application;

import com.dallazo.android.windvane.util.LogUtil;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {

    /**
     * The first X509TrustManager from a TrustManagerFactory initialized with a null KeyStore,
     * which makes the factory use the system's default trusted certificates.
     */
    X509TrustManager defaultTrustManager = null;
    Certificate customCertificate = null;

    public CustomTrustManager(Application application, String customVerisignCert) 
            throws Exception {
       
		InputStream is = null;
		try {
			//加载本地证书
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			is = application.getAssets().open(customVerisignCert);
            // Any load failure is caught and logged, leaving customCertificate null. Only an
            // exception from closing the stream escapes the constructor.
            customCertificate = cf.generateCertificate(is);
			
		} catch (Exception e) {
			e.printStackTrace();
            customCertificate = null;
			LogUtil.logError("usertrack_data", "1,verisign.cer load fail");
		} finally {
			if (is != null) {
				is.close();
			}
		}
        
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore)null);

            TrustManager[] trustManagers = factory.getTrustManagers();

            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManagers[i];
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            defaultTrustManager = null;
            LogUtil.logError("usertrack_data", "6,got default trust fail");
        }
    }

  
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        LogUtil.logDebug("https","checkClientTrusted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    	LogUtil.logDebug("https","https verify begin");
		if (customCertificate == null) {
			checkWithDefaultTrust(chain, authType);
			return;
		}
		boolean needVerify = false;
		if (chain.length > 0) {
			try {
				String tmp = chain[0].getSubjectX500Principal().getName();
				LogUtil.logDebug("https",tmp);
				// Only a leaf whose subject DN contains one of these two strings goes through the
				// custom check. If reading the name fails, needVerify stays false.
				needVerify = (tmp.contains(".marketplace.example")||tmp.contains(".payments.example"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        if(!needVerify){
            checkWithDefaultTrust(chain, authType);
            return;
        }
		
        boolean verifyFailed = true;
		String errorMsg = "";
		// Looks for the first position i where chain[i] is signed by the custom key and each
		// earlier certificate is signed by the next one. Example: in a 3-certificate chain where
		// only chain[2] matches, isLinkedToLeaf checks chain[0] against chain[1] and chain[1]
		// against chain[2]. If both pass, the method returns without asking the default manager.
		for (int i = 0; i < chain.length; i++) {
			X509Certificate cert = chain[i];
			// If any certificate the loop reaches is expired or not yet valid, the whole check
			// ends with that exception and no fallback. Other validity errors are only printed.
			try {
				//证书过期??安全隐患??
				cert.checkValidity();
			} catch (CertificateExpiredException cae) {
				throw cae;
			} catch (CertificateNotYetValidException cynve) {
				throw cynve;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
			    cert.verify(customCertificate.getPublicKey());
			    //verify success , break;
			    verifyFailed = !isLinkedToLeaf(chain, i);
			} catch (InvalidKeyException kee) {
				// Each signature failure moves on to the next certificate. errorMsg keeps only the
				// message of the last such failure, for the log below.
				errorMsg = kee.getMessage();
				continue;
			} catch (NoSuchAlgorithmException nse) {
				errorMsg = nse.getMessage();
				continue;
			} catch (NoSuchProviderException nsp) {
				errorMsg = nsp.getMessage();
				continue;
			} catch (SignatureException se) {
				errorMsg = se.getMessage();
				continue;
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			
			if (!verifyFailed) {
				LogUtil.logDebug("https","--- verify success:" + cert.getSubjectDN());
				break;
			}
		}
		
		// A pinned chain with no matching position is still accepted if the default manager trusts
		// it.
		if (verifyFailed) {
			LogUtil.logDebug("https"," customize https verify failed:" + errorMsg);
			checkWithDefaultTrust(chain, authType);
		}
    }

    /**
     * Precondition: end is less than chain.length, so chain[k + 1] stays in range. With end 0 the
     * loop is empty and the result is true, because the leaf itself was signed by the custom key.
     * Any verify error gives false.
     */
    private static boolean isLinkedToLeaf(X509Certificate[] chain, int end) {
        for (int k = 0; k < end; k++) {
            try {
                chain[k].verify(chain[k + 1].getPublicKey());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    // Chains that skip the custom check are still validated by the platform trust manager.
    private void checkWithDefaultTrust(X509Certificate[] chain, String authType) throws CertificateException {
        // A missing default manager or a null or empty chain is rejected before delegation.
        if (defaultTrustManager == null) {
            throw new CertificateException("default trust manager unavailable");
        }
        if (chain == null || chain.length == 0) {
            throw new CertificateException("empty certificate chain");
        }
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException ce) {
            // A CertificateException passes through unchanged; any other exception is wrapped, so
            // callers only ever see CertificateException.
            throw ce;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
