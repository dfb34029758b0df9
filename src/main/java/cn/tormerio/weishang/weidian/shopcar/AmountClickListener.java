package cn.tormerio.weishang.weidian.shopcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * A tap on an order line's amount: asks for the new amount (at least 1), then checks the stock.
 */
final class AmountClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	private final ChildViewHolder2 holder;
	private final int group;
	private final int child;

	AmountClickListener(ShopCar_HandListViewAdapter adapter, ChildViewHolder2 holder, int group, int child) {
		this.adapter = adapter;
		this.holder = holder;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		final EditText input = new EditText(adapter.context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(holder.amountView.getText());
		new AlertDialog.Builder(adapter.context).setTitle("修改数量").setView(input)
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
