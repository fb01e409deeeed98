/*
 * Wraps the platform's default TLS socket factory so that each SSLSocket it returns has only TLS
 * 1.1 and TLS 1.2 enabled. The constructor builds the delegate once. Every createSocket overload
 * forwards its arguments unchanged to the delegate and passes the result through enableTls. The
 * cipher-suite queries go straight to the delegate. Anyone constructing the factory must handle
 * the two checked exceptions that SSLContext setup can raise.
 */
package com.welmelio.guudjob.data.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

  private SSLSocketFactory delegate;

  public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
    SSLContext context = SSLContext.getInstance("TLS");
    // Passing null for the key managers, trust managers and random source makes the context use
    // the installed defaults.
    context.init(null, null, null);
    delegate = context.getSocketFactory();
  }

  /**
   * Only SSLSocket instances have their protocols restricted; any other socket is returned
   * untouched. setEnabledProtocols throws IllegalArgumentException if the platform does not
   * support one of the listed protocol names.
   */
  private Socket enableTls(Socket socket) {
    if (socket instanceof SSLSocket) {
      ((SSLSocket) socket).setEnabledProtocols(new String[] { "TLSv1.1", "TLSv1.2" });
    }
    return socket;
  }

  @Override public Socket createSocket() throws IOException {
    return enableTls(delegate.createSocket());
  }

  @Override public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  /**
   * Layers TLS over an already connected socket; the boolean tells the delegate whether closing
   * the TLS socket also closes the underlying one.
   */
  @Override public Socket createSocket(Socket socket, String string, int i, boolean bln)
      throws IOException {
    return enableTls(delegate.createSocket(socket, string, i, bln));
  }

  @Override public Socket createSocket(String string, int i) throws IOException, UnknownHostException {
    return enableTls(delegate.createSocket(string, i));
  }

  @Override
  public Socket createSocket(String string, int i, InetAddress ia, int i1)
      throws IOException, UnknownHostException {
    return enableTls(delegate.createSocket(string, i, ia, i1));
  }

  @Override public Socket createSocket(InetAddress ia, int i) throws IOException {
    return enableTls(delegate.createSocket(ia, i));
  }

  @Override
  public Socket createSocket(InetAddress ia, int i, InetAddress ia1, int i1) throws IOException {
    return enableTls(delegate.createSocket(ia, i, ia1, i1));
  }

}
