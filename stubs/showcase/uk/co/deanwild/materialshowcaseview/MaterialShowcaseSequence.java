/*
 * Stand-in for the showcase library's MaterialShowcaseSequence (the library is not served): shows
 * its showcases one after another, each once the one before is dismissed.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final ArrayList<MaterialShowcaseView> showcases = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView showcase) {
        showcases.add(showcase);
        return this;
    }

    public void start() {
        if (!showcases.isEmpty()) {
            // The delay is read from the config current at show time, so a later setConfig still
            // applies to items already added, unlike the library, which gives each item the
            // sequence's config as it is added.
            showcases.remove(0).show(activity, config.delay, this::start);
        }
    }
}
