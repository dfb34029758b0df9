/*
 * Four hooks without arguments, one each for down, move, up and click; an implementer learns only
 * which phase happened.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

public interface TouchEventCallback {
	
	public void onTouchEventACTION_DOWN();
	public void onTouchEventACTION_ACTION_MOVE();
	public void onTouchEventACTION_ACTION_UP();
	public void onTouchEventACTION_ACTION_Click();

}
