/*
 * Declares a lookup from one X509 certificate to another, which may return null.
 */
package unnamed

import java.security.cert.X509Certificate

interface CertificateFinder {
    fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate?
}
