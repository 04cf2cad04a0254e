/*
 * Checks each server certificate's validity period and self-signature, logs most failures, and
 * then passes the whole chain to the platform default X509TrustManager, which makes the final
 * accept-or-reject decision. createSocketFactory puts an instance into a TLS SSLContext. The
 * per-certificate loop throws on its own only for a plain CertificateException.
 * platformTrustManager builds a new default trust manager on every call, and both the server check
 * and getAcceptedIssuers use it.
 */
package app.net.interceptor;

import android.annotation.SuppressLint;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 校验服务端证书的有效期与签名, 除CertificateException外的校验失败只记录日志, 证书链由系统默认TrustManager校验
 */
public class CertLoggingTrustManager implements X509TrustManager {
    public static final String TAG = CertLoggingTrustManager.class.getSimpleName();

    /**
     * Returns null instead of throwing when the TLS context cannot be created or initialized, so
     * callers must check for null before use.
     */
    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new CertLoggingTrustManager()}, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    @SuppressLint("使用KGLog打印日志")
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            return;
        }
        for (X509Certificate cert : chain) {
            try {
                // verify with the certificate's own public key succeeds only for a self-signed
                // certificate, so an intermediate or leaf signed by another key ends in
                // SignatureException or InvalidKeyException, which are only logged below.
                cert.checkValidity();
                cert.verify(cert.getPublicKey());
            } catch (CertificateExpiredException e) {
                Log.w(TAG, "checkServerTrusted: CertificateExpiredException:" + e.getLocalizedMessage());
            } catch (CertificateNotYetValidException e) {
                Log.w(TAG, "checkServerTrusted: CertificateNotYetValidException:" + e.getLocalizedMessage());
            } catch (CertificateException e) {
                Log.w(TAG, "Throw checkClientTrusted: " + e.getLocalizedMessage());
                throw e;
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, "checkServerTrusted: NoSuchAlgorithmException:" + e.getLocalizedMessage());
            } catch (InvalidKeyException e) {
                Log.w(TAG, "checkServerTrusted: InvalidKeyException:" + e.getLocalizedMessage());
            } catch (NoSuchProviderException e) {
                Log.w(TAG, "checkServerTrusted: NoSuchProviderException:" + e.getLocalizedMessage());
            } catch (SignatureException e) {
                Log.w(TAG, "checkServerTrusted: SignatureException:" + e.getLocalizedMessage());
            }
        }
        // Reached once every certificate has passed or only been logged; the platform check then
        // validates the chain against the system trust store and may still throw.
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // Returns an empty array, not null, when the platform trust manager cannot be
            // obtained.
            return new X509Certificate[0];
        }
    }

    /**
     * A null KeyStore makes the factory load the platform default trust store. The first
     * X509TrustManager found is returned, any GeneralSecurityException is wrapped in
     * CertificateException, and a factory offering none also throws.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
