/*
 * Handles a tap on a contact's type icon. If the contact has content, type "4" starts a QQ WPA
 * conversation with that content, and any other type places a phone call to it. If the content is
 * empty, it shows a toast.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ContactServiceClickListener
  implements View.OnClickListener
{
  final ContactServiceAdapter adapter;
  private final int position;
  
  ContactServiceClickListener(ContactServiceAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The content is the phone number or the conversation target, so no action is possible when it
    // is empty.
    if (!TextUtils.isEmpty(this.adapter.contacts.get(this.position).getContent()))
    {
      // Unlike the adapter, this check does not trim the type.
      if (this.adapter.contacts.get(this.position).getType().equals("4"))
      {
        Home_PageFragmentActivity.wpa.startWPAConversation(this.adapter.activity, this.adapter.contacts.get(this.position).getContent(), "");
        return;
      }
      // ACTION_CALL dials at once rather than opening the dialer, using a tel: URI built from the
      // content.
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.adapter.contacts.get(this.position).getContent()));
      this.adapter.activity.startActivity(intent);
      return;
    }
    Toast.makeText(this.adapter.activity, "暂无电话！", Toast.LENGTH_SHORT).show();
  }
}
