/*
 * Hides the Game panel it was given whenever the surrounding window reports that it is closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GameWindowListener extends WindowAdapter
{
  private final Game game;

  GameWindowListener(Game game)
  {
    this.game = game;
  }

  @Override
  public void windowClosing(WindowEvent we)
  {
    game.hide();
  }
}
