/*
 * Thread that sends one SMS text message. It reads the phone number and the message from the
 * owner's form items at index 1 and 2, opens a message connection to that number on port 5000,
 * sends the text, and closes the connection. Start it with start() so the blocking send does not
 * hold up the caller.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender extends Thread {

  private final MnemonicScreen owner;
  
  SmsSender(final MnemonicScreen owner) {
    this.owner = owner;
  }

  public final void run() {

    // Get the phone number from the second menu item
    String phoneNumber = ( ( MenuItem ) this.owner.controller.form.getItems().get(1) ).getText();
    String receiverAddress = "sms://" + phoneNumber + ":5000";
    MessageConnection connection = null;
    try {
      connection =
          ( MessageConnection )
          Connector.open ( receiverAddress );

      TextMessage textMessage =
          ( TextMessage )
          connection.newMessage ( MessageConnection.TEXT_MESSAGE );

      textMessage.setAddress ( receiverAddress );
      // Get the message to send from the third menu item
      String messageToSend = ( ( MenuItem ) this.owner.controller.form.getItems().get(2) ).getText();

      textMessage.setPayloadText ( messageToSend );

      connection.send ( textMessage );

    } catch ( IOException ex ) {
      // An IOException from opening, building or sending is printed, and the thread then ends
      // without retrying.
      System.out.println ( "Client connection could not be obtained" );
      ex.printStackTrace ();

    } finally {
      try {
        // The connection stays null if Connector.open failed, so it is only closed after a
        // successful open.
        if ( connection != null ) {
          connection.close ();
        }
      } catch ( IOException ex ) {
        ex.printStackTrace ();
      }
    }
  }

}
