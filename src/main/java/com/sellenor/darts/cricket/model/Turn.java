/*
 * Records one team's turn as a list of moves, one per board number. Each move holds the hit count
 * thrown and, once applied, the marks gained and the points given to each colour. The points
 * getters sum those per-move results, so a turn's totals read zero until setResult has been called
 * on its moves.
 */
package com.sellenor.darts.cricket.model;

import java.util.ArrayList;
import java.util.List;

public class Turn {

    public static class Move {
        private int mNumberValue;
        private int mCount;
        private int mStars;
        private int mRedPoints;
        private int mBluePoints;
        private int mGreenPoints;

        public Move(int numberValue, int count) {
            mNumberValue = numberValue;
            mCount = count;
        }

        /**
         * Stars are the marks actually added, which can be fewer than the count once the number
         * closes; reverseMove takes off exactly this many.
         */
        public void setResult(int stars, int redPoints, int bluePoints, int greenPoints) {
            mStars = stars;
            mRedPoints = redPoints;
            mBluePoints = bluePoints;
            mGreenPoints = greenPoints;
        }

        public int getNumberValue() {
            return mNumberValue;
        }

        public int getCount() {
            return mCount;
        }

        public int getStars() {
            return mStars;
        }

        public int getRedPoints() {
            return mRedPoints;
        }

        public int getBluePoints() {
            return mBluePoints;
        }

        public int getGreenPoints() {
            return mGreenPoints;
        }
    }

    /**
     * Colour key of the throwing team, matched against red, blue and green by the scoring logic.
     */
    private String mTeam;
    private List<Move> mMoves;

    public Turn(String team) {
        mTeam = team;
        mMoves = new ArrayList<Move>();
    }

    public String getTeam() {
        return mTeam;
    }

    public void addMove(Move move) {
        mMoves.add(move);
    }

    /**
     * Returns the first move for that number, or null if none was added.
     */
    public Move getMoveByNumberValue(int number) {
        Move returnVal = null;
        for (Move m : mMoves) {
            if (number == m.getNumberValue()) {
                returnVal = m;
                break;
            }
        }

        return returnVal;
    }

    /**
     * Any team key other than red, blue or green yields 0.
     */
    public int getPointsByTeam(String team) {
        return "red".equals(team) ? getRedPoints() :
                ("blue".equals(team) ? getBluePoints() :
                ("green".equals(team) ? getGreenPoints() : 0));
    }

    public int getRedPoints() {
        int redPoints = 0;
        for (Move m : mMoves) {
            redPoints += m.getRedPoints();
        }

        return redPoints;
    }

    public int getBluePoints() {
        int bluePoints = 0;
        for (Move m : mMoves) {
            bluePoints += m.getBluePoints();
        }

        return bluePoints;
    }

    public int getGreenPoints() {
        int greenPoints = 0;
        for (Move m : mMoves) {
            greenPoints += m.getGreenPoints();
        }

        return greenPoints;
    }
}
