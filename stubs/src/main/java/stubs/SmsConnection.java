/*
 * Stand-in for the phone's SMS radio (a device, not part of the app): the
 * MessageConnection that SmsRadio hands out for "sms://number:port". It makes
 * text messages and "sends" them by writing one line per message,
 *   SMS to <address>: <text>
 * appended to the file named by the system property "sms.out" when it is set,
 * else printed to System.out. Line breaks and backslashes in the text are
 * written as \n, \r and \\ so that each message stays on one line.
 * It receives nothing: receive and listeners are refused.
 */
package stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public final class SmsConnection implements MessageConnection {

  private static final Object OUTPUT_LOCK = new Object();

  private final String url;
  private boolean closed;

  SmsConnection(String url) {
    this.url = url;
  }

  /** A new message addressed to this connection's own address ("sms://number:port"). */
  public Message newMessage(String type) {
    return newMessage(type, url);
  }

  public Message newMessage(String type, String address) {
    if (!TEXT_MESSAGE.equals(type)) {
      throw new IllegalArgumentException("this SMS stand-in makes text messages only, not " + type);
    }
    return new SmsTextMessage(address);
  }

  public void send(Message message) throws IOException {
    if (closed) {
      throw new IOException("connection closed");
    }
    if (!(message instanceof TextMessage)) {
      throw new IllegalArgumentException("this SMS stand-in sends text messages only");
    }
    String address = message.getAddress();
    if (address == null) {
      throw new IllegalArgumentException("message has no address");
    }
    String text = ((TextMessage) message).getPayloadText();
    write("SMS to " + address + ": " + oneLine(text == null ? "" : text));
  }

  public void close() {
    closed = true;
  }

  public int numberOfSegments(Message message) {
    throw new UnsupportedOperationException("not provided by this SMS stand-in");
  }

  public Message receive() throws IOException {
    throw new IOException("this SMS stand-in receives no messages");
  }

  public void setMessageListener(MessageListener listener) throws IOException {
    throw new IOException("this SMS stand-in receives no messages");
  }

  private static String oneLine(String text) {
    StringBuffer out = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\\') {
        out.append("\\\\");
      } else if (c == '\n') {
        out.append("\\n");
      } else if (c == '\r') {
        out.append("\\r");
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }

  private static void write(String line) throws IOException {
    String file = System.getProperty("sms.out");
    synchronized (OUTPUT_LOCK) {
      if (file == null || file.length() == 0) {
        System.out.println(line);
        System.out.flush();
        return;
      }
      Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
      try {
        writer.write(line);
        writer.write('\n');
      } finally {
        writer.close();
      }
    }
  }
}
