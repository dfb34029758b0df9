package cn.tormerio.start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setting: an activity embedded by an ActivityGroup sees the group as its parent, as on a
 * device (Robolectric's own shadow answers null).
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {
	@Implementation
	protected final Activity getParent() {
		// The real activity's mParent is the group that embedded it. A top-level activity gives
		// null.
		return ReflectionHelpers.getField(realActivity(), "mParent");
	}

	private Activity realActivity() {
		// The shadowed activity, read from the shadow's realActivity field.
		return ReflectionHelpers.getField(this, "realActivity");
	}
}
