// Written in the form the data binding compiler generates.
package com.alritro.sldjf;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.databinding.ActivityAboutBinding;
import com.alritro.sldjf.databinding.ActivityFeedbackBinding;
import com.alritro.sldjf.databinding.ActivityMainBinding;
import com.alritro.sldjf.databinding.ActivityPanoramaBinding;
import com.alritro.sldjf.databinding.ActivityPayBinding;
import com.alritro.sldjf.databinding.ActivityPoiStreetviewBinding;
import com.alritro.sldjf.databinding.ActivitySearchBinding;
import com.alritro.sldjf.databinding.ActivityShareBinding;
import com.alritro.sldjf.databinding.ActivityStreetViewListBinding;
import com.alritro.sldjf.databinding.ActivityUserAgreementBinding;
import com.alritro.sldjf.databinding.FragmentMapBinding;
import com.alritro.sldjf.databinding.FragmentMeBinding;
import com.alritro.sldjf.databinding.FragmentPoiStreetViewBinding;

import java.util.HashMap;

/**
 * Resolves a layout resource id plus an inflated root view into the matching binding object for
 * thirteen layouts of this app. It also converts between the "layout/<name>_0" view tags and
 * layout resource ids. The androidx DataBinderMapperImpl registers one instance of it with its
 * merged mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 13 and must stay positive and distinct. getDataBinder reads 0 from
     * INTERNAL_LAYOUT_ID_LOOKUP as the sign of a layout this mapper does not own, and it switches
     * on these values. The numbering only needs to be unique; activity_main and
     * activity_street_view_list simply come last.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;
    private static final int LAYOUT_ACTIVITYFEEDBACK = 2;
    private static final int LAYOUT_ACTIVITYPANORAMA = 3;
    private static final int LAYOUT_ACTIVITYPAY = 4;
    private static final int LAYOUT_ACTIVITYPOISTREETVIEW = 5;
    private static final int LAYOUT_ACTIVITYSEARCH = 6;
    private static final int LAYOUT_ACTIVITYSHARE = 7;
    private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 8;
    private static final int LAYOUT_FRAGMENTMAP = 9;
    private static final int LAYOUT_FRAGMENTME = 10;
    private static final int LAYOUT_FRAGMENTPOISTREETVIEW = 11;
    private static final int LAYOUT_ACTIVITYMAIN = 12;
    private static final int LAYOUT_ACTIVITYSTREETVIEWLIST = 13;

    /**
     * Translates an R.layout resource id into one of the local ids above. SparseIntArray.get
     * returns 0 for any key that was never put, which is how foreign layouts are told apart. The
     * initial capacity of 13 matches the number of entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        // Each of the 13 layouts appears once here, once in InnerLayoutIdLookup and once in the
        // switch of getDataBinder. Adding a layout means updating all three plus a new constant;
        // otherwise one of the lookups quietly returns null or 0 for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panorama, LAYOUT_ACTIVITYPANORAMA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poi_streetview, LAYOUT_ACTIVITYPOISTREETVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_street_view, LAYOUT_FRAGMENTPOISTREETVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_street_view_list, LAYOUT_ACTIVITYSTREETVIEWLIST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_pay maps to 4 and leads to the LAYOUT_ACTIVITYPAY case. A
        // layout id not in the table yields 0, skips the whole block and ends in return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag check happens before the switch, so a known layout whose root view carries
            // no tag throws a RuntimeException rather than returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case accepts only the one tag "layout/<name>_0" for its layout and builds the
            // binding class from that root view. Any other non-null tag for a known layout throws
            // IllegalArgumentException with the received tag in its message.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYABOUT: {
                    if ("layout/activity_about_0".equals(tag)) {
                        return new ActivityAboutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFEEDBACK: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPANORAMA: {
                    if ("layout/activity_panorama_0".equals(tag)) {
                        return new ActivityPanoramaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_panorama is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPAY: {
                    if ("layout/activity_pay_0".equals(tag)) {
                        return new ActivityPayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPOISTREETVIEW: {
                    if ("layout/activity_poi_streetview_0".equals(tag)) {
                        return new ActivityPoiStreetviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_poi_streetview is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCH: {
                    if ("layout/activity_search_0".equals(tag)) {
                        return new ActivitySearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSHARE: {
                    if ("layout/activity_share_0".equals(tag)) {
                        return new ActivityShareBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYUSERAGREEMENT: {
                    if ("layout/activity_user_agreement_0".equals(tag)) {
                        return new ActivityUserAgreementBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMAP: {
                    if ("layout/fragment_map_0".equals(tag)) {
                        return new FragmentMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTME: {
                    if ("layout/fragment_me_0".equals(tag)) {
                        return new FragmentMeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPOISTREETVIEW: {
                    if ("layout/fragment_poi_street_view_0".equals(tag)) {
                        return new FragmentPoiStreetViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_poi_street_view is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSTREETVIEWLIST: {
                    if ("layout/activity_street_view_list_0".equals(tag)) {
                        return new ActivityStreetViewListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_street_view_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is unknown to this mapper, because each of the 13 local
        // ids has a case that either returns or throws.
        return null;
    }

    /**
     * The variant taking several root views returns null for every layout id, so none of these
     * layouts can be bound through it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverse of the tag check: takes a "layout/<name>_0" tag and returns the R.layout id it
     * stands for. It returns 0 when the tag is null or not one of the 13 known tags.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for unknown tags, so the value is tested before unboxing to
        // avoid a NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Only BR id 0 has a name, "_all"; SparseArray.get returns null for every other id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Because the tables sit in nested classes, each is filled on the first access to its sKeys
     * under the JVM's class initialization rules, not when the mapper itself loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the exact tag strings tested in getDataBinder and in each binding's bind method, so
     * a change to one tag string must be made in all of these places.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

        static {
            sKeys.put("layout/activity_about_0", R.layout.activity_about);
            sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
            sKeys.put("layout/activity_panorama_0", R.layout.activity_panorama);
            sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
            sKeys.put("layout/activity_poi_streetview_0", R.layout.activity_poi_streetview);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/activity_share_0", R.layout.activity_share);
            sKeys.put("layout/activity_user_agreement_0", R.layout.activity_user_agreement);
            sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
            sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
            sKeys.put("layout/fragment_poi_street_view_0", R.layout.fragment_poi_street_view);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_street_view_list_0", R.layout.activity_street_view_list);
        }
    }
}
