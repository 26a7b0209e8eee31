/*
 * Stand-in for the showcase library's ShowcaseConfig (the library is not served): the settings a
 * sequence gives each of its showcases, here only the delay before one shows.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
