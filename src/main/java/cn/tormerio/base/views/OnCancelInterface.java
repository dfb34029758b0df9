package cn.tormerio.base.views;

/**
 * The cancel callback of a loading dialog; the same call as BackListener.
 */
public interface OnCancelInterface extends BackListener {
}
