/*
 * Lists the game's states; the only one declared is GameStart.
 */
package com.IxraRex.game.basic;

public enum GameStatus {
    GameStart
}
