package cn.tormerio.weishang.weidian.shopcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * A tap on a cart line's amount: asks for the new amount (at least 1).
 */
final class AmountEditListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	private final ChildViewHolder holder;
	private final int group;
	private final int child;

	AmountEditListener(ShopCar_ListViewAdapter adapter, ChildViewHolder holder, int group, int child) {
		this.adapter = adapter;
		this.holder = holder;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		final EditText input = new EditText(adapter.activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(holder.amountText.getText());
		new AlertDialog.Builder(adapter.activity).setTitle("修改数量").setView(input)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							int amount = Integer.parseInt(input.getText().toString().trim());
							if (amount >= 1) {
								adapter.changeAmount(group, child, amount);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
}
