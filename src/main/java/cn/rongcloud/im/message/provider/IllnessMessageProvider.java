/*
 * Renders an IllnessMessage in a chat list. newView inflates the item layout and caches its
 * widgets in a ViewHolder stored as the view's tag. bindView reads that tag back for each message
 * shown, fills in a user line and a description, and rebuilds the image grid from a
 * comma-separated URL string. The annotation ties this provider to IllnessMessage content and
 * turns on read-state display, while the summary and click handlers add no behaviour.
 */
package cn.rongcloud.im.message.provider;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.message.IllnessMessage;
import cn.rongcloud.im.ui.adapter.IllnessDesPicturAdapter;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(showReadState = true, messageContent = IllnessMessage.class)
public class IllnessMessageProvider extends IContainerItemProvider.MessageProvider<IllnessMessage> {
    private static final String TAG = "IllnessMessageProvider";

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_illness_message, null);

        ViewHolder holder = new ViewHolder();
        holder.userInfoTv = (TextView) view.findViewById(R.id.userInfoTv);
        holder.picureTipView = view.findViewById(R.id.picureTipView);

        holder.descTv = (TextView) view.findViewById(R.id.descTv);
        holder.descriptImgUrlsRv = (RecyclerView) view.findViewById(R.id.descriptImgUrlsRv);
        // The three-column grid is set once here, so bindView only has to swap adapters on reused
        // views.
        holder.descriptImgUrlsRv.setLayoutManager(new GridLayoutManager(context, 3));

        // bindView casts this tag back, so any view passed to bindView must come from newView.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int i, IllnessMessage illnessMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Joins name, sex and age with " | " and appends 岁 after the age, e.g. "name | sex | 30岁".
        holder.userInfoTv.setText(illnessMessage.getUserName() + " | "+illnessMessage.getUserSex()+" | "+illnessMessage.getUserAge()+"岁");
        holder.descTv.setText(illnessMessage.getContent());

        // Missing image URLs end up in the catch and hide the picture tip
        try{
            String imgUrls = illnessMessage.getDescriptImgUrls();
            // For example, "a.jpg,b.jpg" yields two items, which fill two cells of one
            // three-column row.
            String[] urls = imgUrls.split(",");
            List<IllnessDesPicturAdapter.MultipleItem> imageList = new ArrayList<>();
            for (String url : urls) {
                imageList.add(new IllnessDesPicturAdapter.MultipleItem(2,url));
            }
            // A fresh adapter on every bind replaces whatever images a reused view showed before.
            IllnessDesPicturAdapter adapter = new IllnessDesPicturAdapter(imageList);
            holder.descriptImgUrlsRv.setAdapter(adapter);
            holder.picureTipView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
            // Clearing the adapter stops a reused view from still showing the previous message's
            // images.
            holder.descriptImgUrlsRv.setAdapter(null);
            holder.picureTipView.setVisibility(View.GONE);
        }

    }

    @Override
    public Spannable getContentSummary(IllnessMessage myMessage) {
        // No summary text is supplied for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, IllnessMessage MyMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, IllnessMessage MyMessage, UIMessage uiMessage) {

    }

    /**
     * Caches widget references found once in newView, so bindView avoids repeated lookups.
     */
    private static class ViewHolder {

        TextView userName;
        TextView userSex;
        TextView userAge;
        TextView userPhone;
        TextView descTv;
        RecyclerView descriptImgUrlsRv;
        View picureTipView;

        TextView userInfoTv;
    }
}
