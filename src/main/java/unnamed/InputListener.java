/*
 * Handles commands from an InputHandler's text box. Any command on that box brings back the
 * previous screen, and only the OK command passes the entered text to App.applyInput with the key
 * target. The box is then dropped and focus returns.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class InputListener
        implements CommandListener {
    private final InputHandler handler;

    InputListener(InputHandler inputHandler) {
        handler = inputHandler;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands from any other displayable are ignored.
        if (displayable == InputHandler.getTextBox(this.handler)) {
            InputHandler.getDisplay().setCurrent(InputHandler.getPreviousScreen(this.handler));
            if (command == InputHandler.getOkCommand())
                App.applyInput(InputHandler.getKeyTarget(this.handler), InputHandler.getTextBox(this.handler).getString());
            InputHandler.setTextBox(this.handler, null);
            InputHandler.getFocusable(this.handler).setFocused(true);
        }
    }
}
