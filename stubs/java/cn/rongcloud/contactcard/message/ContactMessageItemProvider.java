// Stand-in for RongCloud's contact-card plugin: the template drawing a name card in the chat.
package cn.rongcloud.contactcard.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = ContactMessage.class)
public class ContactMessageItemProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // A plain padded TextView stands in for the inflated card layout that RongCloud's real
        // provider uses.
        TextView card = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        return card;
    }

    @Override
    public void bindView(View view, int position, ContactMessage content, UIMessage message) {
        ((TextView) view).setText("个人名片\n" + content.getName());
    }

    @Override
    public Spannable getContentSummary(ContactMessage content) {
        return new SpannableString("[个人名片] " + content.getName());
    }
}
