/*
 * Wraps the platform's default X509TrustManager for TLS server checks. The constructor builds a
 * TrustManagerFactory for the default algorithm with the default trust store and keeps the first
 * X509TrustManager it returns. checkServerTrusted rejects a missing delegate or an empty chain
 * itself and hands everything else to that delegate. getAcceptedIssuers returns the delegate's
 * list directly.
 */
package com.dallazo.wireless.anetwork.channel.ssl;

import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.TBSdkLog;

public class DefaultTrustManager implements X509TrustManager{

	private static final String LOG_TAG = "ANetX509TrustManager";
	/**
	 * Stays null when the factory offers no X509TrustManager; checkServerTrusted then throws a
	 * CertificateException.
	 */
	X509TrustManager delegate;

	/**
	 * Failures from the factory lookup or from init propagate as the declared Exception, so no
	 * instance exists without a completed lookup.
	 */
	public DefaultTrustManager() throws Exception{ 	
		
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);

        TrustManager[] trustManagers = tmf.getTrustManagers();
        for (int i = 0; i < trustManagers.length; i++) {
            if (trustManagers[i] instanceof X509TrustManager) {
                this.delegate = (X509TrustManager) trustManagers[i];
                break;
            }
		}
	}
	
	@Override
	public void checkClientTrusted (X509Certificate [] chain, String authType)
	throws CertificateException {
	}
	
	
	 
	@Override
	public void checkServerTrusted (X509Certificate [] chain, String authType)
	throws CertificateException {
		// delegate to the platform trust manager
		if (this.delegate == null) {
			throw new CertificateException("no X509TrustManager available");
		}
		// A null or zero-length chain is turned into a CertificateException here rather than being
		// passed to the delegate.
		if (chain == null || chain.length == 0) {
			throw new CertificateException("empty server certificate chain");
		}
		// The delegate's own CertificateException for an untrusted, expired or malformed chain
		// passes straight to the caller.
		this.delegate.checkServerTrusted(chain, authType);
	}
	 
	@Override
	public X509Certificate [] getAcceptedIssuers() {
		return this.delegate.getAcceptedIssuers();
	}
	
	private Boolean validateChain(List<X509Certificate> certs) {
		
		Boolean result = Boolean.FALSE;
		try {
			
			CertPath certChain = CertificateFactory.getInstance("X.509").generateCertPath(certs);
			X509Certificate[] issuers = getAcceptedIssuers();
			ArrayList<TrustAnchor> trustAnchor = new ArrayList<TrustAnchor>();
			if(issuers != null) {
				for(int i=0; i< issuers.length; i++) {
					trustAnchor.add(new TrustAnchor(issuers[i], null));
				}
			}
			PKIXParameters params = new PKIXParameters(new HashSet<TrustAnchor>(trustAnchor));
			params.setRevocationEnabled(false);
			Security.setProperty("ocsp.enable", "true");
			PKIXCertPathValidatorResult pkixresult = (PKIXCertPathValidatorResult) CertPathValidator.getInstance(CertPathValidator.getDefaultType()).validate(certChain, params);
			if(pkixresult != null) {
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			TBSdkLog.w(LOG_TAG, "validateChain exception",e);
		}
		
		return result;
		
		
	}
	 
}
