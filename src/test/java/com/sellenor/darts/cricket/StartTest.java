/*
 * Checks that the activity a launcher starts is the scoreboard, opened in two-team mode, and that
 * one round of scoring works on it.
 */
package com.sellenor.darts.cricket;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sellenor.darts.cricket.view.NumberView;
import com.sellenor.darts.cricket.view.ScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER intent names the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartsTheScoreboardWithTwoTeams() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launch intent rather than being named in
        // the test, so the test follows whatever the manifest declares.
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name only yields Class<?>, hence the unchecked cast.
        final Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(ScoreboardActivity.class, activity.getClass());
        final ScoreView board = (ScoreView) activity.findViewById(R.id.score);
        final NumberView twenty = (NumberView) activity.findViewById(R.id.number_20);
        assertEquals(View.VISIBLE, board.findViewById(R.id.blue_score).getVisibility());
        // In two-team mode green is hidden both on the score panel and on each number panel.
        assertEquals(View.GONE, board.findViewById(R.id.green_score).getVisibility());
        assertEquals(View.GONE, twenty.findViewById(R.id.green_score).getVisibility());

        // Drives it once: four hits on 20, then red's panel scores them.
        for (int i = 0; i < 4; i++) {
            twenty.findViewById(R.id.number).performClick();
        }
        board.findViewById(R.id.red_score).performClick();
        // Three of the four hits close 20, and the fourth scores 20 because blue still has 20
        // open.
        assertEquals(3, twenty.getRedStars());
        assertEquals(20, board.getRedScore());
    }
}
