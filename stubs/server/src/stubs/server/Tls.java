package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The backend stand-in's TLS identity: a key pair and a self-signed certificate for 127.0.0.1
 * made with the JDK's keytool into target/stub-server/stub-server.p12, and a trust store holding
 * only that certificate (stub-server-trust.p12) for the clients.
 */
final class Tls {

    private static final String KEY_ALIAS = "stub-server";

    private Tls() {
    }

    static Path trustStore() {
        return StubServer.workDir().resolve("stub-server-trust.p12");
    }

    /** The server side's SSLContext over the key store. */
    static SSLContext serverContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore())) {
            ks.load(in, StubServer.TRUST_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, StubServer.TRUST_STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static Path keyStore() {
        return StubServer.workDir().resolve("stub-server.p12");
    }

    /**
     * Makes the key pair and self-signed certificate (SAN ip:127.0.0.1) with keytool unless a
     * valid one is there, and the trust store holding just its certificate.
     */
    static synchronized void ensure() throws IOException {
        Path ks = keyStore();
        Path trust = trustStore();
        if (Files.exists(ks) && Files.exists(trust) && certificateValid(ks)) {
            return;
        }
        Files.createDirectories(ks.getParent());
        Path tmp = Files.createTempFile(ks.getParent(), "ks", ".p12");
        Files.delete(tmp);
        Path keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
        ProcessBuilder pb = new ProcessBuilder(Files.exists(keytool) ? keytool.toString() : "keytool",
                "-genkeypair", "-alias", KEY_ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1, OU=Backend stand-in", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", tmp.toString(),
                "-storepass", StubServer.TRUST_STORE_PASSWORD, "-keypass", StubServer.TRUST_STORE_PASSWORD);
        pb.redirectErrorStream(true);
        Process proc = pb.start();
        String out = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (!proc.waitFor(60, TimeUnit.SECONDS) || proc.exitValue() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore src = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(tmp)) {
                src.load(in, StubServer.TRUST_STORE_PASSWORD.toCharArray());
            }
            KeyStore dst = KeyStore.getInstance("PKCS12");
            dst.load(null, null);
            dst.setCertificateEntry(KEY_ALIAS, src.getCertificate(KEY_ALIAS));
            Path tmpTrust = Files.createTempFile(ks.getParent(), "trust", ".p12");
            try (OutputStream o = Files.newOutputStream(tmpTrust)) {
                dst.store(o, StubServer.TRUST_STORE_PASSWORD.toCharArray());
            }
            Files.move(tmp, ks, StandardCopyOption.REPLACE_EXISTING);
            Files.move(tmpTrust, trust, StandardCopyOption.REPLACE_EXISTING);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static boolean certificateValid(Path ks) {
        try (InputStream in = Files.newInputStream(ks)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, StubServer.TRUST_STORE_PASSWORD.toCharArray());
            ((X509Certificate) store.getCertificate(KEY_ALIAS)).checkValidity();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
