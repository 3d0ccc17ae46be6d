/*
 * Checks a server-supplied certificate blob and stores an accepted one. validateCertificate parses
 * the bytes into a chain, picks the certificate whose subject CN equals EXPECTED_DOMAIN, checks
 * that certificate's dates, then runs PKIX path validation of the whole chain against the
 * platform's default trusted issuers. Each step reports through reportEvent, and the first failure
 * returns FALSE. writeCertificate and getCertificate share the file CA.cert in the app's files
 * directory and synchronize on the class, and getCertificate re-parses the stored bytes to return
 * the same domain-matched certificate.
 */
package com.dallazo.wireless.anetwork.channel.ssl;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.http.NetContext;
import com.dallazo.wireless.anetwork.channel.util.CertFileStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class CertificateValidator {

	private static final String LOG_TAG = "ANet.CertificationValiditor";

	private static String EXPECTED_DOMAIN = "m.shop.example";
	/**
	 * 根据主域名，证书起始日期，有效期和证书链验证
	 * @param certificate
	 * @return Boolean
	 */
	public static Boolean validateCertificate(byte[] certificate) {
		// parseCertificates gives null when the bytes are not valid X.509 or when the factory's
		// collection is not a List, and either case stops validation here.
		List<X509Certificate> certChain = parseCertificates(certificate);
		if (certChain == null) {
			//event 65114: 证书验证
			reportEvent("Certificate failed:byteToCert Failed");
			return Boolean.FALSE;
		}

		// Validate EXPECTED_DOMAIN
		X509Certificate targetCert = findCertificateByDomain(certChain, EXPECTED_DOMAIN);
		if (targetCert == null) {
			reportEvent("Certificate failed:Domain Failed");
			return Boolean.FALSE;
		}else{
			reportEvent("Certificate :Domain passed");
		}

		// Validate Date
		if (!isDateValid(targetCert)) {
			reportEvent("Certificate failed:Date Failed");
			return Boolean.FALSE;
		}else{
			reportEvent("Certificate :Date passed");
		}

		// Validate cert path
		if (!validateChain(certChain)) {
			reportEvent("Certificate failed:Cert Path Failed");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Logging and commit share one catch-all, so a reporting failure never changes the validation
	 * result; if the log call throws, the commit is skipped.
	 */
	private static void reportEvent(String message){
		try{
			TBSdkLog.i(LOG_TAG, message);
			UTAdapterUtil.commit("Page_Net_Exception",65114, 261, message, null, null);

		} catch (Throwable e) {}
	}

	/**
	 * seqnum is not used here, because SslCallbackImpl stores it itself after a true result. With
	 * no app context, getCertFile returns null, and CertFileStore.write receives that null.
	 */
	public static synchronized boolean writeCertificate(byte[] cert, int seqnum) {
		boolean ret = false;
		ret = CertFileStore.write(cert, getCertFile());
		TBSdkLog.i(LOG_TAG, "写入证书:" + ret);
		return ret;
	}

	/**
	 * Returns null when nothing is stored, when the bytes fail to parse, or when no certificate in
	 * them has the expected CN.
	 */
	public static synchronized X509Certificate getCertificate() {
		TBSdkLog.d(LOG_TAG, "[getCertifications]");
		X509Certificate cert= null;
		byte[] certs = CertFileStore.read(getCertFile());
		if (certs != null) {
			List<X509Certificate> certChain = parseCertificates(certs);
			cert = findCertificateByDomain(certChain, EXPECTED_DOMAIN);
		} else {
			TBSdkLog.e(LOG_TAG, "getCertification error certs:"+certs);
		}
		return cert;

	}

	private static File getCertFile() {
		Context context = NetContext.appContext;
		File certFile = null;
		if (context != null) {
			String path = context.getFilesDir().getAbsolutePath() + "/CA.cert";
			certFile = new File(path);
		} else {
			TBSdkLog.d(LOG_TAG, "context :" + context);
		}
		return certFile;
	}

	/**
	 * Returns the first match in list order. It skips null entries and certificates whose subject
	 * DN, or its string form, is null; a null list gives null.
	 */
	private static X509Certificate findCertificateByDomain(List<X509Certificate> chains, String domain) {
		if (chains != null) {
			for (int i = 0; i < chains.size(); i++) {
				X509Certificate cert = chains.get(i);
				if (cert == null) {
					continue;
				}
				Principal subject = cert.getSubjectDN();
				if (subject == null) {
					continue;
				}
				String subjectStr = subject.toString();
				if (subjectStr == null) {
					continue;
				}
				if (hasCommonName(cert, domain)) {
					return cert;
				}
			}
		}
		return null;
	}

	/**
	 * Splits the RFC 2253 subject name at unescaped commas and plus signs and compares each part
	 * case-insensitively with CN=domain. A backslash and the character after it are copied
	 * together, so an escaped comma stays inside its part. The loop runs one step past the end
	 * with a synthetic comma so the last part is compared too. Example: CN=m.a+OU=x,O=y yields the
	 * parts CN=m.a, OU=x and O=y, so domain m.a matches but sub.m.a does not.
	 */
	private static boolean hasCommonName(X509Certificate cert, String domain) {
		String name = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
		String expected = "CN=" + domain;
		StringBuilder part = new StringBuilder();
		boolean escaped = false;
		for (int i = 0; i <= name.length(); i++) {
			char c = i < name.length() ? name.charAt(i) : ',';
			if (escaped) {
				part.append(c);
				escaped = false;
			} else if (c == '\\') {
				part.append(c);
				escaped = true;
			} else if (c == ',' || c == '+') {
				if (part.toString().equalsIgnoreCase(expected)) {
					return true;
				}
				part.setLength(0);
			} else {
				part.append(c);
			}
		}
		return false;
	}

	/**
	 * Uses the device clock at call time; null, expired and not-yet-valid certificates all give
	 * false.
	 */
	private static boolean isDateValid(X509Certificate cert) {
		boolean isValid = false;
		if (cert != null) {
			try {
				cert.checkValidity(new Date());
				isValid = true;
			} catch (CertificateExpiredException e) {
				TBSdkLog.e(LOG_TAG, "CertificateExpiredException", e);
			} catch (CertificateNotYetValidException e) {
				TBSdkLog.e(LOG_TAG, "CertificateNotYetValidException", e);
			} 
		}
		return isValid;
	}

	/**
	 * Reads the certificates in their encoded order. A CertificateException and a non-List result
	 * both give null, and the stream is closed in finally either way.
	 */
	private static List<X509Certificate> parseCertificates(byte[] cert) {
		ByteArrayInputStream is = null;
		List<X509Certificate> certificates = null;

		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			is = new ByteArrayInputStream(cert);
			Collection<? extends Certificate> collection = factory.generateCertificates(is);

			if(collection == null) {
				certificates = null;
			}else {
				certificates = (collection instanceof List<?>) ? (List<X509Certificate>)collection : null;
			}
			return certificates;
		} catch (CertificateException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
					/* no-op */
				}
			}
		}

		return null;

	}

	private static boolean isSelfSigned(X509Certificate cert)
			throws CertificateException, NoSuchAlgorithmException,
			NoSuchProviderException {
		return verifySignature(cert, cert);
	}

	private static boolean verifySignature(X509Certificate child, X509Certificate ca)
			throws CertificateException, NoSuchAlgorithmException,
			NoSuchProviderException {
		try {
			child.verify(ca.getPublicKey());
			return true;
		} catch (SignatureException e) {
			return false;
		} catch (InvalidKeyException e) {
			return false;
		}
	}

	/**
	 * Initialising the default-algorithm factory with a null KeyStore uses the platform's default
	 * trust store. The accepted issuers of the first X509TrustManager are returned, or null when
	 * there is none or when anything throws.
	 */
	private static X509Certificate[] getSystemAcceptedIssuers() {
		X509Certificate[] defaultCA = null;
		try {
			X509TrustManager manager = null;
			if (null == null) {
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(TrustManagerFactory
								.getDefaultAlgorithm());
				tmf.init((KeyStore) null);

				TrustManager[] trustManagers = tmf.getTrustManagers();
				for (int i = 0; i < trustManagers.length; i++) {
					if (trustManagers[i] instanceof X509TrustManager) {
						manager = (X509TrustManager) trustManagers[i];
						break;
					}
				}

			}

			if (manager != null) {
				defaultCA = manager.getAcceptedIssuers();
			}

		} catch (Exception e) {
			TBSdkLog.e(LOG_TAG,"");
		}
		return defaultCA;
	}

	/**
	 * Each system issuer becomes a TrustAnchor without name constraints, and revocation checking
	 * is off, so the path must chain to an anchor with valid signatures and dates. Any exception
	 * is logged and gives FALSE, including a rejected path and the error PKIXParameters raises for
	 * an empty anchor set.
	 */
	private static Boolean validateCertPath(CertPath certChain) {
		Boolean result = Boolean.FALSE;
		try {

			X509Certificate[] issuers = getSystemAcceptedIssuers();
			ArrayList<TrustAnchor> trustAnchor = new ArrayList<TrustAnchor>();
			if (issuers != null) {
				for (int i = 0; i < issuers.length; i++) {
					trustAnchor.add(new TrustAnchor(issuers[i], null));
				}
			}
			PKIXParameters params = new PKIXParameters(new HashSet<TrustAnchor>(trustAnchor));
			params.setRevocationEnabled(false);
			Security.setProperty("ocsp.enable", "true");
			PKIXCertPathValidatorResult pkixresult = (PKIXCertPathValidatorResult) CertPathValidator.getInstance(CertPathValidator.getDefaultType()).validate(certChain, params);
			if (pkixresult != null) {
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			TBSdkLog.e(LOG_TAG,"validateChain exception",e);
		}

		return result;

	}


	/**
	 * The CertPath keeps the list order, which PKIX reads as target first; any exception here is
	 * logged and gives false.
	 */
	public static Boolean validateChain(List<X509Certificate> certs) {
		try {
			CertPath certChain = CertificateFactory.getInstance("X.509").generateCertPath(certs);
			return validateCertPath(certChain);
		} catch (Exception e) {
			TBSdkLog.e(LOG_TAG, "Certificateion Validator error", e);
		}

		return false;
	}

}
