/*
 * Ends the whole Java process with status zero once the user asks to close the listened-to window.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseListener extends WindowAdapter
{
    private final XPinball pinball;

    CloseListener( XPinball pinball )
    {
        this.pinball = pinball;
    }

    public void windowClosing( WindowEvent we )
    {
        System.exit(0);
    }
}
