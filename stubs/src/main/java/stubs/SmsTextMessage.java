/*
 * Stand-in for the phone's SMS radio (a device, not part of the app): the text
 * message SmsConnection makes. It keeps the address and the text it is given;
 * it has no timestamp, since it was never received.
 */
package stubs;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

final class SmsTextMessage implements TextMessage {

  private String address;
  private String text;

  SmsTextMessage(String address) {
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getPayloadText() {
    return text;
  }

  public void setPayloadText(String text) {
    this.text = text;
  }

  public Date getTimestamp() {
    return null;
  }
}
