/*
 * Shows match results in an expandable list. Each group header shows a group name string. Each
 * child row decodes one MatchResult's semicolon-separated details into player names, played
 * values, rank badges, a chart link and two team image URLs. getGroupCount, getChildrenCount and
 * getChild read the groupNames and childrenByGroup passed to the constructor, but getChildView
 * reads the static MatchResult.groupKeys and MatchResult.resultsByGroup. Those must hold the same
 * groups in the same order, or rows show the wrong data. Paddings and sizes are percentages of the
 * screen size read once from ScreenMetrics. Tapping a child row opens ShowChartActivity with that
 * row's chart link.
 */
package app.results;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.cgpl_2022.R;
import com.prirenia.kgl_2020.activity.ShowChartActivity;

import util.ScreenMetrics;
import model.MatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TeamResultsAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<String> groupNames;
    public int screenWidth;
    public int screenHeight;
    ScreenMetrics metrics;
    /**
     * Child results keyed by the same strings held in groupNames. The lookups below find each
     * group's list through its name.
     */
    HashMap<String, ArrayList<MatchResult>> childrenByGroup;
    Activity activity;

    Typeface regularFont;
    Typeface lightFont;
    Typeface boldFont;

    public TeamResultsAdapter(Context context, Activity activity, ArrayList<String> groupNames, HashMap<String, ArrayList<MatchResult>> childrenByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.childrenByGroup = childrenByGroup;
        this.activity = activity;
        metrics = new ScreenMetrics(this.context);
        screenHeight = metrics.getScreenHeight();
        screenWidth = metrics.getScreenWidth();

        regularFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/regular.ttf");
        lightFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/light.ttf");
        boldFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/bold.ttf");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        String dateStr = groupNames.get(groupPosition);

        // An empty map yields null for every child. When the map is non-empty, each group name
        // must have a list, because the looked-up list is used without a null check.
        return childrenByGroup.size() > 0 ? childrenByGroup.get(dateStr).get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    final Map<String, String> teamLogos = new HashMap<String, String>();

    @Override
    public int getChildrenCount(int groupPosition) {

        String dateStr = groupNames.get(groupPosition);

        // Returns 0 both when the map is empty and when this group's name has no entry, so a
        // missing key shows an empty group here instead of throwing.
        int count = 0;
        if (childrenByGroup.size() > 0) {
            ArrayList<MatchResult> fList = childrenByGroup.get(dateStr);
            if (fList != null) {
                count = fList.size();
            }
        }
        return count;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout rootLayout;
        TextView matchPlayerOne;
        TextView matchPlayerTwo;
        TextView matchPlayerThree;
        TextView matchPlayerFour;
        TextView matchPlayedFirst;
        TextView matchPlayedSecond;
        TextView teamOneParticipentOneRank;
        TextView teamOneParticipentTwoRank;
        TextView teamTwoParticipentOneRank;
        TextView teamTwoParticipentTwoRank;
        String webLink;
        ImageView team1Image;
        ImageView team2Image;

        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is never reused and a fresh layout is inflated for every child row.
            // Because of that, no badge color or text size from an earlier row can carry over,
            // which the rank branches below depend on.
            convertView = inflater.inflate(R.layout.expended_child_result_details, null);

            // Looks up the group key by position in MatchResult.groupKeys and the result in
            // MatchResult.resultsByGroup, not in this adapter's fields.
            String date = MatchResult.groupKeys.get(groupPosition);
            MatchResult result = MatchResult.resultsByGroup.get(date).get(childPosition);

            rootLayout = convertView.findViewById(R.id.ll_main_details);

            matchPlayerOne = convertView.findViewById(R.id.txt_playerOne);
            matchPlayerOne.setTypeface(regularFont);
            // The left padding is 2% of screen width, using integer math. For example, 1080 px
            // wide gives 2160 / 100 = 21 px.
            matchPlayerOne.setPadding((2 * screenWidth) / 100, 0, 0, 0);

            teamOneParticipentOneRank = convertView.findViewById(R.id.txt_team_1_participent_1_rank);
            teamOneParticipentOneRank.setTypeface(regularFont);

            teamOneParticipentTwoRank = convertView.findViewById(R.id.txt_team_1_participent_2_rank);
            teamOneParticipentTwoRank.setTypeface(regularFont);

            teamTwoParticipentOneRank = convertView.findViewById(R.id.txt_team_2_participent_1_rank);
            teamTwoParticipentOneRank.setTypeface(regularFont);

            teamTwoParticipentTwoRank = convertView.findViewById(R.id.txt_team_2_participent_2_rank);
            teamTwoParticipentTwoRank.setTypeface(regularFont);

            matchPlayerTwo = convertView.findViewById(R.id.txt_playerTwo);
            matchPlayerTwo.setTypeface(regularFont);
            matchPlayerTwo.setPadding((2 * screenWidth) / 100, 0, 0, 0);

            matchPlayerThree = convertView.findViewById(R.id.txt_playerThree);
            matchPlayerThree.setTypeface(regularFont);
            matchPlayerThree.setPadding((2 * screenWidth) / 100, 0, 0, 0);

            matchPlayerFour = convertView.findViewById(R.id.txt_playerFour);
            matchPlayerFour.setTypeface(regularFont);
            matchPlayerFour.setPadding((2 * screenWidth) / 100, 0, 0, 0);

            LinearLayout rowLayout = convertView.findViewById(R.id.ll_rootChild);
            // The row height is set to 20% of screen height. For example, 1920 px gives 384 px.
            // The played-values strip below gets 7%, which is 134 px.
            rowLayout.getLayoutParams().height = (20 * screenHeight) / 100;

            LinearLayout playedFirstLayout = convertView.findViewById(R.id.ll_played_first);
            playedFirstLayout.getLayoutParams().height = (7 * screenHeight) / 100;

            matchPlayedFirst = convertView.findViewById(R.id.txt_won1);
            matchPlayedFirst.setTypeface(regularFont);
            matchPlayedFirst.setPadding((7 * screenWidth) / 100, 0, 0, 0);

            matchPlayedSecond = convertView.findViewById(R.id.txt_won2);
            matchPlayedSecond.setTypeface(regularFont);
            matchPlayedSecond.setPadding((7 * screenWidth) / 100, 0, 0, 0);

            // The separator is a single ";". split treats it as a regex, but ";" has no special
            // meaning there.
            String splitSymbols = ";";

            // Four player names, two played values, two leads, four ranks, chart link and two team image links
            String[] arrList = result.details.split(splitSymbols, -1);

            String playerOneNameString = arrList[0];
            String playerTwoNameString = arrList[1];
            String playerThreeNameString = arrList[2];
            String playerFourNameString = arrList[3];
            String playerOnePlayedString = arrList[4];
            String playerTwoPlayedString = arrList[5];
            String playerOneLeadString = arrList[6];
            String playerTwoLeadString = arrList[7];
            String playerOneRankString = arrList[8];
            String playerTwoRankString = arrList[9];
            String playerThreeRankString = arrList[10];
            String playerFourRankString = arrList[11];

            // webLink is assigned only once, so the anonymous click listener below can capture it.
            webLink = arrList[12];
            String team1ImageLink = arrList[13];
            String team2ImageLink = arrList[14];

            // A tap on the row starts ShowChartActivity and passes this row's chart link under the
            // "Web_link" extra.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShowChartActivity.class);
                    intent.putExtra("Web_link", webLink);
                    context.startActivity(intent);
                }
            });

            // A name that is exactly "0" means no value and is shown as blank text. matches()
            // needs a whole-string match, so "10" is kept.
            if(playerOneNameString.matches("0")){
                playerOneNameString = "";
            }

            if(playerTwoNameString.matches("0")){
                playerTwoNameString = "";
            }

            if(playerThreeNameString.matches("0")){
                playerThreeNameString = "";
            }

            if(playerFourNameString.matches("0")){
                playerFourNameString = "";
            }

            // The played and lead fields follow the same rule: exactly "0" becomes an empty
            // string.
            if(playerOnePlayedString.matches("0")){
                playerOnePlayedString = "";
            }

            if(playerTwoPlayedString.matches("0")){
                playerTwoPlayedString = "";
            }

            if(playerOneLeadString.matches("0")){
                playerOneLeadString = "";
            }

            if(playerTwoLeadString.matches("0")){
                playerTwoLeadString = "";
            }

            matchPlayerOne.setText(playerOneNameString);
            matchPlayerTwo.setText(playerTwoNameString);
            matchPlayerThree.setText(playerThreeNameString);
            matchPlayerFour.setText(playerFourNameString);
            matchPlayedFirst.setText(playerOnePlayedString);
            matchPlayedSecond.setText(playerTwoPlayedString);

            // The rank badges get a left padding of 1% of screen width. For example, 1080 px gives
            // 10 px.
            teamOneParticipentOneRank.setPadding((1 * screenWidth) / 100, 0, 0, 0);
            teamOneParticipentTwoRank.setPadding((1 * screenWidth) / 100, 0, 0, 0);
            teamTwoParticipentOneRank.setPadding((1 * screenWidth) / 100, 0, 0, 0);
            teamTwoParticipentTwoRank.setPadding((1 * screenWidth) / 100, 0, 0, 0);

            // Each rank badge has three cases. Exactly "0" shows empty text with no background
            // set. Exactly "B" shows bold white 13 sp text on a blue circle. Any other value, such
            // as "3", shows white text on a green circle. In every case the badge is a square of
            // 7.5% of screen width so the circle drawable stays round. For example, 1080 px gives
            // (int) 81.0 = 81 px.
            if(playerOneRankString.matches("0")){
                teamOneParticipentOneRank.setText("");
                teamOneParticipentOneRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                teamOneParticipentOneRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
            } else {
                if (playerOneRankString.matches("B")) {
                    teamOneParticipentOneRank.setText(playerOneRankString);
                    teamOneParticipentOneRank.setTextSize(13);
                    teamOneParticipentOneRank.setTypeface(boldFont);
                    teamOneParticipentOneRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamOneParticipentOneRank.setBackgroundResource(R.drawable.circle_blue);
                    teamOneParticipentOneRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamOneParticipentOneRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                } else {
                    teamOneParticipentOneRank.setText(playerOneRankString);
                    teamOneParticipentOneRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamOneParticipentOneRank.setBackgroundResource(R.drawable.circle_green);
                    teamOneParticipentOneRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamOneParticipentOneRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                }
            }

            // This applies the same three-way rank rule to team one's second participant, using
            // the rank from field 9.
            if(playerTwoRankString.matches("0")){
                teamOneParticipentTwoRank.setText("");
                teamOneParticipentTwoRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                teamOneParticipentTwoRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
            }else {
                if (playerTwoRankString.matches("B")) {
                    teamOneParticipentTwoRank.setText(playerTwoRankString);
                    teamOneParticipentTwoRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamOneParticipentTwoRank.setTextSize(13);
                    teamOneParticipentTwoRank.setTypeface(boldFont);
                    teamOneParticipentTwoRank.setBackgroundResource(R.drawable.circle_blue);
                    teamOneParticipentTwoRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamOneParticipentTwoRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                } else {
                    teamOneParticipentTwoRank.setText(playerTwoRankString);
                    teamOneParticipentTwoRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamOneParticipentTwoRank.setBackgroundResource(R.drawable.circle_green);
                    teamOneParticipentTwoRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamOneParticipentTwoRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                }
            }

            // This applies the same rank rule to team two's first participant, using field 10.
            if(playerThreeRankString.matches("0")){
                teamTwoParticipentOneRank.setText("");
                teamTwoParticipentOneRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                teamTwoParticipentOneRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
            } else {
                if (playerThreeRankString.matches("B")) {
                    teamTwoParticipentOneRank.setText(playerThreeRankString);
                    teamTwoParticipentOneRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamTwoParticipentOneRank.setBackgroundResource(R.drawable.circle_blue);
                    teamTwoParticipentOneRank.setTypeface(boldFont);
                    teamTwoParticipentOneRank.setTextSize(13);
                    teamTwoParticipentOneRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamTwoParticipentOneRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                } else {
                    teamTwoParticipentOneRank.setText(playerThreeRankString);
                    teamTwoParticipentOneRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamTwoParticipentOneRank.setBackgroundResource(R.drawable.circle_green);
                    teamTwoParticipentOneRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamTwoParticipentOneRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                }
            }

            // This applies the same rank rule to team two's second participant, using field 11.
            if(playerFourRankString.matches("0")){
                teamTwoParticipentTwoRank.setText("");
                teamTwoParticipentTwoRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                teamTwoParticipentTwoRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
            }else {
                if (playerFourRankString.matches("B")) {
                    teamTwoParticipentTwoRank.setText(playerFourRankString);
                    teamTwoParticipentTwoRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamTwoParticipentTwoRank.setBackgroundResource(R.drawable.circle_blue);
                    teamTwoParticipentTwoRank.setTypeface(boldFont);
                    teamTwoParticipentTwoRank.setTextSize(13);
                    teamTwoParticipentTwoRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamTwoParticipentTwoRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                } else {
                    teamTwoParticipentTwoRank.setText(playerFourRankString);
                    teamTwoParticipentTwoRank.setTextColor(Color.parseColor("#FFFFFF"));
                    teamTwoParticipentTwoRank.setBackgroundResource(R.drawable.circle_green);
                    teamTwoParticipentTwoRank.getLayoutParams().width = (int) ((7.5 * screenWidth) / 100);
                    teamTwoParticipentTwoRank.getLayoutParams().height = (int) ((7.5 * screenWidth) / 100);
                }
            }

            team1Image = convertView.findViewById(R.id.img_team1);
            team2Image = convertView.findViewById(R.id.img_team2);

            teamLogos.put("AVENGERS", "avengers");
            teamLogos.put("CLEANTEK UNITED", "cleantek");
            teamLogos.put("D COMPANY", "d_company");
            teamLogos.put("DEVILS", "devils");
            teamLogos.put("EAGLE EYE", "t_eagle_eye_tee");
            teamLogos.put("EMAMI DOUBLE BULL", "emami_double_bull");
            teamLogos.put("FLYING TIGER", "flying_tiger");
            teamLogos.put("FRIENDS FOREVER", "friends_forever");
            teamLogos.put("GMBK", "gmbk");
            teamLogos.put("GREENTECH GIANTS", "greentech_giants");
            teamLogos.put("HILLIBILLIES", "hillibillies");
            teamLogos.put("JUTIFY JETS", "jutify_jets");
            teamLogos.put("MERINO ROYALS", "merino_royals");
            teamLogos.put("MULLIGATORS", "rat_pack");
            teamLogos.put("NEOTIA NINJAS", "neotia_ninjas");
            teamLogos.put("OTT ROYALS", "ott_royals");
            teamLogos.put("PURTI GOLFERS", "purti_golfers");
            teamLogos.put("PUTT PIRATES", "putt_pirates");
            teamLogos.put("ROYAL CHEETAHS", "royal_cheetahs");
            teamLogos.put("ROYAL FLAMINGOS", "royal_flamingos");
            teamLogos.put("ROYAL REALTORS", "royal_realtors");
            teamLogos.put("RSH SIGNATURE", "rsh_signature");
            teamLogos.put("SMASH AND DASH", "smash_dash");
            teamLogos.put("TEAM HOMVANTAGE", "homvantage");
            teamLogos.put("THE LAST ROAR", "last_roar");
            teamLogos.put("TITAN TRIGGERFISHERS", "titan_triggerfishers");
            teamLogos.put("ULTRATECH LEGENDS", "ultratech_legends");
            teamLogos.put("VERDANT COLTS", "verdant_colts");
            // Both team images skip the disk cache and are shown without a fade. The default_
            // drawable appears while loading and also when loading fails, for example on an empty
            // or unreachable URL.
            Glide.with(context).load(team1ImageLink).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().placeholder(R.drawable.default_).error(R.drawable.default_).into(team1Image);
            Glide.with(context).load(team2ImageLink).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().placeholder(R.drawable.default_).error(R.drawable.default_).into(team2Image);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // The view is returned even when decoding threw partway, so a short details string gives a
        // row with only its first fields bound.
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // Unlike child rows, header views are recycled when convertView is given. Every field
        // below is therefore set again on each call.
        String group = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expended_header, null);
        }
        TextView countText = convertView.findViewById(R.id.tv_count);
        // The count label is hidden in every header, so only the group name, icon and arrow show.
        countText.setVisibility(View.GONE);
        TextView headerText = convertView.findViewById(R.id.tv_header);
        headerText.setPadding((3 * screenWidth) / 100, 0, 0, 0);

        ImageView iv_exp = convertView.findViewById(R.id.iv_exp);
        // The arrow height is 2.5% of screen height, cast to int. For example, 1920 px gives 48
        // px. The header icon gets 3%, which is 57 px.
        iv_exp.getLayoutParams().height = (int) ((2.5 * screenHeight) / 100);

        ImageView img_header_icon = convertView.findViewById(R.id.img_header_icon);
        img_header_icon.getLayoutParams().height = (3 * screenHeight) / 100;
        img_header_icon.setImageResource(R.drawable.small_ball_green);
        headerText.setText(group);
        headerText.setTypeface(regularFont);
        iv_exp.setImageResource(R.drawable.side_arrow);


        // The arrow turns 90 degrees when the group is expanded. -360 degrees looks the same as no
        // rotation, so a collapsed group shows the arrow in its original direction.
        if (isExpanded) iv_exp.setRotation(90);
        else iv_exp.setRotation(-360);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Returning true lets the expandable list treat child rows as selectable, in addition to
        // the click listener each row sets on its own layout.
        return true;
    }
}
