package cn.tormerio.base;

/**
 * A page pushed onto a tab's page stack.
 */
public class AppsNormalFragment extends AppsFragment {
	/**
	 * The system recreates fragments through this public no-argument constructor.
	 */
	public AppsNormalFragment() {
	}
}
