/*
 * Shows a filterable list of members, one row each with name, a handicap badge, a remote image and
 * a total-played count, and opens a details screen when a row is tapped. The displayed list feeds
 * getCount, getItem and getView, while allMembers is what MemberFilter searches. Both fields start
 * as the very list passed to the constructor. A filter run builds copied matches from allMembers
 * and swaps them into displayed on the UI thread, then notifies the list view. An empty constraint
 * hands back allMembers itself.
 */
package app.results;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.cgpl_2022.R;
import com.prirenia.kgl_2020.activity.MemberDetailsActivity;

import util.ScreenMetrics;
import model.Member;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter implements Filterable {

    /**
     * The list every row lookup reads. It is replaced by publishResults, so positions always refer
     * to the latest filter result rather than the full list.
     */
    private List<Member> displayed = null;
    Activity activity;
    ScreenMetrics metrics;
    Typeface regularFont;
    Typeface lightFont;

    public int screenWidth;
    public int screenHeight;

    /**
     * The source list the filter searches. After the constructor it is never reassigned, so
     * clearing the filter restores every member.
     */
    List<Member> allMembers = new ArrayList<>();

    private MemberFilter filter;


    /**
     * Both displayed and allMembers are set to the same list object, so until a filter publishes a
     * new list, any change the caller makes to that list shows in the adapter.
     */
    public MemberListAdapter(Activity activity, List<Member> members) {
        this.activity = activity;
        this.displayed = members;
        allMembers = members;

        metrics = new ScreenMetrics(this.activity);
        screenHeight = metrics.getScreenHeight();
        screenWidth = metrics.getScreenWidth();

        regularFont = Typeface.createFromAsset(this.activity.getAssets(), "fonts/regular.ttf");
        lightFont = Typeface.createFromAsset(this.activity.getAssets(), "fonts/light.ttf");
    }

    /**
     * Builds an oval GradientDrawable whose two gradient stops are the same color, which gives a
     * flat fill. The border is 2 px wide only when fillBG equals "solid" in any letter case, for
     * example "Solid", and 0 px otherwise. Any exception is printed and leaves the view's
     * background as it was.
     */
    public void applyCircleBackground(TextView view, int colorCode, int borderColor, String fillBG) {
        try {
            int strokeWidth = 0;

            // equalsIgnoreCase is called on fillBG itself, so a null fillBG throws here and ends
            // in the catch below.
            if(fillBG.equalsIgnoreCase("solid")){
                strokeWidth = 2;
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorCode, colorCode});
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setStroke(strokeWidth, borderColor);
            view.setBackground(gradientDrawable);

        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return displayed.size();
    }

    @Override
    public Member getItem(int position) {
        return displayed.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current displayed list, so the same member gets a different id
        // after a filter changes the list.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused afterwards, so all filter calls go through
        // one MemberFilter.
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        try {
            // Child views are looked up only when a row is first inflated and are kept in a
            // ViewHolder tag. Recycled rows reuse those references, so every field below must be
            // rebound on each call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_member, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameText = convertView.findViewById(R.id.txt_name);
                viewHolder.handicapText = convertView.findViewById(R.id.txt_handicap);
                viewHolder.totalPlayedText = convertView.findViewById(R.id.txt_total_played);
                viewHolder.typeImage = convertView.findViewById(R.id.img_type);
                viewHolder.rootLayout = convertView.findViewById(R.id.ll_rootChild);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameText.setTypeface(regularFont);
            viewHolder.nameText.setText(displayed.get(position).getName());

            viewHolder.handicapText.setTypeface(regularFont);
            viewHolder.handicapText.setText(displayed.get(position).getHandicap());

            // Disk caching is turned off, so an image not held in memory is fetched again each
            // time a row is bound.
            Glide.with(this.activity).load(displayed.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.typeImage);

            viewHolder.totalPlayedText.setTypeface(regularFont);

            // matches() needs the whole string to fit the pattern, so only exactly "0" gets the
            // red circle. "00" and "10" do not. The else branch has to clear the background and
            // restore black text, or a recycled row that once showed "0" would keep its red
            // circle.
            if (displayed.get(position).getTotalPlayed().matches("0")) {
                viewHolder.totalPlayedText.setText(displayed.get(position).getTotalPlayed());
                viewHolder.totalPlayedText.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.totalPlayedText.setBackgroundResource(R.drawable.circle_red);
            } else {
                viewHolder.totalPlayedText.setText(displayed.get(position).getTotalPlayed());
                viewHolder.totalPlayedText.setTextColor(Color.parseColor("#000000"));
                viewHolder.totalPlayedText.setBackgroundResource(0);
            }

            // The listener captures position and reads displayed only when clicked, so after a
            // filter change it opens whatever member now sits at that position.
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, MemberDetailsActivity.class);
                    intent.putExtra("member_name", displayed.get(position).getName());
                    intent.putExtra("team_name", displayed.get(position).getTeamName());
                    intent.putExtra("member_id", displayed.get(position).getMemberId());
                    activity.startActivity(intent);
                }
            });

            // Color.parseColor throws on a string it cannot read, and the catch below handles it.
            int bgColor = Color.parseColor(displayed.get(position).getHandicapColor());
            // A white handicap color gets a black 2 px ring and black text so the badge stays
            // visible. Any other color, for example "#FF0000", gets a red fill, a zero-width
            // border in the same color and white text.
            if(bgColor != Color.WHITE) {
                applyCircleBackground(viewHolder.handicapText, bgColor, bgColor, "not_solid");
                viewHolder.handicapText.setTextColor(Color.WHITE);
            }
            else {
                applyCircleBackground(viewHolder.handicapText, bgColor, Color.BLACK, "solid");
                viewHolder.handicapText.setTextColor(Color.BLACK);
            }

        } catch(Exception ex){
            ex.printStackTrace();
        }
        // The view is returned even when binding threw partway, so a row can show some fields from
        // the current member and others left from its earlier use.
        return convertView;
    }

    private class ViewHolder {
        TextView nameText;
        TextView handicapText;
        TextView totalPlayedText;
        ImageView typeImage;
        LinearLayout rootLayout;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
     * displayed is only swapped on the UI thread.
     */
    private class MemberFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();


            // A null or zero-length constraint skips matching and restores the whole list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Member> matches = new ArrayList<>();

                for (int i = 0; i < allMembers.size(); i++) {
                    // contains is a case-sensitive substring test on the team name, so "Ti"
                    // matches "Titans" but not "titans". Each match is copied field by field into
                    // a new Member, so the displayed rows are separate objects from those in
                    // allMembers.
                    if (allMembers.get(i).getTeamName().contains(constraint)) {
                        Member t = new Member();
                        t.setName(allMembers.get(i).getName());
                        t.setTeamName(allMembers.get(i).getTeamName());
                        t.setMemberId(allMembers.get(i).getMemberId());
                        t.setHandicap(allMembers.get(i).getHandicap());
                        t.setNotes(allMembers.get(i).getNotes());
                        t.setTotalPlayed(allMembers.get(i).getTotalPlayed());
                        t.setInfo(allMembers.get(i).getInfo());
                        t.setImageUrl(allMembers.get(i).getImageUrl());
                        t.setHandicapColor(allMembers.get(i).getHandicapColor());
                        matches.add(t);
                    }
                }

                results.count = matches.size();
                results.values = matches;


            } else {

                results.count = allMembers.size();
                // This branch passes allMembers itself, not a copy, so displayed again shares that
                // list with the caller.
                results.values = allMembers;

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast requires results.values to be an ArrayList. The matches list always is one,
            // and in the unfiltered branch it is whatever list the constructor received.
            displayed = (ArrayList<Member>) results.values;
            notifyDataSetChanged();
        }
    }
}
