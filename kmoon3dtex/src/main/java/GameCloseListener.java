/*
 * Closing the window stops the game loop once its current tick is done, and hides the game panel.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GameCloseListener extends WindowAdapter {
    final Game game;

    GameCloseListener(Game game) {
        this.game = game;
    }

    public void windowClosing(WindowEvent evt) {
        game.running = false;
        game.hide();
    }
}
