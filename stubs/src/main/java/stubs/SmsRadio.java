/*
 * Stand-in for the phone's SMS radio (a device, not part of the app).
 * MicroEmulator's own "sms" connection returns no message objects, so this class
 * plugs a small radio into the host: started with "--impl stubs.SmsRadio", it
 * registers itself for the "sms" scheme, and Connector.open("sms://...") then
 * returns an SmsConnection, whose send writes each message where a run can read it.
 */
package stubs;

import java.io.IOException;
import java.util.Map;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public final class SmsRadio extends ConnectorAdapter implements ImplementationInitialization {

  /** Called by the host for "--impl stubs.SmsRadio": take over the "sms" scheme. */
  public void registerImplementation(Map parameters) {
    ImplFactory.registerGCF("sms", this);
  }

  /** The radio keeps no state between MIDlets: nothing to do when one starts. */
  public void notifyMIDletStart() {
  }

  /** The radio keeps no state between MIDlets: nothing to do when one ends. */
  public void notifyMIDletDestroyed() {
  }

  /** Connector.open("sms://number:port") for any mode and timeout setting. */
  public Connection open(String name, int mode, boolean timeouts) throws IOException {
    return new SmsConnection(name);
  }
}
