/*
 * Keeps applied turns last-in first-out, so the most recent one can be taken back first.
 */
package com.sellenor.darts.cricket.model;

import java.util.Stack;

public class UndoStack {
    private Stack<Turn> mTurns;

    public UndoStack() {
        mTurns = new Stack<Turn>();
    }

    public void addTurn(Turn turn) {
        mTurns.push(turn);
    }

    public boolean isEmpty() {
        return mTurns.isEmpty();
    }

    /**
     * Pops rather than peeks, so the turn leaves the stack; returns null when empty.
     */
    public Turn getLatestTurn() {
        return !isEmpty() ? mTurns.pop() : null;
    }

    public void clear() {
        mTurns.clear();
    }
}
