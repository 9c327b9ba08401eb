package cfca.mobile.scap;

import android.content.Context;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.util.CFCAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The core class of Software Cryptographic API which provide all apis.
 */
public class SCAP {

    private final NativeCrypto crypto;

    private SCAP(NativeCrypto crypto) {
        this.crypto = crypto;
    }

    private static SCAP instance;

    public static String getVersion() {
        return "5.0.5.2";
    }

    /**
     * Get instance of SCAP
     *
     * @param context The application context
     * @return instance of SCAP
     */
    public static synchronized SCAP getInstance(final Context context) {
        if (instance == null) {
            if (context == null) {
                throw new NullPointerException("Context is null");
            }
            instance = new SCAP(new NativeCrypto(context));
        }
        return instance;
    }

    /**
     * Get all certificates in current device.
     *
     * @return the list of {@link CFCACertificate}, empty if the certificates could not be read
     */
    public List<CFCACertificate> getCertificates() {
        List<CFCACertificate> result;
        try {
            JniResult<List<CFCACertificate>> jniResult = crypto.getAllCert();
            CFCAUtil.checkResultCode(jniResult.getErrorCode(), "getAllCert failed: " + Long.toHexString(jniResult.getErrorCode()));
            result = jniResult.getResult();
        } catch (CodeException e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Generate a certificate request in base64 encoding through the pkcs10 specification.
     *
     * @param certType certificate type of {@link CFCAPublicConstant.CERT_TYPE}
     * @param pinCode  password
     * @return the certificate request in base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String generateCertReq(CFCAPublicConstant.CERT_TYPE certType, String pinCode) throws CodeException {
        return generateCertReq(certType, pinCode, CFCAPublicConstant.CERT_SYS.SINGLE_CERT);
    }

    /**
     * Generate a certificate request in base64 encoding through the pkcs10 specification.
     *
     * @param certType certificate type of {@link CFCAPublicConstant.CERT_TYPE}
     * @param pinCode  password
     * @param certSys  certificate system of {@link CFCAPublicConstant.CERT_SYS}
     * @return the certificate request in base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String generateCertReq(CFCAPublicConstant.CERT_TYPE certType, String pinCode, CFCAPublicConstant.CERT_SYS certSys) throws CodeException {
        CFCAUtil.checkNotEmpty(pinCode, "Parameter pinCode must not be empty");
        CFCAUtil.checkNotNull(certType, "Parameter certType must not be null");
        CFCAUtil.checkNotNull(certSys, "Parameter certSys must not be null");
        final String subjectDN = "CN=CFCA@Mobile@Android@1.0,OU=Customers,O=CFCA,C=CN";
        JniResult<byte[]> jniResult = crypto.createP10Request(subjectDN, pinCode, certType.code(), certSys.code());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "createP10Request failed: " + Long.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * Import single certificate.
     *
     * @param strCert The certificate has been installed in base64
     * @throws CodeException This exception contains an errorCode and message
     */
    public void importCertificate(String strCert) throws CodeException {
        CFCAUtil.checkNotEmpty(strCert, "Parameter strCert must not be empty");
        byte[] derCode = CFCAUtil.checkAndParseBase64(strCert);

        int errorCode = crypto.importCert(derCode);
        CFCAUtil.checkResultCode(errorCode, "importCert failed: " + Long.toHexString(errorCode));
    }

    /**
     * Import double certificates together.
     *
     * @param strSignCert    The sign certificate which has been installed in base64
     * @param strEncryptCert The encrypt certificate which has been installed in base64
     * @param strPri         encrypt private key
     * @throws CodeException This exception contains an errorCode and message
     */
    public void importDoubleCertificate(String strSignCert, String strEncryptCert, String strPri) throws CodeException {
        CFCAUtil.checkNotEmpty(strSignCert, "Parameter strSignCert must not be empty");
        CFCAUtil.checkNotEmpty(strEncryptCert, "Parameter strEncryptCert must not be empty");
        CFCAUtil.checkNotEmpty(strPri, "Parameter strPri must not be empty");

        String signCertBase64 = strSignCert.replace(",", "");
        String encryptCertBase64 = strEncryptCert.replace(",", "");

        byte[] signDer = CFCAUtil.checkAndParseBase64(signCertBase64);
        byte[] encryptDer = CFCAUtil.checkAndParseBase64(encryptCertBase64);

        int errorCode = crypto.importDoubleCert(signDer, encryptDer, strPri);
        CFCAUtil.checkResultCode(errorCode, "importDoubleCert failed: " + Long.toHexString(errorCode));
    }

    /**
     * Delete a certificated which has been installed.
     *
     * @param certificate The certificate wants to delete
     * @throws CodeException This exception contains an errorCode and message
     */
    public void deleteCertificate(CFCACertificate certificate) throws CodeException {
        CFCAUtil.checkNotNull(certificate, "Parameter cert must not be null");
        int errorCode = crypto.deleteCert(certificate.getSerialNumber());
        CFCAUtil.checkResultCode(errorCode, "deleteCertificate failed: " + Long.toHexString(errorCode));
    }

    /**
     * Clear all certificated which has been installed.
     *
     * @throws CodeException This exception contains an errorCode and message
     */
    public void deleteAllCertificate() throws CodeException {
        int errorCode = crypto.deleteAllCert();
        CFCAUtil.checkResultCode(errorCode, "deleteAllCertificate failed: " + Integer.toHexString(errorCode));
    }

    /**
     * Change pin code of the corresponding certificate.
     *
     * @param oldPinCode  old pin code
     * @param newPinCode  new pin code
     * @param certificate the corresponding certificate will change pin code
     * @throws CodeException This exception contains an errorCode and message
     */
    public void changePin(String oldPinCode, String newPinCode, CFCACertificate certificate) throws CodeException {
        CFCAUtil.checkNotNull(certificate, "Parameter cert must not be null");
        CFCAUtil.checkNotEmpty(oldPinCode, "Parameter oldPinCode must not be empty");
        CFCAUtil.checkNotEmpty(newPinCode, "Parameter newPinCode must not be empty");
        int errorCode = crypto.changePwd(oldPinCode, newPinCode, certificate.getSerialNumber());
        CFCAUtil.checkResultCode(errorCode, "changePin failed: " + Long.toHexString(errorCode));
    }

    /**
     * Sign a data, returning the signature in base64 encoding.
     *
     * @param pinCode     password of the certifate will be used
     * @param srcData     plain text want be signed
     * @param hash        digest algorithm of {@link CFCAPublicConstant.HASH_TYPE}
     * @param signType    result format of signature of {@link CFCAPublicConstant.SIGN_FORMAT}
     * @param certificate the corresponding certificate will be used, its key usage must allow signing
     * @return sign message in base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String signMessage(String pinCode,
                              byte[] srcData,
                              CFCAPublicConstant.HASH_TYPE hash,
                              CFCAPublicConstant.SIGN_FORMAT signType,
                              CFCACertificate certificate) throws CodeException {
        CFCAUtil.checkNotEmpty(pinCode, "Parameter pinCode must not be empty");
        CFCAUtil.checkNotNull(srcData, "Parameter srcData must not be null");
        CFCAUtil.checkNotNull(hash, "Parameter hashType must not be null");
        CFCAUtil.checkNotNull(signType, "Parameter signType must not be null");
        CFCAUtil.checkNotNull(certificate, "Parameter cert must not be null");

        CFCAUtil.checkArgument((certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT
                        || certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN),
                "Certificate key usage can not support sign");
        JniResult<byte[]> jniResult = crypto.signMsg(pinCode, srcData, hash.code(), signType.code(), certificate.getSerialNumber());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "signMessage failed: " + Integer.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * Sign a digest data, returning the signature in base64 encoding.
     *
     * @param pinCode     password of the certifate will be used
     * @param srcData     The digest of plain text
     * @param hash        digest algorithm of {@link CFCAPublicConstant.HASH_TYPE}
     * @param signType    result format of signature, {@link CFCAPublicConstant.SIGN_FORMAT#SIGN_PKCS7_A} is not supported
     * @param certificate the corresponding certificate will be used, its key usage must allow signing
     * @return sign hash message in base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String signHashData(String pinCode,
                               byte[] srcData,
                               CFCAPublicConstant.HASH_TYPE hash,
                               CFCAPublicConstant.SIGN_FORMAT signType,
                               CFCACertificate certificate) throws CodeException {
        CFCAUtil.checkNotEmpty(pinCode, "Parameter pinCode must not be empty");
        CFCAUtil.checkNotNull(srcData, "Parameter srcData must not be null");
        CFCAUtil.checkNotNull(hash, "Parameter hashType must not be null");
        CFCAUtil.checkNotNull(signType, "Parameter signType must not be null");
        CFCAUtil.checkNotNull(certificate, "Parameter cert must not be null");

        CFCAUtil.checkArgument(signType != CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_A, "signHashData doesn't support PKCS7_ATTACH");
        CFCAUtil.checkArgument((certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT
                        || certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN),
                "Certificate key usage can not support sign");
        JniResult<byte[]> jniResult = crypto.signHashData(pinCode, srcData, hash.code(), signType.code(), certificate.getSerialNumber());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "signHashData failed: " + Integer.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * Encrypt a data into a digital envelope in base64 encoding.
     *
     * @param source      plain text want be encrypted
     * @param certificate the certificate whose public key will be used to encrypt
     * @param alg         symmetric algorithm; must be {@link CFCAPublicConstant.SYMMETRIC_ALGORITHM#ALG_SM4} for an SM2 certificate and must not be it otherwise
     * @return The cipher text encrypted with given algorithm, it will be base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String envelopeEncryptMessage(byte[] source, CFCACertificate certificate, CFCAPublicConstant.SYMMETRIC_ALGORITHM alg) throws CodeException {
        CFCAUtil.checkNotNull(source, "Parameter plaintext must not be null");
        CFCAUtil.checkNotNull(certificate, "Parameter certificate must not be null");
        CFCAUtil.checkNotNull(alg, "Parameter alg must not be null");

        if (certificate.getCert() == CFCAPublicConstant.CERT_TYPE.CERT_SM2 && alg != CFCAPublicConstant.SYMMETRIC_ALGORITHM.ALG_SM4) {
            throw  new CodeException(0x20021001L, "SM2 certificate should use SM4 algorithem");
        } else if (certificate.getCert() != CFCAPublicConstant.CERT_TYPE.CERT_SM2 && alg == CFCAPublicConstant.SYMMETRIC_ALGORITHM.ALG_SM4) {
            throw  new CodeException(0x20021001L, "RSA certificate should use DES3_CBC or RC4 algorithem");
        }

        JniResult<byte[]> jniResult = crypto.envelopeEncryption(source, alg.code(), certificate.getDercode());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "envelopeEncryptMessage failed: " + Long.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * Decrypt a data.
     *
     * @param pin            password of the certifate will be used
     * @param encryptMessage cipher text want be decrypted, base64 encoding
     * @param certificate    encrypt certificate, the corresponding certificate will be used
     * @return plain text of the cipher
     * @throws CodeException This exception contains an errorCode and message
     */
    public byte[] envelopeDecryptMessage(String pin, String encryptMessage, CFCACertificate certificate) throws CodeException {
        CFCAUtil.checkNotEmpty(pin, "Parameter pin must not be null");
        CFCAUtil.checkNotNull(certificate, "Parameter certificate must not be null");
        CFCAUtil.checkNotEmpty(encryptMessage, "Parameter ciphertext must not be empty");

        JniResult<byte[]> jniResult = crypto.envelopeDecryption(pin,
                CFCAUtil.checkAndParseBase64(encryptMessage),
                certificate.getSerialNumber());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "envelopeDecryptMessage failed: " + Long.toHexString(jniResult.getErrorCode()));
        return jniResult.getResult();
    }

    /**
     * Generate timestamp request.
     *
     * @param hash digest algorithm, must be {@link CFCAPublicConstant.HASH_TYPE#HASH_SHA1} or {@link CFCAPublicConstant.HASH_TYPE#HASH_SHA256}
     * @param data The digest of the original data
     * @return the timestamp request in base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     * @see SCAP#updateTimestampInPKCS7Signature(byte[], byte[])  update timestamp in signature
     */
    public String generateTimestampReq(CFCAPublicConstant.HASH_TYPE hash, byte[] data) throws CodeException {
        CFCAUtil.checkNotNull(hash, "Parameter hash must not be null");
        CFCAUtil.checkNotNull(data, "Parameter data must not be null");
        CFCAUtil.checkArgument((hash == CFCAPublicConstant.HASH_TYPE.HASH_SHA1 || hash == CFCAPublicConstant.HASH_TYPE.HASH_SHA256), "Hash type must be sha1 or sha256");

        JniResult<byte[]> jniResult = crypto.generateTimestampReq(hash.code(), data);
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "generateTimestampReq failed: " + Long.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * update timestamp in signature.
     *
     * @param pkcs7Signature pkcs7 signature without timestamp
     * @param timestampResp  the timestamp response
     * @return new signature with timestamp, base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String updateTimestampInPKCS7Signature(byte[] pkcs7Signature, byte[] timestampResp) throws CodeException {
        CFCAUtil.checkNotNull(pkcs7Signature, "Parameter pkcs7Signature must not be null");
        CFCAUtil.checkNotNull(timestampResp, "Parameter timestampResp must not be null");

        JniResult<byte[]> jniResult = crypto.updateTimestamp(pkcs7Signature, timestampResp);
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "updateTimestampInPKCS7Signature failed: " + Long.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * encode timestamp to PKCS7 signature.
     *
     * @param pkcs1Signature the pkcs1 signature without timestamp, must not be empty
     * @param certificate    certificate encoded in DER
     * @param timestampResp  the timestamp response
     * @param src            plain text, must not be null when withSrc is true
     * @param withSrc        whether the plain text will be attached on the signature
     * @param hash           digest algorithm of {@link CFCAPublicConstant.HASH_TYPE}
     * @return the PKCS7 signature with timestamp in base64 encoding
     * @throws CodeException This exception contains an errorCode and message
     */
    public String encodePKCS7SignatureWithTimestamp(byte[] pkcs1Signature,
                                                    byte[] certificate,
                                                    byte[] timestampResp,
                                                    byte[] src, boolean withSrc,
                                                    CFCAPublicConstant.HASH_TYPE hash) throws CodeException {
        CFCAUtil.checkNotNull(pkcs1Signature, "Parameter pkcs1Signature must not be null");
        CFCAUtil.checkNotNull(certificate, "Parameter certificate must not be null");
        CFCAUtil.checkNotNull(timestampResp, "Parameter data must not be null");
        CFCAUtil.checkNotNull(hash, "Parameter hash must not be null");
        CFCAUtil.checkArgument((!withSrc || src != null), "Parameter src must not be null while withSrc is true");
        CFCAUtil.checkArgument((pkcs1Signature.length != 0), "Parameter pkcs1Signature must not be empty");

        JniResult<byte[]> jniResult = crypto.encodeP7WithTimestamp(pkcs1Signature, certificate, timestampResp, src, withSrc, hash.code());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "encodePKCS7SignatureWithTimestamp failed: " + Long.toHexString(jniResult.getErrorCode()));
        return Base64.encodeToString(jniResult.getResult(), Base64.NO_WRAP);
    }

    /**
     * Verify pksc7 attached signature.
     *
     * @param signatureBase64 signature with encoding format of base64
     * @param signType        The certificate type of the signature, RSA or SM2
     * @return original data which has been signed.
     * @throws CodeException This exception contains an errorCode and message
     */
    public byte[] verifyPKCS7AttSignature(String signatureBase64, CFCAPublicConstant.CERT_TYPE signType) throws CodeException {
        CFCAUtil.checkNotNull(signatureBase64, "Parameter signature must not be null");
        CFCAUtil.checkNotNull(signType, "Parameter signType must not be null");

        JniResult<byte[]> jniResult = crypto.verifyPKCS7AttSignature(signatureBase64, signType.code());
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "verifySignature failed: " + Long.toHexString(jniResult.getErrorCode()));
        return jniResult.getResult();
    }

    /**
     * Parse byte array of der encoding certificate to certificate object.
     *
     * @param cert The certificate data (DER)
     * @return certificate object
     * @throws CodeException This exception contains an errorCode and message
     */
    public CFCACertificate parseCertificateDercode(byte[] cert) throws CodeException {
        CFCAUtil.checkNotNull(cert, "Parameter certificate must not be null");

        JniResult<CFCACertificate> jniResult = crypto.parseCertificate(cert);
        CFCAUtil.checkResultCode(jniResult.getErrorCode(), "parseCertificate failed: " + Long.toHexString(jniResult.getErrorCode()));
        return jniResult.getResult();
    }

    /**
     * Parse base64 certificate to certificate object.
     *
     * @param cert the base64 certificate
     * @return certificate object
     * @throws CodeException This exception contains an errorCode and message
     */
    public CFCACertificate parseCertificateBase64(String cert) throws CodeException {
        CFCAUtil.checkNotEmpty(cert, "Parameter certificateBase64 must not be null");
        byte[] derCode = CFCAUtil.checkAndParseBase64(cert);
        return parseCertificateDercode(derCode);
    }

}
