/*
 * Plain JUnit tests of how GameHistory ranks teams by score: highest first with two teams, lowest
 * first with three, and which team a tie favours. An empty team name comes back as the colour's
 * default name, while a name that is set is kept.
 */
package com.sellenor.darts.cricket.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameHistoryTest {

    private static GameHistory game(int numTeams, int red, int blue, int green) {
        final GameHistory game = new GameHistory();
        game.setNumTeams(numTeams);
        game.setRedTeamName("");
        game.setRedScore(red);
        game.setBlueTeamName("Bees");
        game.setBlueScore(blue);
        game.setGreenTeamName("");
        game.setGreenScore(green);
        return game;
    }

    @Test
    public void twoTeamsPlaceTheHigherScoreFirstAndATieGoesToBlue() {
        final GameHistory won = game(2, 40, 20, 0);
        assertEquals("Red", won.getWinnerName());
        assertEquals(40, won.getWinnerScore());
        assertEquals("Bees", won.getSecondPlaceName());
        assertEquals(20, won.getSecondPlaceScore());

        // A 30 to 30 tie is won by blue.
        assertEquals("blue", game(2, 30, 30, 0).getWinner());
    }

    @Test
    public void threeTeamsPlaceTheLowerScoreFirst() {
        final GameHistory redWon = game(3, 0, 10, 25);
        assertEquals("Red", redWon.getWinnerName());
        assertEquals("Bees", redWon.getSecondPlaceName());
        assertEquals(10, redWon.getSecondPlaceScore());
        assertEquals("Green", redWon.getThirdPlaceName());
        assertEquals(25, redWon.getThirdPlaceScore());

        // Green's 0 wins, blue's 5 is second and red's 15 is third.
        final GameHistory greenWon = game(3, 15, 5, 0);
        assertEquals("green", greenWon.getWinner());
        assertEquals("blue", greenWon.getSecondPlace());
        assertEquals("red", greenWon.getThirdPlace());
    }

    @Test
    public void threeTeamsTiesGoToGreenOrToBlueWhenGreenWon() {
        // Red's 0 wins, and the 20 to 20 tie puts green second and blue third.
        assertEquals("green", game(3, 0, 20, 20).getSecondPlace());
        assertEquals("blue", game(3, 0, 20, 20).getThirdPlace());
        // With green on 0, the red and blue tie at 20 puts blue second.
        assertEquals("blue", game(3, 20, 20, 0).getSecondPlace());
        assertEquals("green", game(3, 5, 5, 10).getWinner());
    }
}
