/*
 * Starts LeagueServer and builds MainActivity through its full create, start and resume lifecycle.
 * It then pumps the main looper for about three seconds and prints a text tree of the home window,
 * followed by every dialog still showing. Each loop round advances the looper clock and also
 * sleeps in real time. This lets looper-posted callbacks run and gives any work off the main
 * thread real time to finish.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenia.kgl_2020.activity.MainActivity;

import league.LeagueServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The program's start: the league stand-in, then MainActivity launched as the launcher would, in
 * Robolectric; after the league has answered it prints what the screen and its dialogs show.
 * Run it with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LeagueServer.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 300 rounds of 10 ms give 3 s of looper time and at least 3 s of wall time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("== Home screen ==");
        print(home.getWindow().getDecorView(), "");
        // getShownDialogs also keeps dialogs that have since been dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== Dialog ==");
                print(dialog.getWindow().getDecorView(), "");
            }
        }
    }

    /**
     * Walks the tree depth-first and skips views that are INVISIBLE or GONE, together with their
     * subtrees. A non-empty TextView prints its text and stops there. An ImageView holding a
     * bitmap prints its size. Only other ViewGroups recurse, adding two spaces of indent. Empty
     * TextViews and other leaf views print nothing.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
            System.out.println(indent + "[image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
