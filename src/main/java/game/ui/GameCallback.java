/*
 * A callback with a single method that receives a LevelButton, so a lambda can implement it.
 */
package game.ui;

import com.ralrozo.swipedcandy.LevelButton;

public interface GameCallback {
    void apply(LevelButton levelButton);
}
