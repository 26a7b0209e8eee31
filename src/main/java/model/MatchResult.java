/*
 * Shared static state: ResultActivityNew clears and refills both collections on every answer, and
 * any adapter built from them sees those same objects change.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One match result. details holds its fifteen ';'-separated fields: four player names, two played
 * values, two leads, four ranks, the chart link and the two team image links. The results now
 * shown are kept here, their dates in groupKeys and each date's results in resultsByGroup.
 */
public class MatchResult {

    public static ArrayList<String> groupKeys = new ArrayList<>();
    public static HashMap<String, ArrayList<MatchResult>> resultsByGroup = new HashMap<>();

    public String details;
}
