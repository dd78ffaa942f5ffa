/*
 * Immutable holder for one int layout id, passed to setContentAdsLayoutContext.
 */
package lib;

public class ContentAdLayoutContext {

    public final int layoutId;

    public ContentAdLayoutContext(int layoutId) {
        this.layoutId = layoutId;
    }
}
