/*
 * Feeds a pager from a list of MatchInfo. The pager asks getCount for the number of pages, calls
 * instantiateItem to build and attach a page, and calls destroyItem to detach a page it drops. The
 * page view itself is the key object returned to the pager, so isViewFromObject only has to
 * compare the two by identity.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.prirenia.cgpl_2022.R;

import java.util.ArrayList;

import model.MatchInfo;

/** One page a current match: both teams with their images and texts, the live score and the status. */
public class MatchSliderAdapter extends PagerAdapter {

    /**
     * Supplies the layout inflater and the Glide request scope for every page.
     */
    private final Activity activity;
    /**
     * Held by reference. The page count follows this list's size, so the pager must be told with
     * notifyDataSetChanged when the list changes.
     */
    private final ArrayList<MatchInfo> matches;

    public MatchSliderAdapter(Activity activity, ArrayList<MatchInfo> matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MatchInfo match = matches.get(position);
        // attachToRoot is false because addView below attaches the page, and attaching it twice
        // would throw.
        View page = LayoutInflater.from(activity).inflate(R.layout.item_match_slider, container, false);
        ((TextView) page.findViewById(R.id.tv_team1)).setText(match.getTeam1());
        ((TextView) page.findViewById(R.id.tv_team2)).setText(match.getTeam2());
        ((TextView) page.findViewById(R.id.tv_text1)).setText(match.getText1());
        ((TextView) page.findViewById(R.id.tv_text2)).setText(match.getText2());
        ((TextView) page.findViewById(R.id.tv_live_score)).setText(match.getLiveScoreText());
        ((TextView) page.findViewById(R.id.tv_match_status)).setText(match.getMatchStatusText());
        // Glide shows the default_ drawable until the team image has loaded.
        Glide.with(activity).load(match.getTeam1ImageUrl()).placeholder(R.drawable.default_)
                .into((ImageView) page.findViewById(R.id.iv_team1));
        Glide.with(activity).load(match.getTeam2ImageUrl()).placeholder(R.drawable.default_)
                .into((ImageView) page.findViewById(R.id.iv_team2));
        // The pager needs the page both added to the container and returned, and destroyItem later
        // removes that same object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
